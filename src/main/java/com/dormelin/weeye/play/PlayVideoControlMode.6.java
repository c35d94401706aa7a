package com.dormelin.weeye.play;

import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.widget.CalendarDialog;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;

/**
 * 播放器控制模型
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {

    /**
     * cameraPlayer
     */
    private CameraPlayer cameraPlayer;
    /**
     * 是否已经播放过
     */
    private boolean isAlreadyPlayback;
    /**
     * 对讲计时器
     */
    private ScheduledThreadPoolExecutor talkCountTimer;
    /**
     * 码率数列
     */
    private long[] btss;
    /**
     * 是否已销毁
     */
    private boolean isFinished;
    /**
     * 播放视图
     */
    private PPSGLSurfaceView mGLSurface;
    /**
     * 每月有录像的日期，键为年月
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays;
    /**
     * 播放回调
     */
    private CameraPlayerListener mPlayListener;
    /**
     * 播放停止回调
     */
    private CameraPlayerVideoStopListener mStopListener;
    /**
     * 码率数列当前下标
     */
    private int index;
    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 是否为第一次展示历史记录
     */
    private boolean isFirstPlayback;
    private CalendarDialog mCalendarDialog;
    private Runnable refreshPlayTimeRunnable;
    private ArrayList<VideoTimeRecord> mEventList;

    /**
     * 是否正在seek
     */
    private boolean isSeeking;
    private Runnable mWifiStrengthRunnable;
    private Runnable mBitRateRunnable;

    /**
     * 本地回放字符串
     */
    private String mSeekString;
    private int mDeviceType;
    private Handler mEventHandler;
    private List<VideoTimeRecord> mVideoRecordList;

    /**
     * 添加回放数据
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> list, boolean complete) {
        // Both lists are cleared first, so a null or empty list leaves no records shown.
        mVideoRecordList.clear();
        getControlCallback().clearVideoTime();
        if (list != null && list.size() > 0) {
            mVideoRecordList.addAll(list);
            getViewCallback().setVideoTime(mVideoRecordList);
            getControlCallback().setVideoTime(mVideoRecordList);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(boolean isManual, boolean complete) {
        // Once onDestroy has run, no new playback is started.
        if (isFinished) {
            return;
        }
        try {
            boolean isConnected = NetUtil.isConnected(mContext);
            if (isConnected) {
                isFinished = false;
                mSeekString = null;
                getViewCallback().videoViewStatus(0);
                int mChannel;
                try {
                    mChannel = getControlCallback().getCameraInfo().getNvrPort();
                } catch (Exception e) {
                    mChannel = 0;
                }
                // Only device type 1 plays a non-zero channel. A failed getNvrPort lookup also
                // leaves channel 0.
                if (mDeviceType != 1) {
                    mChannel = 0;
                }
                Logger.i("tag", "--->当前时间：" + getControlCallback().getYear() + getControlCallback().getMonth() + getControlCallback().getDay());
                Logger.i("tag", "--->当前时间：" + getControlCallback().getHour() + getControlCallback().getMinute() + getControlCallback().getSecond());
                String seekTime;
                VideoTimeRecord videoTimeRecord;
                if (isManual) {
                    videoTimeRecord = getNearVideoTime(mChangeHour, mChangeMinute, mChangeSecond);
                    if (videoTimeRecord == null) {
                        Logger.i("tag", "cameraPlayer-本地回放播放-true-both-指定点为空");
                        // seekTime is always 14 digits, year, month, day, hour, minute, second.
                        // For example, 9:05:03 ends in "090503".
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear,
                                mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
                    } else {
                        Logger.i("tag", "cameraPlayer-本地回放播放-true-both-指定点不为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear,
                                mChangeMonth, mChangeDay, videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                } else {
                    videoTimeRecord = getNearVideoTime(getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    if (videoTimeRecord == null) {
                        if (complete) {
                            Logger.i("tag", "cameraPlayer-本地回放播放-false-true-指定点为空");
                            // Only reached with complete set. An empty list throws here and is
                            // swallowed by the outer catch.
                            videoTimeRecord = mVideoRecordList.get(0);
                            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(),
                                    getControlCallback().getMonth(), getControlCallback().getDay(), videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                        } else {
                            Logger.i("tag", "cameraPlayer-本地回放播放-false-false-指定点为空");
                            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(),
                                    getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute()
                                    , getControlCallback().getSecond());
                        }
                    } else {
                        Logger.i("tag", "cameraPlayer-本地回放播放-both-both-指定点不为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(),
                                getControlCallback().getMonth(), getControlCallback().getDay(), videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    }
                }
                if (videoTimeRecord != null) {
                    cameraPlayer.startPlaybackSd(mGLSurface, seekTime, mPlayListener, mStopListener, mChannel);
                    Logger.i("tag", "cameraPlayer-本地回放播放-开始播放-时间：" + seekTime);
                } else {
                    // With no matching record this falls back to the first record of the day. If
                    // the list is empty, get(0) throws, the outer catch swallows it and nothing
                    // starts playing.
                    videoTimeRecord = mVideoRecordList.get(0);
                    seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(),
                            getControlCallback().getMonth(), getControlCallback().getDay(), videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
                    cameraPlayer.startPlaybackSd(mGLSurface, seekTime, mPlayListener, mStopListener, mChannel);
                    Logger.i("tag", "cameraPlayer-本地回放播放-开始播放-时间：" + seekTime);
                }
            } else {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_network_error));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 处理服务器返回的录像时间列表信息
     */
    private ArrayList<VideoTimeRecord> getVideoRecords(String json) {
        ArrayList<VideoTimeRecord> arrayList = new ArrayList<VideoTimeRecord>();
        BaseJSONArray jsonArray;
        try {
            jsonArray = new BaseJSONArray(json);
            for (int k = 0; k < jsonArray.length(); k++) {
                VideoTimeRecord model = new VideoTimeRecord();
                String result = jsonArray.get(k).toString();
                // Each entry must be "HHmmss-HHmmss". For example, "083000-091500" gives 08:30:00
                // to 09:15:00. Entries that do not split into exactly two parts are skipped.
                String[] array = result.split("-");
                if (array != null && array.length == 2) {
                    // A part shorter than six characters or with non-digits throws an exception
                    // this method does not catch. Only a JSONException is caught, and then the
                    // records parsed so far are returned.
                    model.StartHour = Integer.parseInt(array[0].substring(0, 2));
                    model.StartMinute = Integer.parseInt(array[0].substring(2, 4));
                    model.StartSecond = Integer.parseInt(array[0].substring(4, 6));
                    model.EndHour = Integer.parseInt(array[1].substring(0, 2));
                    model.EndMinute = Integer.parseInt(array[1].substring(2, 4));
                    model.EndSecond = Integer.parseInt(array[1].substring(4, 6));
                    arrayList.add(model);
                }
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        return arrayList;
    }

    /**
     * 指定点是否有视频
     */
    @Override
    public boolean isExistFormVideoRecordList(int selHour, int selMin, int selSec) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > selHour && mVideoRecordList.get(i).EndHour < selHour) {
                return true;
            }
            if (isExistForVideoTimeRecord(mVideoRecordList.get(i), selHour, selMin, selSec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 定时请求wifi信号强度
     */
    private void requestWifiStrength() {
        // Wifi strength is polled only when getNst() is 1.
        if (getControlCallback().getCameraInfo().getNst() != 1) {
            return;
        }
        if (mEventHandler != null) {
            // Removing the pending runnable first keeps at most one poll queued.
            mEventHandler.removeCallbacks(mWifiStrengthRunnable);
            // Device type 8 is polled every 5 seconds and the others every 10.
            int delay = getViewCallback() != null && getControlCallback().getCameraInfo() != null
                    && getControlCallback().getCameraInfo().getDevTypeID() == 8 ? 5000 : 10000;
            mEventHandler.postDelayed(mWifiStrengthRunnable, delay);
        }
    }

    /**
     * 计算码率平均值
     */
    private long getAVG(long bitRate) {
        // Slot 0 is overwritten with every reading, and any slot still at zero is filled with the
        // current reading, so the average does not sag while the window warms up. With three slots
        // at zero and index 0, a reading of 300 gives {300,300,300} and 300. A following 600 gives
        // {600,600,300} and 1500/3 = 500.
        btss[0] = bitRate;
        long sum = 0L;
        for (int i = 0; i < btss.length; i++) {
            if (btss[i] == 0L || index == i) {
                btss[i] = bitRate;
            }
            sum += btss[i];
        }
        // index walks 0..btss.length-1 and wraps to 0, so each call replaces the next older slot.
        if (++index == btss.length) {
            index = 0;
        }
        // Integer division truncates, so 1000/3 returns 333.
        return sum / btss.length;
    }

    public void stopRequestBitRate() {
        mEventHandler.removeCallbacks(mBitRateRunnable);
    }

    private void startRequestBitRate() {
        if (mEventHandler != null) {
            // Re-posting after removal keeps a single bit-rate request queued, one second out.
            mEventHandler.removeCallbacks(mBitRateRunnable);
            mEventHandler.postDelayed(mBitRateRunnable, 1000L);
        }
    }

    public void setNoiseSuppression(int grade) {
        if (cameraPlayer != null) {
            cameraPlayer.setNoiseSuppression(grade);
        }
    }

    private void initVoiceStatus(int gear) {
        // Gear 2 leaves the player's mute state unchanged, but the voice view is still refreshed.
        if (gear != 2 && cameraPlayer != null) {
            cameraPlayer.enableMute(getControlCallback().isEnableSound(), gear);
        }
        getViewCallback().setVoiceView(getViewCallback().getCurrentPosition(), getControlCallback().isEnableSound());
    }

    public void onDestroy() {
        isFinished = true;
        // A null token drops every queued runnable and message on this handler, including the
        // polling and play-time runnables.
        mEventHandler.removeCallbacksAndMessages(null);
        if (talkCountTimer != null) {
            // shutdownNow interrupts a running talk timer. The field is nulled so a second
            // onDestroy skips it.
            talkCountTimer.shutdownNow();
            talkCountTimer = null;
        }
        localBroadcastManager.unregisterReceiver(singleVideoBroadcastReceiver);
    }

    @Override
    public void searchVideoByMonth(int year, int month) {
        getDayOfMonth(year, month);
    }

    /**
     * 获取一个月的录像日期
     */
    public void getDayOfMonth() {
        getDayOfMonth(getControlCallback().getYear(), getControlCallback().getMonth());
    }

    private void getDayOfMonth(final int year, final int month) {
        int channel = 0;
        try {
            // A missing camera info or a non-numeric getSnNum leaves channel 0.
            channel = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
        }
        // Devices other than type 1 always search channel 0.
        if (mDeviceType != 1) {
            channel = 0;
        }
        final int finalChannel = channel;
        if (cameraPlayer != null) {
            // When not logged in, connectIPC2 runs first and the search follows only on success
            // with a non-null result.
            if (cameraPlayer.IsLogined()) {
                searchPlaybackListOnMonth(year, month, finalChannel);
            } else {
                cameraPlayer.connectIPC2("", new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String result) {
                        if (mEventHandler == null || result == null) {
                            return;
                        }
                        searchPlaybackListOnMonth(year, month, finalChannel);
                    }

                    @Override
                    public void PPFailureError(String result) {
                        if (mEventHandler == null || result == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(result);
                            // A missing "code" becomes 0. Every failure is reported to the handler
                            // as message 4098 with the code in arg1.
                            int code = jsonObject.optInt("code");
                            Message sm = Message.obtain();
                            sm.what = 4098;
                            sm.arg1 = code;
                            mEventHandler.sendMessage(sm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void searchPlaybackListOnMonth(final int year, final int month, final int finalChannel) {
        cameraPlayer.searchPlaybackListOnMonth(year, month, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String json) {
                Logger.i("tag", "cameraPlayer-获取本地回放一个月所有天数成功：" + json);
                try {
                    if (mEventHandler == null) {
                        return;
                    }
                    if (json == null) {
                        return;
                    }
                    ArrayList<Integer> daysList = new ArrayList<Integer>();
                    BaseJSONArray jsonArray = new BaseJSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-numeric day throws NumberFormatException, which the JSONException
                        // catch does not handle.
                        daysList.add(Integer.valueOf(jsonArray.get(i).toString()));
                    }
                    // The key is the year and two-digit month, six characters, matching the keys
                    // of mVideoDays. A new answer replaces that month's list.
                    String key = String.format(Locale.CHINA, "%04d%02d", year, month);
                    mVideoDays.put(key, daysList);
                    // The calendar is refreshed only while its dialog exists. Otherwise the days
                    // wait in mVideoDays.
                    if (mCalendarDialog != null) {
                        mCalendarDialog.refreshVideoDay();
                    }
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
            }

            @Override
            public void PPFailureError(String result) {
                Logger.i("tag", "cameraPlayer-获取本地回放一个月所有天数失败:" + result);
                if (mEventHandler == null) {
                    return;
                }
                if (result == null) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(result);
                    int code = jsonObject.optInt("code");
                    Message sm = Message.obtain();
                    sm.what = 4098;
                    sm.arg1 = code;
                    mEventHandler.sendMessage(sm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, finalChannel);
    }

    /**
     * 搜索录像
     */
    private void searchVideo(Date date) {
        // This flag is set even when the method returns early on a null date or player.
        isFirstPlayback = true;
        if (date == null) {
            return;
        }
        if (cameraPlayer == null) {
            return;
        }
        mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
        isSeeking = false;
        // Stopping is asynchronous. isAlreadyPlayback is reset only when the stop succeeds, and
        // the new day's search below does not wait for it.
        cameraPlayer.stopPlaybackSd(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                isAlreadyPlayback = false;
            }

            @Override
            public void PPFailureError(String s) {

            }
        });
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // The selected date is stored before the search, because manual playback builds its seek
        // time from mChangeYear, mChangeMonth and mChangeDay.
        mChangeDay = day;
        mChangeMonth = month;
        mChangeYear = year;
        // Old events, records and alarm times are cleared before the new day's records arrive.
        mEventList.clear();
        mVideoRecordList.clear();
        getControlCallback().setDay(day);
        getControlCallback().setMonth(month);
        getControlCallback().setYear(year);
        getControlCallback().clearVideoTime();
        getControlCallback().clearAlarmTime();
        getViewCallback().refreshAlarmList(1, new ArrayList<>());
        getChangeVideoRecordByDay(mChangeYear, mChangeMonth, mChangeDay);
    }

    /**
     * 切换日期获取当前日期的录像时间
     */
    private void getChangeVideoRecordByDay(final int year, final int month, final int day) {
        int channel = 0;
        try {
            channel = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
        }
        if (mDeviceType != 1) {
            channel = 0;
        }
        final int finalChannel = channel;
        if (cameraPlayer != null) {
            if (cameraPlayer.IsLogined()) {
                getChangeVideoRecordByDayImpl(year, month, day, finalChannel);
            } else {
                cameraPlayer.connectIPC2("", new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String result) {
                        if (mEventHandler == null || result == null) {
                            return;
                        }
                        getChangeVideoRecordByDayImpl(year, month, day, finalChannel);
                    }

                    @Override
                    public void PPFailureError(String result) {
                        if (mEventHandler == null || result == null) {
                            return;
                        }
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(result);
                            int code = jsonObject.optInt("code");
                            Message sm = Message.obtain();
                            sm.what = 4098;
                            sm.arg1 = code;
                            mEventHandler.sendMessage(sm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void getChangeVideoRecordByDayImpl(int year, int month, int day, final int finalChannel) {
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "POST");
        jsonObject.put("rec_type", 0);
        jsonObject.put("videoid", finalChannel);
        // The day is sent as eight digits, year, month and day.
        jsonObject.put("day", String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/record/search_by_day");
        cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String json) {
                if (mEventHandler == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像成功--切换日历：" + json);
                // A null answer posts 4144. Otherwise the raw JSON is handed to the handler in
                // message 4145.
                if (json == null) {
                    mEventHandler.sendEmptyMessage(4144);
                } else {
                    Message sm = Message.obtain();
                    sm.what = 4145;
                    sm.obj = json;
                    mEventHandler.sendMessage(sm);
                }
            }

            @Override
            public void PPFailureError(String result) {
                if (mEventHandler == null) {
                    return;
                }
                // A null failure result is dropped without notifying the handler.
                if (result == null) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(result);
                    int code = jsonObject.optInt("code");
                    Message sm = Message.obtain();
                    sm.what = 4098;
                    sm.arg1 = code;
                    mEventHandler.sendMessage(sm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取当前点时间
     */
    public VideoTimeRecord getVideoMinByTime() {
        // Only the start fields are filled, from the current play position. The end fields keep
        // their defaults.
        VideoTimeRecord videoMin = new VideoTimeRecord();
        videoMin.StartHour = getControlCallback().getHour();
        videoMin.StartMinute = getControlCallback().getMinute();
        videoMin.StartSecond = getControlCallback().getSecond();
        return videoMin;
    }

}

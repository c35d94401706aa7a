package com.dormelin.weeye.play;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Playback control for a single camera player. Replies from the player and the SDK are turned into
 * message codes on mEventHandler.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {

    //播放器对象
    private CameraPlayer cameraPlayer;
    //播放器渲染界面
    private PPSGLSurfaceView mGLSurface;
    //当前播放录像记录列表
    private List<VideoTimeRecord> mVideoRecordList;
    private Handler mEventHandler;
    //回放、预览停止回调
    private CameraPlayerVideoStopListener mStopListener;
    //是否已开始本地回放
    private boolean isAlreadyPlayback;
    //界面是否销毁
    private boolean isFinished;
    private int mDeviceType;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * isFirstPlayback marks a playback that must wait for a fresh connection.
     */
    private boolean isFirstPlayback, isSeeking;
    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;

    private Runnable videoDataRunnable;
    private Runnable refreshPlayTimeRunnable;
    private Runnable freshPlayTimeRunnable;


    /**
     * time is in seconds and is read in GMT. Example: 3661 becomes 01:01:01 on the first day of
     * 1970, so it is dropped by the year check below.
     */
    private void setCurrentTime(long time) {
        Date date = new Date(time * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);

        if (calendar.get(Calendar.YEAR) < 2000) return;

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        getControlCallback().setHour(calendar.get(Calendar.HOUR_OF_DAY));
        getControlCallback().setMinute(calendar.get(Calendar.MINUTE));
        getControlCallback().setSecond(calendar.get(Calendar.SECOND));

        // If the date differs from the stored day, the list is re-requested for the stored day,
        // not the new one. That request sets the current play day first, so the setCurPlayDay call
        // below must stay last or the new day would be overwritten.
        if (year != getControlCallback().getYear()
                || getControlCallback().getMonth() != month
                || getControlCallback().getDay() != day) {
            getVideoRecordByDay(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
        }
        setCurPlayDay(String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
    }

    /**
     * 获取本地录像列表
     */
    public void getSdcardVideo() {
        getSdStatus(new SdcardStatusCallback() {
            @Override
            public void onSuccess(int value) {
                // The month and day lists are fetched only when the card status is 1.
                if (value == 1) {
                    getDayOfMonth();
                    getVideoRecordByDay();
                }
            }

            @Override
            public void onFailed(int value) {

            }
        });
    }

    public void getVideoRecordByDay() {
        getVideoRecordByDay(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    /**
     * 根据录像的天数看是否有录像
     */
    private void getVideoRecordByDay(int year, int month, int day) {
        // Device type 1 never asks for the day list, and it is only asked for while the view is at
        // position 1.
        if (mDeviceType == 1) {
            return;
        }
        if (getViewCallback().getCurrentPosition() != 1) return;
        int videoId = 0;
        try {
            videoId = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoId = mDeviceType == 1 ? videoId : 0;
        if (cameraPlayer == null) return;
        // The current play day is set before the request, so it changes even if the request fails.
        setCurPlayDay(String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        BaseJSONObject object = new BaseJSONObject();
        object.put("action", "POST");
        object.put("rec_type", 0);
        object.put("videoid", videoId);
        object.put("day", String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        object.put("deviceurl", "http://127.0.0.1/devices/record/search_by_day");
        cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像成功：" + s);
                if (mEventHandler == null) return;
                // A null reply is handled like a failure and sends 4144.
                if (s == null) {
                    mEventHandler.sendEmptyMessage(4144);
                } else {
                    Message message = Message.obtain();
                    message.what = 4137;
                    message.obj = s;
                    mEventHandler.sendMessage(message);
                }
            }

            @Override
            public void PPFailureError(String s) {
                Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像失败" + s);
                if (mEventHandler == null) return;
                mEventHandler.sendEmptyMessage(4144);
            }
        });
    }

    public interface SdcardStatusCallback {
        void onFailed(int value);

        void onSuccess(int value);
    }

    private SdcardStatusCallback sdcardStatusCallback;

    /**
     * 获取SD卡状态
     */
    public void getSdStatus(SdcardStatusCallback callback) {
        // Only the latest callback is kept, so a second call before the reply replaces the first
        // caller's callback.
        this.sdcardStatusCallback = callback;
        if (getControlCallback().isIothub()) {
            //刷新设备属性
            CameraInfo info = getControlCallback().getCameraInfo();
            ArrayList<String> list = new ArrayList<>();
            list.add("114");
            Logger.i("tag", "--->iot-刷新SD卡状态获：");
            FenrofenUser.getInstance().refreshProperty(info.getSnNum(), list, this, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.i("tag", "iot-刷新SD卡状态成功:" + s);

                }

                @Override
                public void onError(int i, String s) {
                    Logger.i("tag", "iot-刷新SD卡状态失败:" + s);
                    if (mEventHandler == null) return;
                    // On an iot error the status is reported as -2, and it goes through onSuccess,
                    // not onFailed.
                    getControlCallback().setSdcardStatus(-2);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4181;
                        message.arg1 = -2;
                        mEventHandler.sendMessage(message);
                    }

                    if (sdcardStatusCallback != null) {
                        sdcardStatusCallback.onSuccess(-2);
                    }
                }
            });
        } else {
            BaseJSONObject object = new BaseJSONObject();
            object.put("action", "GET");
            object.put("deviceurl", "http://127.0.0.1/devices/storage");
            cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    Logger.i("tag", "cameraPlayer-获取SD卡状态成功:" + s);
                    int status = 0;
                    try {
                        // The status is taken from the first element of the returned array. An
                        // empty array or bad JSON leaves it at 0.
                        BaseJSONArray array = new BaseJSONArray(s);
                        if (array.length() > 0) {
                            status = array.getJSONObject(0).optInt("status", 0);
                        }
                    } catch (JSONException ignore) {

                    }
                    getControlCallback().setSdcardStatus(status);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4181;
                        message.arg1 = status;
                        mEventHandler.sendMessage(message);
                    }

                    if (sdcardStatusCallback != null) {
                        sdcardStatusCallback.onSuccess(status);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Logger.i("tag", "cameraPlayer-获取SD卡状态失败:" + s);
                    if (isFinished || mEventHandler == null) {
                        return;
                    }
                    int tmp = -2;
                    try {
                        BaseJSONObject object = new BaseJSONObject(s);
                        // An http_code of 500 maps to -1; any other failure, or an unparseable
                        // body, maps to -2.
                        tmp = object.has("http_code") && object.optInt("http_code", -2) == 500 ? -1 : -2;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getControlCallback().setSdcardStatus(tmp);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4181;
                        message.arg1 = tmp;
                        mEventHandler.sendMessage(message);
                    }

                    if (sdcardStatusCallback != null) {
                        sdcardStatusCallback.onFailed(tmp);
                    }
                }
            });
        }
    }

    public void initBroadcastReceiver() {
        singleVideoBroadcastReceiver = new SingleVideoBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Receives property refresh broadcasts inside the app only, through the local broadcast
        // manager.
        filter.addAction("fenrofen.device.refresh.property");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(singleVideoBroadcastReceiver, filter);
    }

    /**
     * 获取某天的报警事件时间
     */
    private void postEventTime(int year, int month, int day) {
        if (isFinished) {
            return;
        }
        String deviceId = String.valueOf(getControlCallback().getCameraInfo().getDeviceID());
        // The year is not zero-padded here, unlike the %04d used for the play day.
        String date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, date, this, new IDeviceAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> arrayList) {
                Logger.i("tag", "cameraPlayer-获取本地回放报警事件成功" + arrayList.size());
                // A reply that arrives after the screen is finished is dropped.
                if (isFinished) {
                    return;
                }
                addEventRecord(arrayList);
            }

            @Override
            public void onError(int i, String s) {
                Logger.i("tag", "cameraPlayer-获取本地回放报警事件失败" + s);
            }
        });
    }

    private void addEventRecord(List<VideoTimeRecord> arrayList) {
        // A null or empty list sends 4147 at once. Otherwise the records go to EventTimeTask.
        if (arrayList != null && arrayList.size() > 0) {
            new EventTimeTask().execute(arrayList);
        } else {
            mEventHandler.sendEmptyMessage(4147);
        }
    }

    /**
     * 判断一个时间戳是否在当前记录中
     */
    private boolean isExistFormVideoRecordListForBell(int hour, int min, int second) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            //时间在录像中，直接返回
            if (mVideoRecordList.get(i).StartHour < hour && mVideoRecordList.get(i).EndHour > hour) {
                return true;
            }

            // Seconds of the day for the record bounds and the event. Example: a record from
            // 10:00:00 to 10:05:00 gives startSec 36000 and endSec 36300, and an event at 09:59:52
            // gives sec 35992. That matches, since it starts at most 10 s before the record and
            // ends inside it.
            int startSec = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int endSec = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int sec = hour * 3600 + min * 60 + second;
            // A match runs from 10 s before the record start up to and including its end; anything
            // after endSec is rejected.
            if ((startSec - sec <= 10) && (endSec - sec) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopFreshPlayTime(boolean isRemoveAll) {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
            // With isRemoveAll false the refresh is only postponed by 1 s, not cancelled.
            if (!isRemoveAll) {
                mEventHandler.postDelayed(refreshPlayTimeRunnable, 1000);
            }
        }
    }

    private void refreshPlayTime() {
        if (mEventHandler == null) return;
        // Pending runs are removed before posting, so at most one of each is queued. The play time
        // ticks every 1 s and the video data reloads every 60 s.
        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
        mEventHandler.removeCallbacks(videoDataRunnable);
        mEventHandler.postDelayed(freshPlayTimeRunnable, 1000);
        mEventHandler.postDelayed(videoDataRunnable, 60000);
    }

    @Override
    public void onPausePlayback(boolean flag) {
        if (cameraPlayer == null) return;
        // true sends playback command 2 and false sends command 1. Each reports a different
        // message code on success and on failure.
        if (flag) {
            cameraPlayer.sendPlaybackCmd(2, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(4151);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(4152);
                }
            }, () -> {

            }, true);
        } else {
            cameraPlayer.sendPlaybackCmd(1, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(4153);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(4160);
                }
            }, () -> {

            }, true);
        }
    }

    /**
     * 预览时切换视频源
     */
    @Override
    public void changePreviewVideo(int videoId) {
        if (cameraPlayer == null) return;
        cameraPlayer.changePreview(mGLSurface, videoId, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                mEventHandler.sendEmptyMessage(4164);
            }

            @Override
            public void PPFailureError(String s) {
                mEventHandler.sendEmptyMessage(4163);
            }
        }, mStopListener);
    }

    @Override
    public void onResumePlaybackVideo(boolean forceConnectIpc, boolean forceNewPlay) {
        if (getViewCallback() == null) return;
        if (cameraPlayer != null) {
            Logger.i("tag", "cameraPlayer-本地回放开始-显示loading");
            getViewCallback().videoViewStatus(0);

            // When bit value 2 of mstatus is clear, playback restarts with a reconnect, and
            // isFirstPlayback is set for that reconnect.
            if ((cameraPlayer.mstatus & 2) != 2) {
                isFirstPlayback = true;
                Logger.i("tag", "cameraPlayer-本地回放开始-重新打洞");
                getViewCallback().onRefreshClick();
            } else {
                // An empty list shows status 2 instead of playing. A paused playback is resumed,
                // and a list not yet played is started.
                if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
                    Logger.i("tag", "cameraPlayer-本地回放开始-从获取本地录像列表开始");
                    getViewCallback().videoViewStatus(2);
                } else {
                    if (isAlreadyPlayback) {
                        Logger.i("tag", "cameraPlayer-本地回放开始-暂停后恢复本地播放");
                        onResumeVideo();
                    } else {
                        Logger.i("tag", "cameraPlayer-本地回放开始-已经获取列表播放本地列表");
                        playVideo(false, forceNewPlay);
                    }
                }
            }
        } else {
            getViewCallback().videoViewStatus(0);
            isFirstPlayback = true;
            getViewCallback().onRefreshClick();
        }
    }

    @Override
    public void onResumePreview(int videoId) {
        getViewCallback().videoViewStatus(0);
        if (cameraPlayer != null) {
            if ((cameraPlayer.mstatus & 2) != 2) {
                getViewCallback().onRefreshClick();
            } else {
                startPreview3(mGLSurface, videoId);
            }
        } else {
            getViewCallback().onRefreshClick();
        }
    }

    /**
     * 停止播放/预览
     *
     * @param type 0:表示预览，其他：表示本地回放
     */
    @Override
    public void stopPlay(int type) {
        if (cameraPlayer == null) return;
        if (type == 0) {
            Logger.i("tag", "cameraPlayer-停止预览");
            cameraPlayer.stopPreview(new CameraPlayerListener() {
                @Override
                public void PPFailureError(String s) {

                }

                @Override
                public void PPSuccessHandler(String s) {

                }
            });
        } else {
            // isSeeking is cleared at once, but isAlreadyPlayback is only reset once the stop
            // succeeds.
            isSeeking = false;
            Logger.i("tag", "cameraPlayer-停止本地回放");
            cameraPlayer.stopPlaybackSd(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    isAlreadyPlayback = false;
                }

                @Override
                public void PPFailureError(String s) {

                }
            });
        }
    }

    /**
     * 视频刷新
     */
    @Override
    public void onRefreshClick() {
        // Without a network only a toast is shown and the current player is left as it is.
        if (!NetUtil.isConnected(mContext)) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_network_error));
            return;
        }
        if (cameraPlayer != null && cameraPlayer.getCameraInfo() != null) {
            getViewCallback().videoViewStatus(0);
            // The old player is dropped and a new connection is made whether the disconnect
            // succeeds or fails, unless the screen is finished.
            cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (mEventHandler == null || isFinished) {
                        return;
                    }
                    cameraPlayer = null;
                    connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null || isFinished) {
                        return;
                    }
                    cameraPlayer = null;
                    connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
                }
            });
        } else {
            connectDevice(getControlCallback().getCameraInfo(), getPlayMode(getViewCallback().getCurrentPosition()));
        }
    }

    /**
     * 恢复本地回放播放
     */
    public void onResumeVideo() {
        if (cameraPlayer != null) {
            // Same command as the true branch of onPausePlayback, but success is reported as 4148
            // instead of 4151.
            cameraPlayer.sendPlaybackCmd(2, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(4148);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(4152);
                }
            }, () -> {

            }, true);
        }
    }
}

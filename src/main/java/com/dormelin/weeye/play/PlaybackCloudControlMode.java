/*
 * Plays one camera's cloud recordings for a chosen day. A day's minute map (request id 2) is
 * decoded on a background task into recorded time ranges. Those ranges are grouped into 48
 * half-hour slots, and the slot holding the target time is fetched as a playlist (id 3), written
 * to a cache .m3u8 file and passed to the player fragment along with an optional seek string.
 * Month requests (id 1) fill a per-month day list for the calendar dialog, and event times are
 * kept only when they fall inside recorded ranges. Every HTTP response comes back through
 * callback(), keyed by request id, and the shared fields mCurIndex, mCurUrl, mSeekString and
 * isFirstPlayback tie seeking, slot changes and refreshes together.
 */
package com.dormelin.weeye.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.common.ServerUrl;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.TimeVideoRecordManger;
import com.dormelin.weeye.view.fragment.CloudPlayerFragment;
import com.dormelin.weeye.view.widget.CalendarDialog;
import com.dormelin.weeye.view.widget.CalendarView;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PlaybackCloudControlMode extends PlayVideoMode implements IjkVideoView.MediaCallback, ServerUrl, HttpRequestCallback, TimeVideoRecordManger.VideoTimeUtilsCallback, CalendarDialog.CalendarDayInterface {
    /**
     * Message codes for mEventHandler and calendarHandler; each handler's switch only acts on the
     * codes it lists.
     */
    private final int HANDLER_MSG_SEARCH_DAY = 4097;
    private final int HANDLER_MSG_EVENT_HIDE_TOOLBAR = 4098;
    private final int HANDLER_MSG_PROGRESS = 4099;
    private final int HANDLER_MSG_GET_VIDEO_DAY = 113;
    private final int MSG_NO_ALARM_TODAY = 4100;
    /**
     * Sent as the sid parameter of every cloud request built in this class.
     */
    private String mTuyaAccessToken;

    private IjkVideoView mVideoView;
    /**
     * Path of the last recording started here; seekVideo stops a recording only when this is
     * non-empty.
     */
    private String mVideoPath;
    /**
     * Time given at construction; when non-empty, initData turns it into the first seek target.
     */
    private String mTime;
    /**
     * Maps a flag position in the decoded month string to the day number it marks; setVideoDays
     * ignores positions past the end of this table.
     */
    private int[] mDays = {7, 6, 5, 4, 3, 2, 1, 0, 15, 14, 13, 12, 11, 10, 9, 8, 23, 22, 21, 20, 19, 18, 17, 16, 31, 30, 29, 28, 27, 26, 25, 24};
    /**
     * Only the newest decoding task is kept; a new minute response cancels the one still running.
     */
    private GetVideoCloudDataTask mVideoTask;
    /**
     * True when the first playback should start at the controller's clock time instead of the
     * day's first recording; it is cleared once a minute map has been applied.
     */
    private boolean mIsFromMsgFirstRequest = false;
    /**
     * While true, the next decoded minute map also requests a slot playlist; after that, refreshes
     * only update ranges and events.
     */
    private boolean isFirstPlayback = true;
    /**
     * Cache path of the loaded playlist, which lets a seek inside the current slot replay it
     * without a network request.
     */
    private String mCurUrl;
    /**
     * Current half-hour slot from 0 to 47, computed as (hour * 60 + minute) / 30; 13:45 gives 825
     * / 30 = 27.
     */
    private int mCurIndex;
    private List<VideoTimeRecord> mVideoRecordList = new ArrayList<>();
    /**
     * Minute-map errors are shown only until the first non-empty minute map has been decoded.
     */
    private boolean mFirstRequestMin = true;
    private CloudPlayerFragment mCloudPlayFragment;
    private TimeVideoRecordManger mManager;
    /**
     * Pending seek target as yyyyMMddHHmmss; it is set before a playlist request and set to null
     * once handed to the player.
     */
    private String mSeekString;
    private ArrayList<VideoTimeRecord> mEventList;
    /**
     * Seconds subtracted from a seek start in seekVideo(VideoTimeRecord, boolean); at 0 the start
     * is unchanged.
     */
    private final int ADVANCE_SECOND = 0;
    private CalendarDialog mCalendarDialog;
    /**
     * Checked before each request and in every async result; when true, responses and task results
     * are dropped.
     */
    private boolean isFinished = false;

    /**
     * Days with video per month, keyed by the month string in the response and looked up as
     * "%04d/%02d" by getDaysOfMonth.
     */
    HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();

    /**
     * Earliest recording time across all of the device's cloud video, filled from the firstMinutes
     * field and handed to the manager.
     */
    private TimeInfo mTimeInfo = new TimeInfo();

    public PlaybackCloudControlMode(SingleVideoPlayPresenter mPresenter, SingleVideoPlayContract.View view, Context context, String time, IjkVideoView videoView) {
        super(mPresenter, view, context);
        this.mVideoView = videoView;
        mTime = time;
        // mTime must be assigned before initData, which reads it to set the seek target.
        initData();

        mCloudPlayFragment = new CloudPlayerFragment(context, videoView, this);
        // Replaces the list created at the field declaration, so every later clear or addAll acts
        // on this instance.
        mVideoRecordList = new ArrayList<>();
    }

    /**
     * Creates the time manager and registers this class as its callback; a non-empty start time
     * becomes mSeekString and switches the first request to time-targeted playback.
     */
    private void initData() {
        mManager = new TimeVideoRecordManger();
        mManager.setScaleTimeViewImplement(this);
        mEventList = new ArrayList<>();
        isFirstPlayback = true;
        mIsFromMsgFirstRequest = false;
        if (mTime != null && mTime.length() != 0) {
            isFirstPlayback = true;
            initTime(mTime);
            mIsFromMsgFirstRequest = true;
        } else {
            isFirstPlayback = true;
        }
    }

    private void initTime(String mTime) {
        if (mTime != null)
            this.mSeekString = mTime;
    }

    @Override
    public void showCalendar() {
        // Prefetches the day flags for the shown month and its two neighbours when they are not
        // cached, then rebuilds the dialog. The requests are posted through mEventHandler, so they
        // are sent after this method returns.
        ArrayList<Integer> monthDays = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        if (monthDays == null || monthDays.size() == 0) {
            searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth());
        }
        // Month 1 wraps to month 12 of the previous year; for example, January asks for year - 1,
        // month 12.
        if (getControlCallback().getMonth() == 1) {
            ArrayList<Integer> lastMonthDays = getDaysOfMonth(getControlCallback().getYear() - 1, 12);
            if (lastMonthDays == null || lastMonthDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() - 1, 12);
            }
        } else {
            ArrayList<Integer> lastMonthDays = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            if (lastMonthDays == null || lastMonthDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() - 1);
            }
        }
        // Month 12 wraps to month 1 of the next year.
        if (getControlCallback().getMonth() == 12) {
            ArrayList<Integer> nextMonthDays = getDaysOfMonth(getControlCallback().getYear() + 1, 1);
            if (nextMonthDays == null || nextMonthDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear() + 1, 1);
            }
        } else {
            ArrayList<Integer> nextMonthDays = getDaysOfMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            if (nextMonthDays == null || nextMonthDays.size() == 0) {
                searchVideoByMonth(getControlCallback().getYear(), getControlCallback().getMonth() + 1);
            }
        }

        // Any open dialog is dismissed first, so only one calendar is shown at a time.
        if (mCalendarDialog != null) {
            mCalendarDialog.dismiss();
        }
        mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener, false);
        int screenWidth, screenHeight;
        // In landscape, width and height are swapped so the size is always based on portrait
        // dimensions.
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = mContext.getResources().getDisplayMetrics().heightPixels;
            screenHeight = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        if (mCalendarDialog != null) {
            // With a portrait screen of 1080x1920 this gives 1080*465/540 = 930 by 1920*464/960 =
            // 928 pixels.
            mCalendarDialog.getWindow().setLayout(screenWidth * 465 / 540, screenHeight * 464 / 960);
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            mCalendarDialog.show();
        }
    }

    /**
     * Replaces the day's ranges; the view is updated only for a non-empty list, so passing null
     * just empties the local list.
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> videoTimes) {
        mVideoRecordList.clear();
        if (videoTimes != null && videoTimes.size() > 0) {
            mVideoRecordList.addAll(videoTimes);
            getViewCallback().setVideoTime(mVideoRecordList);
        }
    }

    /**
     * A non-empty list is filtered against the recorded ranges on a background task; an empty or
     * null list clears the alarm marks and list right away.
     */
    private void addEventRecord(List<VideoTimeRecord> videoTimes) {
        if (videoTimes != null && videoTimes.size() > 0) {
            EventTimeTask task = new EventTimeTask();
            task.execute(videoTimes);
        } else {
            mEventList.clear();
            getViewCallback().addAlarmTime(2, mEventList);
            getViewCallback().refreshAlarmList(2, mEventList);
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
        }
    }

    /**
     * Picking the day already shown only hides the dialog; any other day clears the ranges and
     * starts a search through calendarHandler.
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) == getControlCallback().getYear()
                    && calendar.get(Calendar.MONTH) + 1 == getControlCallback().getMonth()
                    && calendar.get(Calendar.DATE) == getControlCallback().getDay()) {
                mCalendarDialog.hide();
                return;
            }
            // Set so the minute map for the new day starts playback once it is decoded.
            isFirstPlayback = true;
            addVideoTimeRecord(null);
            Message msg = Message.obtain();
            msg.what = HANDLER_MSG_SEARCH_DAY;
            msg.obj = date;
            calendarHandler.sendMessage(msg);
            getViewCallback().showPlayRecordView(2, true, false);
            getViewCallback().showRecordView(false);
        }
    };

    @Override
    public void onScreenshot(int deviceType) {
        if (mCloudPlayFragment != null)
            mCloudPlayFragment.onCameraOnClick();
    }

    @Override
    public String getDateTime(long time) {
        if (time < 0) {
            time = System.currentTimeMillis();
        }
        SimpleDateFormat format = new SimpleDateFormat(mContext.getString(R.string.android_time_year_format), Locale.CHINA);
        return format.format(new Date(time));
    }

    @Override
    public void enableMute(boolean enable, int deviceId) {
        mCloudPlayFragment.onVoiceClick(enable);
    }

    @Override
    public void stopRecordVideo() {
        if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.onStopRecordClick();
        }
    }

    /**
     * Stores the chosen time and finds its slot. A different slot fetches that slot's playlist
     * with the time as seek target. The same slot replays the cached playlist at the new time when
     * one is loaded.
     */
    public void onFinishSeek(int hour, int minute, int second) {
        VideoTimeRecord model = new VideoTimeRecord();
        model.StartHour = hour;
        model.StartMinute = minute;
        model.StartSecond = second;

        getControlCallback().setHour(hour);
        getControlCallback().setMinute(minute);
        getControlCallback().setSecond(second);

        // For valid clock times this is at most 47 (23:59 gives 1439 / 30 = 47); larger values are
        // ignored.
        int index = (hour * 60 + minute) / 30;
        if (index >= 48) {
            return;
        }
        if (index != mCurIndex) {
            // The seek string is set before the request so that toM3U8 finds it when the playlist
            // arrives.
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                    getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
            mCurIndex = index;
            postGetVideos(mManager.getUrlsList().get(mCurIndex), mCurIndex);
        } else {
            if (mCurUrl != null) {
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                        getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                mCloudPlayFragment.play(mCurUrl, mSeekString);
                // Cleared so a later playlist response does not reuse this target.
                mSeekString = null;
            }
        }
    }

    private boolean second(int hour, int minute, int second) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > hour && mVideoRecordList.get(i).EndHour < hour) {
                return true;
            } else if (isExistForVideoTimeRecord(mVideoRecordList.get(i), hour, minute, second)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isExistFormVideoRecordList(int hour, int minute, int second) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > hour && mVideoRecordList.get(i).EndHour < hour) {
                return true;
            } else if (isExistForVideoTimeRecord(mVideoRecordList.get(i), hour, minute, second)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPausePlayback(boolean pause) {
        mCloudPlayFragment.onPauseClick(pause);
    }

    @Override
    public void stopPlay(int deviceId) {
        // Cancels the pending two-minute refresh before stopping the fragment.
        videoDataHandler.removeCallbacksAndMessages(null);
        if (mCloudPlayFragment != null)
            mCloudPlayFragment.onStop();
    }

    @Override
    public void onRefreshClick() {
        String token = mTuyaAccessToken;
        if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
            postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
        } else {
            VideoTimeRecord timeRecord = mManager.getUrlsList().get(mCurIndex);
            postGetVideos(timeRecord, mCurIndex);
        }
    }

    /**
     * Compares seconds of the day with both ends included; a range 10:00:00 to 10:05:00 contains
     * 10:05:00 (36300 s).
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord model, int hour, int minute, int second) {
        int start = getSecond(model.StartHour, model.StartMinute, model.StartSecond);
        int end = getSecond(model.EndHour, model.EndMinute, model.EndSecond);
        int current = getSecond(hour, minute, second);
        if (current >= start && current <= end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used for low-power devices (type 4 or 5 with nonzero pwm). An event is also kept if it
     * starts up to 10 s before a recorded range and that range has not ended yet. It returns true
     * when the event should be kept.
     */
    private boolean isExistFormVideoRecordListForBell(VideoTimeRecord model) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            int start = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int end = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int current = model.StartHour * 3600 + model.StartMinute * 60 + model.StartSecond;
            if (current >= start && current <= end) {
                return true;
            }
            // Example: a range starting at 36000 s and an event at 35995 s differ by 5 and the
            // range ends after the event, so the event is kept.
            if (Math.abs(start - current) <= 10 && (end - current) >= 0) {
                return true;
            }
        }
        return false;
    }

    private void postLoginData() {
        if (!NetUtil.isConnected(mContext)) {
            getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_network_error));
            return;
        }
        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    @Override
    public void callback(ResponseData data, int requestCode) {
        if (isFinished || getControlCallback() == null) {
            return;
        }
        if (data.isErrorCaught()) {
            if (requestCode == 0) {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_play_video_fail));
            }
            if (requestCode == 3) {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(2, data.getErrorMessage());
            }
            if (requestCode == 2 && mFirstRequestMin) {
                getViewCallback().videoViewStatus(1);
                getViewCallback().showPlayToast(2, data.getErrorMessage());
            }
        } else {
            if (data.getJsonResult() == null) {
                return;
            }
            switch (requestCode) {
                case 3:
                    getVideoData(data);
                    break;
                case 0:
                    String sid = data.getJsonResult().optString("sid");
                    if (null != mTuyaAccessToken) {
                        mTuyaAccessToken = sid;
                        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                    }
                    break;
                case 2:
                    BaseJSONObject firstMinJsonObject = data.getJsonResult().optBaseJSONObject("firstMinutes");
                    if (firstMinJsonObject != null) {
                        String timeV = firstMinJsonObject.optString("v", "");
                        Logger.i("tag", "cameraPlayer-云回放开始-所有视频最早时间：" + timeV);
                        if (timeV != null) {
                            // Slashes are removed, and a 14-digit value is split as 4+2+2+2+2+2
                            // digits into year, month, day, hour, minute and second; any other
                            // length leaves mTimeInfo unchanged.
                            String times = timeV.replace("/", "").trim();
                            if (times.length() == 14) {
                                mTimeInfo.setYear(Integer.valueOf(times.substring(0, 4)));
                                mTimeInfo.setMonth(Integer.valueOf(times.substring(4, 6)));
                                mTimeInfo.setDay(Integer.valueOf(times.substring(6, 8)));
                                mTimeInfo.setHour(Integer.valueOf(times.substring(8, 10)));
                                mTimeInfo.setMinute(Integer.valueOf(times.substring(10, 12)));
                                mTimeInfo.setSecond(Integer.valueOf(times.substring(12, 14)));
                                mManager.setTimeInfo(mTimeInfo);
                            }
                        }
                    }
                    getTimeDateMin(data);
                    break;
                case 1:
                    getDays(data);
                    break;
            }
        }
    }

    /**
     * cancel(false) does not interrupt the running task, but AsyncTask skips onPostExecute for a
     * cancelled task, so only the newest response is applied.
     */
    public void getTimeDateMin(ResponseData responseData) {
        if (mVideoTask != null) {
            mVideoTask.cancel(false);
        }
        mVideoTask = new GetVideoCloudDataTask(responseData);
        mVideoTask.execute();
    }

    /**
     * The vedioInfo text is the playlist body; the start and end times are slash-separated clock
     * values used by toM3U8 to check the seek target.
     */
    private void getVideoData(ResponseData data) {
        String source = data.getJsonResult().optString("vedioInfo");
        String starTime = data.getJsonResult().getString("startTime");
        String endTime = data.getJsonResult().optString("endTime");

        toM3U8(source, starTime, endTime);
    }

    /**
     * Uses only the first non-empty entry of vedioDays, decodes it from Base64 and stores its
     * flags; it returns false when every entry is empty.
     */
    private boolean getDays(ResponseData data) {
        BaseJSONObject dayObject = data.getJsonResult().optBaseJSONObject("vedioDays");
        String month = data.getJsonResult().optString("month", "");
        Iterator<String> iterator = dayObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String source = dayObject.optString(key, "");
            if (source.length() != 0) {
                String days = CommonUtils.getFromBASE64(source);
                setVideoDays(days, month);
                return true;
            }
        }
        return false;
    }

    /**
     * Each character is parsed as a digit, and a '1' at position i adds day mDays[i]. The list is
     * then stored under the month and the open calendar is refreshed.
     */
    private void setVideoDays(String bytes, String month) {
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < bytes.length(); i++) {
            String dayFlag = bytes.substring(i, i + 1);
            int day = Integer.parseInt(dayFlag);
            if (day == 1) {
                if (i < mDays.length) {
                    int realDay = mDays[i];
                    days.add(realDay);
                }
            }
        }
        mVideoDays.put(month, days);
        if (mCalendarDialog != null) {
            mCalendarDialog.refreshVideoDay();
        }
    }

    /**
     * Every 120000 ms (two minutes) this reloads the minute map and events when the selected day
     * is today, so new recordings appear; it reschedules itself each run.
     */
    private Handler videoDataHandler = new Handler();
    private Runnable videoDataRunnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            boolean isSameTime = getControlCallback().getYear() == year && getControlCallback().getMonth() == month && getControlCallback().getDay() == day;
            if (isSameTime) {
                postGetMinute(getControlCallback().getYear(), month, day);
                postEventTime(getControlCallback().getYear(), month, day);
            }
            // Removing before posting keeps a single pending run, even if run was also posted from
            // elsewhere.
            videoDataHandler.removeCallbacks(this);
            videoDataHandler.postDelayed(this, 120000);
        }
    };

    /**
     * Month request with id 1; the month is sent as "%d/%02d", and tag(this) lets onDestroy cancel
     * it.
     */
    private void postGetVideoDay(int year, int month) {
        if (isFinished) {
            return;
        }
        String token = mTuyaAccessToken;
        RequestParams params = new RequestParams();
        params.put("deviceID", String.valueOf(getControlCallback().getCameraInfo().getDeviceID()));
        params.put("month", String.format(Locale.CHINA, "%d/%02d", year, month));
        params.put("sid", mTuyaAccessToken);
        PostRequest<String> request = (PostRequest<String>) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/cloudstorage/video/day").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/cloudstorage/video/day")).id(1).tag(this);
        request.execute(new StringCallback(this));
    }

    private void postGetMinute(int year, int month, int day) {
        if (isFinished) {
            return;
        }
        String token = mTuyaAccessToken;
        // Records the requested day as yyyyMMdd before sending; resetAlarmAndVideoData compares
        // against it.
        this.setCurPlayDay(String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        RequestParams params = new RequestParams();
        params.put("deviceID", String.valueOf(getControlCallback().getCameraInfo().getDeviceID()));
        params.put("day", String.format(Locale.CHINA, "%04d/%02d/%02d", year, month, day));
        params.put("sid", mTuyaAccessToken);

        // Minute-map request with id 2; its response is decoded by GetVideoCloudDataTask.
        PostRequest<String> request = (PostRequest<String>) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/cloudstorage/video/min").headers(SdkUtils.getOKHttpHeader("/ppstrongs/cloudstorage/video/min")).params(params.getParams()).id(2).tag(this);
        request.execute(new StringCallback(this));
    }

    private void postEventTime(int year, int month, int day) {
        if (isFinished) {
            return;
        }
        String token = mTuyaAccessToken;
        int total = mEventList != null ? mEventList.size() : 0;
        String deviceID = String.valueOf(getControlCallback().getCameraInfo().getDeviceID());
        String dayStr = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        // The result is applied only while this mode is active; errors leave the current events
        // unchanged.
        FenrofenUser.getInstance().getCloudAlarmMessageTimeForDate(deviceID, dayStr, mTuyaAccessToken, this, new ICloudAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> arrayList) {
                if (!isFinished && getControlCallback() != null) {
                    addEventRecord(arrayList);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Playlist request with id 3 for one slot, sending that slot record's start and end on the
     * selected date.
     */
    private void postGetVideos(VideoTimeRecord record, int index) {
        if (isFinished) {
            return;
        }
        String token = mTuyaAccessToken;
        RequestParams params = new RequestParams();
        params.put("deviceID", String.valueOf(getControlCallback().getCameraInfo().getDeviceID()));
        params.put("index", String.valueOf(index));
        params.put("sid", mTuyaAccessToken);
        params.put("endTime", String.format(Locale.CHINA, "%04d/%02d/%02d/%02d/%02d/%02d", getControlCallback().getYear(), getControlCallback().getMonth(),
                getControlCallback().getDay(), record.EndHour, record.EndMinute, record.EndSecond));
        params.put("startTime", String.format(Locale.CHINA, "%04d/%02d/%02d/%02d/%02d/%02d", getControlCallback().getYear(), getControlCallback().getMonth(),
                getControlCallback().getDay(), record.StartHour, record.StartMinute, record.StartSecond));

        PostRequest<String> request = (PostRequest<String>) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/cloudstorage/video/list").headers(SdkUtils.getOKHttpHeader("/ppstrongs/cloudstorage/video/list")).params(params.getParams()).id(3).tag(this);
        request.execute(new StringCallback(this));
    }

    /**
     * Switches the controller to the picked date, requests its minute map, then clears local
     * ranges, events and the view's marks. The clearing runs after the request is sent but before
     * its response can arrive on the main thread.
     */
    private void searchVideo(Date day) {
        if (day == null) {
            return;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);

        getControlCallback().setDay(date);
        getControlCallback().setMonth(month);
        getControlCallback().setYear(year);
        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
        mEventList.clear();
        mVideoRecordList.clear();
        getControlCallback().clearVideoTime();
        getControlCallback().clearAlarmTime();
        getViewCallback().refreshAlarmList(2, new ArrayList<VideoTimeRecord>());
    }

    @Override
    public void mediaPlayingCallback() {
        getViewCallback().setPauseView(2, false);
        if (mCloudPlayFragment.getVideoView().isPlaying()) {
            getViewCallback().setVoiceView(2, getControlCallback().isEnableSound());
            getViewCallback().playSuccess(2);
            getViewCallback().videoViewStatus(3);
            getViewCallback().setPauseView(2, true);
        }
        getViewCallback().setEnableProgress(true);
        videoDataHandler.removeCallbacks(videoDataRunnable);
        videoDataHandler.postDelayed(videoDataRunnable, 120000);
    }

    @Override
    public void mediaPauseCallback() {
        getViewCallback().setPauseView(2, false);
    }

    @Override
    public void upDateProgress(long time) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_PROGRESS;
        msg.obj = time;
        mEventHandler.sendMessage(msg);
    }

    @Override
    public void mediaPlayFailedCallback() {
        CommonUtils.showToast(R.string.toast_play_video_fail);
        getViewCallback().videoViewStatus(1);
        getViewCallback().setEnableProgress(true);
    }

    /**
     * Moves to the next slot that has video; when getNextIndex returns the same index, no later
     * slot has video and nothing happens.
     */
    @Override
    public void playNext() {
        int index = getNextIndex(mCurIndex);
        if (mCurIndex < index) {
            mCurIndex = index;
            VideoTimeRecord model = mManager.getUrlsList().get(mCurIndex);
            postGetVideos(model, mCurIndex);
        }
    }

    @Override
    public void startRecordVideo(int deviceId) {
        // Only device id 2 records here; the user folder is ensured first, and the file is named
        // pp_ plus the formatted time with an .mp4 extension.
        if (deviceId == 2) {
            if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
                isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
                mVideoPath = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + getDateTime(System.currentTimeMillis()) + ".mp4";
                mCloudPlayFragment.onRecordClick(mVideoPath);
            }
        }
    }

    @Override
    public void showStopRecordVideoView(String videoPath) {
        getViewCallback().showRecordView(false);
        getViewCallback().showPlayRecordView(2, true, false);
        // An empty path means the fragment could not save the recording.
        if (videoPath.length() > 0) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_photo_or_video_saved));
        } else {
            getViewCallback().showPlayToast(mContext.getString(R.string.device_record_fail));
        }
    }

    @Override
    public void screenshotSuccess(String mPicturePath) {
        getViewCallback().showPlayToast(mPicturePath);
    }

    public void showStopRecordVideoView() {
        if (this.getViewCallback() != null) {
            this.getViewCallback().showRecordView(false);
        }
    }

    /**
     * Scans the slots after the current one up to 47; for example, from slot 27 with the only
     * later range at 16:10, it returns 32.
     */
    private int getNextIndex(int currentIndex) {
        if (mVideoRecordList.size() == 0) {
            return currentIndex;
        }
        for (int i = currentIndex + 1; i < 48; i++) {
            boolean isUrlPlay = isHasVideoByIndex(i);
            if (isUrlPlay) {
                return i;
            }
        }
        return currentIndex;
    }

    /**
     * Slot i spans seconds i*1800 to (i+1)*1800 (slot 20 is 36000 to 37800, 10:00 to 10:30). The
     * overlap test includes both ends, so a range ending exactly on a boundary also counts for the
     * next slot.
     */
    private boolean isHasVideoByIndex(int index) {
        int queryStart = index * 1800;
        int queryEnd = (index + 1) * 1800;
        if (mVideoRecordList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            VideoTimeRecord model = mVideoRecordList.get(i);
            int start = model.StartHour * 3600 + model.StartMinute * 60 + model.StartSecond;
            int end = model.EndHour * 3600 + model.EndMinute * 60 + model.EndSecond;
            if (queryStart <= end && queryEnd >= start) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the playlist to a cache file and decides where to start. With no seek target it picks
     * a start from the day's ranges. With a target it plays only if the target lies within the
     * playlist's start and end; otherwise the target stays pending.
     */
    private void toM3U8(String mSource, String mStart, String mEnd) {
        if (isFinished) {
            return;
        }
        // The file name comes from the current time in milliseconds, so each response gets its own
        // file.
        String cachePath = Constant.DOCUMENT_CACHE_URL_PATH + System.currentTimeMillis() + ".m3u8";
        File file = new File(cachePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write(mSource.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(mSeekString)) {
            String[] startTimeArray = mStart.split("/");
            if (startTimeArray.length == 6) {
                int mYear = Integer.valueOf(startTimeArray[0]);
                int mMonth = Integer.valueOf(startTimeArray[1]);
                int mDay = Integer.valueOf(startTimeArray[2]);
                int mHour = Integer.valueOf(startTimeArray[3]);
                int mMin = Integer.valueOf(startTimeArray[4]);
                int mSecond = Integer.valueOf(startTimeArray[5]);

                Logger.i("tag", "cameraPlayer-云回放开始-开始时间：" + mStart);
                // A playlist starting at 00:00:00 seeks to the first range only when that range
                // begins before 00:30; otherwise no seek is set and the player starts at the
                // playlist's beginning.
                if (mHour == 0 && mMin == 0 && mSecond == 0) {
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        VideoTimeRecord model = mVideoRecordList.get(0);
                        if (model.StartHour * 60 + model.StartMinute < 30) {
                            // Example: a first range at 00:12:40 gives 12 < 30, so the target ends
                            // in 001240.
                            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mYear, mMonth, mDay, model.StartHour, model.StartMinute, model.StartSecond);
                        }
                    }
                } else if (mVideoRecordList.size() > 0) {
                    VideoTimeRecord record = mVideoRecordList.get(0);
                    mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mYear, mMonth, mDay, record.StartHour, record.StartMinute, record.StartSecond);
                }
            }

            mCloudPlayFragment.play(cachePath, mSeekString);
            getViewCallback().setDelayedChangeProgressRule();
            mCurUrl = cachePath;
            Logger.i("tag", "cameraPlayer-云回放开始-更新mCurUrl-1：" + mCurUrl);
            Logger.i("tag", "cameraPlayer-云回放开始-播放时间：" + mSeekString);
            // The target is consumed so the next playlist is not sent to the same time.
            mSeekString = null;

            if (!getViewCallback().isPlaybackPause()) {
                mCloudPlayFragment.onPauseClick(true);
            }
        } else {
            String[] startTimeArray = mStart.split("/");
            String[] endTimeArray = mEnd.split("/");
            if (startTimeArray.length == 6 && endTimeArray.length == 6) {
                int startHour = Integer.valueOf(startTimeArray[3]);
                int startMin = Integer.valueOf(startTimeArray[4]);
                int startSecond = Integer.valueOf(startTimeArray[5]);

                int endHour = Integer.valueOf(endTimeArray[3]);
                int endMin = Integer.valueOf(endTimeArray[4]);
                int endSecond = Integer.valueOf(endTimeArray[5]);

                int start = startHour * 3600 + startMin * 60 + startSecond;
                int end = endHour * 3600 + endMin * 60 + endSecond;

                // Characters 8 to 14 of the target are HHmmss; for example, 134500 gives 13*3600 +
                // 45*60 = 49500 s.
                int hour = Integer.valueOf(mSeekString.substring(8, 10)) * 3600;
                int mins = Integer.valueOf(mSeekString.substring(10, 12)) * 60;
                int seconds = Integer.valueOf(mSeekString.substring(12, 14));

                int current = hour + mins + seconds;
                // When the target is outside the playlist, nothing plays and mSeekString keeps its
                // value.
                if (start <= current && current <= end) {
                    mCloudPlayFragment.play(cachePath, mSeekString);
                    getViewCallback().setDelayedChangeProgressRule();
                    mCurUrl = cachePath;
                    Logger.i("tag", "cameraPlayer-云回放开始-更新mCurUrl-2：" + mCurUrl);
                    mSeekString = null;
                    if (!getViewCallback().isPlaybackPause()) {
                        mCloudPlayFragment.onPauseClick(true);
                    }
                }
            }
        }
    }

    @Override
    public void searchVideoByMonth(int year, int month) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_GET_VIDEO_DAY;
        msg.arg1 = year;
        msg.arg2 = month;
        mEventHandler.sendMessage(msg);
    }

    @Override
    public void seekVideo(boolean flag, int hour, int minute, int second) {
        if (!flag) {
            onFinishSeek(hour, minute, second);
        } else {
            getViewCallback().videoViewStatus(2);
        }
        if (getViewCallback().isRecording(2)) {
            if (!TextUtils.isEmpty(mVideoPath)) {
                getControlCallback().stopRecordVideo(2);
            }
        }
        getViewCallback().showPlayRecordView(2, true, false);
        getViewCallback().showRecordView(false);
    }

    @Override
    public void changePreviewVideo(int deviceId) {
        return;
    }

    @Override
    public CameraPlayer getCameraPlayer() {
        return null;
    }

    @Override
    public void setSeeking(boolean seeking) {
    }

    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        String key = String.format(Locale.CHINA, "%04d/%02d", year, month);
        return mVideoDays.get(key);
    }

    @Override
    void connectDevice(CameraInfo cameraInfo, int channel) {
        return;
    }

    @Override
    public void stopFreshPlayTime(boolean pause) {
        return;
    }

    @Override
    public void startPreview3(final PPSGLSurfaceView surfaceView, int channel_flag) {
        return;
    }

    @Override
    public void onResumePreview(final int channel_flag) {

    }

    @Override
    public void onResumePlaybackVideo(boolean startChange, boolean isLoadSuccess) {

    }

    /**
     * Pauses playback, then finds the slot of the adjusted start and the slot of the record
     * itself. The adjusted time is used only when both slots match and the time is recorded. With
     * ADVANCE_SECOND at 0, 10:29:58 gives 37798 s, minute 629 and slot 20 both ways.
     */
    public void seekVideo(VideoTimeRecord timeRecord, boolean fromUser) {
        //云回放拖动之前暂停播放
        if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.getVideoView().getMediaPlayer().pause();
        }
        int start = timeRecord.StartHour * 3600 + timeRecord.StartMinute * 60 + timeRecord.StartSecond;
        // 前移ADVANCE_SECOND秒
        start -= ADVANCE_SECOND;

        int startMin = start / 60;
        int startIndex = startMin / 30;
        int creatIndex = (timeRecord.StartHour * 60 + timeRecord.StartMinute) / 30;

        if (creatIndex >= 48) {
            return;
        }
        if (startIndex == creatIndex) {
            int hour = start / 3600;
            int mins = (start % 3600) / 60;
            int seconds = start % 60;
            if (isExistFormVideoRecordList(hour, mins, seconds)) {
                getControlCallback().setHour(hour);
                getControlCallback().setMinute((start - getControlCallback().getHour() * 3600) / 60);
                getControlCallback().setSecond(seconds);
            } else {
                getControlCallback().setHour(timeRecord.StartHour);
                getControlCallback().setMinute(timeRecord.StartMinute);
                getControlCallback().setSecond(timeRecord.StartSecond);
            }
        } else {
            getControlCallback().setHour(timeRecord.StartHour);
            getControlCallback().setMinute(timeRecord.StartMinute);
            getControlCallback().setSecond(timeRecord.StartSecond);
        }
        getViewCallback().freshCurPlayTime(2, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        getViewCallback().videoViewStatus(0);

        // Same slot handling as onFinishSeek: a new slot fetches its playlist, and the current
        // slot replays mCurUrl at the new time.
        if (creatIndex != mCurIndex) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                    getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
            mCurIndex = creatIndex;
            VideoTimeRecord model = mManager.getUrlsList().get(mCurIndex);
            postGetVideos(model, mCurIndex);
        } else {
            if (mCurUrl != null) {
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                        getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                getViewCallback().freshCurPlayTime(2, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                mCloudPlayFragment.play(mCurUrl, mSeekString);
                mSeekString = null;
            }
        }
    }

    /**
     * Fetches the minute map again; whether a playlist is then requested depends on
     * isFirstPlayback.
     */
    public void onResumeCloudVideo(boolean isStart) {
        String token = mTuyaAccessToken;
        Logger.i("tag", "cameraPlayer-云回放开始-重新获取 mCurUrl为空");
        postGetMinute(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    @Override
    void startPTZ(int command, int phoneDirection, final int channel, final CameraPlayerListener listener) {
        return;
    }

    @Override
    void stopPTZ(CameraPlayerListener listener) {
        return;
    }

    /**
     * Walks the ranges in list order. A time inside a range returns a new record holding that
     * time, and a time at most 60 s before a range returns that range. The first range starting
     * after the time ends the search, which relies on ascending order; 10:00:30 with a range
     * starting at 10:01:00 returns that range.
     */
    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        if (mVideoRecordList.size() == 0) {
            return null;
        }
        for (VideoTimeRecord record : mVideoRecordList) {
            int base = record.StartHour * 3600 + record.StartMinute * 60 + record.StartSecond;
            int current = hour * 3600 + minute * 60 + second;
            if (base <= current) {
                int end = record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond;
                if (end > current) {
                    VideoTimeRecord newRecord = new VideoTimeRecord();
                    newRecord.StartHour = hour;
                    newRecord.StartMinute = minute;
                    newRecord.StartSecond = second;
                    return newRecord;
                }
            } else {
                if (base - current <= 60 && base - current >= 0) {
                    return record;
                }
                break;
            }
        }
        return null;
    }

    @Override
    public TimeInfo getCurTimeInfo() {
        TimeInfo info = new TimeInfo();
        info.setYear(getControlCallback().getYear());
        info.setMonth(getControlCallback().getMonth());
        info.setDay(getControlCallback().getDay());
        info.setHour(getControlCallback().getHour());
        info.setMinute(getControlCallback().getMinute());
        info.setSecond(getControlCallback().getSecond());
        return info;
    }

    /**
     * True only for device types 4 and 5 with a non-zero pwm value.
     */
    public boolean isLowPowerDevice() {
        if (getControlCallback().getCameraInfo().getDevTypeID() == 4 || getControlCallback().getCameraInfo().getDevTypeID() == 5) {
            return getControlCallback().getCameraInfo().getPwm() != 0;
        }
        return false;
    }

    /**
     * Decodes a minute response off the main thread. It returns 1 when the response is for a day
     * other than the selected one, 2 when the minute map is empty and 0 when ranges were decoded;
     * onPostExecute ignores code 1.
     */
    private class GetVideoCloudDataTask extends AsyncTask<Void, Void, Integer> {
        private ResponseData mData;
        ArrayList<VideoTimeRecord> mList;

        public GetVideoCloudDataTask(ResponseData data) {
            mData = data;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String day = mData.getJsonResult().optString("day");
            String curDay = String.format(Locale.CHINA, "%04d/%02d/%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            if (!day.equals(curDay)) {
                return 1;
            }
            BaseJSONObject timeJsonObject = mData.getJsonResult().optBaseJSONObject("vedioMins");
            String start = timeJsonObject.optString("v", "");
            if (start.isEmpty()) {
                return 2;
            } else {
                // Cleared here so that later minute-request errors are not shown.
                mFirstRequestMin = false;
                String source = CommonUtils.getFromBASE64(start);
                mList = mManager.getVideoMin(source, getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer code) {
            if (isFinished) {
                return;
            }
            if (code == 2) {
                getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_no_cloud_record));
                getViewCallback().videoViewStatus(1);
            } else if (code == 0) {
                if (mList.size() != 0) {
                    addVideoTimeRecord(mList);
                    VideoTimeRecord timeRecord = mVideoRecordList.get(0);
                    int startMin;
                    if (mIsFromMsgFirstRequest) {
                        int time = 0;
                        // Target time in seconds, from the controller's clock time.
                        int start = getControlCallback().getHour() * 3600 + getControlCallback().getMinute() * 60 + getControlCallback().getSecond() - time;
                        // Uses the target only if it and the time 5 s later share a slot; 10:29:57
                        // gives 37797 s (slot 20) and 37802 s (slot 21), so it falls back to the
                        // first range.
                        if (start / 60 / 30 == (start + 5) / 60 / 30) {
                            if (isExistFormVideoRecordList(getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond())) {
                                getControlCallback().setHour(start / 3600);
                                getControlCallback().setMinute((start - getControlCallback().getHour() * 3600) / 60);
                                getControlCallback().setSecond(start % 60);
                                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(),
                                        getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                            } else {
                                getControlCallback().setHour(timeRecord.StartHour);
                                getControlCallback().setMinute(timeRecord.StartMinute);
                                getControlCallback().setSecond(timeRecord.StartSecond);
                                mSeekString = null;
                            }
                        } else {
                            getControlCallback().setHour(timeRecord.StartHour);
                            getControlCallback().setMinute(timeRecord.StartMinute);
                            getControlCallback().setSecond(timeRecord.StartSecond);
                            mSeekString = null;
                        }
                        startMin = getControlCallback().getHour() * 60 + getControlCallback().getMinute();
                    } else {
                        startMin = timeRecord.StartHour * 60 + timeRecord.StartMinute;
                    }
                    // Slot of the chosen start; for example, 08:15 gives 495 / 30 = 16.
                    int index = startMin / 30;
                    // Only the first decode after a reset fetches a playlist; the periodic refresh
                    // just updates the ranges and events.
                    if (isFirstPlayback) {
                        mCurIndex = index;
                        postGetVideos(mManager.getUrlsList().get(index), index);
                    }
                    mIsFromMsgFirstRequest = false;
                    isFirstPlayback = false;
                    // Events are requested after the ranges are stored, because the event filter
                    // reads mVideoRecordList.
                    postEventTime(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                } else {
                    getViewCallback().showPlayToast(2, mContext.getString(R.string.toast_no_cloud_record));
                }
            }
        }
    }

    /**
     * Runs in the background and keeps only events that fall inside recorded video. Matches are
     * collected here, then copied into mEventList and pushed to the views in onPostExecute on the
     * main thread.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        /**
         * Filled on the background thread and read in onPostExecute on the main thread.
         */
        private final ArrayList<VideoTimeRecord> mFoundList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... lists) {
            try {
                if (isFinished) {
                    return true;
                }
                for (List<VideoTimeRecord> list : lists) {
                    for (VideoTimeRecord model : list) {
                        // Low-power devices use the 10-second lead rule; other devices need the
                        // event start to lie inside a range.
                        if (isLowPowerDevice()) {
                            if (isExistFormVideoRecordListForBell(model)) {
                                mFoundList.add(model);
                            }
                            continue;
                        }
                        if (isExistFormVideoRecordList(model.StartHour, model.StartMinute, model.StartSecond)) {
                            mFoundList.add(model);
                        }
                    }
                }
                if (mFoundList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
            } catch (Exception e) {
                return true;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (isFinished) {
                return;
            }
            // The list is refilled in place, so views that hold mEventList see the new contents.
            mEventList.clear();
            mEventList.addAll(mFoundList);
            getControlCallback().clearAlarmTime();
            getControlCallback().addAlarmTime(2, mEventList);
            getViewCallback().refreshAlarmList(2, mEventList);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }
    }

    /**
     * Main-thread handler: progress messages map the player position (ms to s) within the current
     * slot to a clock time through the manager, with 0 ignored; month messages send the day-flags
     * request.
     */
    private Handler mEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MSG_PROGRESS:
                    long currentTime = (long) message.obj;
                    if (currentTime == 0) {
                        return false;
                    }
                    long seconds = currentTime / 1000;
                    VideoTimeRecord record = mManager.getVideoMinByTime(mCurIndex, seconds);
                    VideoTimeRecord videoTimeRecord = mManager.getVideoMinByTime(mCurIndex, seconds);
                    getControlCallback().freshCurPlayTime(2, record.StartHour, record.StartMinute, record.StartSecond);
                    break;
                case HANDLER_MSG_GET_VIDEO_DAY:
                    int year = message.arg1;
                    int month = message.arg2;
                    postGetVideoDay(year, month);
                    break;
            }
            return false;
        }
    });

    /**
     * Hides the calendar, shows the loading state and loads the picked date.
     */
    private Handler calendarHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MSG_SEARCH_DAY:
                    if (mCalendarDialog != null) {
                        mCalendarDialog.hide();
                    }
                    getViewCallback().videoViewStatus(0);
                    searchVideo((Date) message.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Cancels every request tagged with this object, releases the media player and drops the event
     * handler's pending messages.
     */
    public void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (mCloudPlayFragment != null && mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.getVideoView().getMediaPlayer().release();
        }
        mEventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Seconds since midnight; 01:02:03 gives 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return this.mVideoRecordList;
    }

    /**
     * Switching to a different day drops the day's ranges, events, cached playlist and slot. A
     * non-zero clock time becomes the seek target in time-targeted mode when a day has been
     * requested before. Playback always restarts on the next minute map.
     */
    @Override
    public void resetAlarmAndVideoData(String day) {
        if (!day.equals(this.getCurPlayDay())) {
            if (mEventList != null) {
                mEventList.clear();
            }

            if (mVideoRecordList != null) {
                mVideoRecordList.clear();
            }
            mCurUrl = null;
            Logger.i("tag", "cameraPlayer-云回放开始-置空mCurUrl");
            mCurIndex = 0;
        }

        if (this.getControlCallback().getHour() != 0 || this.getControlCallback().getMinute() != 0 || this.getControlCallback().getSecond() != 0) {
            this.mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", this.getControlCallback().getYear(), this.getControlCallback().getMonth(), this.getControlCallback().getDay(), this.getControlCallback().getHour(), this.getControlCallback().getMinute(), this.getControlCallback().getSecond());
            if (this.getCurPlayDay() != null) {
                this.mIsFromMsgFirstRequest = true;
            }
        }

        this.isFirstPlayback = true;
    }

    @Override
    public void resetRulerViewRecord() {
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }
}

/*
 * Abstract base for a video-playing mode that keeps the presenter, the view callback and the
 * context for its subclasses, and declares the preview, playback, PTZ, recording, screenshot and
 * timeline operations that subclasses implement. Its own helpers check and request the
 * record-audio permission through PermissionUtil, and build a snapshot file path under a
 * per-account folder, creating that folder first. The siren and light hooks do nothing or return
 * null unless a subclass overrides them. The current play day and the reconnecting flag are plain
 * state that callers set and read.
 */
package com.dormelin.weeye.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.Func;
import com.dormelin.weeye.util.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PlayVideoMode {

    private String mCurPlayDay;

    /**
     * Public date and time parts that other classes write and read; no method in this class
     * touches them.
     */
    public int mChangeYear;

    public int mChangeMonth;

    public int mChangeDay;

    public int mChangeHour;

    public int mChangeMinute;

    public int mChangeSecond;

    /**
     * Same text as the platform's record-audio permission name; it is passed to PermissionUtil for
     * both checking and requesting.
     */
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private SingleVideoPlayPresenter controlCallback;

    private SingleVideoPlayContract.View viewCallback;

    protected Context mContext;
    /**
     * Starts false and changes only through setReconnecting.
     */
    private boolean isReconnecting = false;

    /**
     * The permission methods cast the context to Activity, so a context that is not an Activity
     * makes them throw ClassCastException.
     */
    public PlayVideoMode(SingleVideoPlayPresenter controlCallback, SingleVideoPlayContract.View viewCallback, Context context) {
        this.controlCallback = controlCallback;
        this.viewCallback = viewCallback;
        this.mContext = context;
    }

    public boolean onCheckAudioPermissionClick() {
        // Only checks; it never asks the user, so a false result leaves the request to one of the
        // request methods.
        if (PermissionUtil.with((Activity) mContext).has(RECORD_AUDIO)) {
            return true;

        }
        return false;
    }

    //请求录音权限
    public void requestAudioPermission() {
        // Asks only when the permission is missing; a grant does nothing further, a denial shows
        // the need-permission toast, and 123 is the request code given to ask.
        if (!PermissionUtil.with((Activity) mContext).has(RECORD_AUDIO)) {
            PermissionUtil.with((Activity) mContext).request(RECORD_AUDIO).onAllGranted(new Func() {
                @Override
                protected void call() {
                }
            }).onAnyDenied(new Func() {
                @Override
                protected void call() {
                    viewCallback.showToast(R.string.toast_need_permission);
                }
            }).ask(123);
        }
    }

    //得到图片的路径地址
    protected String getPicturePath() {
        // The folder is made before the path is returned so that the file's parent exists when the
        // snapshot is written there.
        isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
        // Passing -1 stamps the name with the current time, giving pp_ plus 14 digits plus .jpg;
        // two captures within the same second get the same name.
        return Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + getDateTime(-1) + ".jpg";
    }

    //存在文件则什么都不操作，不存在就创建文件夹
    protected void isExist(String url) {
        File file = new File(url);
        // A path that already exists is left as it is, and the result of mkdirs is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected String getDateTime(long ms) {
        // Any negative value means now; zero or a positive value is read as epoch milliseconds, so
        // 0 formats as the epoch start in the device's default time zone.
        long timeMillis = (ms < 0) ? System.currentTimeMillis() : ms;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date(timeMillis);
        return df.format(date);
    }


    //请求录音权限，拒绝时不提示
    public void requestAudioPermissionClick() {
        // Same flow as requestAudioPermission, but a denial is silent and the request code is 121,
        // so result handling can tell the two requests apart.
        if (!PermissionUtil.with((Activity) mContext).has(RECORD_AUDIO)) {
            PermissionUtil.with((Activity) mContext).request(RECORD_AUDIO).onAllGranted(new Func() {
                @Override
                protected void call() {
                }
            }).onAnyDenied(new Func() {
                @Override
                protected void call() {
                }
            }).ask(121);
        }
    }


    public String getCurPlayDay() {
        return mCurPlayDay;
    }

    public void setCurPlayDay(String currentShowDate) {
        this.mCurPlayDay = currentShowDate;
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    public void setViewCallback(SingleVideoPlayContract.View viewCallback) {
        this.viewCallback = viewCallback;
    }

    public SingleVideoPlayPresenter getControlCallback() {
        return controlCallback;
    }

    abstract void searchVideoByMonth(int year, int month);

    public abstract void showCalendar();

    public abstract void stopFreshPlayTime(boolean made);


    /**
     * 设置开启 闪烁报警灯
     */
    public void setFlightSwitch(boolean on) {
    }

    public void setSiren() {
    }

    public void setCloseSiren() {
    }

    /**
     * Returns null by default, so callers must handle null for modes that do not override it.
     */
    public LightScheduleInfo getLightScheduleInfo() {
        return null;
    }

    public abstract void resetRulerViewRecord();

    public abstract ArrayList<VideoTimeRecord> getAlarmTimeList();

    public abstract List<VideoTimeRecord> getVideoTimeRecordList();

    public abstract void resetAlarmAndVideoData(String day);

    //是否存在于视频列表
    public abstract boolean isExistFormVideoRecordList(int year,int month,int day);

    public abstract VideoTimeRecord getNearVideoTime(int year,int month,int day);

    public abstract void setSeeking(boolean made);

    public abstract void onRefreshClick();


    public abstract void changePreviewVideo(int currentSelectModeNum);

    abstract void startPTZ(int i, int defaultTransSpeed, int defaultVideoModeNum, CameraPlayerListener cameraRquestListener);

    abstract void stopPTZ(CameraPlayerListener cameraStopRquestListener);

    public abstract void enableMute(boolean mute,int currentSelectModeNum);


    public abstract void startPreview3(PPSGLSurfaceView svScreen, int mDefaultVideoMode);

    public abstract void stopPlay(int currentSelectModeNum);

    abstract void connectDevice(CameraInfo cameraInfo, int currentSelectModeNum);

    public abstract void onResumePreview(int currentSelectModeNum);

    public abstract void onScreenshot(int currentSelectModeNum);

    public abstract void startRecordVideo(int currentSelectModeNum);

    public abstract void stopRecordVideo();

    public abstract void seekVideo(boolean fromPlay, int hour, int minute, int second);

    public abstract void onPausePlayback(boolean made);

    public abstract void onResumePlaybackVideo(boolean made, boolean onSSLDetail);

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }

    public abstract CameraPlayer getCameraPlayer();

}

/*
 * Declares the two sides of the single-camera playback screen as nested interfaces. The Presenter
 * takes commands from the screen: preview and playback, PTZ, recording, screenshots, one-way and
 * two-way intercom, and the motion, light and device updates. The View receives results pushed
 * back to it, such as the play-time position, battery, network strength, temperature, humidity,
 * alarm and recording timelines, toasts and switch states. The View also hands out the widgets the
 * presenter plays into (getCloudVideoView, getPreviewFragment) and its concrete presenter, so each
 * side holds a reference to the other.
 */
package com.dormelin.weeye.presenter.device;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc : 单个播放器
 * </pre>
 */

public class SingleVideoPlayContract {

    /**
     * Package-private, so only types in this package can implement or name the presenter side,
     * while View below is public.
     */
    interface Presenter extends BasePresenter {

        /**
         * PTZ_STATE is passed as a plain int, and this contract defines no allowed values, so
         * callers and the implementation must agree on them.
         */
        void startPTZ(int PTZ_STATE);//云台控制

        void setMotionAlarm(boolean enabled);

        void onResumePreview();

        void setFlightSwitch(boolean enabled);

        void onResumePlaybackVideo(int filetype, boolean isResume);

        boolean isLowPowerDevice();

        void getPlaybackVideoData();

        void startRecordVideo(int channel);

        void stopPlay(int channel);

        void stopRecordVideo(int channel);

        void setVideoView(PPSGLSurfaceView video);

        void startScreenshot(int channel);

        void startOneWayIntercom();

        void startTwoWayIntercom();

        void stopOneWayIntercom();

        void stopTwoWayIntercom();

        void postUpDataDevice(String deviceType);

        /**
         * Mirrors View.freshCurPlayTime with the same four unnamed int parameters, so both sides
         * must keep num1 to num4 in the same order.
         */
        void freshCurPlayTime(int num1, int num2, int num3, int num4);

        void clearVideoTime();

        void clearAlarmTime();
    }

    /**
     * Extends BasePresenter, so an implementing screen must also implement whatever BasePresenter
     * declares on top of the methods below.
     */
    public interface View extends BasePresenter {
        void freshCurPlayTime(int num1, int num2, int num3, int num4);//展示当前播放视频所处在的时间总轴

        void setBatteryPercent(boolean isCharging, boolean isPowerOff, int percent);//设置电量百分比

        void resetRulerViewRecord();

        boolean isBackground();

        void playSuccess(int playIndex);

        void autoHideToolView();

        void changePreviewVideo(int playIndex);

        void initSetView();

        void showToast(int msg);

        boolean isRecording(int videoIndex);

        /**
         * setVideoTime takes a whole List, while refreshAlarmList and addAlarmTime below take an
         * ArrayList together with an int position.
         */
        void setVideoTime(List<VideoTimeRecord> videoTimeRecords);

        void loadScreenShotImage(String url);

        void setBitRateView(String rateKb);

        void videoViewStatus(int status);

        int getCurrentPosition();

        IjkVideoView getCloudVideoView();

        void setNetworkStrengthView(final int strength,final String text);

        void setNetworkStrengthViewIot(final int strength);

        BasePlayToolFragment getPreviewFragment();

        void setEnableProgress(boolean enable);

        void showCustomToast(String msg);

        void setDelayedChangeProgressRule();

        void setSleepView(int sleepState);

        void stopSleepView();

        void refreshAlarmList(int position, ArrayList<VideoTimeRecord> videoTimeRecords);

        void addAlarmTime(int position, ArrayList<VideoTimeRecord> videoTimeRecords);

        /**
         * isClickAlarmItem separates a seek started from an alarm list item from other seeks to
         * the same VideoTimeRecord.
         */
        void seekAlarmVideo(VideoTimeRecord record,boolean isClickAlarmItem);

        void setLightSwitchView(boolean hasPermission, boolean isOpen);

        void setMotionView(boolean hasPermission, boolean isOpen);

        void showPlayToast(String msg);

        void showPauseView(boolean show);

        void showLoadingView(boolean show);

        void showBackView(boolean show);

        /**
         * Overload of showPlayToast(String) that also carries an int code with the message.
         */
        void showPlayToast(int code, String msg);

        void showPlayRecordView(int videoIndex, boolean show, boolean isRecording);

        void startLightSchedule();

        void setCharmView(boolean hasPermission, boolean isOpen);

        void setPauseView(int duration, boolean needAutoPlay);

        void showDoubleTalkView(boolean show, String userName);

        void showRecordView(boolean show);

        void setVoiceView(int volumeLevel, boolean isMute);

        void showSpeedDialog(boolean show);

        void setVoiceTalkView(boolean hasPermission, boolean isOpen);

        boolean isPlaybackPause();

        boolean onCheckAudioPermissionClick();

        void requestAudioPermissionClick();

        void onChangeScreen();

        void freshDoubleTalkView(String actorName);

        void setTalkVoiceVolume(int preVolume);

        void setPirAlarmView(boolean hasPermission, boolean isOpen);

        void setTemperature(int temp);

        void startShowSirenTimeView(int time);

        void connectFailed(int type);

        void setHumidity(int humidity);

        void onRefreshClick();

        void finishActivity();

        /**
         * Returns the concrete SingleVideoPlayPresenter rather than the Presenter interface, so
         * callers can reach members beyond this contract.
         */
        SingleVideoPlayPresenter getPresenter();

        void startMusicPlay();
    }
}

/*
 * Routes one camera's play screen to one of three playback controllers: playVideoMode for live
 * preview and non-NVR playback, NVRPlayVideoMode for position 1 when the camera has an NVR UUID,
 * and cloudPlayVideoMode when getCst() is 1. initData must run first. It reads the CameraInfo from
 * the bundle, derives the low-power and iothub flags, and parses the start time into the shared
 * year-to-second fields. It then builds the controllers, which receive this presenter and read its
 * state. Tab positions 0, 1 and 2 select a controller, and isIothub decides whether pan/tilt goes
 * to the camera player or through FenrofenUser. A firmware check can raise an upgrade dialog whose
 * buttons open the update screen or close this one.
 */
package com.dormelin.weeye.presenter.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.play.MoveHandler;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PermissionUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;
import com.dormelin.weeye.view.adapter.PlayModeAdapter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SingleVideoPlayPresenter implements SingleVideoPlayContract.Presenter {
    private final SingleVideoPlayContract.View view;

    /**
     * Controller for live preview and non-NVR playback; pan/tilt, intercom, light, siren, alarm
     * and chime commands all go through it or its camera player.
     */
    private PlayVideoControlMode playVideoMode;
    /**
     * Controller built with mode 1 instead of 2; position 1 uses it only when cameraInfo has a
     * non-empty NVR UUID.
     */
    private PlayVideoControlMode NVRPlayVideoMode;
    /**
     * Stays null unless cameraInfo.getCst() was 1 when initData ran.
     */
    private PlaybackCloudControlMode cloudPlayVideoMode;
    /**
     * Taken from the view in the constructor when the view is a Context, then replaced in
     * initData; dialogs, preferences and activity starts all use it.
     */
    private Context context;
    private CameraInfo cameraInfo;
    private SharedPreferences soundPreferences;
    /**
     * Launch type from the bundle's "type" key, default 0; only type 2 hands seekTime to the cloud
     * controller.
     */
    private int type;
    private PromptSharedPreferences guidePreferences;
    private boolean isEnableSound;
    /**
     * Start time from the bundle's "time" key; an empty value makes init use today's date instead.
     */
    private String seekTime;
    /**
     * Fields filled by init, with month 1-based. When no time is given only year, month and day
     * are set, and hour, minute and second keep their earlier values.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    private PlayModeAdapter playModeAdapter;
    private SettingInfo settingInfo;
    private IotPropertyInfo iotPropertyInfo;
    /**
     * When true, pan/tilt goes through startPTZIot/stopPTZIot instead of the camera player.
     */
    private boolean isIothub;
    private boolean isLowPowerDevice;
    private int sdcardStatus;

    /**
     * Receives the view through injection; the context is taken from the view only when the view
     * is a Context, and initData sets it again.
     */
    @Inject
    public SingleVideoPlayPresenter(SingleVideoPlayContract.View mView) {
        if (mView instanceof Context){
            context = (Context) mView;
        }
        view = mView;
    }
    /**
     * Minimum drag offset, in the units passed to moveCamera, that counts as a pan or tilt.
     */
    private final int MOVE_DISTANCE = 10;

    public String getSeekTime() {
        return seekTime;
    }
    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }
    public boolean isIothub() {
        return isIothub;
    }

    public void setIothub(boolean iothub) {
        isIothub = iothub;
    }
    public IotPropertyInfo getIotPropertyInfo() {
        return iotPropertyInfo;
    }

    public void setIotPropertyInfo(IotPropertyInfo iotPropertyInfo) {
        this.iotPropertyInfo = iotPropertyInfo;
    }
    public SingleVideoPlayContract.View getView() {
        return view;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
    /**
     * Position 0 is local, and position 1 is NVR only when an NVR UUID exists. Every other value,
     * negative ones included, falls to the cloud controller, unlike getCurPlayMode, which returns
     * null above 2.
     */
    public PlayVideoMode getPlayVideoMode(int currentPosition) {
        if (currentPosition==0){
            return playVideoMode;
        }else if (currentPosition==1){
            if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                return playVideoMode;
            }else {
                return NVRPlayVideoMode;
            }
        }else {
            return cloudPlayVideoMode;
        }
    }

    @Override
    public void initData(Context mContext, Bundle bundle) {
        this.context = mContext;
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // Without a CameraInfo the screen closes and every controller stays null, so the other
        // methods must not run afterwards.
        if (cameraInfo==null){
            view.finishActivity();
            return;
        }
        // 低功耗判断: ver>=6 时根据pwm字段区分, 否则根据设备类型 4/5 判断
        int deviceTypeId = cameraInfo.getDevTypeID();
        if (cameraInfo.getVer() >= 6) {
            // Example: ver 7 with pwm 0 is not low power even when devTypeID is 4.
            isLowPowerDevice = cameraInfo.getPwm() > 0;
        } else {
            isLowPowerDevice = deviceTypeId == 4 || deviceTypeId == 5;
        }

        /**
         * 判断是否是iothub：
         * 协议版本号>=4 才可能支持IOT通道
         * ver>=15 时根据spp字段判断, spp为-1时也视为iothub
         * */
        if (cameraInfo.getProtocolVersion() >= 4) {
            if (cameraInfo.getVer() >= 15) {
                int spp = cameraInfo.getSpp();
                // A set low bit of spp means not iothub. spp 6 gives 6 & 1 = 0, so true; spp 3
                // gives 1, so false. -1 is tested first because its low bit is set and it would
                // otherwise give false.
                isIothub = spp == -1 || 1 != (spp & 0x0001);
            } else {
                // For firmware below ver 15, any device on protocol 4 or above that is not low
                // power counts as iothub.
                isIothub = !isLowPowerDevice;
            }
        } else {
            isIothub = false;
        }

        // Keeps an instance set earlier through setIotPropertyInfo and otherwise creates an empty
        // one before the controllers are built.
        if (null == iotPropertyInfo) {
            iotPropertyInfo = new IotPropertyInfo();
        }

        type = bundle.getInt("type", 0);
        seekTime = bundle.getString("time","");
        // This first parse fills year to second so the cloud branch below can rebuild seekTime
        // from them.
        init(seekTime);
        guidePreferences = new PromptSharedPreferences();
        soundPreferences = mContext.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // Sound on/off is stored per device serial number in the SOUNDINFOS preferences and
        // defaults to off.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        // The last argument selects the controller's mode: 2 here and 1 for the NVR controller.
        playVideoMode = new PlayVideoControlMode(this, view, mContext, 2);
        NVRPlayVideoMode = new PlayVideoControlMode(this, view, mContext, 1);
        // The mode adapter needs a FragmentManager, so it is built only when the context is a
        // BaseActivity and stays null otherwise.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            playModeAdapter = new PlayModeAdapter(baseActivity.getSupportFragmentManager(), this, baseActivity.getResources()
                    .getStringArray(R.array.play_mode_cloud_list), cameraInfo);
        }

        // 云存录像播放
        if (cameraInfo.getCst() == 1) {
            if (!TextUtils.isEmpty(seekTime)){
                // Rewrites a non-empty seekTime as 14 digits from the fields parsed above: year
                // padded to 4, the rest to 2. The fixed locale keeps the digit format independent
                // of the device's default locale.
                seekTime = String.format(Locale.CHINA,"%04d%02d%02d%02d%02d%02d",year,month,day,hour,minute,second);
            }
            // Only launch type 2 starts the cloud controller at seekTime; every other type passes
            // null.
            cloudPlayVideoMode = new PlaybackCloudControlMode(this, view, context, type==2?seekTime:null, view.getCloudVideoView());
        }
        // Parses again after the cloud branch. For a 14-digit seekTime this gives the same fields;
        // for an empty one it refreshes year, month and day from the clock.
        init(seekTime);
        playVideoMode.initBroadcastReceiver();
    }
    /**
     * Removes spaces, dashes and colons, so a value shaped like yyyy-MM-dd HH:mm:ss becomes 14
     * digits sliced 4-2-2-2-2-2. A non-empty string with fewer than 14 characters left throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public void init(String time) {
        if (!TextUtils.isEmpty(time)){
            time = time.replace(" ", "");
            time = time.replace("-", "");
            time = time.replace(":", "");
            year = Integer.valueOf(time.substring(0,4));
            month = Integer.valueOf(time.substring(4,6));
            day = Integer.valueOf(time.substring(6,8));
            hour = Integer.valueOf(time.substring(8,10));
            minute = Integer.valueOf(time.substring(10,12));
            second = Integer.valueOf(time.substring(12,14));
        }else {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            // Calendar months run 0 to 11, hence the +1 to match the 1-based month parsed from
            // strings.
            month = c.get(Calendar.MONTH)+1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public boolean isLowPowerDevice() {
        // Computed on each call from devTypeID and pwm, not from the field set in initData.
        // devTypeID 4 or 5 with a non-zero pwm gives true; any other type gives false.
        return (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) && cameraInfo.getPwm() != 0;
    }

    @Override
    public void setVideoView(PPSGLSurfaceView mPPSGLSurfaceView) {
        // The local and NVR controllers render into the same surface.
        playVideoMode.setVideoView(mPPSGLSurfaceView);
        NVRPlayVideoMode.setVideoView(mPPSGLSurfaceView);
    }

    public PromptSharedPreferences getGuidePreferences() {
        return guidePreferences;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public boolean isEnableSound() {
        return isEnableSound;
    }

    public void setEnableSound(boolean enableSound) {
        isEnableSound = enableSound;
        // apply() writes in the background; the field is set first so isEnableSound returns the
        // new value at once.
        soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), enableSound).apply();
    }
    /**
     * Same selection as getPlayVideoMode, but returns null for any position other than 0, 1 or 2;
     * startRecordVideo and stopPlay check for that null.
     */
    public PlayVideoMode getCurPlayMode(int currentPosition) {
        if (currentPosition==0){
            return playVideoMode;
        }else if (currentPosition==1){
            if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                return playVideoMode;
            }else {
                return NVRPlayVideoMode;
            }
        }else if (currentPosition==2){
            return cloudPlayVideoMode;
        }
        return null;
    }

    @Override
    public void startPTZ(int type) {
        // Types 1 and 3 tilt at -20 and +20, and types 2 and 4 pan at -80 and +80. Other types
        // send nothing. On iothub devices the command goes through FenrofenUser with duration 0.
        if (playVideoMode == null){
            return;
        }
        switch (type) {
            case 1:
                if (isIothub) {
                    startPTZIot(0, -20, 0);
                } else {
                    playVideoMode.startPTZ(0, -20, 0, null);
                }

                break;
            case 2:
                if (isIothub) {
                    startPTZIot(-80, 0, 0);
                } else {
                    playVideoMode.startPTZ(-80, 0, 0, null);
                }
                break;
            case 3:
                if (isIothub) {
                    startPTZIot(0, 20, 0);
                } else {
                    playVideoMode.startPTZ(0, 20, 0, null);
                }
                break;
            case 4:
                if (isIothub) {
                    startPTZIot(80, 0, 0);
                } else {
                    playVideoMode.startPTZ(80, 0, 0, null);
                }
            default:
                break;
        }
    }

    /**
     * Stops pan/tilt on the same path that isIothub selects in startPTZ; the local player's stop
     * result is ignored.
     */
    public void stopPTZ(){
        if (isIothub) {
            stopPTZIot();
        } else {
            playVideoMode.stopPTZ(new CameraPlayerListener() {
                @Override
                public void PPFailureError(String info) {

                }

                @Override
                public void PPSuccessHandler(String info) {

                }
            });
        }
    }

    public void loadPlaybackTimeout() {
        if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
            if (NVRPlayVideoMode!=null&&NVRPlayVideoMode.getCameraPlayer()!=null){
                if (NVRPlayVideoMode.getCameraPlayer().isLogining()||NVRPlayVideoMode.getCameraPlayer().IsLogined()){
                    NVRPlayVideoMode.getCameraPlayer().disconnectIPC(new CameraPlayerListener() {
                        @Override
                        public void PPFailureError(String info) {

                        }

                        @Override
                        public void PPSuccessHandler(String info) {

                        }
                    });
                }
            }
        }else {
            if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null){
                if (playVideoMode.getCameraPlayer().isLogining()||playVideoMode.getCameraPlayer().IsLogined()){
                    playVideoMode.getCameraPlayer().disconnectIPC(new CameraPlayerListener() {
                        @Override
                        public void PPFailureError(String info) {

                        }

                        @Override
                        public void PPSuccessHandler(String info) {

                        }
                    });
                }
                playVideoMode.setSeeking(false);
            }
        }
    }

    @Override
    public void onResumePreview() {
        if (playVideoMode!=null){
            // When the preview fragment exists, it is asked to show its record view and supplies
            // the video id to resume; otherwise video id 0 resumes.
            if (view.getPreviewFragment()!=null){
                BasePlayToolFragment tempPreviewFragment = view.getPreviewFragment();
                tempPreviewFragment.showRecordView(true,false);
                int id = tempPreviewFragment.getCurVideoId();
                playVideoMode.onResumePreview(id);
            }else {
                playVideoMode.onResumePreview(0);
            }
        }
    }

    public void setPlayMode(int position) {
        // Positions other than 0 and 1 fall back to mode 0. The same mode is sent to the local and
        // the NVR player, each only if that player exists.
        if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null){
            switch (position) {
                case 0:
                    playVideoMode.getCameraPlayer().setPlayMode(0);
                    break;
                case 1:
                    playVideoMode.getCameraPlayer().setPlayMode(1);
                    break;
                default:
                    playVideoMode.getCameraPlayer().setPlayMode(0);
                    break;
            }
        }
        if (NVRPlayVideoMode!=null&&NVRPlayVideoMode.getCameraPlayer()!=null){
            switch (position) {
                case 0:
                    NVRPlayVideoMode.getCameraPlayer().setPlayMode(0);
                    break;
                case 1:
                    NVRPlayVideoMode.getCameraPlayer().setPlayMode(1);
                    break;
                default:
                    NVRPlayVideoMode.getCameraPlayer().setPlayMode(0);
                    break;
            }
        }

    }

    public void showToast(int id) {
        view.showToast(id);
    }
    public void setVideoTime(List<VideoTimeRecord> recordList) {

    }

    public void addAlarmTime(int currentPosition,ArrayList<VideoTimeRecord> recordList) {
        view.addAlarmTime(currentPosition,recordList);
    }

    @Override
    public void clearVideoTime() {

    }

    @Override
    public void clearAlarmTime() {

    }

    public boolean isBackground() {
        return view.isBackground();
    }
    public void startPreview3(PPSGLSurfaceView mPPSGLSurfaceView,int viewId) {
        if (playVideoMode!=null){
            playVideoMode.startPreview3(mPPSGLSurfaceView,viewId);
        }
    }
    /**
     * Disconnects the local and NVR players, ignoring the results, and stops cloud playback with
     * argument 2. The mandatory-upgrade cancel path also calls it before closing the activity.
     */
    public void finish(){
        if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null){
            playVideoMode.getCameraPlayer().disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPFailureError(String info) {

                }

                @Override
                public void PPSuccessHandler(String info) {

                }
            });
        }
        if (NVRPlayVideoMode!=null&&NVRPlayVideoMode.getCameraPlayer()!=null){
            NVRPlayVideoMode.getCameraPlayer().disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPFailureError(String info) {

                }

                @Override
                public void PPSuccessHandler(String info) {

                            }
            });
        }
        if (cloudPlayVideoMode!=null){
            cloudPlayVideoMode.stopPlay(2);
        }
    }

    @Override
    public void startScreenshot(int currentPosition) {
        // Position 1 takes the screenshot from the NVR controller only when an NVR UUID is set;
        // positions above 2 do nothing.
        switch (currentPosition){
            case 0:
                playVideoMode.onScreenshot(currentPosition);
                break;
            case 1:
                if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                    playVideoMode.onScreenshot(currentPosition);
                }else {
                    NVRPlayVideoMode.onScreenshot(currentPosition);
                }
                break;
            case 2:
                cloudPlayVideoMode.onScreenshot(currentPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void startOneWayIntercom() {
        // Without microphone permission this only requests it and returns, so the user has to
        // start the intercom again after granting it.
        if (!view.onCheckAudioPermissionClick()) {
            view.requestAudioPermissionClick();
            return;
        }
        if (playVideoMode!=null){
            playVideoMode.onRecodeAudio();
        }
        // The speaking dialog is shown whenever permission is held, even if playVideoMode is null.
        view.showSpeedDialog(true);
    }

    @Override
    public void stopOneWayIntercom() {
        if (playVideoMode!=null){
            playVideoMode.stopOneWayIntercom();
        }
    }

    @Override
    public void startRecordVideo(int currentPosition) {
        // Ignores a request for a tab that is no longer the current one.
        if (view.getCurrentPosition() != currentPosition) {
            return;
        }
        PlayVideoMode mode = getCurPlayMode(currentPosition);
        if (mode!=null){
            mode.startRecordVideo(currentPosition);
        }
    }

    @Override
    public void stopRecordVideo(int currentPosition) {
        // Position 1 uses stopPlaybackRecordVideo, while live and cloud use stopRecordVideo.
        switch (currentPosition){
            case 0:
                playVideoMode.stopRecordVideo();
                break;
            case 1:
                if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                    playVideoMode.stopPlaybackRecordVideo();
                }else {
                    NVRPlayVideoMode.stopPlaybackRecordVideo();
                }
                break;
            case 2:
                cloudPlayVideoMode.stopRecordVideo();
                break;
            default:
                break;
        }
    }

    public PlayModeAdapter getPlayModeAdapter() {
        return playModeAdapter;
    }

    public void setPlayModeAdapter(PlayModeAdapter playModeAdapter) {
        this.playModeAdapter = playModeAdapter;
    }
    private boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with((BaseActivity) getContext()).has("android.permission.RECORD_AUDIO");
    }

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private MoveHandler moveHandler = MoveHandler.newMoveHandler();
    /**
     * 停止移动的任务
     * */
    private MoveHandler.MoveRunnable stopMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            isPtzControl = false;
            if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null){
                if (isIothub) {
                    stopPTZIot();
                } else {
                    playVideoMode.getCameraPlayer().stopptz(mMoveCameraLister);
                }
            }
        }

        @Override
        public boolean isMove() {
            // Returns false, unlike moveMoveRunnable, which returns true.
            return false;
        }
    };
    /**
     * After a drag has queued a move, only this call clears isPtzControl; until then moveCamera
     * ignores further drags.
     */
    public void stopCamera() {
        moveHandler.addRunnable(stopMoveRunnable);
    }
    private float moveX;
    private float moveY;
    /**
     * Reads the latest moveX and moveY when it runs. A drag past MOVE_DISTANCE with the other
     * offset under 30 pans at ±80 or tilts with the sign inverted: moveY 15 tilts -20 and moveY
     * -15 tilts 20. The horizontal test comes first, so (15, 20) pans right.
     */
    private MoveHandler.MoveRunnable moveMoveRunnable = new MoveHandler.MoveRunnable() {
        @Override
        public void run() {
            if (moveX > MOVE_DISTANCE && Math.abs(moveY) < 30) {
                if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null)
                    if (isIothub) {
                        startPTZIot(80, 0, 0);
                    } else {
                        playVideoMode.getCameraPlayer().startptz(80, 0, 0, mMoveCameraLister);
                    }

            } else if (moveX < -MOVE_DISTANCE && Math.abs(moveY) < 30) {
                if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null)
                    if (isIothub) {
                        startPTZIot(-80, 0, 0);
                    } else {
                        playVideoMode.getCameraPlayer().startptz(-80, 0, 0, mMoveCameraLister);
                    }
            } else if (moveY > MOVE_DISTANCE && Math.abs(moveX) < 30) {
                if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null)
                    if (isIothub) {
                        startPTZIot(0, -20, 0);
                    } else {
                        playVideoMode.getCameraPlayer().startptz(0, -20, 0, mMoveCameraLister);
                    }
            } else if (moveY < -MOVE_DISTANCE && Math.abs(moveX) < 30) {
                if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null)
                    if (isIothub) {
                        startPTZIot(0, 20, 0);
                    } else {
                        playVideoMode.getCameraPlayer().startptz(0, 20, 0, mMoveCameraLister);
                    }
            }
        }

        @Override
        public boolean isMove() {
            return true;
        }
    };
    /**
     * Set when a move is queued and cleared by the stop task, so one drag queues at most one move
     * runnable.
     */
    private boolean isPtzControl;
    /**
     * Saves the offsets for moveMoveRunnable and queues it once per drag when either offset
     * exceeds MOVE_DISTANCE. For example, (40, 40) passes this check and sets isPtzControl, yet
     * the runnable sends nothing because neither offset is under 30.
     */
    public void moveCamera(float x, float y) {
        this.moveX = x;
        this.moveY = y;
        boolean effectSliding = isEffectiveSliding(x, y);
        if (playVideoMode.getCameraPlayer()!=null&&effectSliding&&!isPtzControl){
            moveHandler.addRunnable(moveMoveRunnable);
            isPtzControl = true;
        }
    }

    /**
     * 移动滑动是否有效
     * */
    private boolean isEffectiveSliding(float x, float y) {
        return Math.abs(y) > MOVE_DISTANCE || Math.abs(x) > MOVE_DISTANCE;
    }
    private CameraPlayerListener mMoveCameraLister = new CameraPlayerListener() {
        @Override
        public void PPFailureError(String info) {

        }

        @Override
        public void PPSuccessHandler(String info) {
        }
    };
    /**
     * Sends pan and tilt speeds for this device's serial number through the FenrofenUser
     * singleton, ignoring success and error. Every caller in this presenter passes duration 0.
     */
    public void startPTZIot(int panSpeed, int tiltSpeed, int duration) {
        FenrofenUser.getInstance().startPTZ(cameraInfo.getSnNum(), panSpeed, tiltSpeed, duration, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * iot云通道停止转动
     */
    public void stopPTZIot(){
        FenrofenUser.getInstance().stopPTZ(cameraInfo.getSnNum(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void setMotionAlarm(boolean checked) {
        if (playVideoMode!=null){
            playVideoMode.setMotionAlarm(checked);
        }
    }

    @Override
    public void onResumePlaybackVideo(int currentPosition,boolean isFromNotification) {
        if (currentPosition==1){
            if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                if (playVideoMode!=null){
                    playVideoMode.onResumePlaybackVideo(false,isFromNotification);
                }
            }else {
                if (NVRPlayVideoMode!=null){
                    NVRPlayVideoMode.onResumePlaybackVideo(true,isFromNotification);
                }
            }
        }else {
            if (cloudPlayVideoMode!=null){
                cloudPlayVideoMode.onResumeCloudVideo(isFromNotification);
            }
        }
    }

    @Override
    public void stopPlay(int currentPosition) {
        // Nothing is stopped while the activity is finishing.
        if (getContext() instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) getContext();
            if (baseActivity.isFinishing()){
                return;
            }
        }
        PlayVideoMode mode = getCurPlayMode(currentPosition);
        if (mode!=null){
            mode.stopPlay(currentPosition);
        }
    }

    public void showCalendar(int currentPosition) {
        // Any position other than 2 opens the calendar of the local or NVR controller.
        if (currentPosition!=2){
            if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
                if (playVideoMode!=null){
                    playVideoMode.showCalendar();
                }
            }else {
                if (NVRPlayVideoMode!=null){
                    NVRPlayVideoMode.showCalendar();
                }
            }
        }else {
            if (cloudPlayVideoMode!=null){
                cloudPlayVideoMode.showCalendar();
            }
        }
    }

    public String getEventTime() {
        // Formats the parsed date as year.month.day with 4, 2 and 2 zero-padded digits.
        return String.format(Locale.CHINA,"%04d.%02d.%02d",year,month,day);
    }

    @Override
    public void getPlaybackVideoData() {
        // Without an NVR UUID this asks for the SD card list. With one, it calls getDayOfMonth and
        // then getVideoRecordByDay, only once the NVR player is logged in, and otherwise does
        // nothing.
        if (TextUtils.isEmpty(cameraInfo.getNvrUUID())){
            if (playVideoMode!=null){
                playVideoMode.getSdcardVideo();
            }
        }else {
            if (NVRPlayVideoMode!=null&&NVRPlayVideoMode.getCameraPlayer()!=null&&NVRPlayVideoMode.getCameraPlayer().IsLogined()){
                NVRPlayVideoMode.getDayOfMonth();
                NVRPlayVideoMode.getVideoRecordByDay();
            }
        }
    }

    @Override
    public void startTwoWayIntercom() {
        if (playVideoMode!=null){
            playVideoMode.startVoiceTalkForVQE();
        }
    }

    @Override
    public void stopTwoWayIntercom() {
        if (playVideoMode!=null){
            playVideoMode.stopVoiceTalkForVQE(true);
        }
    }

    public void sendPirAlarmData(boolean isChecked) {
        if (playVideoMode!=null){
            playVideoMode.sendPirData(isChecked);
        }
    }

    public void stopRequestBitRate() {
        if (playVideoMode!=null){
            playVideoMode.stopRequestBitRate();
        }
    }

    @Override
    public void setFlightSwitch(boolean checked) {
        if (playVideoMode!=null){
            playVideoMode.setFlightSwitch(checked);
        }
    }

    public void setLightBrightness(int progress) {
        if (playVideoMode!=null){
            playVideoMode.setLightBrightness(progress);
        }
    }

    /**
     * Returns null until initData has built the local controller; the same holds for
     * setLightScheduleInfo below.
     */
    public LightScheduleInfo getLightScheduleInfo() {
        if (playVideoMode != null) {
            return playVideoMode.getLightScheduleInfo();
        }
        return null;
    }

    public LightScheduleInfo setLightScheduleInfo(LightScheduleInfo info) {
        if (playVideoMode != null) {
            return playVideoMode.setLightScheduleInfo(info);
        }
        return null;
    }

    public void startSiren() {
        if (playVideoMode!=null){
            playVideoMode.setSiren();
        }
    }

    public void onCloseSirenClick() {
        if (playVideoMode!=null){
            playVideoMode.setCloseSiren();
        }
    }

    /**
     * Last firmware check result; both dialog listeners read it, so they can only fire after
     * onSuccess has stored it.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;
    /**
     * Set on the first accepted result so later calls return early; an error leaves it false, so
     * the next call checks again.
     */
    private boolean isShowedDlg;
    @Override
    public void postUpDataDevice(String sn) {
        // Friend-shared devices are never checked, and an answered check is not repeated.
        if (cameraInfo.isAsFriend() || isShowedDlg) {
            return;
        }
        // The version id is stored on cameraInfo even when the network or iothub tests below stop
        // the request.
        cameraInfo.setDeviceVersionID(sn);
        if (!NetUtil.isConnected(context)) {
            return;
        }
        // Iothub devices with an empty version, or one containing "1.0.0", are not checked.
        if (isIothub() && (TextUtils.isEmpty(sn) || sn.contains("1.0.0"))) {
            return;
        }
        FenrofenUser.getInstance().checkNewFirmwareForDev(sn, CommonUtils.getLangType(context), this,
                new ICheckNewFirmwareForDevCallback() {
                    @Override
                    public void onSuccess(DeviceUpgradeInfo result) {
                        // A result that arrives after the activity started finishing is dropped
                        // without setting isShowedDlg.
                        if (context instanceof Activity) {
                            if (((Activity) context).isFinishing()) {
                                return;
                            }
                        }

                        deviceUpgradeInfo = result;
                        cameraInfo.setUpdatePersion(deviceUpgradeInfo.getUpdatePersion());
                        isShowedDlg = true;
                        // Only status 1 shows a dialog and refreshes the settings view; other
                        // statuses just store the result.
                        if (result.getUpdateStatus() == 1) {

                            // "Y" shows the must-upgrade message with final argument false; its
                            // cancel button then closes the screen through
                            // mNegativeOnClickListener.
                            if (result.getUpdatePersion().equals("Y")) {
                                // devTypeID 3 uses showBabyDlg and every other type uses showDlg,
                                // with the same texts and listeners.
                                if (cameraInfo.getDevTypeID() == 3) {
                                    CommonUtils.showBabyDlg(context, CommonUtils.getString(R.string.android_app_name),
                                            CommonUtils.getString(R.string.alert_device_version_low_must),
                                            CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                            CommonUtils.getString(R.string.com_cancel),
                                            mNegativeOnClickListener, false);
                                } else {
                                    CommonUtils.showDlg(context, CommonUtils.getString(R.string.android_app_name),
                                            CommonUtils.getString(R.string.alert_device_version_low_must),
                                            CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                            CommonUtils.getString(R.string.com_cancel),
                                            mNegativeOnClickListener, false);
                                }
                            } else {
                                // The optional upgrade prompt appears only when showDialogBySn
                                // returns false for this serial number. The serial number is then
                                // added to the update mark array when that array exists.
                                boolean isHave = Preference.getPreference().showDialogBySn(cameraInfo.getSnNum());
                                if (!isHave) {
                                    if (cameraInfo.getDevTypeID() == 3) {
                                        CommonUtils.showBabyDlg(context, CommonUtils.getString(R.string.android_app_name),
                                                CommonUtils.getString(R.string.alert_device_version_low),
                                                CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                                CommonUtils.getString(R.string.com_cancel),
                                                mNegativeOnClickListener, true);
                                    } else {
                                        CommonUtils.showDlg(context, CommonUtils.getString(R.string.android_app_name),
                                                CommonUtils.getString(R.string.alert_device_version_low),
                                                CommonUtils.getString(R.string.com_ok), mPositiveOnClickListener,
                                                CommonUtils.getString(R.string.com_cancel),
                                                mNegativeOnClickListener, true);
                                    }
                                    if (null != Preference.getPreference().getUpdateMarkArray()) {
                                        Preference.getPreference().getUpdateMarkArray().add(cameraInfo.getSnNum());
                                    }
                                }
                            }
                            view.initSetView();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                });

    }
    /**
     * Closes the dialog. For status 1 with updatePersion "Y" it also disconnects every player
     * through finish() and then finishes the activity.
     */
    public DialogInterface.OnClickListener mNegativeOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (deviceUpgradeInfo.getUpdateStatus() == 1) {
                if (deviceUpgradeInfo.getUpdatePersion() != null && deviceUpgradeInfo.getUpdatePersion().equals("Y")) {
                    finish();
                    view.finishActivity();
                }
            }

        }
    };
    /**
     * Bundles the server version, description, devUrl, status, cameraInfo and the local
     * controller's SettingInfo, adding the IoT properties for iothub devices. The local player and
     * cameraInfo go into the Preference singleton before UpdateDeviceActivity starts. The activity
     * starts only for a BaseActivity context, but the dialog is dismissed either way.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        Bundle bundle = new Bundle();
        bundle.putString("devVersionID", deviceUpgradeInfo.getSerVersion());
        bundle.putString("versionDesc", deviceUpgradeInfo.getVersionDesc());
        bundle.putString("devUrl", deviceUpgradeInfo.getDevUrl());
        bundle.putInt("type", 10);
        bundle.putInt("isUpgrade", deviceUpgradeInfo.getUpdateStatus());
        bundle.putSerializable("cameraInfo", cameraInfo);
        bundle.putSerializable("settingInfo", playVideoMode.getSettingInfo());
        if (isIothub()) {
            bundle.putSerializable("iotPropertyInfo", getIotPropertyInfo());
        }
        Preference.getPreference().setSdkNativeUtil(playVideoMode.getCameraPlayer());
        Preference.getPreference().getSdkNativeUtil().setCameraInfo(cameraInfo);
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.start2ActivityForResult(UpdateDeviceActivity.class, bundle, 39);
        }
        dialog.dismiss();
    };

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    @Override
    public void freshCurPlayTime(int mYear, int month, int day, int timeSecond) {
        view.freshCurPlayTime(mYear,month,day,timeSecond);
    }

    public void changePreviewVideo(int id) {
        if (playVideoMode!=null){
            playVideoMode.changePreviewVideo(id);
        }
    }
    public void setSdcardStatus(int status) {
        this.sdcardStatus = status;
    }
    public int getSdcardStatus(){
        return sdcardStatus;
    }
    /**
     * Builds {"bell":{"charm":{"enable":1 or 0}}} with action POST and the deviceurl value, and
     * sends it as a string through the local player's commondeviceparams2. Nothing is sent before
     * that player exists, and the result is ignored.
     */
    public void sendChimeReminder(boolean isChecked) {
        BaseJSONObject jsonObject = new BaseJSONObject();
        BaseJSONObject bellObject = new BaseJSONObject();
        BaseJSONObject charmObject = new BaseJSONObject();
        charmObject.put("enable",isChecked?1:0);
        bellObject.put("charm",charmObject);
        jsonObject.put("bell",bellObject);
        jsonObject.put("action","POST");
        jsonObject.put("deviceurl","http://127.0.0.1/devices/settings");
        if (playVideoMode!=null&&playVideoMode.getCameraPlayer()!=null){
            playVideoMode.getCameraPlayer().commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPFailureError(String info) {

                }

                @Override
                public void PPSuccessHandler(String info) {

                }
            });
        }
    }
    /**
     * Delegates to the controller getCurPlayMode picks for this position.
     */
    public void resetRulerViewRecord(int currentPosition) {
        getCurPlayMode(currentPosition).resetRulerViewRecord();
    }

    /**
     * Only the local controller is destroyed here; finish() is what disconnects the players.
     */
    public void onDestroy() {
        if (playVideoMode!=null){
            playVideoMode.onDestroy();
        }
    }
}

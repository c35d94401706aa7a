package com.dormelin.weeye.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.test.espresso.core.internal.deps.guava.util.concurrent.ThreadFactoryBuilder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ArmingInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.widget.CalendarDialog;
import com.dormelin.weeye.view.widget.CalendarView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {
    private final String TAG = "PlayControlMode";

    /**
     * mEventHandler switches on message.what alone, so each code here must stay distinct.
     */
    private final int MSG_CONNECT_SUCCESS = 4097;
    private final int MSG_CONNECT_FAILED = 4098;
    private final int MSG_RECONNECT_IPC = 153;
    private final int MSG_PLAY_SUCCESS = 4099;
    private final int MSG_PLAY_FAILED = 4100;
    private final int MSG_SNAPSHOT_SUCCESS = 4101;
    private final int MSG_SNAPSHOT_FAILED = 4102;
    private final int MSG_RECORD_SAVE_SUCCESS = 4103;
    private final int MSG_RECORD_SAVE_FAILED = 4104;
    private final int MSG_RECORD_FAILED = 4105;
    private final int MSG_RECORD_VIDEO_START = 4112;
    private final int MSG_TALK_CLOSE = 4113;
    private final int MSG_TALK_SUCCESS = 4114;
    private final int MSG_TALK_FAILED = 4115;
    private final int MSG_MOTION_INIT = 4116;
    private final int MSG_ALARM_INIT_FAILED = 4117;
    private final int MSG_MODE_INIT_FAILED = 4118;
    private final int MSG_NO_FIND_MIC = 4120;
    private final int MSG_SET_VOLUME = 4121;
    private final int MSG_SLEEP = 4128;
    private final int MSG_PLAY_STOP = 4129;
    private final int MSG_PLAYING = 4130;
    private final int MSG_SLEEP_STOP = 4131;
    private final int MSG_BITRATE = 4132;
    private final int MSG_NETWORK = 4133;
    private final int MSG_BATTERY_INIT = 4134;
    private final int MSG_GET_DAYS_MONTH_FAILED = 4135;
    private final int MSG_SEARCH_DAY = 4136;
    private final int MESSAGE_GET_RECORD_LIST_SUCCESS = 4137;
    private final int MESSAGE_GET_RECORD_LIST_FAILED = 4144;
    private final int MESSAGE_CHANGE_RECORD_LIST_SUCCESS = 4145;
    private final int MSG_REFRESH_PLAYBACK_TIME = 4146;
    private final int MSG_NO_ALARM_TODAY = 4147;
    private final int MSG_PLAYBACK_SUCCESS = 4148;
    private final int MSG_PLAYBACK_FAILED = 4149;
    private final int MSG_EVENT_SCALE = 4150;
    private final int MESSAGE_RESUME_PAUSE_SUCCESS = 4151;
    private final int MESSAGE_ON_RESUME_FAILED = 4152;
    private final int MESSAGE_PAUSE_SUCCESS = 4153;
    private final int MESSAGE_PAUSE_FAILED = 4160;
    private final int MESSAGE_SEEK_SUCCESS = 4161;
    private final int MESSAGE_SEEK_FAILED = 4162;
    private final int MESSAGE_CHANGE_PLAY_FAILED = 4163;
    private final int MESSAGE_CHANGE_PLAY_SUCCESS = 4164;
    private final int MESSAGE_TALK_TICK = 4165;
    private final int MESSAGE_PIR_INIT = 4166;
    private final int MESSAGE_CHARM_INIT = 4167;
    private final int MESSAGE_TEM_HUM_REFRESH = 4168;
    private final int MESSAGE_FLIGHT_SWITCH = 4169;
    private final int MESSAGE_STOP_LOADING = 4176;
    private final int MESSAGE_SIREN_SUCCESS = 4177;
    private final int MESSAGE_SIREN_TIME = 4178;
    private final int MESSAGE_CLOSE_SIREN_SUCCESS = 4179;
    private final int MESSAGE_CHARM_MESSAGE = 4180;
    private final int MESSAGE_GET_STORAGE_SUCCESS = 4181;
    private final int MSG_OPEN_VOICE_TALK = 4182;
    private final int MSG_REMOVE_OPEN_VOICE_TALK = 4183;
    private final int MSG_GET_IOT_PROPERTY_SUCCESS = 4184;
    private final int MSG_GET_IOT_PROPERTY_FAILED = 4185;
    private final int MSG_SET_PIR_FAILED = 4192;
    private final int MSG_SET_MOTION_FAILED = 4193;
    private final int MSG_SET_LIGHT_BRIGHTNESS_SUCCESS = 4194;
    private final int MSG_SET_LIGHT_BRIGHTNESS_FAILED = 4195;
    private final int MSG_SLEEP_OFF_TIME = 4196;
    private final int MSG_SLEEP_OFF_GEOG = 4197;
    private final int MSG_SLEEP_OFF_TOTAL = 4198;

    private String mRecordPath;
    private String mBitRate;
    private ArmingInfo mAlarmInfo = new ArmingInfo();
    private CalendarDialog mCalendarDialog;
    private ScheduledThreadPoolExecutor talkCountTimer;
    private CameraPlayer cameraPlayer;
    private long startPlaySd;
    private int mVoiceTalkTime;
    private boolean isAlreadyPlayback;

    private boolean isFirstPlayback = true;
    private boolean mIsSnopt;
    private String startPoint;
    private boolean isSeeking;
    private boolean isSleep;

    private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();
    private ArrayList<VideoTimeRecord> mEventList = new ArrayList<>();
    /**
     * Holds seek targets that arrive while a seek is pending. Each seek completion polls one.
     */
    private Queue<String> mSeekQueue = new LinkedBlockingQueue<>();
    /**
     * Tolerance for comparing the float error fields against 255 and 256.
     */
    private final double EPSINON = 0.000001;

    private long recordTime;

    private int reconnectionTime = 1;

    private boolean isFirstConnect = true;
    private boolean isFirstGetSdcardStatus = true;

    private Handler mEventHandler;
    private Runnable mWifiStrengthRunnable;

    public PlayVideoControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view,
                                Context context, int deviceType) {
        super(presenter, view, context);
        // The handler binds to the looper of the thread that runs this constructor, so every view
        // call below runs there. Messages arriving after finish, or once the control callback is
        // gone, are dropped.
        mEventHandler = new Handler((Handler.Callback) message -> {
            // Returning false on every path also lets Handler.handleMessage run after this
            // callback.
            if (isFinished || getControlCallback() == null) {
                return false;
            }
            switch (message.what) {
                // 开始预览
                case MSG_PLAY_SUCCESS:
                    getViewCallback().videoViewStatus(3);
                    initVoiceStatus(0);
                    // Iothub devices read their IoT properties. Other devices read their settings
                    // from the camera.
                    if (getControlCallback().isIothub()){
                        getIotProperty();
                    }else{
                        getCameraSettingData();
                    }
                    startRequestBitRate();
                    getViewCallback().playSuccess(0);
                    // The preview snapshot is taken 500 ms later only while mIsSnopt is false.
                    // mIsSnopt is also set by mBitRateRunnable once the rate exceeds 0 KB/s.
                    if (!mIsSnopt) {
                        new Handler().postDelayed(snapshotRunnable, 500);
                    }
                    break;
                case MSG_SNAPSHOT_SUCCESS:
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_photo_or_video_saved));
                    break;
                case MSG_SNAPSHOT_FAILED:
                    // obj must be a non-null String here, or equals throws.
                    if (((String) message.obj).equals("storage permission denied")) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                    } else {
                        getViewCallback().showPlayToast(mContext.getString(R.string.totsa_snapshot_fail));
                    }
                    break;
                // 录屏
                case MSG_RECORD_VIDEO_START:
                    getViewCallback().showRecordView(true);
                    break;
                // 录屏成功
                case MSG_RECORD_SAVE_SUCCESS:
                    int type = message.arg1;
                    getViewCallback().showPlayRecordView(type, true, false);
                    try {
                        File saveDocumentFile = new File(mRecordPath);
                        // A file that still exists less than 2000 ms after recordTime is deleted
                        // and reported as a failed recording. For example, a save arriving 1500 ms
                        // after recordTime is discarded.
                        if (saveDocumentFile.exists() && (System.currentTimeMillis() - recordTime) < 2000) {
                            saveDocumentFile.delete();
                            CommonUtils.showToast(mContext.getString(R.string.device_record_fail));
                            // This break leaves the whole switch, not just the try, so neither the
                            // saved toast nor showRecordView(false) runs.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_photo_or_video_saved));
                    getViewCallback().showRecordView(false);
                    break;
                // 录屏失败
                case MSG_RECORD_SAVE_FAILED:
                    int type1 = message.arg1;
                    getViewCallback().showPlayRecordView(type1, true, false);
                    // mRecordPath must be non-null here. new File(null) throws
                    // NullPointerException, and unlike the success case this is not inside a try.
                    File saveDocumentFile = new File(mRecordPath);
                    if (saveDocumentFile.exists()) {
                        saveDocumentFile.delete();
                    }
                    getViewCallback().showPlayToast(mContext.getString(R.string.device_record_fail));
                    getViewCallback().showRecordView(false);
                    break;
                // 开始录屏失败
                case MSG_RECORD_FAILED:
                    getViewCallback().showRecordView(false);
                    File recordFile = new File(mRecordPath);
                    if (recordFile.exists()) {
                        recordFile.delete();
                    }
                    String recordMessage = (String) message.obj;
                    // Only the string "-1" means the storage permission is missing. A null or any
                    // other value shows the generic start-failure toast.
                    if (recordMessage != null && recordMessage.equals("-1")) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                    } else {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
                    }
                    break;
                // 点击说话
                case MSG_TALK_SUCCESS:
                    // The talk timer runs only for vtk 4. Any previous timer is shut down first,
                    // so only one thread sends MESSAGE_TALK_TICK. Ticks start at once and repeat
                    // every second, and are routed through the handler so dealTimeTick runs on the
                    // handler's thread.
                    if (getControlCallback().getCameraInfo().getVtk() == 4) {
                        getViewCallback().showDoubleTalkView(true, "00:00:00");
                        mVoiceTalkTime = 0;
                        if (talkCountTimer != null) {
                            talkCountTimer.shutdownNow();
                            talkCountTimer = null;
                        }
                        talkCountTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactoryBuilder()
                                .setNameFormat("timeCounter").build());
                        talkCountTimer.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                mEventHandler.sendEmptyMessage(MESSAGE_TALK_TICK);
                            }
                        }, 0, 1, TimeUnit.SECONDS);
                    }
                    break;
                case MESSAGE_TALK_TICK:
                    dealTimeTick();
                    break;
                // 停止说话
                case MSG_TALK_CLOSE:
                    getViewCallback().setVoiceTalkView(true, false);
                    break;
                // 重连
                case MSG_RECONNECT_IPC:
                    onRefreshClick();
                    break;
                // 麦克风权限请求
                case MSG_NO_FIND_MIC:
                    getViewCallback().showPlayToast(mContext.getString(R.string.alert_unauthorized_microPhone));
                    break;
                case MSG_SET_VOLUME:
                    // obj must be an Integer, because unboxing null throws.
                    int volume = (int) message.obj;
                    getViewCallback().setTalkVoiceVolume(volume);
                    break;
                case MSG_SLEEP:    //休眠
                    getViewCallback().setSleepView(message.arg1);
                    break;
                case MSG_PLAYING:
                    if (getViewCallback() != null && getViewCallback().getCurrentPosition() == 0) {
                        getViewCallback().videoViewStatus(3);
                    }
                    break;
                case MSG_SLEEP_STOP:
                    getViewCallback().stopSleepView();
                    break;
                case MSG_BITRATE:
                    getViewCallback().setBitRateView(mBitRate);
                    break;
                case MSG_NETWORK:
                    // The iothub path and the failure reply post MSG_NETWORK with no obj, so only
                    // a parsed reply updates the strength view. Every MSG_NETWORK, with or without
                    // data, calls requestWifiStrength.
                    if (!getControlCallback().isIothub() && message.obj != null) {
                        int percent = (int) message.obj;
                        getViewCallback().setNetworkStrengthView(message.arg1, percent + "%");
                    }
                    requestWifiStrength();
                    break;
                case MSG_BATTERY_INIT:
                    dealBattery(message);
                    break;
                case MSG_GET_DAYS_MONTH_FAILED:
                    getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                    break;
                case MSG_SEARCH_DAY:
                    if (mCalendarDialog != null) {
                        mCalendarDialog.hide();
                    }
                    Date date = (Date) message.obj;
                    searchVideo(date);
                    break;
                case MESSAGE_GET_RECORD_LIST_SUCCESS:
                    dealMessageVideoListDate((String) message.obj, false);
                    postEventTime(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                    break;
                case MESSAGE_GET_RECORD_LIST_FAILED:
                    // The toast and error state appear only when no list is held yet. A failed
                    // refresh leaves an existing list on screen without notice.
                    if ((mVideoRecordList == null || mVideoRecordList.size() <= 0)) {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                        getViewCallback().videoViewStatus(1);
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
                    }
                    break;
                case MESSAGE_CHANGE_RECORD_LIST_SUCCESS:
                    dealMessageVideoListDate((String) message.obj, true);
                    postEventTime(mChangeYear, mChangeMonth, mChangeDay);
                    break;
                case MSG_NO_ALARM_TODAY:
                    // The list is cleared before it is passed on, so both the control and the view
                    // receive an empty timeline.
                    mEventList.clear();
                    getControlCallback().clearAlarmTime();
                    getControlCallback().addAlarmTime(1, mEventList);
                    getViewCallback().refreshAlarmList(1, mEventList);
                    break;
                case MSG_PLAYBACK_SUCCESS:
                    getViewCallback().playSuccess(1);
                    isAlreadyPlayback = true;
                    getViewCallback().setPauseView(1, true);
                    initVoiceStatus(1);
                    refreshPlayTime();
                    getViewCallback().videoViewStatus(3);
                    break;
                case MSG_PLAYBACK_FAILED:
                    getViewCallback().videoViewStatus(1);
                    String erroMessage = (String) message.obj;
                    // errorCode stays -1 when the field is absent. Only -14 and -17 get their own
                    // toasts. Text that does not parse as JSON is just logged, with no toast.
                    int errorCode = -1;
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(erroMessage);
                        errorCode = jsonObject.optInt("errorcode", -1);
                        if (errorCode == -14) {
                            getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_other_watching));
                        } else if (errorCode == -17) {
                            getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_device_video_clip_recording));
                        } else {
                            getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_fail));
                        }
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                    }
                    break;
                case MSG_EVENT_SCALE:
                    if (getControlCallback() != null) {
                        getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    }
                    break;
                case MSG_REFRESH_PLAYBACK_TIME:
                    if (getControlCallback() != null) {
                        getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    }
                    break;
                case MESSAGE_RESUME_PAUSE_SUCCESS:
                    getViewCallback().videoViewStatus(3);
                    getViewCallback().setPauseView(1, true);
                    stopFreshPlayTime(false);
                    break;
                case MESSAGE_ON_RESUME_FAILED:
                    getViewCallback().videoViewStatus(1);
                    break;
                case MESSAGE_PAUSE_SUCCESS:
                    stopFreshPlayTime(true);
                    break;
                case MESSAGE_PAUSE_FAILED:
                    break;
                case MESSAGE_SEEK_SUCCESS:
                    initVoiceStatus(1);
                    getViewCallback().videoViewStatus(3);
                    break;
                case MESSAGE_SEEK_FAILED:
                    getViewCallback().videoViewStatus(1);
                    break;
                case MESSAGE_CHANGE_PLAY_FAILED:
                    getViewCallback().videoViewStatus(1);
                    break;
                case MESSAGE_CHANGE_PLAY_SUCCESS:
                    getViewCallback().videoViewStatus(3);
                    break;
                case MSG_CONNECT_SUCCESS:
                    Logger.i("tag", "-----打洞成功");
                    connectSuccess(mDeviceType);
                    break;
                case MSG_CONNECT_FAILED:
                    int code = message.arg1;
                    Logger.i("tag", "-----打洞失败");
                    getViewCallback().connectFailed(code);
                    break;
                case MESSAGE_PIR_INIT:
                    int value = (int) message.obj;
                    getViewCallback().setPirAlarmView(true, value == 1);
                    break;
                case MSG_MOTION_INIT:
                    // mAlarmInfo is replaced by the received object, and any nonzero cfg.enable
                    // counts as on.
                    mAlarmInfo = (ArmingInfo) message.obj;
                    getViewCallback().setMotionView(true, mAlarmInfo.cfg.enable != 0);
                    break;
                case MESSAGE_CHARM_INIT:
                    // Only the value 1 counts as opened.
                    boolean isOpened = (int) message.obj == 1;
                    getViewCallback().setCharmView(true, isOpened);
                    break;
                // 温湿度
                case MESSAGE_TEM_HUM_REFRESH:
                    try {
                        BaseJSONObject temHumJson = new BaseJSONObject((String) message.obj);
                        // A missing error field defaults to -10, which passes both checks below,
                        // so the value is shown. Values are truncated by the int casts: 23.7 is
                        // shown as 23.
                        float temperature = (float) temHumJson.optDouble("temperature_c", -10.0);
                        float temperatureError = (float) temHumJson.optDouble("temperature_error", -10.0);
                        float humidityError = (float) temHumJson.optDouble("humidity_error", -10.0);
                        float humidity = (float) temHumJson.optDouble("humidity", 0.0);
                        // a value is shown only when its error field is neither 255 nor 256
                        if (Math.abs(humidityError - 255) > EPSINON && Math.abs(humidityError - 256) > EPSINON) {
                            getViewCallback().setHumidity((int) humidity);
                        }
                        if (Math.abs(temperatureError - 255) > EPSINON && Math.abs(temperatureError - 256) > EPSINON) {
                            getViewCallback().setTemperature((int) temperature);
                        }
                        // When both error fields are exactly 255, the handler returns before
                        // startRequestTemperHumidity, so temperature polling stops. If both are
                        // 256, or the pair is anything else, the next read is still scheduled.
                        if (Math.abs(temperatureError - 255) <= EPSINON && Math.abs(humidityError - 255) <= EPSINON) {
                            return false;
                        }
                        startRequestTemperHumidity();
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                    }
                    break;
                case MESSAGE_FLIGHT_SWITCH:
                    boolean swi = message.arg1 == 1;
                    getViewCallback().setLightSwitchView(true, swi);
                    break;
                case MESSAGE_CHARM_MESSAGE:
                    if (!getControlCallback().getCameraInfo().isAsFriend()) {
                        showCharmDialog();
                    }
                    break;
                case MESSAGE_GET_STORAGE_SUCCESS:
                    // Only handled while the current position is 1. Every status other than 1 ends
                    // with videoViewStatus(1), except the first status 5, which returns early.
                    if (getViewCallback().getCurrentPosition() == 1) {
                        int status = message.arg1;
                        if (status == -2) {
                            getViewCallback().showPlayToast(mContext.getString(R.string.toast_detect_no_sd));
                        } else if (status == -1){
                            getViewCallback().showPlayToast(mContext.getString(R.string.camera_setting_no_sdcard));
                        } else if (status == 0) {
                            getViewCallback().showPlayToast(mContext.getString(R.string.camera_setting_no_sdcard));
                        } else if (status == 3) {
                            // sd卡格式化提示
                            getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_format));
                        } else if (status == 5){
                            // sd卡识别中
                            if (isFirstGetSdcardStatus){
                                // The flag is only ever cleared, so the silent 3000 ms retry of
                                // getSdcardVideo happens once per instance. A second status 5
                                // shows the identifying toast.
                                isFirstGetSdcardStatus = false;
                                mEventHandler.postDelayed(() -> getSdcardVideo(), 3 * 1000);
                                return false;
                            }
                            getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_identify));
                        } else if(status == 4){
                            showSDDialog();
                        }
                        if (status != 1) {
                            getViewCallback().videoViewStatus(1);
                        }
                    }
                    break;
                // 开启双向对讲
                case MSG_OPEN_VOICE_TALK:
                    startSingleVoiceTalk();
                    break;
                // 移除开启双向对讲
                case MSG_REMOVE_OPEN_VOICE_TALK:
                    // Drops any MSG_OPEN_VOICE_TALK still waiting in the queue.
                    mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
                    break;
                    // 获取iot相关属性
                case MSG_GET_IOT_PROPERTY_SUCCESS:
                    getViewCallback().setNetworkStrengthViewIot(getControlCallback().getIotPropertyInfo().getWifiStrength());
                    getViewCallback().setMotionView(true, getControlCallback().getIotPropertyInfo().getMotionDetEnable()==1);
                    // A successful property read starts the Wi-Fi strength poll at once.
                    mEventHandler.post(mWifiStrengthRunnable);
                    getControlCallback().postUpDataDevice(getControlCallback().getIotPropertyInfo().getFirmwareCode());
                    // The chime dialog is shown only for devTypeID 4, for a device not held as a
                    // friend, when the mechanical chime is off.
                    if (getControlCallback().getCameraInfo().getDevTypeID() == 4 && !getControlCallback().getCameraInfo().isAsFriend() && getControlCallback().getIotPropertyInfo().getMechanicalChimeEnable() == 0) {
                        showCharmDialog();
                    }
                    break;
                case MSG_GET_IOT_PROPERTY_FAILED:
                    break;
                    // 设置pir失败
                case MSG_SET_PIR_FAILED:
                    // obj is the state that was requested, so the view falls back to its opposite.
                    boolean open = (boolean) message.obj;
                    getViewCallback().setPirAlarmView(true, !open);
                    break;
                    // 设置动态检测失败
                case MSG_SET_MOTION_FAILED:
                    boolean openMotion = (boolean) message.obj;
                    getViewCallback().setMotionView(true, !openMotion);
                    break;
                    // 设置灯光亮度成功
                case MSG_SET_LIGHT_BRIGHTNESS_SUCCESS:
                    getViewCallback().showLoadingView(false);
                    break;
                    // 设置灯光亮度失败
                case MSG_SET_LIGHT_BRIGHTNESS_FAILED:
                    getViewCallback().showLoadingView(false);
                    break;
                case MESSAGE_STOP_LOADING:
                    getViewCallback().showLoadingView(false);
                    if (message.arg1 == 1) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_fail));
                    }
                    break;
                case MESSAGE_SIREN_TIME:
                    getViewCallback().startShowSirenTimeView(message.arg1);
                    break;
                case MESSAGE_CLOSE_SIREN_SUCCESS:
                    getViewCallback().showLoadingView(false);
                    getViewCallback().startShowSirenTimeView(0);
                    break;
                case MESSAGE_SIREN_SUCCESS:
                    getViewCallback().showLoadingView(false);
                    getViewCallback().startShowSirenTimeView(30);
                    break;
                default:
                    break;
            }
            return false;
        });

        // This polls network strength only while the app is in the foreground and the current
        // position is 0. Otherwise it just calls requestWifiStrength.
        mWifiStrengthRunnable = () -> {
            if (isFinished) return;
            if (!getControlCallback().isBackground() && getViewCallback().getCurrentPosition() == 0) {
                if (getControlCallback().isIothub()) {
                    CameraInfo cameraInfo = getControlCallback().getCameraInfo();
                    ArrayList<String> propertyCodeList = new ArrayList<>();
                    // The two extra property codes are requested only when getHmd() is positive.
                    // 1007 is always requested.
                    if (getControlCallback().getCameraInfo().getHmd() > 0) {
                        propertyCodeList.add("1008");
                        propertyCodeList.add("1009");
                    }
                    propertyCodeList.add("1007");
                    FenrofenUser.getInstance().refreshProperty(cameraInfo.getSnNum(), propertyCodeList, this, new IStringResultCallback() {
                        // Success and error both post MSG_NETWORK, so the poll carries on whatever
                        // the result.
                        @Override
                        public void onSuccess(String result) {
                            if (mEventHandler == null) return;
                            mEventHandler.sendEmptyMessage(MSG_NETWORK);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (mEventHandler == null) return;
                            mEventHandler.sendEmptyMessage(MSG_NETWORK);
                        }
                    });
                } else {
                    BaseJSONObject jsonObject = new BaseJSONObject();
                    jsonObject.put("action", "GET");
                    jsonObject.put("deviceurl", "http://127.0.0.1/devices/network");
                    cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            if (mEventHandler == null) return;
                            try {
                                BaseJSONObject jsonObject = new BaseJSONObject(s);
                                // A flight block without light_state is skipped. If light_state
                                // exists with no usable number, it falls back to 1, which shows
                                // the switch as on.
                                if (jsonObject.has("flight")) {
                                    BaseJSONObject flightJson = jsonObject.optBaseJSONObject("flight");
                                    if (flightJson.has("light_state")) {
                                        int lightState = flightJson.optInt("light_state", 1);
                                        Message message = Message.obtain(mEventHandler, MESSAGE_FLIGHT_SWITCH);
                                        message.arg1 = lightState;
                                        message.sendToTarget();
                                    }
                                }
                                BaseJSONObject networkJSONObject;
                                // The defaults are type 3 at 100 percent. With cur_network_mode
                                // present, mode 1 reads the wlan signal, mode 2 reads the 4G
                                // signal, mode 3 keeps 100, and any other mode gives 0. Without
                                // it, wlan or 4G give type 1 or 2 starting at 0, and otherwise eth
                                // keeps type 3 at 100. A signal field overrides the start value in
                                // either branch.
                                int percent = 100;
                                int networkType = 3;
                                if (jsonObject.has("cur_network_mode")) {
                                    networkType = jsonObject.optInt("cur_network_mode", 0);
                                    if (networkType == 1) {
                                        networkJSONObject = jsonObject.optBaseJSONObject("wlan");
                                        percent = networkJSONObject.optInt("signal", 0);
                                    } else if (networkType == 2) {
                                        networkJSONObject = jsonObject.optBaseJSONObject("4G");
                                        percent = networkJSONObject.optInt("signal", 0);
                                    } else if (networkType != 3) {
                                        // 网络未连接
                                        percent = 0;
                                    }
                                } else {
                                    if (jsonObject.has("wlan")) {
                                        networkType = 1;
                                        percent = 0;
                                        networkJSONObject = jsonObject.optBaseJSONObject("wlan");
                                    } else if (jsonObject.has("4G")) {
                                        networkType = 2;
                                        percent = 0;
                                        networkJSONObject = jsonObject.optBaseJSONObject("4G");
                                    } else {
                                        networkJSONObject = jsonObject.optBaseJSONObject("eth");
                                    }
                                    if (networkJSONObject.has("signal")) {
                                        percent = networkJSONObject.optInt("signal");
                                    }
                                }
                                // MSG_NETWORK expects the percent boxed in obj and the network
                                // type in arg1.
                                Message message = Message.obtain();
                                message.what = MSG_NETWORK;
                                message.obj = percent;
                                message.arg1 = networkType;
                                mEventHandler.sendMessage(message);
                            } catch (JSONException e) {
                                Logger.e(getClass().getName(), e.getMessage());
                            }
                        }

                        @Override
                        public void PPFailureError(String s) {
                            if (mEventHandler == null) return;
                            Message message = Message.obtain();
                            message.what = 0;
                            mEventHandler.sendMessage(message);
                        }
                    });
                }
            } else {
                requestWifiStrength();
            }
        };

        mSdCancelListener = (dialog, which) -> dialog.dismiss();

        cancelClickListener = (dialog, which) -> {
            getViewCallback().showLoadingView(true);
            sendCharmData(1);
            dialog.dismiss();
        };

        charmClickListener = (dialog, which) -> {
            getViewCallback().showLoadingView(true);
            sendCharmData(2);
            dialog.dismiss();
        };

        // The duration is logged in seconds with two decimals: 1234 ms gives "1.23". An empty
        // success string is ignored entirely, with no statistics and no messages.
        mPlayListener = new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag", "cameraPlayer-本地回放成功:" + s);
                if (mEventHandler == null || TextUtils.isEmpty(s)) return;
                long endTime = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((endTime - startPlaySd) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", "0");
                map.put("recordtime", startPoint);
                StatInterface.getInstance().addData(map, "070203");
                // Success posts MSG_PLAY_SUCCESS before MSG_PLAYBACK_SUCCESS, and the handler
                // processes them in that order.
                mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                isAlreadyPlayback = true;
                isFirstPlayback = false;
                Logger.i("PlayControlMode", "startPlaybackSd3成功");
                mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
            }

            @Override
            public void PPFailureError(String error) {
                Logger.i("tag", "cameraPlayer-本地回放失败:" + error);
                long endTime = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((endTime - startPlaySd) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", error);
                map.put("recordtime", startPoint);
                // Failure statistics are recorded even when the handler is already gone. The error
                // string is passed on unchanged as the result and as the message obj.
                StatInterface.getInstance().addData(map, "070203");
                isAlreadyPlayback = false;
                if (mEventHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_PLAYBACK_FAILED;
                    message.obj = error;
                    mEventHandler.sendMessage(message);
                }
            }
        };

        // Reschedules itself every 2000 ms until removed; stop and sleep statuses remove it. The
        // rate is result / 1024 truncated: 5120 gives "5KB/s".
        mBitRateRunnable = new Runnable() {
            @Override
            public void run() {
                if (mEventHandler == null) return;
                long bts = cameraPlayer != null ? cameraPlayer.getBts(0) : 0;
                float result = getAVG(bts);
                long curBr = (long) (result / 1024);
                mBitRate = (int) curBr + "KB/s";
                mEventHandler.sendEmptyMessage(MSG_BITRATE);
                mEventHandler.postDelayed(this, 2 * 1000);
                // Once data flows, mIsSnopt blocks every later delayed preview snapshot.
                if (curBr > 0 && !mIsSnopt) {
                    mIsSnopt = true;
                }
            }
        };

        // Player status codes: 3 means stopped, 6 to 8 mean sleep, with the status passed to
        // setSleepView in arg1, 9 means wake from sleep, and 10 means playing. Stop and sleep both
        // cancel the bitrate poll and show "0KB/s".
        mStopListener = status -> {
            Logger.i("tag", "cameraPlayer-异常监听:" + status);
            if (mEventHandler != null) {
                switch (status) {
                    // 停止播放
                    case 3:
                        mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    // 休眠
                    case 6:
                    case 7:
                    case 8:
                        Message message = Message.obtain();
                        isSleep = true;
                        message.what = MSG_SLEEP;
                        message.arg1 = status;
                        mEventHandler.sendMessage(message);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    // 休眠唤醒
                    case 9:
                        isSleep = false;
                        mEventHandler.sendEmptyMessage(MSG_SLEEP_STOP);
                        // Remove-then-post keeps a single pending copy. The bitrate poll restarts
                        // after 1000 ms, and the Wi-Fi poll restarts after 2000 ms only when
                        // getNst() is 1.
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        mEventHandler.postDelayed(mBitRateRunnable, 1000);
                        if (getControlCallback().getCameraInfo().getNst() == 1) {
                            mEventHandler.removeCallbacks(mWifiStrengthRunnable);
                            mEventHandler.postDelayed(mWifiStrengthRunnable, 2000);
                        }
                        break;
                    // 播放中
                    case 10:
                        isSleep = false;
                        mEventHandler.sendEmptyMessage(MSG_PLAYING);
                        if (!mIsSnopt) {
                            if (mEventHandler != null) {
                                mEventHandler.postDelayed(snapshotRunnable, 500);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Marks the record view closed before the new day's list arrives.
        onItemClickListener = new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(Date date) {
                Calendar selectTime = Calendar.getInstance();
                selectTime.setTime(date);
                // Calendar.MONTH is zero-based, so January gives 0 + 1 = 1, matching getMonth().
                // Picking the day already shown closes the dialog without a new search.
                if (selectTime.get(Calendar.YEAR) == getControlCallback().getYear()
                        && selectTime.get(Calendar.MONTH) + 1 == getControlCallback().getMonth()
                        && selectTime.get(Calendar.DAY_OF_MONTH) == getControlCallback().getDay()) {
                    mCalendarDialog.hide();
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SEARCH_DAY;
                msg.obj = date;
                if (mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
                getViewCallback().showPlayRecordView(1, true, false);
                getViewCallback().showRecordView(false);
            }
        };

        // Reloads the selected day's record list every 60 s while the current position is 1. It
        // reschedules even when no search ran. A null reply is reported as a list failure, and an
        // error reply is ignored.
        videoDataRunnable = new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                if (isFinished) return;
                if (cameraPlayer != null && getViewCallback().getCurrentPosition() == 1) {
                    cameraPlayer.searchPlaybackListOnday(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            if (mEventHandler == null) return;
                            Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像成功--循环获取：" + s);
                            if (s == null) {
                                mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                            } else {
                                Message message = Message.obtain();
                                message.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                                message.obj = s;
                                mEventHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void PPFailureError(String s) {
                        }
                    }, 0);
                }
                if (mEventHandler != null) {
                    mEventHandler.removeCallbacks(this);
                    mEventHandler.postDelayed(this, 60 * 1000);
                }
            }
        };

        // Repeats every 2000 ms, and the time is refreshed only while a playback is running. There
        // is no removeCallbacks before the repost, so posting it while a copy is pending starts a
        // second loop.
        refreshPlayTimeRunnable = new Runnable() {
            @Override
            public void run() {
                if (cameraPlayer != null && cameraPlayer.IsPlaybacking()) {
                    int playbackTime = cameraPlayer.getPlaybackTime();
                    setCurrentTime(playbackTime);
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MSG_REFRESH_PLAYBACK_TIME);
                    }
                }
                if (mEventHandler != null) {
                    mEventHandler.postDelayed(this, 2 * 1000);
                }
            }
        };

        // Repeats every 1000 ms. It removes itself before reposting, so at most one copy is
        // pending.
        freshPlayTimeRunnable = new Runnable() {
            @Override
            public void run() {
                if (cameraPlayer != null && cameraPlayer.IsPlaybacking()) {
                    int playbackTime = cameraPlayer.getPlaybackTime();
                    setCurrentTime(playbackTime);
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MSG_EVENT_SCALE);
                    }
                }
                if (mEventHandler != null) {
                    mEventHandler.removeCallbacks(this);
                    mEventHandler.postDelayed(this, 1000);
                }
            }
        };

        // On failure the request retries after 2 × 60 × 1000 = 120000 ms. After a success, the
        // MESSAGE_TEM_HUM_REFRESH handler decides whether to continue. With cameraPlayer null,
        // nothing reschedules.
        mTemperatureHumRunnable = new Runnable() {
            @Override
            public void run() {
                if (cameraPlayer != null) {
                    BaseJSONObject jsonObject = new BaseJSONObject();
                    jsonObject.put("action", "GET");
                    jsonObject.put("deviceurl", "http://127.0.0.1/devices/temp_humidity/value");
                    cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            if (mEventHandler == null) return;
                            Logger.i("tag", "--->温湿度：" + s);
                            Message message = Message.obtain();
                            message.what = MESSAGE_TEM_HUM_REFRESH;
                            message.obj = s;
                            mEventHandler.sendMessage(message);
                        }

                        @Override
                        public void PPFailureError(String s) {
                            if (mEventHandler != null) {
                                mEventHandler.postDelayed(mTemperatureHumRunnable, 2 * 60 * 1000);
                            }
                        }
                    });
                }
            }
        };

        talkTimeRunnable = new Runnable() {
            @Override
            public void run() {
                mEventHandler.sendEmptyMessage(MESSAGE_TALK_TICK);
            }
        };

        isFinished = false;
        mVideoRecordList = new ArrayList<>();
        mLightScheduleInfo = new LightScheduleInfo();
        this.mDeviceType = deviceType;
        // A settingInfo already set is kept. Only a null one gets a default object.
        if(settingInfo==null){
            settingInfo = new SettingInfo();
        }
    }

    /**
     * The snapshot overwrites one file per device serial in the document cache. Success sets
     * mIsSnopt, which stops further preview snapshots.
     */
    private Runnable snapshotRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinished) return;
            if (getViewCallback()!=null || !isSleep) {
                String saveFilePath = Constant.DOCUMENT_CACHE_PATH + getControlCallback().getCameraInfo().getSnNum() + ".jpg";
                cameraPlayer.Playsnapshot(saveFilePath, new CameraPlayerListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void PPSuccessHandler(String s) { mIsSnopt = true; }

                    @Override
                    public void PPFailureError(String s) {
                    }
                });
            }
        }
    };

    /**
     * The dialog is always dismissed, and the player is handed to CommonUtils. SdCardActivity
     * opens only for a device not held as a friend, flagged as coming from the preview.
     */
    private DialogInterface.OnClickListener mSdPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            CommonUtils.setSdkUtil(cameraPlayer);
            if (!getControlCallback().getCameraInfo().isAsFriend()) {
                Intent intent = new Intent(mContext, SdCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", getControlCallback().getCameraInfo());
                bundle.putBoolean("fromPreview",true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    };

    private long[] btss = new long[]{0L, 0L, 0L, 0L, 0L};

    private String curSeekTime = "";
    /**
     * Runs one seek to curSeekTime. isSeeking stays true until a completion path clears it. Every
     * completion path restarts freshPlayTimeRunnable at once and takes the next target from
     * mSeekQueue, so queued seeks run one at a time in arrival order.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            isSeeking = true;
            cameraPlayer.sendPlaybackCmd(0,
                    curSeekTime, new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            Logger.i("tag", "cameraPlayer-SeekVideo成功:" + s);
                            if (mEventHandler == null) return;
                            if (cameraPlayer != null) {
                                cameraPlayer.getSeekVersion(1);
                                // Direct success finishes the seek only when getSeekVersion(1) is
                                // 0 or mDeviceType is 1. Otherwise the seek stays open until the
                                // third callback below fires with getSeekVersion(1) equal to 1.
                                if (cameraPlayer.getSeekVersion(1) == 0 || mDeviceType == 1) {
                                    isSeeking = false;
                                    getViewCallback().setDelayedChangeProgressRule();
                                    mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                                    mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                                    // On direct success, MESSAGE_SEEK_SUCCESS is delayed by 500
                                    // ms. The other completion paths send it at once.
                                    mEventHandler.sendEmptyMessageDelayed(MESSAGE_SEEK_SUCCESS, 500);
                                    String poll = mSeekQueue.poll();
                                    if (poll != null) {
                                        postSeekData(poll);
                                    }
                                }
                            }
                        }

                        @Override
                        public void PPFailureError(String error) {
                            Logger.i("tag", "cameraPlayer-SeekVideo失败:" + error);
                            if (mEventHandler == null) return;
                            if (cameraPlayer != null) {
                                isSeeking = false;
                                // A failed seek while playback is still running is treated as a
                                // success, so the view keeps its playing state. Only a stopped
                                // player reports MESSAGE_SEEK_FAILED.
                                if (cameraPlayer.IsPlaybacking()) {
                                    getViewCallback().setDelayedChangeProgressRule();
                                    mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                                    mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                                    mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                                } else {
                                    getViewCallback().setDelayedChangeProgressRule();
                                    mEventHandler.sendEmptyMessage(MESSAGE_SEEK_FAILED);
                                }

                            }
                            // The queue is drained even when cameraPlayer is null, so one failure
                            // does not strand the targets that are still waiting.
                            String poll = mSeekQueue.poll();
                            if (poll != null) {
                                postSeekData(poll);
                            }
                        }
                    }, () -> {
                        if (cameraPlayer != null && cameraPlayer.getSeekVersion(1) == 1) {
                            Logger.i("tag", "cameraPlayer-SeekVideo回调:");
                            isSeeking = false;
                            getViewCallback().setDelayedChangeProgressRule();
                            mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                            mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                            String poll = mSeekQueue.poll();
                            if (poll != null) {
                                postSeekData(poll);
                            }
                        }
                    }, true);
        }
    };
}

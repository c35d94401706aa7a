/*
 * Drives one camera's live preview and SD-card playback for a single-video screen. CameraPlayer
 * and FenrofenUser callbacks are turned into messages on mEventHandler, and its callback applies
 * them to the view and control callbacks. The link starts in connectDevice, and connect success
 * leads to connectSuccess. Preview success leads to loading settings or IoT properties, polling
 * bit rate and taking a first snapshot. Playback moves from month and day record searches through
 * playVideo, postSeekData and seekRunnable, while several Runnables re-post themselves to poll bit
 * rate, network strength, temperature and playback time. The isFinished flag set by onDestroy
 * gates most callbacks, and onDestroy also clears every pending message and runnable on
 * mEventHandler.
 */
package com.dormelin.weeye.play;


import android.content.DialogInterface;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fenrofen.sdk.bean.ArmingInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.view.widget.CalendarDialog;
import com.dormelin.weeye.view.widget.CalendarView;
import com.dormelin.weeye.view.widget.CustomDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import androidx.annotation.RequiresApi;
import androidx.test.espresso.core.internal.deps.guava.util.concurrent.ThreadFactoryBuilder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import android.content.res.Configuration;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import java.util.Locale;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.dormelin.ppsplayer.CameraPlayerRecordMp4Listener;
import com.dormelin.ppsplayer.CameraPlayerRecordVolumeListener;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vc.audio.MwAudioSdk;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.dormelin.weeye.util.NetUtil;
import android.content.IntentFilter;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import java.util.TimeZone;
import android.content.BroadcastReceiver;
import android.os.AsyncTask;

/**
 * Each instance serves one device screen. The constructor wires the handler and listeners,
 * connectDevice opens the link, and onDestroy ends the instance. showCalendar passes the instance
 * itself to CalendarDialog as its CalendarDayInterface.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {
    /**
     * Created on the first showSDDialog call. Later calls only call show() on the same dialog, so
     * its texts and listeners are fixed when it is first built.
     */
    private CustomDialog mSdCardDlg;

    /**
     * Seek string of the last playback started by postSeekData. The statistics written by
     * mPlayListener report it as recordtime.
     */
    private String startPoint;
    /**
     * Elapsed two-way talk time in seconds. MSG_TALK_SUCCESS and stopVoiceTalkForVQE reset it to
     * 0, and dealTimeTick adds one for each timer tick before formatting it.
     */
    private int mVoiceTalkTime;
    /**
     * The pir level read from bell.pir in getCameraSettingData. sendPirData sends it back
     * unchanged when only the enable flag changes, and it stays 0 until a settings reply carries a
     * level.
     */
    private int mLevel;
    /**
     * Display text such as "20KB/s" built by mBitRateRunnable, or "0KB/s" after stop status 3 or a
     * sleep status. The MSG_BITRATE case passes it to setBitRateView.
     */
    private String mBitRate;
    /**
     * Settings gathered from the device settings reply, namely light level and firmware version.
     * They are handed to the control callback with setSettingInfo at the end of each parsed reply.
     */
    private SettingInfo settingInfo;
    /**
     * Full path of the MP4 being recorded, set by startRecordVideo. The record save and failure
     * cases delete this file when the recording fails or turns out too short.
     */
    private String mRecordPath;
    /**
     * Becomes true when the cache snapshot succeeds or when the averaged bit rate is above 0 KB/s.
     * While it is false, preview success and stop status 10 schedule snapshotRunnable 500 ms
     * later.
     */
    private boolean mIsSnopt;

    /**
     * Set true by stop statuses 6, 7 and 8 and false again by statuses 9 and 10. snapshotRunnable
     * reads it.
     */
    private boolean isSleep;
    /**
     * Wall-clock time of the last startPlaybackSd issued by postSeekData. mPlayListener subtracts
     * it to report elapsed seconds.
     */
    private long startPlaySd;
    /**
     * Device kind given to the constructor. The value 1 selects several things: the getNVRString
     * connect string, a channel taken from SnNum or NvrPort, seek completion without the
     * seek-version callback, and an early return in getVideoRecordByDay. Any other value uses
     * channel 0.
     */
    private int mDeviceType;

    /**
     * Created and registered by initBroadcastReceiver. onDestroy unregisters it through
     * localBroadcastManager, so initBroadcastReceiver has to run before onDestroy.
     */
    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Built in the constructor on the Looper of the thread that constructs this object. Player and
     * SDK callbacks post their results here, so most view updates run on the handler's thread, and
     * the polling runnables re-post themselves on it.
     */
    private Handler mEventHandler;
    /**
     * Light schedule plus pir duration and pir enable from the flight section of the settings
     * reply. It is replaced whenever that reply contains a schedule object.
     */
    private LightScheduleInfo mLightScheduleInfo;
    /**
     * Network strength poll built in the constructor. It stays alive through requestWifiStrength,
     * which both the MSG_NETWORK case and the settings reply call.
     */
    private Runnable mWifiStrengthRunnable;
    /**
     * 对讲计时器
     * Tasks on this executor run on pool threads, not the main thread. Any view update they lead
     * to must be handed back to the main thread, for example through a Handler.
     */
    private ScheduledThreadPoolExecutor talkCountTimer;

    /**
     * Time at which startRecordVideo began. A recording whose save is handled within 2000 ms of it
     * is deleted and shown as failed.
     */
    private long recordTime;

    /**
     * Cancel button of the SD card dialog. It only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mSdCancelListener;
    /**
     * Bit-rate poll that re-posts itself every 2 s until it is removed.
     */
    private Runnable mBitRateRunnable;
    /**
     * The calendar currently shown. showCalendar dismisses the old one before building a new one,
     * and the month search refreshes its marked days when replies arrive.
     */
    private CalendarDialog mCalendarDialog;
    /**
     * Day click handler passed to each CalendarDialog that showCalendar builds.
     */
    private CalendarView.OnItemClickListener onItemClickListener;
    /**
     * Playback clock refresh every 1 s. Both refreshPlayTime and seek completion start it.
     */
    private Runnable freshPlayTimeRunnable;
    /**
     * Playback clock refresh every 2 s. stopFreshPlayTime(false) restarts it after a resume.
     */
    private Runnable refreshPlayTimeRunnable;
    /**
     * A single temperature and humidity request. Its reply case re-arms it through
     * startRequestTemperHumidity, which turns it into a polling loop.
     */
    private Runnable mTemperatureHumRunnable;
    /**
     * Sends one MESSAGE_TALK_TICK each time it runs.
     */
    private Runnable talkTimeRunnable;
    /**
     * Button labelled com_no_use in showCharmDialog. It shows loading and calls sendCharmData(1).
     */
    private DialogInterface.OnClickListener cancelClickListener;
    /**
     * Button labelled com_use in showCharmDialog. It shows loading and calls sendCharmData(2).
     */
    private DialogInterface.OnClickListener charmClickListener;
    /**
     * Last flight.pir_duration read from the device, with 20 as the fallback passed to optInt. It
     * stays 0 until a reply carries it.
     */
    private int pirDuration;
    /**
     * Last flight.pir_enable read from the device. It stays 0 until a reply carries it.
     */
    private int pirEnable;
    /**
     * Refreshes the current day's record list every 60 s during playback.
     */
    private Runnable videoDataRunnable;

    /**
     * Result of getSdStatus. The player path calls onSuccess with the parsed status and onFailed
     * with -1 or -2. The iothub path calls onSuccess with -2 on error, and the broadcast receiver
     * calls onSuccess with the value of item 114.
     */
    public interface SdcardStatusCallback {
        void onSuccess(int status);

        void onFailed(int error);
    }

    /**
     * The last callback passed to getSdStatus. It is kept so the broadcast receiver can report
     * later iothub status updates to it.
     */
    private SdcardStatusCallback sdcardStatusCallback;

    private final String TAG = "PlayControlMode";

    /**
     * Message codes for mEventHandler, matched in the switch in the constructor. Some senders use
     * the raw numbers instead: 4103, 4104, 4169, 4178 and 4180 are MSG_RECORD_SAVE_SUCCESS,
     * MSG_RECORD_SAVE_FAILED, MESSAGE_FLIGHT_SWITCH, MESSAGE_SIREN_TIME and MESSAGE_CHARM_MESSAGE.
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

    /**
     * Last motion arming read from the device. setMotionAlarm reuses its sensitivity, so until a
     * MSG_MOTION_INIT arrives it sends the default object's sensitivity, or 4 when that is 0.
     */
    private ArmingInfo mAlarmInfo = new ArmingInfo();

    /**
     * 是否为第一次展示历史记录
     * isFirstPlayback marks a playback that must wait for a fresh connection.
     */
    private boolean isFirstPlayback = true;

    /**
     * 每月有录像的日期，键为年月
     * HashMap is not synchronized. If it is filled on one thread and read on another, the two
     * sides need their own ordering.
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();
    /**
     * Alarm events shown on the playback ruler. EventTimeTask replaces its contents, and
     * MSG_NO_ALARM_TODAY clears it.
     */
    private ArrayList<VideoTimeRecord> mEventList = new ArrayList<>();
    /**
     * Holds the pending seek while another seek is running. postSeekData clears the queue before
     * adding, so it holds at most the newest time, and each seek completion polls it.
     */
    private Queue<String> mSeekQueue = new LinkedBlockingQueue<>();
    /**
     * Tolerance for comparing the float error fields with 255 and 256.
     */
    private final double EPSINON = 0.000001;

    /**
     * Automatic retries left for reConnection2. It starts at 1 and every connect success sets it
     * back to 1, so each run of failures gets at most one retry through that method.
     */
    private int reconnectionTime = 1;

    /**
     * True until the first connect success. While it is true, reConnection2 reports errors -15 and
     * -2 as failures without retrying.
     */
    private boolean isFirstConnect = true;
    /**
     * Lets storage status 5 trigger a single delayed retry of getSdcardVideo. It is cleared the
     * first time it is used.
     */
    private boolean isFirstGetSdcardStatus = true;

    /**
     * Wires the handler, runnables and listeners, and sends nothing to the device here. deviceType
     * is stored as mDeviceType, and the record list, light schedule and setting info get fresh
     * objects.
     */
    public PlayVideoControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view,
                                Context context, int deviceType) {
        super(presenter, view, context);
        // Every message is dropped once isFinished is set or the control callback is gone. The
        // callback returns false, so the plain Handler's own handleMessage runs afterwards and
        // does nothing.
        mEventHandler = new Handler((Handler.Callback) message -> {
            if (isFinished || getControlCallback() == null) {
                return false;
            }
            switch (message.what) {
                // 开始预览
                case MSG_PLAY_SUCCESS:
                    // The preview is up. This case sets status 3, applies the preview mute state,
                    // loads settings or IoT properties, starts bit-rate polling after 1 s and
                    // reports success to the view.
                    getViewCallback().videoViewStatus(3);
                    initVoiceStatus(0);
                    // Iothub devices read their properties through FenrofenUser. Other devices
                    // query the settings URL over the player.
                    if (getControlCallback().isIothub()){
                        getIotProperty();
                    }else{
                        getCameraSettingData();
                    }
                    startRequestBitRate();
                    getViewCallback().playSuccess(0);
                    // The first snapshot runs through a new Handler on the current Looper, not
                    // through mEventHandler. onDestroy's clear therefore does not reach it, and
                    // snapshotRunnable checks isFinished itself.
                    if (!mIsSnopt) {
                        new Handler().postDelayed(snapshotRunnable, 500);
                    }
                    break;
                case MSG_SNAPSHOT_SUCCESS:
                    getViewCallback().showPlayToast(mContext.getString(R.string.toast_photo_or_video_saved));
                    break;
                case MSG_SNAPSHOT_FAILED:
                    // obj is the player's failure text, and senders drop null texts before
                    // posting. Only the exact text "storage permission denied" selects the
                    // permission toast; every other text gets the generic snapshot failure.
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
                    // arg1 is the getType value set by the stop methods. The interrupt listener in
                    // startRecordVideo sends this message empty, so arg1 is 0 on that path.
                    int type = message.arg1;
                    getViewCallback().showPlayRecordView(type, true, false);
                    try {
                        File saveDocumentFile = new File(mRecordPath);
                        // A file whose save is handled less than 2000 ms after recordTime is
                        // deleted and reported as a failure, and the break skips the saved toast.
                        // For example, a save handled 1500 ms after the start deletes the file,
                        // while 2500 ms keeps it.
                        if (saveDocumentFile.exists() && (System.currentTimeMillis() - recordTime) < 2000) {
                            saveDocumentFile.delete();
                            CommonUtils.showToast(mContext.getString(R.string.device_record_fail));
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
                    // A failed save removes whatever partial file exists at mRecordPath before
                    // showing the toast.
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
                    // The text "-1" from the start failure selects the storage permission toast.
                    // Any other text, or none, gives the generic start failure toast.
                    String recordMessage = (String) message.obj;
                    if (recordMessage != null && recordMessage.equals("-1")) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                    } else {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
                    }
                    break;
                // 点击说话
                case MSG_TALK_SUCCESS:
                    // Only devices with Vtk 4 show the two-way talk view, with a clock starting at
                    // "00:00:00".
                    if (getControlCallback().getCameraInfo().getVtk() == 4) {
                        getViewCallback().showDoubleTalkView(true, "00:00:00");
                        mVoiceTalkTime = 0;
                        // Any earlier timer is shut down first so that only one timer sends ticks.
                        if (talkCountTimer != null) {
                            talkCountTimer.shutdownNow();
                            talkCountTimer = null;
                        }
                        // A single named pool thread ticks at once and then every second. Each
                        // tick only posts MESSAGE_TALK_TICK, so dealTimeTick runs on the handler's
                        // thread, and the first tick moves the view to "00:00:01" straight away.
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
                    // A reconnect request from reConnection2 or from the host-key path.
                    // onRefreshClick disconnects, drops the player and connects again.
                    onRefreshClick();
                    break;
                // 麦克风权限请求
                case MSG_NO_FIND_MIC:
                    getViewCallback().showPlayToast(mContext.getString(R.string.alert_unauthorized_microPhone));
                    break;
                case MSG_SET_VOLUME:
                    // obj is the boxed volume level from the record volume listener.
                    int volume = (int) message.obj;
                    getViewCallback().setTalkVoiceVolume(volume);
                    break;
                case MSG_SLEEP:    //休眠
                    getViewCallback().setSleepView(message.arg1);
                    break;
                case MSG_PLAYING:
                    // Only position 0 moves to status 3 here, so a playing signal during playback
                    // leaves the view as it is.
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
                    // Non-iothub replies carry the percent in obj and the network type in arg1.
                    // The iothub reply and all failures send no obj, so they only re-arm the poll.
                    // Calling requestWifiStrength here is what keeps the polling loop going.
                    if (!getControlCallback().isIothub() && message.obj != null) {
                        int percent = (int) message.obj;
                        getViewCallback().setNetworkStrengthView(message.arg1, percent + "%");
                    }
                    requestWifiStrength();
                    break;
                case MSG_BATTERY_INIT:
                    // obj is the bell object from the settings reply; dealBattery reads power and
                    // battery from it.
                    dealBattery(message);
                    break;
                case MSG_GET_DAYS_MONTH_FAILED:
                    getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                    break;
                case MSG_SEARCH_DAY:
                    // A day was chosen in the calendar. The case hides the dialog and loads that
                    // day's records through searchVideo.
                    if (mCalendarDialog != null) {
                        mCalendarDialog.hide();
                    }
                    Date date = (Date) message.obj;
                    searchVideo(date);
                    break;
                case MESSAGE_GET_RECORD_LIST_SUCCESS:
                    // Parses the day's records and may start playback. It then fetches that day's
                    // alarm times for the date held by the control callback.
                    dealMessageVideoListDate((String) message.obj, false);
                    postEventTime(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
                    break;
                case MESSAGE_GET_RECORD_LIST_FAILED:
                    // A failed list request shows the no-records state only when no list is
                    // loaded. A failed periodic refresh therefore keeps the current ruler.
                    if ((mVideoRecordList == null || mVideoRecordList.size() <= 0)) {
                        getViewCallback().showPlayToast(1, mContext.getString(R.string.toast_no_records));
                        getViewCallback().videoViewStatus(1);
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
                    }
                    break;
                case MESSAGE_CHANGE_RECORD_LIST_SUCCESS:
                    // Same as the list success case, but for a calendar change: playback restarts
                    // and alarms are fetched for the mChange date.
                    dealMessageVideoListDate((String) message.obj, true);
                    postEventTime(mChangeYear, mChangeMonth, mChangeDay);
                    break;
                case MSG_NO_ALARM_TODAY:
                    // Pushes an empty alarm list to both the control callback and the view.
                    mEventList.clear();
                    getControlCallback().clearAlarmTime();
                    getControlCallback().addAlarmTime(1, mEventList);
                    getViewCallback().refreshAlarmList(1, mEventList);
                    break;
                case MSG_PLAYBACK_SUCCESS:
                    getViewCallback().playSuccess(1);
                    // Playback is running. This case marks it, shows the pause button state,
                    // applies the playback mute, and starts the clock and the list refresh through
                    // refreshPlayTime.
                    isAlreadyPlayback = true;
                    getViewCallback().setPauseView(1, true);
                    initVoiceStatus(1);
                    refreshPlayTime();
                    getViewCallback().videoViewStatus(3);
                    break;
                case MSG_PLAYBACK_FAILED:
                    getViewCallback().videoViewStatus(1);
                    String erroMessage = (String) message.obj;
                    int errorCode = -1;
                    try {
                        // errorcode -14 and -17 pick specific toasts, and any other value picks
                        // the generic failure. A text that is not JSON is only logged after the
                        // status change to 1.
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
                        // Both clock messages push the control callback's hour, minute and second,
                        // which setCurrentTime has just written from the player.
                        getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    }
                    break;
                case MSG_REFRESH_PLAYBACK_TIME:
                    if (getControlCallback() != null) {
                        getControlCallback().freshCurPlayTime(1, getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
                    }
                    break;
                case MESSAGE_RESUME_PAUSE_SUCCESS:
                    // Resume after pause: sets the playing status and button, then
                    // stopFreshPlayTime(false) restarts the 2 s clock runnable 1 s later.
                    getViewCallback().videoViewStatus(3);
                    getViewCallback().setPauseView(1, true);
                    stopFreshPlayTime(false);
                    break;
                case MESSAGE_ON_RESUME_FAILED:
                    getViewCallback().videoViewStatus(1);
                    break;
                case MESSAGE_PAUSE_SUCCESS:
                    // Pause removes the 2 s clock runnable and does not post it again.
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
                    // The link is up. connectSuccess receives mDeviceType as its isInit argument.
                    connectSuccess(mDeviceType);
                    break;
                case MSG_CONNECT_FAILED:
                    int code = message.arg1;
                    Logger.i("tag", "-----打洞失败");
                    // arg1 is the error code from the connect or search reply.
                    getViewCallback().connectFailed(code);
                    break;
                case MESSAGE_PIR_INIT:
                    // obj is the boxed pir enable. The value 1 shows the pir alarm as on, and any
                    // other value shows it as off.
                    int value = (int) message.obj;
                    getViewCallback().setPirAlarmView(true, value == 1);
                    break;
                case MSG_MOTION_INIT:
                    // The stored arming feeds later setMotionAlarm calls. Any nonzero enable,
                    // including the -1 fallback for a missing field, shows motion detection as on.
                    mAlarmInfo = (ArmingInfo) message.obj;
                    getViewCallback().setMotionView(true, mAlarmInfo.cfg.enable != 0);
                    break;
                case MESSAGE_CHARM_INIT:
                    // obj is the boxed charm enable, where 1 means on.
                    boolean isOpened = (int) message.obj == 1;
                    getViewCallback().setCharmView(true, isOpened);
                    break;
                // 温湿度
                case MESSAGE_TEM_HUM_REFRESH:
                    try {
                        BaseJSONObject temHumJson = new BaseJSONObject((String) message.obj);
                        // Missing temperature fields fall back to -10.0 and humidity falls back to
                        // 0.0. The values are cut to int for display, so 23.9 shows as 23.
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
                        // When both error fields equal 255, the callback returns before
                        // rescheduling, which ends the poll. In every other case the next request
                        // follows 10 s later. A parse error also ends the poll, because the catch
                        // skips startRequestTemperHumidity.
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
                    // arg1 1 means the light is on.
                    getViewCallback().setLightSwitchView(true, swi);
                    break;
                case MESSAGE_CHARM_MESSAGE:
                    // Shared devices never get the mechanical chime dialog from this path.
                    if (!getControlCallback().getCameraInfo().isAsFriend()) {
                        showCharmDialog();
                    }
                    break;
                case MESSAGE_GET_STORAGE_SUCCESS:
                    // Storage status matters only in playback position 1; at any other position
                    // the message is ignored.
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
                                isFirstGetSdcardStatus = false;
                                // The first status 5 retries the whole SD flow after 3 s without a
                                // toast or a status change. A later status 5 shows the identifying
                                // toast.
                                mEventHandler.postDelayed(() -> getSdcardVideo(), 3 * 1000);
                                return false;
                            }
                            getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_identify));
                        } else if(status == 4){
                            showSDDialog();
                        }
                        // Every status other than 1 leaves the view in status 1. Status 1 lets the
                        // record search carry on.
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
                    // Cancels a talk start that onRecodeAudio queued.
                    mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
                    break;
                    // 获取iot相关属性
                case MSG_GET_IOT_PROPERTY_SUCCESS:
                    // IoT properties have arrived. This case shows wifi strength and motion state,
                    // starts the network poll at once and reports the firmware code. DevTypeID 4
                    // owners whose MechanicalChimeEnable is 0 are also asked about the chime.
                    getViewCallback().setNetworkStrengthViewIot(getControlCallback().getIotPropertyInfo().getWifiStrength());
                    getViewCallback().setMotionView(true, getControlCallback().getIotPropertyInfo().getMotionDetEnable()==1);
                    mEventHandler.post(mWifiStrengthRunnable);
                    getControlCallback().postUpDataDevice(getControlCallback().getIotPropertyInfo().getFirmwareCode());
                    if (getControlCallback().getCameraInfo().getDevTypeID() == 4 && !getControlCallback().getCameraInfo().isAsFriend() && getControlCallback().getIotPropertyInfo().getMechanicalChimeEnable() == 0) {
                        showCharmDialog();
                    }
                    break;
                case MSG_GET_IOT_PROPERTY_FAILED:
                    break;
                    // 设置pir失败
                case MSG_SET_PIR_FAILED:
                    // obj is the state that was requested, so the switch is turned back to the
                    // opposite value.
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
                    // Brightness success only hides the loading view, because setLightBrightness
                    // already stored the level.
                    getViewCallback().showLoadingView(false);
                    break;
                    // 设置灯光亮度失败
                case MSG_SET_LIGHT_BRIGHTNESS_FAILED:
                    getViewCallback().showLoadingView(false);
                    break;
                case MESSAGE_STOP_LOADING:
                    getViewCallback().showLoadingView(false);
                    // arg1 1 marks a failed setting and adds a toast, while 0 means success.
                    if (message.arg1 == 1) {
                        getViewCallback().showPlayToast(mContext.getString(R.string.toast_setting_fail));
                    }
                    break;
                case MESSAGE_SIREN_TIME:
                    // arg1 is the siren_timeout value, or 0 from the shared-device failure path.
                    getViewCallback().startShowSirenTimeView(message.arg1);
                    break;
                case MESSAGE_CLOSE_SIREN_SUCCESS:
                    getViewCallback().showLoadingView(false);
                    getViewCallback().startShowSirenTimeView(0);
                    break;
                case MESSAGE_SIREN_SUCCESS:
                    getViewCallback().showLoadingView(false);
                    // A started siren sets the siren time view to 30.
                    getViewCallback().startShowSirenTimeView(30);
                    break;
                default:
                    break;
            }
            return false;
        });

        // Polls network strength only while the screen is in the foreground at position 0;
        // otherwise it re-arms itself through requestWifiStrength. Every reply, good or bad, ends
        // in MSG_NETWORK, whose case arms the next poll. The loop therefore runs as long as Nst is
        // 1.
        mWifiStrengthRunnable = () -> {
            if (isFinished) return;
            if (!getControlCallback().isBackground() && getViewCallback().getCurrentPosition() == 0) {
                if (getControlCallback().isIothub()) {
                    CameraInfo cameraInfo = getControlCallback().getCameraInfo();
                    ArrayList<String> propertyCodeList = new ArrayList<>();
                    // Devices with Hmd above 0 also refresh property codes 1008 and 1009, ahead of
                    // 1007.
                    if (getControlCallback().getCameraInfo().getHmd() > 0) {
                        propertyCodeList.add("1008");
                        propertyCodeList.add("1009");
                    }
                    propertyCodeList.add("1007");
                    FenrofenUser.getInstance().refreshProperty(cameraInfo.getSnNum(), propertyCodeList, this, new IStringResultCallback() {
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
                    // Other devices ask the network URL over the player, and the reply may also
                    // carry the flight light state.
                    BaseJSONObject jsonObject = new BaseJSONObject();
                    jsonObject.put("action", "GET");
                    jsonObject.put("deviceurl", "http://127.0.0.1/devices/network");
                    cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String s) {
                            if (mEventHandler == null) return;
                            try {
                                BaseJSONObject jsonObject = new BaseJSONObject(s);
                                if (jsonObject.has("flight")) {
                                    BaseJSONObject flightJson = jsonObject.optBaseJSONObject("flight");
                                    if (flightJson.has("light_state")) {
                                        int lightState = flightJson.optInt("light_state", 1);
                                        Message message = Message.obtain(mEventHandler, MESSAGE_FLIGHT_SWITCH);
                                        message.arg1 = lightState;
                                        message.sendToTarget();
                                    }
                                }
                                // Picks the network type and percent. cur_network_mode 1 with
                                // wlan.signal 70 gives 70 and type 1. Mode 3 keeps 100, and any
                                // mode other than 1, 2 or 3 gives 0. Without that key, wlan, then
                                // 4G, then eth decides the type, and a signal field there replaces
                                // the default.
                                BaseJSONObject networkJSONObject;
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
                            // A failure still sends MSG_NETWORK without obj, so the case only
                            // schedules the next poll.
                            if (mEventHandler == null) return;
                            Message message = Message.obtain();
                            message.what = MSG_NETWORK;
                            mEventHandler.sendMessage(message);
                        }
                    });
                }
            } else {
                requestWifiStrength();
            }
        };

        mSdCancelListener = (dialog, which) -> dialog.dismiss();

        // Both chime buttons show loading and send their value. The reply to sendCharmData hides
        // the loading again through MESSAGE_STOP_LOADING.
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

        // Shared by every startPlaybackSd call in postSeekData and playVideo. Success logs
        // statistics and sends MSG_PLAY_SUCCESS, then MSG_PLAYBACK_SUCCESS. Failure clears
        // isAlreadyPlayback, so the next seek starts a new playback instead of sending a seek
        // command.
        mPlayListener = new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag", "cameraPlayer-本地回放成功:" + s);
                // An empty success text counts as no result and is dropped without statistics.
                if (mEventHandler == null || TextUtils.isEmpty(s)) return;
                long endTime = System.currentTimeMillis();
                // Elapsed seconds with two decimals; for example, 1500 ms gives "1.50".
                String times = new DecimalFormat("0.00").format((endTime - startPlaySd) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", "0");
                map.put("recordtime", startPoint);
                StatInterface.getInstance().addData(map, "070203");
                // MSG_PLAY_SUCCESS also runs the preview-success steps here, such as the settings
                // query and bit-rate polling.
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

        // Reads the byte counter getBts(0), averages it over five slots with getAVG and divides by
        // 1024, so an average of 20480 shows as "20KB/s". It re-posts itself every 2 s until stop
        // status 3, a sleep status or stopRequestBitRate removes it.
        mBitRateRunnable = new Runnable() {
            @Override
            public void run() {
                if (mEventHandler == null) return;
                // Without a player the sample is 0, which still enters the average.
                long bts = cameraPlayer != null ? cameraPlayer.getBts(0) : 0;
                float result = getAVG(bts);
                long curBr = (long) (result / 1024);
                mBitRate = (int) curBr + "KB/s";
                mEventHandler.sendEmptyMessage(MSG_BITRATE);
                mEventHandler.postDelayed(this, 2 * 1000);
                // Data is flowing, so no preview snapshot is scheduled any more.
                if (curBr > 0 && !mIsSnopt) {
                    mIsSnopt = true;
                }
            }
        };

        mStopListener = status -> {
            Logger.i("tag", "cameraPlayer-异常监听:" + status);
            if (mEventHandler != null) {
                // The player reports a status code here, and only 3 and 6 to 10 are acted on. Each
                // branch posts to the handler rather than touching the view directly.
                switch (status) {
                    // 停止播放
                    case 3:
                        mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        // Status 3 also halts bit-rate polling and shows "0KB/s".
                        mBitRate = "0KB/s";
                        mEventHandler.sendEmptyMessage(MSG_BITRATE);
                        break;
                    // 休眠
                    case 6:
                    case 7:
                    case 8:
                        Message message = Message.obtain();
                        // The sleep statuses pass their own code to setSleepView through arg1 and
                        // zero the bit rate display.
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
                        mEventHandler.removeCallbacks(mBitRateRunnable);
                        // Waking up restarts bit-rate polling after 1 s and, when Nst is 1,
                        // restarts the network poll after 2 s.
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
                        // Status 10 takes the cache snapshot if none has been taken yet.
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

        // Reacts to a day tap in the calendar. Tapping the day already selected just hides the
        // dialog. Any other day goes to MSG_SEARCH_DAY and resets the recording views.
        onItemClickListener = new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(Date date) {
                Calendar selectTime = Calendar.getInstance();
                selectTime.setTime(date);
                // Calendar.MONTH counts from 0, so March reads as 2 and adding 1 matches
                // getMonth's 3.
                if (selectTime.get(Calendar.YEAR) == getControlCallback().getYear()
                        && selectTime.get(Calendar.MONTH) + 1 == getControlCallback().getMonth()
                        && selectTime.get(Calendar.DAY_OF_MONTH) == getControlCallback().getDay()) {
                    mCalendarDialog.hide();
                    return;
                }
                // The search runs from the handler after this click returns.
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

        // Reloads the current day's record list every 60 s while the view is at position 1. A
        // failure is ignored, and the runnable re-posts itself at any position until isFinished is
        // set or it is removed.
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
                    // Removing before posting keeps a single pending copy.
                    mEventHandler.removeCallbacks(this);
                    mEventHandler.postDelayed(this, 60 * 1000);
                }
            }
        };

        // Every 2 s, while IsPlaybacking is true, copies the player's playback time into the
        // control callback through setCurrentTime and posts MSG_REFRESH_PLAYBACK_TIME. Otherwise
        // it only re-posts itself.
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

        // Works like refreshPlayTimeRunnable with a 1 s period and MSG_EVENT_SCALE. Removing
        // itself first keeps one copy queued even when seek completion posts it again.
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

        // Requests temperature and humidity once. Success hands the raw reply to
        // MESSAGE_TEM_HUM_REFRESH, which decides on the next request in 10 s, and failure retries
        // after 2 minutes. Without a player nothing is sent and the poll stops.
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

        // Initial state: not finished, with an empty record list that playVideo, the record checks
        // and the ruler methods read.
        isFinished = false;
        mVideoRecordList = new ArrayList<>();
        mLightScheduleInfo = new LightScheduleInfo();
        this.mDeviceType = deviceType;
        // Gives settingInfo an object so the settings reply can write the light level and firmware
        // into it before any setSettingInfo call.
        if(settingInfo==null){
            settingInfo = new SettingInfo();
        }
    }

    /**
     * Saves a snapshot to the cache folder as SnNum plus ".jpg", so each device has one cache
     * image path. Success sets mIsSnopt, which stops further scheduling.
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
     * Positive button of the SD card dialog. It hands the player to CommonUtils and, for owner
     * devices, opens SdCardActivity with the camera info and fromPreview set to true.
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

    /**
     * 码率数列
     */
    private long[] btss = new long[]{0L, 0L, 0L, 0L, 0L};

    // 当前seek的时间点
    private String curSeekTime = "";
    /**
     * Posted by postSeekData 1 s after the last drag, so quick drags collapse into one seek to
     * curSeekTime. isSeeking stays true until a reply. Each completion restarts
     * freshPlayTimeRunnable, reports MESSAGE_SEEK_SUCCESS and seeks to any time queued in the
     * meantime.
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
                                // Seek version 0, or mDeviceType 1, finishes on this reply. With
                                // version 1 the third callback finishes the seek instead.
                                if (cameraPlayer.getSeekVersion(1) == 0 || mDeviceType == 1) {
                                    isSeeking = false;
                                    getViewCallback().setDelayedChangeProgressRule();
                                    mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                                    mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                                    // This path reports success 500 ms later, while the other
                                    // completion paths report it at once.
                                    mEventHandler.sendEmptyMessageDelayed(MESSAGE_SEEK_SUCCESS, 500);
                                    // Only the newest time queued during the seek is handled next.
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
                                // A failed seek while the player is still playing is shown as a
                                // success, since playback goes on. Otherwise it is a seek failure.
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


    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    /**
     * Last pir_duration from the flight settings, 0 before any reply.
     */
    public int getPirDuration() {
        return pirDuration;
    }

    public int getPirEnable() {
        return pirEnable;
    }

    private void loadScreenShotImage(String path) {
        getViewCallback().loadScreenShotImage(path);
    }

    /**
     * Every playback start uses this surface, so it must be set before postSeekData or playVideo.
     */
    public void setVideoView(PPSGLSurfaceView view) {
        this.mGLSurface = view;
    }

    /**
     * A non-empty seek string is stored and marks the start as not first. A null or empty string
     * marks it as first.
     */
    public void init(String mSeekString) {
        if (!TextUtils.isEmpty(mSeekString)) {
            this.mSeekString = mSeekString;
            isFirstPlayback = false;
        } else {
            isFirstPlayback = true;
        }
    }

    /**
     * Position 0 snapshots the preview and any other position snapshots playback. Both report
     * through MSG_SNAPSHOT_SUCCESS or MSG_SNAPSHOT_FAILED.
     */
    @Override
    public void onScreenshot(int position) {
        if (position == 0) {
            onPreviewScreenshot();
        } else {
            onPlaybackScreenshot();
        }
    }

    /**
     * Without a player no snapshot request is sent. The file path comes from getPicturePath.
     */
    private void onPreviewScreenshot() {
        if (cameraPlayer == null) return;
        cameraPlayer.Playsnapshot(getPicturePath(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String s) {
                // Results that arrive after the screen has finished are ignored. Success sends
                // MSG_SNAPSHOT_SUCCESS with the path, and failure sends MSG_SNAPSHOT_FAILED.
                if (isFinished) return;
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_SUCCESS;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String s) {
                if (isFinished || mEventHandler == null || s == null) return;
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_FAILED;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Playback counterpart of onPreviewScreenshot. It uses Playbacksnapshot and the same messages.
     */
    private void onPlaybackScreenshot() {
        if (cameraPlayer != null) {
            cameraPlayer.Playbacksnapshot(getPicturePath(), new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String s) {
                    if (isFinished) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_SNAPSHOT_SUCCESS;
                    msg.obj = s;
                    mEventHandler.sendMessage(msg);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String s) {
                    if (isFinished || mEventHandler == null || s == null) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_SNAPSHOT_FAILED;
                    msg.obj = s;
                    mEventHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void enableMute(boolean b, int type) {
        if (cameraPlayer != null)
            cameraPlayer.enableMute(b, type);
    }

    @Override
    public CameraPlayer getCameraPlayer() {
        return cameraPlayer;
    }

    @Override
    public void startPTZ(int starttime, int angle, int resolution, CameraPlayerListener listener) {
        cameraPlayer.startptz(starttime, angle, resolution, listener);
    }

    @Override
    public void stopPTZ(CameraPlayerListener listener) {
        cameraPlayer.stopptz(listener);
    }

    /**
     * Opens the link to the device. A CameraPlayer is created only when none exists, and
     * onRefreshClick nulls it first to force a new one. Low-power devices get a wake-up request,
     * then connectIPC2 runs with the getNVRString or getCameraString text. Success posts
     * MSG_CONNECT_SUCCESS, and failure goes through the host-key check and reConnection2.
     */
    @Override
    public void connectDevice(final CameraInfo cameraInfo,int playMode) {
        if (cameraPlayer == null) {
            cameraPlayer = new CameraPlayer();
            cameraPlayer.enableMediacodec(false);
            cameraPlayer.setCameraInfo(cameraInfo);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            String audioServer = userInfo.getAudioServer();
            // When the user record has no audio server, the player's mserverip is used.
            if (TextUtils.isEmpty(audioServer)) {
                audioServer = CameraPlayer.mserverip;
            }
            // Voice params need both Tp and DeviceVersionID. If either is empty, both are sent as
            // "unkown".
            if (!TextUtils.isEmpty(cameraInfo.getTp()) && !TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
                cameraPlayer.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
            } else {
                cameraPlayer.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
            }
            // Vtk 4 devices use stream type 0.
            if (cameraInfo.getVtk() == 4) {
                cameraPlayer.setStreamType(0);
            }
        }
        // The wake-up result is ignored, and the connect below starts without waiting for it.
        if (isLowPowerDevice()) {
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                }
            });
        }
        // Statistics record the connect start here. The callbacks add the elapsed seconds and the
        // result.
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始打洞");
        map.put("sn", cameraInfo.getDeviceName());
        map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
        map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
        StatInterface.getInstance().addData(map, "070201");

        // The play mode from the caller is applied before connecting.
        cameraPlayer.setPlayMode(playMode);

        String params = mDeviceType == 1 ? CommonUtils.getNVRString(getControlCallback().getCameraInfo()) : CommonUtils.getCameraString(getControlCallback().getCameraInfo());
        // The start time is captured for the elapsed-seconds statistics in both callbacks.
        final long start = System.currentTimeMillis();
        cameraPlayer.connectIPC2(params, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag","cameraPlayer-打洞成功:"+s);
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞成功");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
                StatInterface.getInstance().addData(map, "070201");
                if (mEventHandler != null) mEventHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                // A success restores the single retry and ends the first-connect phase.
                reconnectionTime = 1;
                isFirstConnect = false;
                setReconnecting(false);

            }

            @Override
            public void PPFailureError(String s) {
                Logger.i("tag","cameraPlayer-断开连接:"+s);
                if (mEventHandler == null) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞失败");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
                StatInterface.getInstance().addData(map, "070201");
                // A broken link means the next seek has to start playback again.
                isAlreadyPlayback = false;
              try {
                  BaseJSONObject jsonObject = new BaseJSONObject(s);
                  // A missing code reads as 0, which is not -2, so the failure goes to
                  // reConnection2.
                  int error = jsonObject.optInt("code", 0);
                  String hostKey = getControlCallback().getCameraInfo().getHostKey1();
                  // A host-key change is assumed only when the code is -2 and the alternate key is
                  // present. If the stored key already equals it, this is an ordinary reconnect.
                  // Otherwise the new key is stored and message MSG_RECONNECT_IPC triggers a retry with it.
                  boolean hostkeyChanged = hostKey != null && error == -2;
                  if (hostkeyChanged) {
                      if(getControlCallback().getCameraInfo().getHostKey().equals(hostKey)) {
                          reConnection2(cameraInfo, error);
                      }else {
                          getControlCallback().getCameraInfo().setHostKey(hostKey);
                          mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
                      }
                  } else {
                      reConnection2(cameraInfo, error);
                  }
              }catch (JSONException e){
                  Logger.e("PlayControlMode",e.getMessage());
              }
            }
        });
    }
    /**
     * A retry happens only when all of these hold: the view is in the foreground, position is not
     * 2, factory is 9, and retries remain. Anything else reports failure through MSG_CONNECT_FAILED with the
     * error in arg1.
     */
    private void reConnection2(CameraInfo cameraInfo,int error) {
        if (!getViewCallback().isBackground() && getViewCallback().getCurrentPosition() != 2 && cameraInfo.getFactory() == 9 &&
                reconnectionTime > 0) {
             // On the first connection, errors -15 and -2 fail at once. For example, a first
             // connect failing with -2 and no host-key change gives MSG_CONNECT_FAILED with arg1
             // -2, while the same error after one success retries once.
             if (isFirstConnect && (error == -15 || error == -2)) {
                setReconnecting(false);
                Message message = Message.obtain();
                message.what = MSG_CONNECT_FAILED;
                message.arg1 = error;
                mEventHandler.sendMessage(message);
            } else {
                Logger.i("tag","cameraPlayer-重连中");
                // The retry uses up the allowance, so a second failure in a row reports
                // MSG_CONNECT_FAILED. The retry itself runs through MSG_RECONNECT_IPC and
                // onRefreshClick.
                reconnectionTime--;
                setReconnecting(true);
                mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
            }
        } else {
            setReconnecting(false);
            Message message = Message.obtain();
            message.what = MSG_CONNECT_FAILED;
            message.arg1 = error;
            mEventHandler.sendMessage(message);
        }
    }

    /**
     * Starts the live stream on the given surface and video id, with mStopListener receiving
     * status changes. Statistics note the start, and the callbacks add the elapsed seconds and
     * result, with the video id as mode.
     */
    @Override
    public void startPreview3(PPSGLSurfaceView ppsglsurfaceview, final int videoId) {

        Map<String, String> map = new HashMap<>();
        map.put("des", "开始本地回放");
        map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
        map.put("mode", String.valueOf(videoId));
        StatInterface.getInstance().addData(map, "070202");

        final long start = System.currentTimeMillis();
        cameraPlayer.startPreview(ppsglsurfaceview, videoId, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag","cameraPlayer-预览成功:"+s);
                // An empty success string is dropped, with no statistics and no MSG_PLAY_SUCCESS.
                if (mEventHandler == null || s.length() == 0) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放成功");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("mode", String.valueOf(videoId));
                StatInterface.getInstance().addData(map, "070202");
                mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
            }

            @Override
            public void PPFailureError(String s) {
                Logger.i("tag","cameraPlayer-预览失败:"+s);
                if (mEventHandler == null) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放失败");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("mode", String.valueOf(videoId));
                StatInterface.getInstance().addData(map, "070202");
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(s);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        // Code -10 is handled as a success (MSG_PLAY_SUCCESS), followed by MSG_PLAYING one second
                        // later. Any other code, or a reply that is not JSON, becomes MSG_PLAY_FAILED.
                        if (code == -10) {
                            mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                            mEventHandler.sendEmptyMessageDelayed(MSG_PLAYING, 1000);
                            return;
                        }
                    }
                    mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                } catch (JSONException e) {
                    mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
                }
            }
        },mStopListener);
    }

    /**
     * Before showing the calendar, fetches the record days of the previous, current and next month
     * when they are not cached yet. January's previous month is December of year-1, and December's
     * next month is January of year+1. The fetches answer asynchronously and refresh the dialog as
     * each arrives.
     */
    @Override
    public void showCalendar() {
        ArrayList<Integer> dayList = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth());

        if(getControlCallback().getMonth()== 1){
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear()-1, 12);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear()-1,12);
            }
        }else{
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth()-1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth()-1);
            }
        }

        if(getControlCallback().getMonth()== 12){
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear()+1, 1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear()+1,1);
            }
        }else{
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth()+1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth()+1);
            }
        }

        if(dayList==null || dayList.size()==0){
            searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth());
        }

        try {
            // Only one calendar exists at a time.
            if (mCalendarDialog != null) {
                mCalendarDialog.dismiss();
            }
            mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener,getControlCallback().getCameraInfo().getDevTypeID()==3);
            // The size follows the portrait dimensions in both orientations. On a 1080 by 1920
            // screen the dialog is 930 wide (1080*465/540) and 928 high (1920*464/960).
            int width = 0, height = 0;
            if (mContext.getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_LANDSCAPE) {
                width = mContext.getResources().getDisplayMetrics().widthPixels;
                height = mContext.getResources().getDisplayMetrics().heightPixels;
            } else {
                width = mContext.getResources().getDisplayMetrics().heightPixels;
                height = mContext.getResources().getDisplayMetrics().widthPixels;
            }
            mCalendarDialog.getWindow().setLayout(width * 465 / 540,
                    height * 464 / 960);
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            mCalendarDialog.show();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Reads the cached days for a month. null means the month has not been fetched, and callers
     * treat that like an empty list.
     */
    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        String dateKey = String.format(Locale.CHINA,"%04d%02d",year,month);
        return mVideoDays.get(dateKey);
    }


    /**
     * Reads the device settings over the player and turns each section into handler messages:
     * motion arming, battery, pir, charm, chime prompt, network strength, temperature, light state
     * and siren time. Light level and firmware are saved into settingInfo, which then goes to the
     * control callback. Both the success and the failure path call requestWifiStrength.
     */
    public void getCameraSettingData() {
        BaseJSONObject params = new BaseJSONObject();
        params.put("action", "GET");
        params.put("deviceurl", "http://127.0.0.1/devices/settings");
        cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String data) {
                Logger.d("PlayControlMode", "--->getDeviceInfo-预览回放：" + data);
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                // deviceType starts with no value. Every branch below assigns it before message
                // MSG_NETWORK is built. signal stays 0 unless a branch sets it.
                int deviceType;
                int signal = 0;
                try {
                    BaseJSONObject inputObj = new BaseJSONObject(data);
                    // Missing arming fields fall back to -1. The MSG_MOTION_INIT case treats an
                    // enable of -1 as on, because it tests enable != 0.
                    if (inputObj.has("motion_detect")) {
                        BaseJSONObject alarmObj = inputObj.optBaseJSONObject("motion_detect");
                        ArmingInfo arming = new ArmingInfo();
                        arming.cfg.enable = alarmObj.optInt("enable", -1);
                        arming.cfg.alarmtype = alarmObj.optInt("alarmtype", -1);
                        arming.cfg.sensitivity = alarmObj.optInt("sensitivity", -1);
                        Message message = Message.obtain();
                        message.what = MSG_MOTION_INIT;
                        message.obj = arming;
                        mEventHandler.sendMessage(message);
                    }
                    if (inputObj.has("device")) {
                        BaseJSONObject deviceObj = inputObj.optBaseJSONObject("device");
                        String firmwareVersion = deviceObj.optString("firmware_version");
                        Logger.i("PlayControlMode", "firmware_version==>" + firmwareVersion);
                        // The firmware version goes to postUpDataDevice as soon as the device
                        // section is seen.
                        getControlCallback().postUpDataDevice(firmwareVersion);
                    }
                    if (inputObj.has("bell")) {
                        BaseJSONObject bellObj = inputObj.optBaseJSONObject("bell");
                        // The whole bell object is sent, because dealBattery reads both power and
                        // battery from it.
                        if (bellObj.has("battery")) {
                            Message message = Message.obtain();
                            message.what = MSG_BATTERY_INIT;
                            message.obj = bellObj;
                            mEventHandler.sendMessage(message);
                        }
                        if (bellObj.has("pir")) {
                            BaseJSONObject pirObj = bellObj.optBaseJSONObject("pir");
                            // The pir enable travels in both obj and arg1, and the level is kept
                            // for sendPirData.
                            int enabled = pirObj.optInt("enable");
                            mLevel = pirObj.optInt("level");
                            Message message = Message.obtain();
                            message.what = MESSAGE_PIR_INIT;
                            message.obj = enabled;
                            message.arg1 = enabled;
                            mEventHandler.sendMessage(message);
                        }
                        if (bellObj.has("charm")) {
                            BaseJSONObject charmObj = bellObj.optBaseJSONObject("charm");
                            int enabled = charmObj.optInt("enable");
                            Message message = Message.obtain();
                            message.what = MESSAGE_CHARM_INIT;
                            message.obj = enabled;
                            mEventHandler.sendMessage(message);
                        }
                        // The Rng test depends on Ver. From version 8 on, only bit 0 of Rng
                        // counts, so an Rng of 3 qualifies. Below 8, Rng must equal exactly 1. In
                        // both cases message MESSAGE_CHARM_MESSAGE goes out only when external_charm is present and
                        // equals 0, and the -1 default keeps a non-numeric value from matching.
                        if (getControlCallback().getCameraInfo().getVer() >= 8) {
                            if ((getControlCallback().getCameraInfo().getRng() & 0x01) == 1) {
                                if (bellObj.has("external_charm")) {
                                    if (bellObj.optInt("external_charm", -1) == 0) {
                                        Message.obtain(mEventHandler, 4180).sendToTarget();
                                    }
                                }
                            }
                        } else {
                            if (getControlCallback().getCameraInfo().getRng() == 1) {
                                if (bellObj.has("external_charm")) {
                                    if (bellObj.optInt("external_charm", -1) == 0) {
                                        Message.obtain(mEventHandler, 4180).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                    // For example, cur_network_mode 2 with 4G.signal 55 gives signal 55 and type
                    // 2. Mode 3 gives 100 and type 3, and mode 5 leaves signal 0 with type 5.
                    if (inputObj.has("cur_network_mode")) {
                        int deviceNetType = inputObj.optInt("cur_network_mode", 0);
                        if (deviceNetType == 1) {
                            BaseJSONObject wifiObj = inputObj.optBaseJSONObject("wlan");
                            signal = wifiObj.optInt("signal");
                            deviceType = 1;
                        } else if (deviceNetType == 2) {
                            BaseJSONObject gateWayObj = inputObj.optBaseJSONObject("4G");
                            signal = gateWayObj.optInt("signal");
                            deviceType = 2;
                        } else if (deviceNetType == 3) {
                            deviceType = 3;
                            signal = 100;
                        } else {
                            deviceType = deviceNetType;
                        }
                    } else {
                        // Without a mode, wlan, then 4G, then eth are tried. eth starts at 100,
                        // and a signal field in the chosen object replaces the value.
                        BaseJSONObject stateInput;
                        if (inputObj.has("wlan")) {
                            deviceType = 1;
                            stateInput = inputObj.optBaseJSONObject("wlan");
                        } else if (inputObj.has("4G")) {
                            deviceType = 2;
                            stateInput = inputObj.optBaseJSONObject("4G");
                        } else {
                            deviceType = 3;
                            signal = 100;
                            stateInput = inputObj.optBaseJSONObject("eth");
                        }
                        if (stateInput.has("signal")) {
                            signal = stateInput.optInt("signal");
                        }
                    }
                    // Message MSG_NETWORK is sent whenever parsing gets this far. Its obj holds the
                    // signal and arg1 holds the network type: 1, 2, 3 or the raw mode value.
                    Message message = Message.obtain();
                    message.what = MSG_NETWORK;
                    message.obj = signal;
                    message.arg1 = deviceType;
                    mEventHandler.sendMessage(message);

                    // This block runs only when Hmd is 1. Missing temperature fields default to
                    // -10.0 and a missing humidity defaults to 0. Message MESSAGE_TEM_HUM_REFRESH carries the raw
                    // reply string, not a parsed object.
                    if (getControlCallback().getCameraInfo().getHmd() == 1) {
                      float temperature_c = (float) inputObj.optDouble("temperature_c", -10.0);
                      float temperature_error = (float) inputObj.optDouble("temperature_error", -10.0);
                      float humidity_error = (float) inputObj.optDouble("humidity_error", -10.0);
                      float humidity = (float) inputObj.optDouble("humidity", 0);
                        BaseJSONObject  airObj = new BaseJSONObject();
                        airObj.put("temperature_c",temperature_error);
                        airObj.put("temperature_error",temperature_c);
                        airObj.put("humidity_error",humidity_error);
                        airObj.put("humidity",humidity);

                        if (mEventHandler == null) {
                            return;
                        }
                        message = Message.obtain();
                        message.what = MESSAGE_TEM_HUM_REFRESH;
                        message.obj = data;
                        mEventHandler.sendMessage(message);
                    }
                    // The schedule is parsed first because getLightScheduleInfo returns a new
                    // object. The pir values are set afterwards so that they land in that new
                    // object.
                    if (inputObj.has("flight")) {
                        BaseJSONObject flightObj = inputObj.optBaseJSONObject("flight");
                        if (flightObj.has("schedule")) {
                            BaseJSONObject scheduleObj = flightObj.optBaseJSONObject("schedule");
                            mLightScheduleInfo = CommonUtils.getLightScheduleInfo(scheduleObj);
                        }
                        if (flightObj.has("pir_duration")) {
                            // 20 is the fallback for a pir_duration that optInt cannot read.
                            mLightScheduleInfo.setPirDuration(flightObj.optInt("pir_duration", 20));
                            pirDuration = flightObj.optInt("pir_duration", 20);
                        }
                        if (flightObj.has("pir_enable")) {
                            mLightScheduleInfo.setPirEnable(flightObj.optInt("pir_enable"));
                            pirEnable = flightObj.optInt("pir_enable");
                        }
                        if (flightObj.has("light_state")) {
                            // light_state falls back to 1, and 4169 is MESSAGE_FLIGHT_SWITCH.
                            int lightState = flightObj.optInt("light_state", 1);
                            if (mEventHandler != null) {
                                Message msg = Message.obtain(mEventHandler, 4169);
                                msg.arg1 = lightState;
                                msg.sendToTarget();
                            }
                        }
                        // siren_timeout is passed on only when the device is not shared (not
                        // isAsFriend). On failure, shared devices of type 8 get message MESSAGE_SIREN_TIME with
                        // 0 instead.
                        if (!getControlCallback().getCameraInfo().isAsFriend()) {
                            if (flightObj.has("siren_timeout")) {
                                int value = flightObj.optInt("siren_timeout", 0);
                                if (mEventHandler != null) {
                                    Message msg = Message.obtain(mEventHandler, 4178);
                                    msg.arg1 = value;
                                    msg.sendToTarget();
                                }
                            }
                        }


                        // The light level is kept in settingInfo for the brightness control.
                        if (flightObj.has("light_level")) {
                            int level = flightObj.optInt("light_level", 0);
                            settingInfo.setLightBrightness(level);
                        }
                    }
                    Logger.i("tag", "固件版本：" + inputObj.has("device"));
                    // The firmware version is saved into settingInfo before the whole object goes
                    // to the control callback.
                    if (inputObj.has("device")) {
                        BaseJSONObject deviceObj = inputObj.optBaseJSONObject("device");
                        if (deviceObj.has("firmware_version")) {
                            settingInfo.setFirmwareVersion(deviceObj.optString("firmware_version"));
                            Logger.i("tag", "固件版本0：" + deviceObj.optString("firmware_version"));
                        }
                    }
                    getControlCallback().setSettingInfo(settingInfo);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also reached after parse errors, since both catches fall through. The network
                // poll is therefore armed whenever a reply arrives before isFinished is set.
                requestWifiStrength();
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String error) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;

                // The failure path requests the wifi strength first. It then sends MSG_MODE_INIT_FAILED (empty),
                // MSG_ALARM_INIT_FAILED, MSG_MODE_INIT_FAILED with "off", and finally MSG_MOTION_INIT with an ArmingInfo whose enable is 0.
                requestWifiStrength();
                mEventHandler.sendEmptyMessage(MSG_MODE_INIT_FAILED);
                mEventHandler.sendEmptyMessage(MSG_ALARM_INIT_FAILED);
                Message message = Message.obtain();
                message.what = MSG_MODE_INIT_FAILED;
                message.obj = "off";
                mEventHandler.sendMessage(message);

                ArmingInfo arming = new ArmingInfo();
                arming.cfg.enable = 0;
                message = Message.obtain();
                message.what = MSG_MOTION_INIT;
                message.obj = arming;
                mEventHandler.sendMessage(message);

                // Shared devices of DevTypeID 8 get a siren time of 0; 4178 is MESSAGE_SIREN_TIME.
                if (getControlCallback().getCameraInfo() != null) {
                    if (getControlCallback().getCameraInfo().isAsFriend()) {
                        if (getControlCallback().getCameraInfo().getDevTypeID() == 8) {
                            Message msg = Message.obtain(mEventHandler, 4178);
                            msg.arg1 = 0;
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });
        // Devices below protocol version 2 get a second, separate request for the arming fields.
        // Message MSG_MOTION_INIT can then arrive from both requests, in either order.
        if (getControlCallback().getCameraInfo().getProtocolVersion() < 2) {
            cameraPlayer.getdeviceparams(2, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler == null)
                        return;
                    // A null reply is ignored. A parse error is only logged, so in that case no
                    // MSG_MOTION_INIT message is sent from this request.
                    if (data == null)
                        return;
                    try {
                        BaseJSONObject alarmObj = new BaseJSONObject(data);
                        ArmingInfo arming = new ArmingInfo();
                        arming.cfg.enable = alarmObj.optInt("enable", -1);
                        arming.cfg.alarmtype = alarmObj.optInt("alarmtype", -1);
                        arming.cfg.sensitivity = alarmObj.optInt("sensitivity", -1);
                        Message message = Message.obtain();
                        message.what = MSG_MOTION_INIT;
                        message.obj = arming;
                        mEventHandler.sendMessage(message);
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String errorMsg) {
                    if (isFinished)
                        return;
                    if (mEventHandler == null)
                        return;
                    // On failure, arming is reported with enable set to 0 so the handler still
                    // receives a MSG_MOTION_INIT message.
                    ArmingInfo arming = new ArmingInfo();
                    arming.cfg.enable = 0;
                    Message message = Message.obtain();
                    message.what = MSG_MOTION_INIT;
                    message.obj = arming;
                    mEventHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * A null property result still sends MSG_GET_IOT_PROPERTY_SUCCESS but leaves the stored IotPropertyInfo unchanged. An
     * error sends MSG_GET_IOT_PROPERTY_FAILED.
     */
    public void getIotProperty() {
        FenrofenUser.getInstance().getIotProperty(getControlCallback().getCameraInfo().getSnNum(), this, new IPropertyCallback() {
            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                if (iotPropertyInfo != null) {
                    getControlCallback().setIotPropertyInfo(iotPropertyInfo);
                }
                mEventHandler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_SUCCESS);
            }

            @Override
            public void onError(int error, String msg) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                mEventHandler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_FAILED);
            }
        });
    }

    /**
     * If the player reports voicing as stopped, message MSG_OPEN_VOICE_TALK is sent after one second instead of
     * starting a talk session.
     */
    public void onRecodeAudio() {
        if (cameraPlayer.isStopVoicing()) {
            if (mEventHandler != null)
                mEventHandler.sendEmptyMessageDelayed(MSG_OPEN_VOICE_TALK, 1000L);
        } else {
            startSingleVoiceTalk();
        }
    }

    /**
     * Starts one talk session on the player. Success posts MSG_TALK_SUCCESS, which starts the talk
     * clock only for Vtk 4 devices, and failure posts MSG_TALK_FAILED. A recorder error posts
     * MSG_NO_FIND_MIC, which shows the microphone permission toast.
     */
    private void startSingleVoiceTalk() {
        cameraPlayer.startvoicetalk(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (mEventHandler == null)
                    return;
                if (isFinished)
                    return;
                mEventHandler.sendEmptyMessage(MSG_TALK_SUCCESS);
            }

            @Override
            public void PPFailureError(String error) {
                mEventHandler.sendEmptyMessage(MSG_TALK_FAILED);
            }
        }, new CameraPlayerRecordVolumeListener() {

            // One message MSG_SET_VOLUME is sent per volume callback. Any exception raised while sending is
            // swallowed inside the player callback.
            @Override
            public void onCameraPlayerRecordvolume(int volume) {
                if (isFinished)
                    return;
                try {
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_VOLUME;
                        message.obj = volume;
                        mEventHandler.sendMessage(message);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void error(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_NO_FIND_MIC);
                }
            }
        });
    }

    /**
     * 停止预览录像
     */
    @Override
    public void stopRecordVideo() {
        // Does nothing without a player. Success sends MSG_RECORD_SAVE_SUCCESS and failure sends MSG_RECORD_SAVE_FAILED, both with arg1
        // set to getType().
        if (cameraPlayer == null) {
            return;
        }
        cameraPlayer.stopPlayRecordMp4(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    Logger.i("tag", "cameraPlayer-stopPreviewRecordVideo-success:" + data);
                    Message msg = Message.obtain(mEventHandler, 4103);
                    msg.arg1 = getControlCallback().getType();
                    msg.sendToTarget();
                }
            }

            @Override
            public void PPFailureError(String error) {
                if (mEventHandler == null) {
                    return;
                }
                if (error == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-stopPreviewRecordVideo-failed:" + error);
                Message msg = Message.obtain(mEventHandler, 4104);
                msg.arg1 = getControlCallback().getType();
                msg.sendToTarget();
            }
        });
    }

    /**
     * 关闭回放录像接口
     */
    public void stopPlaybackRecordVideo() {
        if (cameraPlayer == null) {
            return;
        }
        cameraPlayer.stopPlaybackRecordMp4(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    Logger.i("tag", "cameraPlayer-stopPlaybackRecordVideo-success:" + data);
                    Message msg = Message.obtain(mEventHandler, 4103);
                    msg.arg1 = getControlCallback().getType();
                    msg.sendToTarget();
                }
            }

            @Override
            public void PPFailureError(String error) {
                if (mEventHandler == null) {
                    return;
                }
                if (error == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-stopPlaybackRecordVideo-failed:" + error);
                Message msg = Message.obtain(mEventHandler, 4104);
                msg.arg1 = getControlCallback().getType();
                msg.sendToTarget();
            }
        });
    }

    /**
     * 开始录像（0预览、其他回放）
     */
    @Override
    public void startRecordVideo(int type) {
        if (getViewCallback() == null) {
            return;
        }
        // The start time lets the save case discard recordings shorter than 2000 ms.
        recordTime = System.currentTimeMillis();
        // isExist is called on the user's folder under DOCUMENT_ROOT_PATH before the file path
        // inside it is built.
        isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
        // The file name is "pp_" plus getDateTime of the current time plus ".mp4", inside the user
        // account folder.
        mRecordPath = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + getDateTime(System.currentTimeMillis()) + ".mp4";
        // Type 0 records the live preview; any other value records playback. Both cases use the
        // same codes: a successful start sends MSG_RECORD_VIDEO_START, and a failed start sends MSG_RECORD_FAILED with the error
        // text.
        if (type == 0) {
            cameraPlayer.startPlayRecordMp4(mRecordPath, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    if (!isFinished && mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_RECORD_FAILED;
                        message.obj = error;
                        mEventHandler.sendMessage(message);
                    }
                }
            }, new CameraPlayerRecordMp4Listener() {
                // A nonzero value sends MSG_RECORD_SAVE_SUCCESS and zero sends MSG_RECORD_SAVE_FAILED. These messages carry no arg1 and
                // are sent without an isFinished check, unlike the stop paths.
                @Override
                public void RecordMp4Interrupt(int data) {
                    Logger.i("tag", "cameraPlayer-previewRecordVideoListener:" + data);
                    if (data != 0) {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
                        }
                    } else {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
                        }
                    }
                }
            });
        } else {
            cameraPlayer.startPlaybackRecordMp4(mRecordPath, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler != null) {

                        mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    if (!isFinished && mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MSG_RECORD_FAILED;
                        message.obj = error;
                        mEventHandler.sendMessage(message);
                    }
                }
            }, new CameraPlayerRecordMp4Listener() {
                @Override
                public void RecordMp4Interrupt(int data) {
                    Logger.i("tag", "cameraPlayer-playbackRecordVideoListener:" + data);
                    if (data != 0) {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
                        }
                    } else {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
                        }
                    }
                }
            });
        }
    }

    // 拖拽播放
    @Override
    public void seekVideo(boolean refreshCalendar, int hour, int min, int sec) {
        if (!refreshCalendar) {
            getControlCallback().setHour(hour);
            getControlCallback().setMinute(min);
            getControlCallback().setSecond(sec);
        }
        String startTime;
        if (refreshCalendar) {
            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
        } else {
            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        }
        if (getViewCallback().isRecording(1)) {
            stopPlaybackRecordVideo();
        }
        getViewCallback().showPlayRecordView(1, true, false);
        getViewCallback().showRecordView(false);
        postSeekData(startTime);
    }

    /**
     * Routes a 14-digit time. Before playback has started it calls startPlaybackSd directly.
     * During playback it schedules seekRunnable 1 s later, replacing an unsent one, and while a
     * seek is in flight it keeps only this newest time in mSeekQueue.
     */
    private void postSeekData(final String recordTime) {
        if (mEventHandler == null) {
            return;
        }
        if (!isAlreadyPlayback) {
            int type = 0;
            try {
                // For mDeviceType 1 the channel is SnNum parsed as a number, and a parse failure
                // leaves 0. All other device types use 0.
                type = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            type = mDeviceType == 1 ? type : 0;
            startPlaySd = System.currentTimeMillis();
            startPoint = recordTime;
            // The start time and start point set just above feed the statistics in mPlayListener.
            cameraPlayer.startPlaybackSd(mGLSurface, recordTime, mPlayListener, mStopListener, type);
            Logger.i("tag", "cameraPlayer-本地回放播放" + "-seek播放-时间：" + recordTime);
            getViewCallback().setDelayedChangeProgressRule();
        } else {
            if (!isSeeking) {
                mEventHandler.removeCallbacks(seekRunnable);
                curSeekTime = recordTime;
                mEventHandler.postDelayed(seekRunnable, 1000);

            } else {
                mSeekQueue.clear();
                mSeekQueue.add(recordTime);
            }
        }
        // A 14-character time is also handed to the player as epoch seconds from dateToStamp;
        // strings of any other length skip this step.
        if (recordTime.length() == 14) {
            int time = dateToStamp(recordTime);
            if (cameraPlayer != null) {
                cameraPlayer.setCurrentPlayTime(time);
            }
        }

    }

    /**
     * Parses "yyyyMMddHHmmss" in the default time zone and returns epoch seconds as an int. A
     * parse failure returns 0.
     */
    public int dateToStamp(String s) {
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date;
        try {
            date = simpleDateFormat.parse(s);
            //转换为时间戳
            long ts = date.getTime() / 1000;
            return (int) ts;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Iothub devices are switched through FenrofenUser with 1 or 0. Other devices get params type 1
     * through cameraPlayer; nothing is sent if cameraPlayer is null. The two JSON branches differ
     * only in the enable flag.
     */
    public void setMotionAlarm(boolean isChecked) {
        if (getControlCallback().isIothub()) {
            FenrofenUser.getInstance().setMotionDetEnable(getControlCallback().getCameraInfo().getSnNum(), isChecked ? 1 : 0, this, new IStringResultCallback() {
                // Iothub results show a toast straight from the FenrofenUser callback, without
                // going through the handler.
                @Override
                public void onSuccess(String data) {
                    getViewCallback().showToast(R.string.toast_set_success);
                }

                @Override
                public void onError(int errorCode, String error) {
                    getViewCallback().showToast(R.string.toast_setting_fail);
                }
            });
        } else {
            if (cameraPlayer != null) {
                BaseJSONObject qBaseJSONObject = new BaseJSONObject();
                if (isChecked) {
                    qBaseJSONObject.put("enable", 1);
                    qBaseJSONObject.put("alarmtype", 1);
                    // A sensitivity of 0 is sent as 4. Any other stored value, including -1 from a
                    // missing field, is sent as it is.
                    qBaseJSONObject.put("sensitivity", mAlarmInfo.cfg.sensitivity != 0 ? mAlarmInfo.cfg.sensitivity : 4);
                } else {
                    qBaseJSONObject.put("enable", 0);
                    qBaseJSONObject.put("alarmtype", 1);
                    qBaseJSONObject.put("sensitivity", mAlarmInfo.cfg.sensitivity != 0 ? mAlarmInfo.cfg.sensitivity : 4);
                }
                cameraPlayer.setdeviceparams(1, qBaseJSONObject.toString(), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        Logger.i("tag", "set-motion-success:" + s);
                    }

                    @Override
                    public void PPFailureError(String s) {
                        Logger.i("tag", "set-motion-failed:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                        // On failure, message MSG_SET_MOTION_FAILED is posted carrying the requested isChecked
                        // value. It is dropped when the handler is already gone.
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_MOTION_FAILED;
                        msg.obj = isChecked;
                        mEventHandler.sendMessage(msg);
                    }
                });
            }
        }

    }

    // 双向对讲
    public void startVoiceTalkForVQE() {
        // Success posts MSG_TALK_SUCCESS and failure posts MSG_TALK_FAILED. Recording volume callbacks are ignored.
        cameraPlayer.startVoiceTalkForVQE(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                mEventHandler.sendEmptyMessage(MSG_TALK_SUCCESS);
            }

            @Override
            public void PPFailureError(String s) {
                mEventHandler.sendEmptyMessage(MSG_TALK_FAILED);
            }
        }, new CameraPlayerRecordVolumeListener() {
            @Override
            public void onCameraPlayerRecordvolume(int i) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    // 双向对讲停止
    public void stopVoiceTalkForVQE(boolean isShow) {
        // The pending MSG_OPEN_VOICE_TALK message and the talk timer are cancelled before stopping, so no
        // further ticks update the view. The intercom files are uploaded only after the device
        // confirms the stop.
        mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
        if (talkCountTimer != null) {
            talkCountTimer.shutdownNow();
            talkCountTimer = null;
        }
        if (cameraPlayer != null) {
            cameraPlayer.stopvoicetalk(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(MSG_TALK_CLOSE);
                    uploadIntercomFile();
                }

                @Override
                public void PPFailureError(String s) {
                }
            });
        }
        // The counter reset and the view hide happen at once, before the device answers the stop.
        mVoiceTalkTime = 0;
        if (isShow) {
            getViewCallback().showDoubleTalkView(false, "");
        }
    }

    // 单向对讲停止
    public void stopOneWayIntercom() {
        cameraPlayer.stopvoicetalk(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String status) {
                mEventHandler.sendEmptyMessage(MSG_TALK_CLOSE);
            }

            @Override
            public void PPFailureError(String error) {
            }
        });
    }

    /**
     * After a two-way talk, reads the recorded file list from MwAudioSdk. A non-empty list without
     * "path1" is dropped. Otherwise path1 to path4 are collected, with "" for any missing key, an
     * upload token is requested for the device, and configOssDataAndUpload sends the files.
     */
    private void uploadIntercomFile() {
        String files = MwAudioSdk.getUploadFiles();
        Logger.i("tag", "ossUploadIntercomFiles-files:" + files);
        if (!TextUtils.isEmpty(files)) {
            // The check looks for the text "path1" anywhere in the raw JSON string.
            if (files != null && !files.contains("path1")) {
                return;
            }
            List<String> ossPaths = new ArrayList<>();
            try {
                BaseJSONObject jsonObject = new BaseJSONObject(files);
                ossPaths.add(jsonObject.optString("path1", ""));
                ossPaths.add(jsonObject.optString("path2", ""));
                ossPaths.add(jsonObject.optString("path3", ""));
                ossPaths.add(jsonObject.optString("path4", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FenrofenUser.getInstance().getIntercomOssToken(getControlCallback().getCameraInfo().getDeviceID(), this, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    configOssDataAndUpload(s, ossPaths);
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    /**
     * Builds an upload client from the token reply (ak, sk, token, endpoint and bucket under
     * result) with 15 s timeouts, five concurrent requests and two retries. Each file goes to
     * "intercom/<userID>/<deviceID>/" plus the current milliseconds plus its last path segment, so
     * "/dir/file1" ends the key with "file1". Uploads run in parallel, and their results are only
     * logged.
     */
    private void configOssDataAndUpload(String s, List<String> ossPaths) {
        String accessKeyId = "";
        String accessKeySecret = "";
        String securityToken = "";
        String endPoint = "";
        String bucketName = "";
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(s);
            BaseJSONObject ossData = baseJSONObject.optBaseJSONObject("result");
            accessKeyId = ossData.optString("ak");
            accessKeySecret = ossData.optString("sk");
            securityToken = ossData.optString("token");
            endPoint = ossData.optString("endpoint");
            bucketName = ossData.optString("bucket");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(mContext, endPoint, credentialProvider, conf);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        String[] split1 = ossPaths.get(0).split("/");
        String[] split2 = ossPaths.get(1).split("/");
        String[] split3 = ossPaths.get(2).split("/");
        String[] split4 = ossPaths.get(3).split("/");
        String download1 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split1[split1.length - 1];
        String download2 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split2[split2.length - 1];
        String download3 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split3[split3.length - 1];
        String download4 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split4[split4.length - 1];
        List<String> ossDownloads = new ArrayList<>();
        ossDownloads.add(download1);
        ossDownloads.add(download2);
        ossDownloads.add(download3);
        ossDownloads.add(download4);
        for (int i = 0; i < ossPaths.size(); i++) {
            PutObjectRequest put = new PutObjectRequest(bucketName, ossDownloads.get(i), ossPaths.get(i));
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.i("tag", "ossUploadIntercomFiles-上传成功:RequestId:" + result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        Logger.i("tag", "ossUploadIntercomFiles-上传失败：本地异常，如网络异常等，" + clientExcepion.getMessage());
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Logger.i("tag", "oss upload intercom-上传失败：服务异常，" + serviceException.getErrorCode());
                    }
                }
            });

        }
    }


    /**
     * Shared devices only get a toast, while owners get the dialog that leads to SdCardActivity.
     */
    private void showSDDialog() {
        if (getControlCallback().getCameraInfo().isAsFriend()) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sd_fail));
            return;
        }
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(mContext, mContext.getString(R.string.toast_get_sd_fail),
                    mContext.getString(R.string.alert_unsupported_sd_card), mContext.getString(R.string.com_ok), mSdPositiveListener,
                    mContext.getString(R.string.com_cancel), mSdCancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    /**
     * Asks whether to use the mechanical chime. The two buttons send 2 or 1 through sendCharmData.
     */
    private void showCharmDialog() {
        CommonUtils.showAlarmDialog(mContext, mContext.getString(R.string.alert_tips),
                mContext.getString(R.string.alert_bell5c_machinery_bell), mContext.getString(R.string.com_use),
                charmClickListener, mContext.getString(R.string.com_no_use), cancelClickListener, false);
    }

    //门铃相关
    public void sendCharmData(int enable) {
        // Iothub devices set the chime through FenrofenUser. Other devices POST
        // bell.external_charm with the same value over the player.
        if (getControlCallback().isIothub()) {
            CameraInfo cameraInfo = getControlCallback().getCameraInfo();
            if (cameraInfo == null) {
                return;
            }
            FenrofenUser.getInstance().setMechanicalChimeEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
                @Override
                public void onSuccess(String data) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_STOP_LOADING;
                    // Both the iothub path and the player path report through MESSAGE_STOP_LOADING. arg1 = 1
                    // marks failure, while success leaves arg1 at 0. Once isFinished is set, no
                    // message is sent.
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        } else {
            BaseJSONObject sendOutJson = new BaseJSONObject();
            BaseJSONObject dataJson = new BaseJSONObject();

            sendOutJson.put("action", "POST");
            sendOutJson.put("deviceurl", "http://127.0.0.1/devices/settings");
            dataJson.put("external_charm", enable);
            sendOutJson.put("bell", dataJson);

            cameraPlayer.commondeviceparams2(sendOutJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String status) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_STOP_LOADING;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Reads power and battery from the bell object, and a negative percent is ignored. power
     * "wire" passes false as the first argument and any other text passes true. A charging status
     * passes true. Otherwise it passes false and shows the low-power toast below 20 percent, for
     * example at 15 percent.
     */
    private void dealBattery(Message msg) {
        BaseJSONObject jsonObject = (BaseJSONObject) msg.obj;
        String power = jsonObject.optString("power");
        BaseJSONObject jsonObject1 = jsonObject.optBaseJSONObject("battery");
        String status = jsonObject1.optString("status");
        int percent = jsonObject1.optInt("percent");
        if (percent < 0) {
            return;
        }
        if (status != null && status.equals("charging")) {
            getViewCallback().setBatteryPercent(!power.equals("wire"), true, percent);
        } else {
            getViewCallback().setBatteryPercent(!power.equals("wire"), false, percent);
            if (percent < 20) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_low_power_charge));
            }
        }
    }

    /**
     * Adds one second and formats the total as hh:mm:ss, so 3725 seconds give h 1, m 2, s 5, shown
     * as "01:02:05". Hours of 100 or more show all their digits.
     */
    private void dealTimeTick() {
        mVoiceTalkTime++;
        int h = mVoiceTalkTime / 3600;
        int m = (mVoiceTalkTime - 3600 * h) / 60;
        int s = mVoiceTalkTime - 3600 * h - 60 * m;
        String hh = h < 10 ? "0" + h : String.valueOf(h);
        String mm = m < 10 ? "0" + m : String.valueOf(m);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        getViewCallback().freshDoubleTalkView(hh + ":" + mm + ":" + ss);
    }

    /**
     * Stores the parsed records and, unless the view is in the background, starts playback. After
     * a calendar change it plays 500 ms later. Otherwise it plays only if nothing is playing yet.
     * An empty list shows status 1 and a no-records toast.
     */
    private void dealMessageVideoListDate(String istr, boolean is_change) {
        List<VideoTimeRecord> records = getVideoRecords(istr);
        addVideoTimeRecord(records, is_change);
        Logger.i("tag", "cameraPlayer-处理录像数据-添加到列表");
        if (getViewCallback().isBackground())
            return;
        if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
            if (is_change) {
                Logger.i("tag", "cameraPlayer-处理录像数据-切换日历，重新播放");
                // The 500 ms delay runs on a new Handler of the current Looper, so the isFinished
                // check inside guards against a screen that has since been destroyed.
                new Handler().postDelayed(() -> {
                    if (isFinished) {
                        return;
                    }
                    playVideo(is_change, false);
                }, 500);
            } else {
                if (cameraPlayer.IsPlaybacking()) {
                    Logger.i("tag", "cameraPlayer-处理录像数据-正在播放，不再播放");
                    return;
                }
                Logger.i("tag", "cameraPlayer-处理录像数据-没有播放，开始播放");
                playVideo(is_change, false);
            }
        } else {
            Logger.i("tag", "cameraPlayer-处理录像数据-录像列表为空");
            getViewCallback().videoViewStatus(1);
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
        }
    }

/*
 * 播放器控制模型
 */

    /**
     * cameraPlayer
     */
    //播放器对象
    private CameraPlayer cameraPlayer;
    /**
     * 是否已经播放过
     */
    //是否已开始本地回放
    private boolean isAlreadyPlayback;
    /**
     * 是否已销毁
     */
    //界面是否销毁
    private boolean isFinished;
    /**
     * 播放视图
     */
    //播放器渲染界面
    private PPSGLSurfaceView mGLSurface;
    /**
     * 播放回调
     */
    private CameraPlayerListener mPlayListener;
    /**
     * 播放停止回调
     */
    //回放、预览停止回调
    private CameraPlayerVideoStopListener mStopListener;
    /**
     * 码率数列当前下标
     */
    private int index;

    /**
     * 是否正在seek
     */
    private boolean isSeeking;

    /**
     * 本地回放字符串
     */
    private String mSeekString;

    /**
     * 添加回放数据
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> list, boolean complete) {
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
                // The channel is NvrPort for mDeviceType 1 and 0 otherwise. A failing lookup also
                // gives 0.
                try {
                    mChannel = getControlCallback().getCameraInfo().getNvrPort();
                } catch (Exception e) {
                    mChannel = 0;
                }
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
                        // With complete set, a time outside every record starts from the first
                        // record of the day.
                        if (complete) {
                            Logger.i("tag", "cameraPlayer-本地回放播放-false-true-指定点为空");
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
                // When no record was found, playback starts at the first record's start on the
                // control callback's date.
                if (videoTimeRecord != null) {
                    cameraPlayer.startPlaybackSd(mGLSurface, seekTime, mPlayListener, mStopListener, mChannel);
                    Logger.i("tag", "cameraPlayer-本地回放播放-开始播放-时间：" + seekTime);
                } else {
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
                String[] array = result.split("-");
                if (array != null && array.length == 2) {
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
        if (getControlCallback().getCameraInfo().getNst() != 1) {
            return;
        }
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mWifiStrengthRunnable);
            int delay = getViewCallback() != null && getControlCallback().getCameraInfo() != null
                    && getControlCallback().getCameraInfo().getDevTypeID() == 8 ? 5000 : 10000;
            mEventHandler.postDelayed(mWifiStrengthRunnable, delay);
        }
    }

    /**
     * 计算码率平均值
     */
    private long getAVG(long bitRate) {
        btss[0] = bitRate;
        long sum = 0L;
        for (int i = 0; i < btss.length; i++) {
            if (btss[i] == 0L || index == i) {
                btss[i] = bitRate;
            }
            sum += btss[i];
        }
        if (++index == btss.length) {
            index = 0;
        }
        return sum / btss.length;
    }

    /**
     * Stops bit-rate polling. startRequestBitRate or stop status 9 restarts it.
     */
    public void stopRequestBitRate() {
        mEventHandler.removeCallbacks(mBitRateRunnable);
    }

    /**
     * The first sample is taken 1 s later. Removing the runnable first prevents two loops.
     */
    private void startRequestBitRate() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mBitRateRunnable);
            mEventHandler.postDelayed(mBitRateRunnable, 1000L);
        }
    }

    public void setNoiseSuppression(int grade) {
        if (cameraPlayer != null) {
            cameraPlayer.setNoiseSuppression(grade);
        }
    }

    /**
     * Callers pass 0 after preview success and 1 after playback success or a seek. Gear 2 skips
     * the player and only updates the voice view.
     */
    private void initVoiceStatus(int gear) {
        if (gear != 2 && cameraPlayer != null) {
            cameraPlayer.enableMute(getControlCallback().isEnableSound(), gear);
        }
        getViewCallback().setVoiceView(getViewCallback().getCurrentPosition(), getControlCallback().isEnableSound());
    }

    /**
     * isFinished is set first so that callbacks still in flight drop their results. Then every
     * pending message and runnable on mEventHandler is removed, the talk timer is shut down, and
     * the receiver from initBroadcastReceiver is unregistered.
     */
    public void onDestroy() {
        isFinished = true;
        mEventHandler.removeCallbacksAndMessages(null);
        if (talkCountTimer != null) {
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

    /**
     * The channel is SnNum for mDeviceType 1 and 0 otherwise. If the player is not logged in,
     * connectIPC2 with an empty string runs first and the month search follows its success.
     * Without a player nothing happens.
     */
    private void getDayOfMonth(final int year, final int month) {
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
                            // as message MSG_CONNECT_FAILED with the code in arg1.
                            int code = jsonObject.optInt("code");
                            Message sm = Message.obtain();
                            sm.what = MSG_CONNECT_FAILED;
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

    /**
     * Stores the returned days under the "%04d%02d" key and refreshes an open calendar. A failure
     * reaches the handler as MSG_CONNECT_FAILED with the code.
     */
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
                        // Each array item is turned into an Integer through its text.
                        daysList.add(Integer.valueOf(jsonArray.get(i).toString()));
                    }
                    String key = String.format(Locale.CHINA, "%04d%02d", year, month);
                    mVideoDays.put(key, daysList);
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
                    sm.what = MSG_CONNECT_FAILED;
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
        isFirstPlayback = true;
        if (date == null) {
            return;
        }
        if (cameraPlayer == null) {
            return;
        }
        mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
        isSeeking = false;
        // isAlreadyPlayback is cleared only when the stop succeeds.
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
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        mChangeDay = day;
        mChangeMonth = month;
        mChangeYear = year;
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
                            sm.what = MSG_CONNECT_FAILED;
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

    /**
     * POSTs search_by_day with the day as "%04d%02d%02d", rec_type 0 and the channel as videoid.
     */
    private void getChangeVideoRecordByDayImpl(int year, int month, int day, final int finalChannel) {
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "POST");
        jsonObject.put("rec_type", 0);
        jsonObject.put("videoid", finalChannel);
        jsonObject.put("day", String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/record/search_by_day");
        cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String json) {
                if (mEventHandler == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像成功--切换日历：" + json);
                // A null answer posts MESSAGE_GET_RECORD_LIST_FAILED. Otherwise the raw JSON is handed to the handler in
                // message MESSAGE_CHANGE_RECORD_LIST_SUCCESS.
                if (json == null) {
                    mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                } else {
                    Message sm = Message.obtain();
                    sm.what = MESSAGE_CHANGE_RECORD_LIST_SUCCESS;
                    sm.obj = json;
                    mEventHandler.sendMessage(sm);
                }
            }

            @Override
            public void PPFailureError(String result) {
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
                    sm.what = MSG_CONNECT_FAILED;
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
        VideoTimeRecord videoMin = new VideoTimeRecord();
        videoMin.StartHour = getControlCallback().getHour();
        videoMin.StartMinute = getControlCallback().getMinute();
        videoMin.StartSecond = getControlCallback().getSecond();
        return videoMin;
    }


    //当前播放录像记录列表
    private List<VideoTimeRecord> mVideoRecordList;


    /**
     * Takes a playback time in epoch seconds and reads it in GMT. Times before the year 2000, such
     * as 0, are ignored. Otherwise hour, minute and second go to the control callback, so 3661
     * seconds past a GMT midnight give 01:01:01. A date other than the stored one triggers a
     * record list request, and the current play day is set from this time.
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
                // A null reply is handled like a failure and sends MESSAGE_GET_RECORD_LIST_FAILED.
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
                Logger.i("tag", "cameraPlayer-获取本地回放一天所有的录像失败" + s);
                if (mEventHandler == null) return;
                mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
            }
        });
    }

    /**
     * 获取SD卡状态
     */
    public void getSdStatus(SdcardStatusCallback callback) {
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
                    getControlCallback().setSdcardStatus(-2);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_STORAGE_SUCCESS;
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
                        BaseJSONArray array = new BaseJSONArray(s);
                        if (array.length() > 0) {
                            // An empty array, or a reply that is not JSON, leaves the status at 0.
                            status = array.getJSONObject(0).optInt("status", 0);
                        }
                    } catch (JSONException ignore) {

                    }
                    getControlCallback().setSdcardStatus(status);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_STORAGE_SUCCESS;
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
                        // A reply with http_code 500 gives -1. Any other reply, or one that is not
                        // JSON, gives -2.
                        tmp = object.has("http_code") && object.optInt("http_code", -2) == 500 ? -1 : -2;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getControlCallback().setSdcardStatus(tmp);
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = MESSAGE_GET_STORAGE_SUCCESS;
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

    /**
     * Listens for property refresh broadcasts. It must run before onDestroy, which unregisters
     * through localBroadcastManager.
     */
    public void initBroadcastReceiver() {
        singleVideoBroadcastReceiver = new SingleVideoBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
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
        String date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, date, this, new IDeviceAlarmMessageTimeCallback() {
            @Override
            public void onSuccess(ArrayList<VideoTimeRecord> arrayList) {
                Logger.i("tag", "cameraPlayer-获取本地回放报警事件成功" + arrayList.size());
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
        // A null or empty list sends MSG_NO_ALARM_TODAY at once. Otherwise the records go to EventTimeTask.
        if (arrayList != null && arrayList.size() > 0) {
            new EventTimeTask().execute(arrayList);
        } else {
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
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

            int startSec = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int endSec = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int sec = hour * 3600 + min * 60 + second;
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
            if (!isRemoveAll) {
                mEventHandler.postDelayed(refreshPlayTimeRunnable, 1000);
            }
        }
    }

    /**
     * Restarts the 1 s clock and schedules the first 60 s list refresh, removing older copies of
     * both first.
     */
    private void refreshPlayTime() {
        if (mEventHandler == null) return;
        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
        mEventHandler.removeCallbacks(videoDataRunnable);
        mEventHandler.postDelayed(freshPlayTimeRunnable, 1000);
        mEventHandler.postDelayed(videoDataRunnable, 60000);
    }

    /**
     * flag true sends command 2 and reports MESSAGE_RESUME_PAUSE_SUCCESS or
     * MESSAGE_ON_RESUME_FAILED. flag false sends command 1 and reports MESSAGE_PAUSE_SUCCESS or
     * MESSAGE_PAUSE_FAILED. The third callback is empty.
     */
    @Override
    public void onPausePlayback(boolean flag) {
        if (cameraPlayer == null) return;
        if (flag) {
            cameraPlayer.sendPlaybackCmd(2, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(MESSAGE_RESUME_PAUSE_SUCCESS);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            }, () -> {

            }, true);
        } else {
            cameraPlayer.sendPlaybackCmd(1, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_SUCCESS);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_FAILED);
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
                mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_SUCCESS);
            }

            @Override
            public void PPFailureError(String s) {
                mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_FAILED);
            }
        }, mStopListener);
    }

    @Override
    public void onResumePlaybackVideo(boolean forceConnectIpc, boolean forceNewPlay) {
        if (getViewCallback() == null) return;
        if (cameraPlayer != null) {
            Logger.i("tag", "cameraPlayer-本地回放开始-显示loading");
            getViewCallback().videoViewStatus(0);

            if ((cameraPlayer.mstatus & 2) != 2) {
                isFirstPlayback = true;
                Logger.i("tag", "cameraPlayer-本地回放开始-重新打洞");
                getViewCallback().onRefreshClick();
            } else {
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
        if (!NetUtil.isConnected(mContext)) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_network_error));
            return;
        }
        if (cameraPlayer != null && cameraPlayer.getCameraInfo() != null) {
            getViewCallback().videoViewStatus(0);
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
            // Same command as the true branch of onPausePlayback, but success is reported as MSG_PLAYBACK_SUCCESS
            // instead of MESSAGE_RESUME_PAUSE_SUCCESS.
            cameraPlayer.sendPlaybackCmd(2, null, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
                }

                @Override
                public void PPFailureError(String s) {
                    if (mEventHandler == null) return;
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            }, () -> {

            }, true);
        }
    }

/***********************************
 * 视频播放控制类
 ***********************************/

    @Override
    public void setSeeking(boolean seeking) {
        isSeeking = seeking;
    }

    /**
     * Filters the day's alarm times against the loaded records off the main thread, then publishes
     * them in onPostExecute. Low-power devices use the check with a 10 s tolerance, and all others
     * use plain containment.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        ArrayList<VideoTimeRecord> eventList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... params) {
            try {
                // A finished screen skips the filtering altogether.
                if (isFinished) {
                    return true;
                }
                // Each run rebuilds eventList from scratch.
                eventList.clear();
                for (List<VideoTimeRecord> videoTimeRecords : params) {
                    for (VideoTimeRecord videoTimeRecord : videoTimeRecords) {
                        if (isLowPowerDevice()) {
                            if (isExistFormVideoRecordListForBell(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond)) {
                                eventList.add(videoTimeRecord);
                            }
                        } else {
                            if (isExistFormVideoRecordList(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond)) {
                                eventList.add(videoTimeRecord);
                            }
                        }
                    }
                }
                // MSG_NO_ALARM_TODAY is sent only when both the new result and the list already shown are empty,
                // so a day that already has alarms never triggers it.
                if (eventList.size() == 0 && mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }

                return true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isFinished) {
                return;
            }
            // An empty result never replaces alarms that are already shown.
            if (mEventList.size() > 0 && eventList.size() == 0) {
                return;
            }
            // The shown list, the control callback and the view all receive the new events.
            mEventList.clear();
            mEventList.addAll(eventList);
            getControlCallback().clearAlarmTime();
            getControlCallback().addAlarmTime(1, mEventList);
            getViewCallback().refreshAlarmList(1, mEventList);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }
    }

    /**
     * Both ends are inclusive, so a record from 08:00:00 to 08:30:00 contains 08:30:00 but not
     * 08:30:01.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord videoTimeRecord, int hour, int minute, int second) {
        int startTime = getSecond(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
        int endTime = getSecond(videoTimeRecord.EndHour, videoTimeRecord.EndMinute, videoTimeRecord.EndSecond);
        int time = getSecond(hour, minute, second);
        return (time >= startTime && time <= endTime);
    }

    /**
     * The next temperature request runs 10 s later, and an earlier pending one is removed.
     */
    public void startRequestTemperHumidity() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mTemperatureHumRunnable);
            mEventHandler.postDelayed(mTemperatureHumRunnable, 10 * 1000);
        }
    }

    public void stopRequestTempHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mTemperatureHumRunnable);
        }
    }

    public void sendPirData(final boolean isCheck) {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONObject pir = new BaseJSONObject();
        BaseJSONObject bellObject = new BaseJSONObject();
        baseJSONObject.put("action", "POST");
        baseJSONObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        pir.put("enable", isCheck ? 1 : 0);
        pir.put("level", mLevel);
        bellObject.put("pir", pir);
        baseJSONObject.put("bell", bellObject);
        cameraPlayer.commondeviceparams2(baseJSONObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("PlayControlMode", "setPir success==>" + s);
            }

            @Override
            public void PPFailureError(String s) {
                Logger.e("PlayControlMode", "setPir failed==>" + s);
                // A failure is reported through the handler as MSG_SET_PIR_FAILED, carrying the requested enable
                // state in obj. The current mLevel is sent unchanged along with the flag.
                if (mEventHandler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_PIR_FAILED;
                message.obj = isCheck;
                mEventHandler.sendMessage(message);
            }
        });
    }

    /**
     * Sets bell.charm.enable to 1 or 0 and ignores both replies. The int overload sets
     * external_charm instead.
     */
    public void sendCharmData(boolean b) {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONObject charm = new BaseJSONObject();
        BaseJSONObject bell = new BaseJSONObject();
        charm.put("enable", b ? 1 : 0);
        bell.put("charm", charm);
        baseJSONObject.put("bell", bell);
        baseJSONObject.put("action", "POST");
        baseJSONObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        cameraPlayer.commondeviceparams2(baseJSONObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {

            }

            @Override
            public void PPFailureError(String s) {

            }
        });
    }

    @Override
    public LightScheduleInfo getLightScheduleInfo() {
        return mLightScheduleInfo;
    }

    /**
     * Returns the value it stores.
     */
    public LightScheduleInfo setLightScheduleInfo(LightScheduleInfo lightScheduleInfo) {
        mLightScheduleInfo = lightScheduleInfo;
        return mLightScheduleInfo;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        if (mVideoRecordList.size() == 0)
            return null;

        for (VideoTimeRecord videoTimeRecord : mVideoRecordList) {
            int hour1 = videoTimeRecord.StartHour * 3600 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
            int hour2 = hour * 3600 + minute * 60 + second;
            if (hour1 <= hour2) {
                int hour3 = videoTimeRecord.EndHour * 3600 + videoTimeRecord.EndMinute * 60 + videoTimeRecord.EndSecond;
                if (hour3 > hour2) {
                    VideoTimeRecord mVideoTimeRecord = new VideoTimeRecord();
                    mVideoTimeRecord.StartHour = hour;
                    mVideoTimeRecord.StartMinute = minute;
                    mVideoTimeRecord.StartSecond = second;
                    return mVideoTimeRecord;
                }
            } else {
                int diff = hour1 - hour2;
                if (diff >= 0
                        && diff <= 60)
                    return videoTimeRecord;
            }
        }
        return null;
    }

    /**
     * Only DevTypeID 4 and 5 can count as low-power, and then only when Pwm is not 0.
     */
    public boolean isLowPowerDevice() {
        boolean result = false;
        if (getControlCallback().getCameraInfo().getDevTypeID() != 4 && getControlCallback().getCameraInfo().getDevTypeID() != 5) {
            return result;
        }
        boolean powerResult = getControlCallback().getCameraInfo().getPwm() != 0;
        return powerResult;
    }

    public void setVolume(int value) {
        if (cameraPlayer != null) {
            cameraPlayer.setVolume(value);
        }
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    /**
     * POSTs flight.always_on as 1 or 0; success sends nothing.
     */
    @Override
    public void setFlightSwitch(boolean isOpen) {
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("always_on", isOpen ? 1 : 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                }

                @Override
                public void PPFailureError(String s) {
                    // MESSAGE_STOP_LOADING with arg1 = 1 is the failure message shared by the light switch,
                    // brightness and siren requests. It is dropped once finished or without a
                    // handler.
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Shows loading and POSTs flight.light_level. Success stores the level in the control
     * callback's SettingInfo and hides the loading view through MSG_SET_LIGHT_BRIGHTNESS_SUCCESS.
     */
    public void setLightBrightness(final int percent) {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light_level", percent);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    Logger.i("tag", "--->setLightBrightness success:" + s);
                    if (!isFinished && mEventHandler != null) {
                        getControlCallback().getSettingInfo().setLightBrightness(percent);
                        mEventHandler.sendEmptyMessage(MSG_SET_LIGHT_BRIGHTNESS_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Logger.i("tag", "--->setLightBrightness failed:" + s);
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }


    @Override
    public void setSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("siren", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (!isFinished && mEventHandler != null) {
                        // Success is MESSAGE_SIREN_SUCCESS for turning the siren on and MESSAGE_CLOSE_SIREN_SUCCESS for turning it off,
                        // while failure for both is the shared MESSAGE_STOP_LOADING.
                        mEventHandler.sendEmptyMessage(MESSAGE_SIREN_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setCloseSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("siren", 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_CLOSE_SIREN_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = MESSAGE_STOP_LOADING;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void resetAlarmAndVideoData(String mSeekDay) {
        if (!mSeekDay.equals(getCurPlayDay())) {
            if (mEventList != null) {
                mEventList.clear();
            }
            if (mVideoRecordList != null) {
                mVideoRecordList.clear();
            }
            isFirstPlayback = true;
        }
        if (getControlCallback().getHour() != 0
                || getControlCallback().getMinute() != 0
                || getControlCallback().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        }
        isFirstPlayback = true;
    }


    /**
     * Broadcasts that arrive while the view is in the background are ignored.
     */
    private class SingleVideoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getViewCallback().isBackground()) {
                return;
            }
            String data = intent.getStringExtra("mqttData");
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                try {
                    BaseJSONObject baseJSONObject = new BaseJSONObject(data);
                    BaseJSONObject iotJSONObject = baseJSONObject.optBaseJSONObject("items");
                    // The code treats item "114" as the SD card status. Its value goes to the
                    // control callback, to the handler as MESSAGE_GET_STORAGE_SUCCESS with arg1, and to
                    // sdcardStatusCallback if set. Broadcasts without this item change nothing.
                    if (iotJSONObject.has("114")) {
                        Logger.i("tag", "--->iot-接收刷新数据：" + data);
                        BaseJSONObject sdJSONObject = iotJSONObject.optBaseJSONObject("114");
                        int status = sdJSONObject.optInt("value");
                        getControlCallback().setSdcardStatus(status);
                        if (mEventHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                            msg.arg1 = status;
                            mEventHandler.sendMessage(msg);
                        }
                        if (sdcardStatusCallback != null) {
                            sdcardStatusCallback.onSuccess(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Marks the link as ready with status 2 and sets noise suppression to 1. For an isInit other
     * than 1 it also registers the player with CommonUtils.
     */
    public void connectSuccess(int isInit) {
        getViewCallback().videoViewStatus(2);
        if (cameraPlayer != null) {
            cameraPlayer.setNoiseSuppression(1);
        }
        if (isInit != 1) {
            CommonUtils.setSdkUtil(getCameraPlayer());
        }
    }

    /**
     * POSTs bell.light 0 and shows a toast straight from the reply callback.
     */
    public void closeLight() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light", 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    /**
     * POSTs bell.light 1, with the same toasts as closeLight.
     */
    public void openLight() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    /**
     * POSTs bell.doorlock 1, with the same toasts.
     */
    public void openLock() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("doorlock", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    /**
     * POSTs bell.gate 1, with the same toasts.
     */
    public void openDoor() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("gate", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    @Override
    public void resetRulerViewRecord() {
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }

    /**
     * Seconds since midnight, so 1, 2 and 3 give 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    /**
     * Position 1 maps to mode 1 and every other position maps to 0; for example, 2 gives 0.
     */
    public int getPlayMode(int proPlayMode) {
        int playMode;
        switch (proPlayMode) {
            case 0:
                playMode = 0;
                break;
            case 1:
                playMode = 1;
                break;
            default:
                playMode = 0;
        }
        return playMode;
    }
}

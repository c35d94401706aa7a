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

/**
 * Play-video mode that also serves as the day-picking callback for a CalendarDialog. The fields
 * below hold its player, dialogs, listeners, runnables and message codes.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {
    private final String TAG;
    private CameraPlayer cameraPlayer;
    private PPSGLSurfaceView mGLSurface;
    private CustomDialog mSdCardDlg;
    /**
     * These codes are blank finals, so every constructor must assign each one exactly once. Keep
     * their values distinct, since a receiver comparing a message's code against them cannot tell
     * two equal codes apart.
     */
    private final int MSG_CONNECT_SUCCESS;
    private final int MSG_CONNECT_FAILED;
    private final int MSG_RECONNECT_IPC;
    private final int MSG_PLAY_SUCCESS;
    private final int MSG_PLAY_FAILED;
    private final int MSG_SNAPSHOT_SUCCESS;
    private final int MSG_SNAPSHOT_FAILED;
    private final int MSG_RECORD_SAVE_SUCCESS;
    private final int MSG_RECORD_SAVE_FAILED;
    private final int MSG_RECORD_FAILED;
    private final int MSG_RECORD_VIDEO_START;
    private final int MSG_TALK_CLOSE;
    private final int MSG_TALK_SUCCESS;
    private final int MSG_TALK_FAILED;
    private final int MSG_MOTION_INIT;
    private final int MSG_ALARM_INIT_FAILED;
    private final int MSG_MODE_INIT_FAILED;
    private final int MSG_NO_FIND_MIC;
    private final int MSG_SET_VOLUME;
    private final int MSG_SLEEP;
    private final int MSG_PLAY_STOP;
    private final int MSG_PLAYING;
    private final int MSG_SLEEP_STOP;
    private final int MSG_BITRATE;
    private final int MSG_NETWORK;
    private final int MSG_BATTERY_INIT;
    private final int MSG_GET_DAYS_MONTH_FAILED;
    private final int MSG_SEARCH_DAY;
    private final int MESSAGE_GET_RECORD_LIST_SUCCESS;
    private final int MESSAGE_GET_RECORD_LIST_FAILED;
    private final int MESSAGE_CHANGE_RECORD_LIST_SUCCESS;
    private final int MSG_REFRESH_PLAYBACK_TIME;
    private final int MSG_NO_ALARM_TODAY;
    private final int MSG_PLAYBACK_SUCCESS;
    private final int MSG_PLAYBACK_FAILED;
    private final int MSG_EVENT_SCALE;
    private final int MESSAGE_RESUME_PAUSE_SUCCESS;
    private final int MESSAGE_ON_RESUME_FAILED;
    private final int MESSAGE_PAUSE_SUCCESS;
    private final int MESSAGE_PAUSE_FAILED;
    private final int MESSAGE_SEEK_SUCCESS;
    private final int MESSAGE_SEEK_FAILED;
    private final int MESSAGE_CHANGE_PLAY_FAILED;
    private final int MESSAGE_CHANGE_PLAY_SUCCESS;
    private final int MESSAGE_TALK_TICK;
    private final int MESSAGE_PIR_INIT;
    private final int MESSAGE_CHARM_INIT;
    private final int MESSAGE_TEM_HUM_REFRESH;
    private final int MESSAGE_FLIGHT_SWITCH;
    private final int MESSAGE_STOP_LOADING;
    private final int MESSAGE_SIREN_SUCCESS;
    private final int MESSAGE_SIREN_TIME;
    private final int MESSAGE_CLOSE_SIREN_SUCCESS;
    private final int MESSAGE_CHARM_MESSAGE;
    private final int MESSAGE_GET_STORAGE_SUCCESS;
    private final int MSG_OPEN_VOICE_TALK;
    private final int MSG_REMOVE_OPEN_VOICE_TALK;
    private final int MSG_GET_IOT_PROPERTY_SUCCESS;
    private final int MSG_GET_IOT_PROPERTY_FAILED;
    private final int MSG_SET_PIR_FAILED;
    private final int MSG_SET_MOTION_FAILED;
    private final int MSG_SET_LIGHT_BRIGHTNESS_SUCCESS;
    private final int MSG_SET_LIGHT_BRIGHTNESS_FAILED;
    private final int MSG_SLEEP_OFF_TIME;
    private final int MSG_SLEEP_OFF_GEOG;
    private final int MSG_SLEEP_OFF_TOTAL;

    private String startPoint;
    private String mSeekString;
    private int mVoiceTalkTime;
    private int mLevel;
    private String mBitRate;
    private ArmingInfo mAlarmInfo;
    private SettingInfo settingInfo;
    private boolean isFirstPlayback;
    private String mRecordPath;
    private boolean mIsSnopt;

    private boolean isSleep;
    private long startPlaySd;
    private boolean isSeeking;
    private boolean isAlreadyPlayback;
    /**
     * HashMap is not synchronized. If it is filled on one thread and read on another, the two
     * sides need their own ordering.
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays;
    private List<VideoTimeRecord> mVideoRecordList;
    private ArrayList<VideoTimeRecord> mEventList;
    private Queue<String> mSeekQueue;
    private int index;
    private int mDeviceType;

    /**
     * Also a blank final, like TAG, so every constructor must assign it.
     */
    private final double EPSINON;
    private SingleVideoBroadcastReceiver singleVideoBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Fields without an initializer start at zero, false or null. reconnectionTime therefore
     * counts from zero, and both first-time flags read false until code sets them.
     */
    private int reconnectionTime;
    private boolean isFirstConnect;
    private boolean isFirstGetSdcardStatus;
    private Runnable snapshotRunnable;
    private Handler mEventHandler;
    private String curSeekTime;
    private Runnable seekRunnable;
    private LightScheduleInfo mLightScheduleInfo;
    private Runnable mWifiStrengthRunnable;
    /**
     * Tasks on this executor run on pool threads, not the main thread. Any view update they lead
     * to must be handed back to the main thread, for example through a Handler.
     */
    private ScheduledThreadPoolExecutor talkCountTimer;

    private long recordTime;

    private DialogInterface.OnClickListener mSdPositiveListener;
    private DialogInterface.OnClickListener mSdCancelListener;
    private CameraPlayerListener mPlayListener;
    private Runnable mBitRateRunnable;
    private long[] btss;
    private CameraPlayerVideoStopListener mStopListener;
    private CalendarDialog mCalendarDialog;
    private CalendarView.OnItemClickListener onItemClickListener;
    private Runnable freshPlayTimeRunnable;
    private Runnable refreshPlayTimeRunnable;
    private Runnable mTemperatureHumRunnable;
    private Runnable talkTimeRunnable;
    private boolean isFinished;
    private DialogInterface.OnClickListener cancelClickListener;
    private DialogInterface.OnClickListener charmClickListener;
    private int pirDuration;
    private int pirEnable;
    private Runnable videoDataRunnable;

    /**
     * Reports an SD card query as either a status code through onSuccess or an error code through
     * onFailed.
     */
    public interface SdcardStatusCallback {
        void onSuccess(int status);

        void onFailed(int error);
    }

    /**
     * Stays null until assigned, so check it before reporting a result through it.
     */
    private SdcardStatusCallback sdcardStatusCallback;
}

package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hdl.ruler.RulerView;
import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.di.components.device.DaggerSingleVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PermissionUtil;
import com.dormelin.weeye.util.ShareUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.user.DeviceOfflineHelpActivity;
import com.dormelin.weeye.view.fragment.BabyMonitorPreviewToolFragment;
import com.dormelin.weeye.view.fragment.BabyPlaybackToolFragment;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackFragment;
import com.dormelin.weeye.view.fragment.PlaybackToolFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.view.widget.HighLight;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.NoScrollViewPager;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.SpeechDialog;
import com.dormelin.weeye.view.widget.ToastDialog;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioSdk;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONException;

/**
 * Also acts as the ScaleRulePop callback: the popup reports zoom changes through scaleCallback and
 * its closing through onDissmiss.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {

    /**
     * The one live screen. onCreate finishes any instance stored here before replacing it, and
     * onDestroy clears the field only if it still points at this object, so an older screen being
     * destroyed never wipes a newer screen's reference.
     */
    private static SingleVideoPlayActivity instance;

    /**
     * Play states passed to videoViewStatus, each selecting one branch there; setSleepView passes
     * the literal 3, which is STATUS_PLAYING.
     */
    public static final int STATUS_LOGIN_FAILED = -1, STATUS_LOADING = 0, STATUS_REFRESH = 1, STATUS_PLAY = 2, STATUS_PLAYING = 3, STATUS_NONE = 4;

    /**
     * Pager positions of the three tabs; the same numbers index the presenter's play modes, the
     * adapter's page fragments and the tool fragments chosen in getCurrentPlayToolFragment.
     */
    public static final int TYPE_LIVE = 0, TYPE_PLAYBACK = 1, TYPE_PLAYBACK_CLOUD = 2;

    /**
     * Message whose obj is a Boolean written into isEnableProgress; every sender in this class
     * sets obj to true and delays it by UPDATE_RULE_PROGRESS_DELAY, so it only ever reopens the
     * ruler.
     */
    private final int MSG_CHANGE_PROGRESS_RULE = 0x1000;

    /**
     * Milliseconds the ruler stays locked after a seek, or after a failed seek, before play-time
     * reports may move it again.
     */
    private final int UPDATE_RULE_PROGRESS_DELAY = 2000;

    private final int MSG_SHOW_NO_VIDEO_TOAST = 0x1001;

    /**
     * Message carrying a VideoTimeRecord; the handler seeks to that record's start. onPageSelected
     * removes it, so a seek queued for one tab never runs on another.
     */
    private final int MSG_SHOW_SEEK_VIDEO = 0x1002;

    private final int MSG_SET_TITLE_ENABLE = 0x1003;

    /**
     * Message id for closing the custom toast; showCustomToast schedules it with a separate
     * literal delay of 5000 ms.
     */
    private final int MSG_DISMISS_TOAST = 5000;

    /**
     * Current digital zoom of the live picture, kept between 1 and 8 by scaleRunnable; onScroll
     * moves the camera only while this equals 1 and pans the zoomed picture otherwise.
     */
    private float mScale = 1.0f;
    /**
     * How long a screenshot preview stays up before hideScreenShotRunnable hides it.
     */
    private final long SCREENSHOT_STAY_TIME = 10_000L;

    /**
     * Tolerance for treating mScale as exactly 1.0, since repeated float multiplication rarely
     * lands on it exactly.
     */
    private final double EPSINON = 0.000001;

    /**
     * Launch extras, or the saved state on recreation; onSaveInstanceState writes it back whole so
     * a recreated screen reads the same keys.
     */
    private Bundle bundle;
    @BindView(R.id.loading_view)
    LoadingView loading_view;
    // 手势
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    /**
     * While false, freshCurPlayTime still stores the time in the presenter but leaves the ruler
     * and the time label alone. Drags and seeks clear it; MSG_CHANGE_PROGRESS_RULE or
     * setEnableProgress set it again.
     */
    private boolean isEnableProgress;

    /**
     * Zoom popup for the ruler, created on the first tap of the zoom button and reused afterwards.
     */
    private ScaleRulePop scalePop;

    /**
     * Countdown for hiding the tool controls; autoHideToolView cancels and replaces it on each
     * call.
     */
    private Timer autoHideTimer;

    private LocalBroadcastManager localBroadcastManager;
    private WifiStrengthReceiver wifiStrengthReceiver;
    /**
     * Set by the first battery report; only after that does a switch back to the live tab show the
     * battery icon again.
     */
    private boolean mInitElectricity;

    @Inject
    SingleVideoPlayPresenter presenter;

    /**
     * Set from the settings result's closePreview flag. finish() returns it to the caller, and the
     * toast-dismiss message skips the dialog once it is true.
     */
    private boolean isFinish = false;

    /**
     * Talk volume dialog, created on first use by showSpeedDialog and fed by setTalkVoiceVolume.
     */
    private SpeechDialog mSpeechDialog;

    /**
     * Tool fragments for the three tabs, each created once by initToolsView and reused on later
     * switches.
     */
    private BasePlayToolFragment mPreviewFragment;

    private BasePlayToolFragment mPlaybackCloudFragment;

    private BasePlayToolFragment mPlaybackFragment;

    /**
     * Cleared for 700 ms by setMagicIndicator; tab title clicks are ignored while it is false.
     */
    private boolean titleEnable = true;
    /**
     * Damped pinch factor computed in onScale and applied to mScale by scaleRunnable.
     */
    private float mSpan;

    /**
     * True between onPause and onResume; play state updates and failure reports are ignored while
     * it is set.
     */
    public boolean mIsBackground;

    /**
     * Guards initTimeRuler, so the ruler's colours, listener and start position are set only on
     * the first switch to a playback tab.
     */
    private boolean isInitTimeRule;

    //权限
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private ToastDialog toastDialog;
    /**
     * Read from the launch bundle; when true the settings button is hidden.
     */
    private boolean isFromMessage;

    /**
     * Voice-call volume saved when the speakerphone is switched on, and put back when it is
     * switched off.
     */
    private int currVolume = 0;
    /**
     * Audio mode read in initHeadSetBroadcastReceiver before anything changes it; the speaker-off
     * branch of setSpeakerOn restores it.
     */
    private int audioMode = AudioManager.MODE_NORMAL;

    private Animation mPushInAnimation, mPushOutAnimation;
    /**
     * Blinking animation for the recording marker, created lazily by initAnimation.
     */
    private AlphaAnimation mAnimation;

    /**
     * Listens for wired and Bluetooth headset changes and flips the speakerphone to match.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;

    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;

    @BindView(R.id.tr_line)
    RulerView tr_playback;

    @BindView(R.id.iv_scale)
    ImageView iv_scale;

    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @BindView(R.id.img_black)
    ImageView img_black;

    @BindView(R.id.rl_time)
    View rl_time;

    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;

    @BindView(R.id.sdv_camera)
    SimpleDraweeView sdv_camera;

    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;

    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_bitrate)
    TextView tv_bitrate;

    @BindView(R.id.tv_wifi)
    TextView tv_wifi;

    @BindView(R.id.tv_wifi_content)
    TextView tv_wifi_content;

    @BindView(R.id.rv_cloud)
    PTZRoundView rv_cloud;

    @BindView(R.id.rl_cloud_control)
    RelativeLayout rl_cloud_control;

    @BindView(R.id.layout_screen_shot)
    FrameLayout layoutScreenShot;

    @BindView(R.id.iv_screen_shot)
    ImageView ivScreenShot;

    @BindView(R.id.iv_icon_share)
    ImageView ivIconShare;

    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;

    @BindView(R.id.vp_single_play)
    NoScrollViewPager vp_single_play;

    @BindView(R.id.ll_rec)
    View ll_rec;

    @BindView(R.id.ll_preview)
    View ll_preview;

    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;

    @BindView(R.id.text_sleep)
    TextView tvSleep;

    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;

    @BindView(R.id.ll_camera_info)
    View ll_camera_info;

    /**
     * GL renderer used for live view and device playback; the cloud tab hides it and shows
     * video_view instead.
     */
    private PPSGLSurfaceView videoSurfaceView;

    /**
     * Receives property updates through LocalBroadcastManager (registered in
     * initBroadcastReceiver) and routes up to three keyed values from the "items" object to the
     * screen.
     */
    private class WifiStrengthReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions in the same filter are ignored by this receiver.
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                String mqttData = intent.getStringExtra("mqttData");
                try {
                    // The has() checks skip keys that are absent; a string that cannot be parsed
                    // lands in the catch and changes nothing on screen.
                    BaseJSONObject baseJSONObject = new BaseJSONObject(mqttData).optBaseJSONObject("items");
                    if (baseJSONObject.has("1007")) {
                        BaseJSONObject object = baseJSONObject.optBaseJSONObject("1007");
                        int value = object.optInt("value");
                        // Shown as a whole percentage, so a value of 73 reads "73%".
                        String s = value + "%";
                        tv_wifi.setText(s);
                    }
                    if (baseJSONObject.has("1008")) {
                        BaseJSONObject object = baseJSONObject.optBaseJSONObject("1008");
                        int value = object.optInt("value");
                        // Integer division drops the remainder: 25300 becomes 25 before it reaches
                        // the live page.
                        setTemperature(value / 1000);
                    }
                    if (baseJSONObject.has("1009")) {
                        BaseJSONObject object = baseJSONObject.optBaseJSONObject("1009");
                        int value = object.optInt("value");
                        setHumidity(value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets the presenter read the same flag the activity uses to ignore UI updates while paused.
     */
    @Override
    public boolean isBackground() {
        return mIsBackground;
    }

    /**
     * Static access for other code; null when no instance is alive.
     */
    public static SingleVideoPlayActivity getInstance() {
        return instance;
    }

    /**
     * Order matters: the presenter must be injected before initData hands it the bundle, and
     * initView reads the camera info the presenter builds from that bundle. The headset receiver
     * is set up last and immediately chooses the speaker state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使屏幕一直亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_single_video);
        // The old instance's own finish() also sets its result and restores the speaker state.
        if (instance != null) {
            instance.finish();
        }
        DaggerSingleVideoPlayComponent.builder()
                .singleVideoPlayModule(new SingleVideoPlayModule(this))
                .build()
                .inject(this);

        SingleVideoPlayActivity.instance = this;
        initBroadcastReceiver();
        initData(savedInstanceState);
        initView();
        initHeadSetBroadcastReceiver();
    }

    /**
     * Reads the current audio mode and the wired-headset state, routes sound to the speakerphone
     * unless a wired headset is found, then registers for headset changes. isWiredHeadsetOn is
     * reached by reflection; any failure leaves connected false, so the speaker is switched on.
     */
    private void initHeadSetBroadcastReceiver() {
        boolean connected = false;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Captured before setSpeakerOn changes the mode, so the speaker-off branch can restore
            // it later.
            audioMode = audioManager.getMode();
            Method method_isWiredHeadsetOn = audioManager.getClass().getMethod("isWiredHeadsetOn");
            connected = Boolean.parseBoolean(method_isWiredHeadsetOn.invoke(audioManager).toString());
        } catch (Exception e) {
        }
        setSpeakerOn(!connected);

        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);//有线耳机监听
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙耳机监听
        // Registered with the system rather than LocalBroadcastManager, because headset events
        // come from the platform; onDestroy unregisters it.
        registerReceiver(headSetBroadcastReceiver, filter);
    }

    /**
     * Switching on puts audio into call mode and, on a change from off, raises the voice-call
     * stream to its maximum. Switching off restores the mode saved at startup and, if the
     * speakerphone was on, the saved volume. Exceptions from the audio service are printed and
     * ignored.
     */
    void setSpeakerOn(boolean isSpeaker) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isSpeaker) {
            try {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // This is the volume that the speaker-off branch restores. It is read only when
                // the speaker is turned on from off.
                if (!audioManager.isSpeakerphoneOn()) {
                    currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    // A flags value of 0 changes the volume without showing the system volume
                    // panel or playing a sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                            0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (audioManager != null) {
                try {
                    // The saved mode is restored even when the speakerphone is already off.
                    audioManager.setMode(audioMode);
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                currVolume,
                                0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prefers saved state over the intent, so a recreated screen reopens the same camera. With
     * neither, the activity finishes; onCreate still goes on into initView, which stops early if
     * the presenter has no camera info.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData();
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) {
            finish();
            return;
        }
        isFromMessage = bundle.getBoolean("isFromMessage", false);
        presenter.initData(this, bundle);
        // The ruler starts unlocked so the first play-time reports can position it.
        isEnableProgress = true;
    }

    /**
     * Copies the whole launch bundle into the saved state, which initData reads back on
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (bundle != null) {
            outState.putAll(bundle);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Sizes the video area for the current orientation, then returns early without camera info.
     * Otherwise it sets up the renderer, pager, PTZ pad, pause box, guide overlay and title.
     * initOpenGL2 must run before initViewPager, because tab setup toggles the surface view it
     * creates.
     */
    @Override
    public void initView() {
        initVideoViewSize(getResources().getConfiguration().orientation);
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        // Device type 3 gets a different loading look here, and elsewhere a different indicator
        // colour, ruler colour, sleep badge and set of tool fragments.
        if (presenter.getCameraInfo().getDevTypeID() == 3) {
            loading_view.init(true);
        } else {
            loading_view.init(false);
        }
        // Falls back to a default icon, stretched to fit, when the device icon cannot load.
        sdv_camera.getHierarchy().setFailureImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        sdv_camera.setImageURI(Uri.parse(presenter.getCameraInfo().getDeviceIcon()));

        initOpenGL2();

        initViewPager(presenter.getType());
        initPTZCloudView();

        // The box pauses or resumes playback on the playback tabs. setPauseView changes it while
        // it is disabled, so the enabled check lets only user taps reach onPausePlayback.
        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getCurrentPosition()==TYPE_LIVE) {
                return;
            }
            if (!chk_playback_playing.isEnabled()){
                return;
            }
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
            if (playVideoMode != null) {
                playVideoMode.onPausePlayback(isChecked);
            }
        });

        // Network strength labels stay visible only when getNst() returns 1.
        if (presenter.getCameraInfo().getNst() != 1) {
            tv_wifi_content.setVisibility(View.GONE);
            tv_wifi.setVisibility(View.GONE);
        }
        addGuideImage(presenter.getType());
        setTitle(presenter.getCameraInfo().getDeviceName());
        initSetView();
    }

    /**
     * Keeps the screenshot preview at a width-to-height ratio of 82:47; a height of 270 px gives
     * 270*82/47 = 471 px after integer division.
     */
    private void initScreenshotView(int height) {
        ViewGroup.LayoutParams layoutParams = ivScreenShot.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height * 82 / 47;
        ivScreenShot.setLayoutParams(layoutParams);
    }

    /**
     * Builds a four-segment pan pad: pressing segment n calls startPTZ(n) for n from 1 to 4, and
     * releasing any segment calls stopPTZ. Both centre-button callbacks close the panel through
     * onCloudControlClick.
     */
    private void initPTZCloudView() {
        PTZRoundView.RoundMenu roundMenu1 = new PTZRoundView.RoundMenu();
        roundMenu1.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu1.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu1.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu1.downListener = () -> presenter.startPTZ(1);
        roundMenu1.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(roundMenu1);

        PTZRoundView.RoundMenu roundMenu2 = new PTZRoundView.RoundMenu();
        roundMenu2.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu2.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu2.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu2.downListener = () -> presenter.startPTZ(2);
        roundMenu2.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(roundMenu2);

        PTZRoundView.RoundMenu roundMenu3 = new PTZRoundView.RoundMenu();
        roundMenu3.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu3.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu3.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu3.downListener = () -> presenter.startPTZ(3);
        roundMenu3.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(roundMenu3);

        PTZRoundView.RoundMenu roundMenu4 = new PTZRoundView.RoundMenu();
        roundMenu4.selectSolidColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu4.strokeColor = ContextCompat.getColor(this, R.color.ptz_press);
        roundMenu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu4.solidColor = ContextCompat.getColor(this, R.color.ptz_bg);
        roundMenu4.downListener = () -> presenter.startPTZ(4);
        roundMenu4.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(roundMenu4);
        rv_cloud.setCoreMenu(ContextCompat.getColor(this, R.color.bg_color_white), ContextCompat.getColor(this, R.color.gray_bg),
                ContextCompat.getColor(this, R.color.gray_bg), 1, 0.4, BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control),
                view -> onCloudControlClick(), view -> onCloudControlClick());
    }

    /**
     * Shows a one-time guide overlay for the tab just opened. Each variant has a key in
     * PromptSharedPreferences; the overlay is built only while that key is unsaved, and tapping it
     * saves the key so it does not appear again. Type 0 is the live tab; every other type uses the
     * playback keys, so the guide shows once for both playback tabs together.
     */
    private void addGuideImage(int type) {
        PromptSharedPreferences promptSharedPreferences = presenter.getGuidePreferences();
        if (presenter.isLowPowerDevice()) {
            if (type == 0) {
                if (!presenter.getGuidePreferences().takeSharedPreferences(this, "BellPreviewFragment")) {
                    HighLight highLight = new HighLight(this);
                    highLight.setOnClickCallback(() ->
                            promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                    "BellPreviewFragment", "BellPreviewFragment"))
                            .addLayout(R.layout.layout_guide_preview_bell);
                }
            } else {
                if (!promptSharedPreferences.takeSharedPreferences(this, "BellPlaybackFragment")) {
                    if (presenter.getCameraInfo().getPwm() == 1) {
                        HighLight highLight = new HighLight(this);
                        highLight.setOnClickCallback(() ->
                                promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                        "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    } else {
                        HighLight highLight2 = new HighLight(this);
                        highLight2.setOnClickCallback(() ->
                                promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                        "BellPlaybackFragment", "BellPlaybackFragment"))
                                .addLayout(R.layout.layout_guide_playback);
                    }
                }
            }
        } else {
            if (type == 0) {
                if (!promptSharedPreferences.takeSharedPreferences(this, "PreviewFragment")) {
                    // On the non-low-power live tab, cameras with getVer() other than -1 and
                    // getPtz() other than 1 get the same guide layout as low-power devices; the
                    // rest get the standard preview guide.
                    if (presenter.getCameraInfo().getVer() != -1 && presenter.getCameraInfo().getPtz() != 1) {
                        HighLight highLight = new HighLight(this);
                        highLight.setOnClickCallback(() ->
                                promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                        "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview_bell);
                    } else {
                        HighLight highLight = new HighLight(this);
                        highLight.setOnClickCallback(() ->
                                promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                        "PreviewFragment", "PreviewFragment"))
                                .addLayout(R.layout.layout_guide_preview);
                    }
                }
            } else {
                if (!promptSharedPreferences.takeSharedPreferences(this, "PlaybackFragment")) {
                    HighLight highLight = new HighLight(this);
                    highLight.setOnClickCallback(() ->
                            promptSharedPreferences.saveSharedPreferences(SingleVideoPlayActivity.this,
                                    "PlaybackFragment", "PlaybackFragment"))
                            .addLayout(R.layout.layout_guide_playback);
                }
            }
        }
    }

    /**
     * Binds the play-mode adapter and opens the requested tab. The page listener repeats tab
     * setup, shows that tab's guide and cancels any queued seek whenever the page changes.
     */
    private void initViewPager(int type) {
        vp_single_play.setAdapter(presenter.getPlayModeAdapter());
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        vp_single_play.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp_single_play.setPageMargin(pageMargin);
        // A limit of 2 keeps pages up to two positions away attached rather than destroyed when
        // switching tabs.
        vp_single_play.setOffscreenPageLimit(2);
        vp_single_play.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initChangeTabFragment(position);
                addGuideImage(position);
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called directly because setCurrentItem reports no page change when type is already the
        // current item, as with tab 0 on a fresh pager; without it that tab would get no renderer
        // or tool fragment setup.
        initChangeTabFragment(type);
        initMagicIndicator();
        vp_single_play.setCurrentItem(type);
    }

    /**
     * Locks tab title clicks for 700 ms; MSG_SET_TITLE_ENABLE unlocks them.
     */
    public void setMagicIndicator() {
        titleEnable = false;
        mHandler.sendEmptyMessageDelayed(MSG_SET_TITLE_ENABLE, 700);
    }

    /**
     * Builds the tab strip above the pager: one colour-fading title per adapter page, a 30 dp
     * underline, and 15 dp gaps between titles. ViewPagerHelper.bind keeps the strip in step with
     * swipes and with setCurrentItem.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return presenter.getPlayModeAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.light_gray));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SingleVideoPlayActivity.this,
                        R.color.font_dark));
                simplePagerTitleView.setText(presenter.getPlayModeAdapter().getPageTitle(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(v -> {
                    if (!titleEnable) {
                        return;
                    }
                    vp_single_play.setCurrentItem(index);
                    // Tapping the live title while its PTZ panel is open also closes that panel.
                    if (index == 0) {
                        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(index);
                        if (fragment != null) {
                            if (fragment instanceof LiveFragment) {
                                LiveFragment liveFragment = ((LiveFragment) fragment);
                                if (liveFragment.isShowPTZ()) {
                                    liveFragment.showPTZCloudView(false);
                                }
                            }
                        }
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(SingleVideoPlayActivity.this, 30));
                if (presenter.getCameraInfo().getDevTypeID() == 3) {
                    indicator.setColors(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.com_yellow));
                } else {
                    indicator.setColors(ContextCompat.getColor(SingleVideoPlayActivity.this, R.color.color_main));
                }
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set draws nothing, so overriding its intrinsic width
        // turns the divider into 15 dp of spacing between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SingleVideoPlayActivity.this, 15);
            }
        });
        ViewPagerHelper.bind(magicIndicator, vp_single_play);

    }

    /**
     * Creates the GL surface at Constant.width by Constant.height, makes it fill the video
     * container, hands it to the presenter, and routes every touch on the container to the pinch
     * and gesture detectors.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initOpenGL2() {
        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);
        ll_video_view.addView(videoSurfaceView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoSurfaceView
                .getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(layoutParams);
        presenter.setVideoView(videoSurfaceView);
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        // Returning true claims every touch, so both detectors see whole gestures. Each lift or
        // cancel calls stopCamera, ending any camera movement started in onScroll.
        ll_video_view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    presenter.stopCamera();
                    break;
            }
            mScaleGestureDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        });
    }

    /**
     * Landscape fills the screen and hides the top bar; portrait uses the full width at 16:9, so a
     * 1080 px width gives 1080*9/16 = 607 px. The screenshot preview is half the video height in
     * portrait and half of Constant.width in landscape, and an open ruler zoom popup closes on
     * turning to landscape.
     */
    private void initVideoViewSize(int orientation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.top_view).setVisibility(View.GONE);
            fullscreen(true);
            initScreenshotView(Constant.width / 2);
            if (scalePop != null && scalePop.isShowing()) {
                scalePop.dismiss();
            }
        } else {
            layoutParams.width = Constant.width;
            layoutParams.height = Constant.width * 9 / 16;
            initScreenshotView(layoutParams.height / 2);
        }
        ll_preview.setLayoutParams(layoutParams);
    }

    /**
     * Shows a dotted settings icon when isUpdateVersion() is true and isAsFriend() is false, at 48
     * dp square with 9 dp padding, hidden when opened from a message. A tap shares the live tab's
     * player through CommonUtils and opens settings with request code 8, which onActivityResult
     * handles.
     */
    @Override
    public void initSetView() {
        if (presenter.getCameraInfo().isUpdateVersion() && !presenter.getCameraInfo().isAsFriend()) {
            ivSubmit.setImageResource(R.drawable.img_setting_dot);
        } else {
            ivSubmit.setImageResource(R.drawable.img_setting);
        }
        int dip2px = DisplayUtil.dpToPx(this, 48);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSubmit.getLayoutParams();
        layoutParams.width = dip2px;
        layoutParams.height = dip2px;
        ivSubmit.setLayoutParams(layoutParams);
        int padding = DisplayUtil.dpToPx(this, 9);
        ivSubmit.setPadding(padding, padding, padding, padding);
        if (isFromMessage) {
            ivSubmit.setVisibility(View.GONE);
        } else {
            ivSubmit.setVisibility(View.VISIBLE);
        }
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            CommonUtils.setSdkUtil(presenter.getCurPlayMode(0).getCameraPlayer());
            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(context, bundle);
    }

    /**
     * Performs all per-tab setup when a position becomes current; the presenter switches play mode
     * first. Leaving live resets the live player's zoom to 1 and shows the ruler. The cloud tab
     * renders through video_view while the others use the GL surface. Playback tabs reload the
     * ruler for the presenter's current day, and the tool container gets this tab's fragment last.
     */
    private void initChangeTabFragment(int position) {
        presenter.setPlayMode(position);
        if (position == 0) {
            ll_camera_info.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            rl_time.setEnabled(false);
            chk_playback_playing.setVisibility(View.GONE);
            if (mInitElectricity) {
                if (iv_electricity.getVisibility() == View.GONE) {
                    iv_electricity.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (presenter.getCurPlayMode(0) != null
                    && presenter.getCurPlayMode(0).getCameraPlayer() != null) {
                presenter.getCurPlayMode(0).getCameraPlayer().zoom2(1.0f, 0);
            }
            if (iv_electricity.getVisibility() == View.VISIBLE) {
                iv_electricity.setVisibility(View.GONE);
            }
            initTimeRuler();
            ll_camera_info.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            rl_time.setEnabled(true);
        }

        if (position == TYPE_PLAYBACK_CLOUD) {
            videoSurfaceView.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
            video_view.bringToFront();
            if ((video_view.mRenderView != null) && (video_view.mRenderView.getView() != null)) {
                video_view.mRenderView.getView().setVisibility(View.VISIBLE);
            }
        } else {
            videoSurfaceView.bringToFront();
            videoSurfaceView.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
            if ((video_view.mRenderView != null) && (video_view.mRenderView.getView() != null)) {
                video_view.mRenderView.getView().setVisibility(View.GONE);
            }
        }
        if (position != TYPE_LIVE) {
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(position);
            // The date key is zero-padded: a four-digit year, then two-digit month and day, eight
            // characters in all.
            playVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (playVideoMode.getVideoTimeRecordList() != null && playVideoMode.getVideoTimeRecordList().size() > 0) {
                setVideoTime(playVideoMode.getVideoTimeRecordList());
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<>());
            }
            if (playVideoMode.getAlarmTimeList() != null && playVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(position, playVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<>());
            }
        }
        // A recording marker left from the previous tab is hidden.
        if (ll_rec.getVisibility() == View.VISIBLE) {
            showRecordView(false);
        }
        initToolsView(position);
    }

    /**
     * On a playback tab, hides the sleep label and reloads the ruler's video and alarm slots for
     * the presenter's current day; an empty list clears the matching layer. Does nothing for the
     * live tab.
     */
    public void resetData(int position) {
        if (position != TYPE_LIVE) {
            tvSleep.setVisibility(View.GONE);
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(position);
            playVideoMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.year, presenter.month, presenter.day));
            if (playVideoMode.getVideoTimeRecordList() != null && playVideoMode.getVideoTimeRecordList().size() > 0) {
                setVideoTime(playVideoMode.getVideoTimeRecordList());
            } else {
                tr_playback.setVideoTimeSlot(new ArrayList<>());
            }
            if (playVideoMode.getAlarmTimeList() != null && playVideoMode.getAlarmTimeList().size() > 0) {
                addAlarmTime(position, playVideoMode.getAlarmTimeList());
            } else {
                tr_playback.setAlarmTimeSlot(new ArrayList<>());
            }
        }
    }

    @Override
    public void resetRulerViewRecord() {
        tr_playback.setVideoTimeSlot(new ArrayList<>());
        tr_playback.setAlarmTimeSlot(new ArrayList<>());
    }

    /**
     * Cancels any pending hide first, so a new screenshot gets the full 10 s. The path stored in
     * the share icon's tag is what onClickView shares.
     */
    @Override
    public void loadScreenShotImage(String path) {
        mHandler.removeCallbacks(hideScreenShotRunnable);
        Uri uri = Uri.fromFile(new File(path));
        ivScreenShot.setImageURI(uri);
        showScreenshotLayout();
        ivIconShare.setTag(path);
    }

    private void showScreenshotLayout() {
        layoutScreenShot.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideScreenShotRunnable, SCREENSHOT_STAY_TIME);
    }

    @Override
    public void finishActivity() {
        finish();
    }
    /**
     * Hides the screenshot preview. It is posted by showScreenshotLayout and onResume, and
     * cancelled when a new shot loads or the share icon is tapped.
     */
    Runnable hideScreenShotRunnable = new Runnable() {
        @Override
        public void run() {
            layoutScreenShot.setVisibility(View.GONE);
        }
    };

    /**
     * Main-thread handler for the ruler unlock, the no-video toast, the deferred seek, the title
     * unlock and the toast dismissal; onDestroy drops everything still queued on it.
     */
    public Handler mHandler = new Handler(message -> {
        switch (message.what) {
            case MSG_CHANGE_PROGRESS_RULE:
                // obj is a Boolean here; every sender in this class sets true.
                isEnableProgress = (Boolean) message.obj;
                break;
            case MSG_SHOW_NO_VIDEO_TOAST:
                showToast(getString(R.string.toast_no_video));
                break;
            case MSG_SHOW_SEEK_VIDEO:
                // The seek targets whichever tab is current when the message runs. It stops
                // play-time refresh, locks the ruler, shows loading and seeks to the start of the
                // record in obj.
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) {
                    return false;
                }
                VideoTimeRecord record = (VideoTimeRecord) message.obj;
                playVideoMode.stopFreshPlayTime(true);
                isEnableProgress = false;
                videoViewStatus(STATUS_LOADING);
                playVideoMode.seekVideo(false, record.StartHour, record.StartMinute, record.StartSecond);
                break;
            case MSG_SET_TITLE_ENABLE:
                titleEnable = true;
                break;
            case MSG_DISMISS_TOAST:
                // Skipped once isFinish has been set by the settings result.
                if (toastDialog != null && !isFinish) {
                    toastDialog.dismiss();
                }
                break;
            default:
                break;

        }
        return false;
    });

    @Override
    public void addAlarmTime(int index, ArrayList<VideoTimeRecord> alarmTimeList) {
        if (alarmTimeList == null || alarmTimeList.size() <= 0) {
            tr_playback.setAlarmTimeSlot(new ArrayList<>());
            return;
        }
        List<TimeSlot> mAlarmTimeSlot = new ArrayList<>();
        for (VideoTimeRecord record : alarmTimeList) {
            // Start and end come from getMillisStartTime and getMillisEndTime on the
            // one-day-offset scale; the first argument is the same 86,400,000 value.
            TimeSlot timeSlot = new TimeSlot(86400000, getMillisStartTime(record), getMillisEndTime(record));
            timeSlot.setType(record.recordType);
            mAlarmTimeSlot.add(timeSlot);
        }
        tr_playback.setAlarmTimeSlot(mAlarmTimeSlot);
    }

    /**
     * Closes the PTZ panel and returns false as the centre button's callback result.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Runs its body once. Alarm slots are drawn red, visitor slots in their own colour and video
     * slots by device type. The listener converts ruler positions to a time of day and starts
     * seeks. The start position is the presenter's seek time if one is set, otherwise midnight.
     */
    private void initTimeRuler() {
        if (isInitTimeRule)
            return;
        isInitTimeRule = true;
        tr_playback.setAlarmBg(ContextCompat.getColor(this, R.color.red));
        tr_playback.setVisitorBg(ContextCompat.getColor(this, R.color.alarm_visitor_color));
        if (presenter.getCameraInfo().getDevTypeID() != 3) {
            tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.color_main));
        } else {
            tr_playback.setVideoBg(ContextCompat.getColor(this, R.color.com_yellow));
        }
        // The same -300 that onScaleClick passes to ScaleRulePop, so the popup and the ruler start
        // in step.
        tr_playback.setZoom(-300);
        tr_playback.setOnBarMoveListener(new OnBarMoveListener() {
            // Locks the ruler against play-time reports for the drag, shows the time bubble
            // without any microphone icon left by showDoubleTalkView, and cancels a queued unlock.
            // The modulo strips the one-day offset: 86,400,000 + 3,723,000 ms gives 3723 s, shown
            // as 01:02:03.
            @Override
            public void onDragBar(boolean isLeft, long timeMills) {
                isEnableProgress = false;
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                long time = timeMills % 86400000L / 1000;
                int hour = (int) (time / 3600);
                int minute = (int) (time % 3600 / 60);
                int second = (int) (time % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
            }

            // Updates the bubble while the ruler scrolls; the lock state is left as it is.
            @Override
            public void onBarMoving(long timeMills) {
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                long time = timeMills % 86400000L / 1000;
                int hour = (int) (time / 3600);
                int minute = (int) (time % 3600 / 60);
                int second = (int) (time % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
            }

            // With no network it only shows an error. Otherwise a time covered by a record is
            // sought directly; else it seeks to the nearest record's start through
            // MSG_SHOW_SEEK_VIDEO; with no record at all it shows the no-video toast and reopens
            // the ruler after 2 s.
            @Override
            public void onBarMoveFinish(long timeMills) {
                if (!NetUtil.isConnected(SingleVideoPlayActivity.this)) {
                    CommonUtils.showToast(R.string.toast_server_error);
                    return;
                }
                // This clears the pending ruler unlock and seek messages. The pending screenshot
                // hide, the title re-enable and the toast dismiss stay scheduled.
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                // Subtraction here gives the same seconds as the modulo in onDragBar for a
                // position within the ruler's day: 90,123,000 - 86,400,000 = 3,723,000 ms, which
                // is 3723 s or 01:02:03.
                long time = (timeMills - 86400000L) / 1000;
                int hour = (int) (time / 3600);
                int minute = (int) (time % 3600 / 60);
                int second = (int) (time % 60);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if (playVideoMode == null) {
                    return;
                }
                if (playVideoMode.isExistFormVideoRecordList(hour, minute, second)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    playVideoMode.seekVideo(false, hour, minute, second);
                } else {
                    VideoTimeRecord videoTimeRecordDatail =
                            playVideoMode.getNearVideoTime(hour, minute, second);
                    if (videoTimeRecordDatail == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        // The 1000 is only the obj payload, which the handler does not read;
                        // sendToTarget delivers at once, so the toast is not delayed.
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST,
                                1000).sendToTarget();
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message msg = Message.obtain();
                        msg.what = MSG_CHANGE_PROGRESS_RULE;
                        msg.obj = true;
                        mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
                    } else {
                        isEnableProgress = false;
                        // The 2000 passed here becomes obj and is then replaced by the record;
                        // sendToTarget queues it with no delay, so the seek runs on a later
                        // handler pass after this callback returns.
                        Message message = Message.obtain(mHandler,
                                MSG_SHOW_SEEK_VIDEO,
                                UPDATE_RULE_PROGRESS_DELAY);
                        message.obj = videoTimeRecordDatail;
                        message.sendToTarget();
                    }
                }
            }

            // Dragging past the start parks the ruler one second into the day and applies the same
            // seek rules at 00:00:01. The nearest record is looked up first but used only when no
            // record covers 00:00:01.
            @Override
            public void onMoveExceedStartTime() {
                tr_playback.setCurrentTimeMillis(86400000L + 1000L);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if(playVideoMode == null){ return; }
                VideoTimeRecord videoTimeRecordDatail =
                        playVideoMode.getNearVideoTime(0, 0, 1);
                if (playVideoMode.isExistFormVideoRecordList(0, 0, 1)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                    playVideoMode.seekVideo(false, 0, 0, 1);
                } else {
                    if (videoTimeRecordDatail == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST,
                                1000).sendToTarget();
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message msg = Message.obtain();
                        msg.what = MSG_CHANGE_PROGRESS_RULE;
                        msg.obj = true;
                        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                        mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
                    } else {
                        isEnableProgress = false;
                        Message message = Message.obtain(mHandler,
                                MSG_SHOW_SEEK_VIDEO,
                                UPDATE_RULE_PROGRESS_DELAY);
                        message.obj = videoTimeRecordDatail;
                        message.sendToTarget();
                    }
                }
            }

            // Dragging past the end parks the ruler 86,398,000 ms into the day, which is 23:59:58,
            // and applies the same seek rules there.
            @Override
            public void onMoveExceedEndTime() {
                tr_playback.setCurrentTimeMillis(86400000L + 86398000L);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 23, 59, 58));
                rl_time_progress.setVisibility(View.GONE);
                PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                if(playVideoMode == null){ return; }
                VideoTimeRecord videoTimeRecordDatail =
                        playVideoMode.getNearVideoTime(23, 59, 58);
                if (playVideoMode.isExistFormVideoRecordList(23, 59, 58)) {
                    playVideoMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.removeMessages(MSG_SHOW_SEEK_VIDEO);
                    playVideoMode.seekVideo(false, 23, 59, 58);
                } else {
                    if (videoTimeRecordDatail == null) {
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        Message.obtain(mHandler, MSG_SHOW_NO_VIDEO_TOAST,
                                1000).sendToTarget();
                        playVideoMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message msg = Message.obtain();
                        msg.what = MSG_CHANGE_PROGRESS_RULE;
                        msg.obj = true;
                        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                        mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
                    } else {
                        isEnableProgress = false;
                        Message message = Message.obtain(mHandler,
                                MSG_SHOW_SEEK_VIDEO,
                                UPDATE_RULE_PROGRESS_DELAY);
                        message.obj = videoTimeRecordDatail;
                        message.sendToTarget();
                    }
                }

            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        });
        // With a seek time set, hour 1, minute 2, second 3 puts the ruler at 86,400,000 +
        // 3,723,000 = 90,123,000 ms. The int products stay below 86,400,000 for any time of day,
        // so they cannot overflow.
        if (!TextUtils.isEmpty(presenter.getSeekTime())) {
            tr_playback.setCurrentTimeMillis(86400000L + presenter.hour * 3600 * 1000 + presenter.minute * 60 * 1000 + presenter.second * 1000);
        } else {
            tr_playback.setCurrentTimeMillis(86400000L);
        }

    }

    /**
     * Opens the PTZ panel when it is hidden and closes it when it is shown.
     */
    public void onCloudClick() {
        showPTZCloudView(rl_cloud_control.getVisibility() == View.GONE);
    }

    /**
     * Showing slides the panel in. Hiding keeps it visible while the out animation plays and sets
     * it GONE only when the animation ends; setting it GONE first would make it vanish before
     * sliding. The listener is attached again on each hide.
     */
    public void showPTZCloudView(boolean isShow) {
        if (isShow) {
            if (mPushInAnimation == null) {
                mPushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            }
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null) {
                mPushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            }
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
    }

    /**
     * Replaces the ruler's recording layer with one slot per record. A null or empty list returns
     * without touching the ruler, so callers that need the layer cleared pass an empty list to
     * setVideoTimeSlot themselves, as initChangeTabFragment and resetData do.
     */
    @Override
    public void setVideoTime(List<VideoTimeRecord> videoTimeRecords) {
        if (videoTimeRecords == null || videoTimeRecords.size() <= 0)
            return;
        List<TimeSlot> mTimeSlot = new ArrayList<>();
        VideoTimeRecord recordDatail = videoTimeRecords.get(0);
        for (VideoTimeRecord record : videoTimeRecords) {
            TimeSlot timeSlot = new TimeSlot(86400000, getMillisStartTime(record), getMillisEndTime(record));
            mTimeSlot.add(timeSlot);
        }
        tr_playback.setVideoTimeSlot(mTimeSlot);
    }

    /**
     * Fades the recording marker between full and zero opacity every 300 ms, reversing forever
     * until clearAnimation stops it.
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Seconds since midnight times 1000, plus one day: 01:02:03 gives 86,400,000 + 3,723,000 =
     * 90,123,000. The 1000L keeps the multiplication in long arithmetic.
     */
    public long getMillisStartTime(VideoTimeRecord record) {
        return 86400000L + (record.StartHour * 3600 + record.StartMinute * 60 + record.StartSecond) * 1000L;
    }

    /**
     * Forwarded only when the current page is the live fragment; playback pages ignore it.
     */
    @Override
    public void setMotionView(boolean isOpen, boolean isSuccess) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setMotionView(isOpen, isSuccess);
        }
    }

    /**
     * Like setMotionView, reaches only the live page and only while it is current.
     */
    @Override
    public void startShowSirenTimeView(int time) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).startCloseSirenTimeView(time);
        }
    }

    /**
     * The adapter result is not null-checked, so the page for that position must be available.
     */
    @Override
    public boolean isRecording(int position) {
        return presenter.getPlayModeAdapter().getItem(position).isRecording();
    }

    /**
     * Updates both the live page and the live tool fragment, even while another tab is showing, so
     * the talk button state matches in both places.
     */
    @Override
    public void setVoiceTalkView(boolean isOpen, boolean isSuccess) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(TYPE_LIVE);
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setVoiceTalkView(isOpen, isSuccess);
        }
        if (mPreviewFragment != null) {
            mPreviewFragment.setVoiceTalkView(isOpen, isSuccess);
        }
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
        if (mSpeechDialog != null) {
            mSpeechDialog.setVolume(volume);
        }
    }

    /**
     * Statuses 6, 7 and 8 choose the label; any other value keeps the previous text but still
     * shows it. Order matters: videoViewStatus(3) clears the loading view and hides img_black, so
     * the black cover is shown again right after that call.
     */
    @Override
    public void setSleepView(int status) {
        if (isFinishing()) return;

        if (tvSleep != null) {
            switch (status) {
                case 6:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_time);
                    break;
                case 7:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                    break;
                case 8:
                    tvSleep.setText(R.string.device_preview_sleep);
                    break;
                default:
                    break;
            }
            tvSleep.setVisibility(View.VISIBLE);
            if (getPresenter().getCameraInfo().getDevTypeID() == 3) {
                tvSleep.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
                tvSleep.setTextColor(0xFFFF9966);
            }
        }

        videoViewStatus(3);
        findViewById(R.id.img_black).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the sleep label and the black cover; the loading view is left to later play-state
     * updates.
     */
    @Override
    public void stopSleepView() {
        if (isFinishing()) return;

        if (tvSleep != null) {
            tvSleep.setVisibility(View.GONE);
        }

        findViewById(R.id.img_black).setVisibility(View.GONE);
    }

    /**
     * Updates the recording state on both the tab's page and its tool fragment. The page must
     * exist; a tool fragment not yet created is skipped.
     */
    @Override
    public void showPlayRecordView(int mode, boolean isRecording, boolean clearData) {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(mode);
        fragment.showRecordView(isRecording, clearData);

        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(mode);
        if (toolFragment != null) {
            toolFragment.showRecordView(isRecording, clearData);
        }
    }

    /**
     * Blinks the top recording marker while recording and stops the blinking when hidden.
     */
    @Override
    public void showRecordView(boolean isRecording) {
        if (isRecording) {
            ll_rec.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    /**
     * Maps a tab position to its tool fragment; the result is null before initToolsView has
     * created it, and for any other position.
     */
    private BasePlayToolFragment getCurrentPlayToolFragment(int mode) {
        switch (mode) {
            case TYPE_LIVE:
                return mPreviewFragment;

            case TYPE_PLAYBACK:
                return mPlaybackFragment;

            case TYPE_PLAYBACK_CLOUD:
                return mPlaybackCloudFragment;

            default:
                return null;
        }
    }

    /**
     * Restarts a 6 s countdown after which the current tool fragment hides its controls. Each call
     * cancels the previous timer, so the countdown runs from the latest interaction.
     */
    @Override
    public void autoHideToolView() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new Timer();
        autoHideTimer.schedule(new AutoHideTask(), 6000);
    }


    /**
     * Creates each tab's tool fragment once, choosing the variant by device type 3, and reuses it
     * later. replace leaves a single tool fragment in the container, which onVideoClick,
     * dealPlayVideoView and activationView look up by its id.
     */
    private void initToolsView(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BasePlayToolFragment toolFragment;
        if (type == TYPE_LIVE) {
            if (mPreviewFragment == null) {
                if (presenter.getCameraInfo().getDevTypeID() == 3) {
                    mPreviewFragment = BabyMonitorPreviewToolFragment.newInstance(0);
                } else {
                    mPreviewFragment = PreviewToolFragment.newInstance(0);
                }
            }
            toolFragment = mPreviewFragment;
        } else if (type == TYPE_PLAYBACK) {
            if (mPlaybackFragment == null) {
                if (presenter.getCameraInfo().getDevTypeID() == 3) {
                    mPlaybackFragment = BabyPlaybackToolFragment.newInstance(type);
                } else {
                    mPlaybackFragment = PlaybackToolFragment.newInstance(type);
                }
            }
            toolFragment = mPlaybackFragment;
        } else {
            if (mPlaybackCloudFragment == null) {
                if (presenter.getCameraInfo().getDevTypeID() == 3) {
                    mPlaybackCloudFragment = BabyPlaybackToolFragment.newInstance(type);
                } else {
                    mPlaybackCloudFragment = PlaybackToolFragment.newInstance(type);
                }
            }
            toolFragment = mPlaybackCloudFragment;
        }
        transaction.replace(R.id.fl_tools_l, toolFragment);
        transaction.commit();
    }

    @Override
    public void setBitRateView(String bitRate) {
        tv_bitrate.setText(bitRate);
    }

    /**
     * Status 1 and 3 label the link with the Wi-Fi string and 2 with "4G"; any other value leaves
     * the label as it was, while the strength text still updates.
     */
    @Override
    public void setNetworkStrengthView(int mobileNetworkStatus, String networkStrength) {
        if (mobileNetworkStatus == 1) {
            tv_wifi_content.setText(getString(R.string.device_preview_wifi));
        } else if (mobileNetworkStatus == 2) {
            tv_wifi_content.setText("4G");
        } else if (mobileNetworkStatus == 3) {
            tv_wifi_content.setText(getString(R.string.device_preview_wifi));
        }
        tv_wifi.setText(networkStrength);
    }

    @Override
    public void setNetworkStrengthViewIot(int networkStrength) {
        String rate = networkStrength + "%";
        tv_wifi.setText(rate);
    }

    /**
     * Same offset scale as getMillisStartTime, built from the end fields.
     */
    public long getMillisEndTime(VideoTimeRecord record) {
        return 86400000L + (record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond) * 1000L;
    }

    /**
     * Icon buckets are below 20, 20 to 44, 45 to 69, 70 to 89, and 90 and up, each in a charging
     * and a non-charging form; 44 shows the 40 icon and 45 the 60 icon. isChangScreen decides
     * whether the icon shows and whether the low-power toast can appear.
     */
    @Override
    public void setBatteryPercent(boolean isChangScreen, boolean charging, int percent) {
        mInitElectricity = true;
        if (charging) {
            if (percent < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            } else if (percent < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            } else if (percent < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            } else if (percent < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);
            }
        } else {
            if (percent < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            } else if (percent < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            } else if (percent < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            } else if (percent < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
            }
        }
        // The charge reminder needs all three conditions: below 20, not charging, and
        // isChangScreen true.
        if (percent < 20 && !charging && isChangScreen) {
            CommonUtils.showToast(R.string.toast_low_power_charge);
        }
        if (isChangScreen) {
            iv_electricity.setVisibility(View.VISIBLE);
        } else {
            iv_electricity.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a play state to the loading view, refresh button and reconnect text, and is ignored
     * while finishing or paused. Loading restarts the animation from the start. The refresh,
     * playing and login-failed states hide the loading view after 150 ms, and those delayed tasks
     * check isFinishing again because the screen may close meanwhile. STATUS_PLAY hands off to
     * dealPlayVideoView.
     */
    @Override
    public void videoViewStatus(int status) {
        if (isFinishing()) return;
        if (mIsBackground) return;
        switch (status) {
            case STATUS_LOADING:
                loading_view.stopAnim();
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loading_view.setVisibility(View.VISIBLE);
                loading_view.startAnim();
                // The cloud tab is left out of the reconnect check; other tabs show the reconnect
                // text while their mode reports reconnecting.
                if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                    PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (playVideoMode.isReconnecting()) {
                        tvReconnectionDes.setVisibility(View.VISIBLE);
                    }
                }
                // When the loading animation runs to completion without a playing state, the view
                // hides it and shows the refresh button on every tab.
                loading_view.setCompleteListener(() -> {
                    if (getCurrentPosition() == TYPE_PLAYBACK_CLOUD) {
                        loading_view.setVisibility(View.GONE);
                        tvReconnectionDes.setVisibility(View.GONE);
                        btn_refresh.setVisibility(View.VISIBLE);
                    } else {
                        loading_view.setVisibility(View.GONE);
                        tvReconnectionDes.setVisibility(View.GONE);
                        btn_refresh.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case STATUS_REFRESH:
                new Handler().postDelayed(() -> {
                    if (isFinishing()) return;
                    loading_view.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnim();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            case STATUS_PLAYING:
                btn_refresh.setVisibility(View.GONE);
                loading_view.loadOver();
                new Handler().postDelayed(() -> {
                    if (isFinishing()) return;
                    loading_view.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);
                // Playing removes the black cover; setSleepView shows it again when the device
                // reports sleep.
                img_black.setVisibility(View.GONE);
                break;
            case STATUS_LOGIN_FAILED:
                new Handler().postDelayed(() -> {
                    if (isFinishing()) return;
                    if (mIsBackground) return;
                    loading_view.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnim();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
                break;
            case STATUS_NONE:
                loading_view.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loading_view.stopAnim();
                btn_refresh.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The pager's selected item is what every per-tab check in this class treats as the current
     * tab.
     */
    @Override
    public int getCurrentPosition() {
        return vp_single_play.getCurrentItem();
    }


    public void stopPlay(int type) {
        presenter.stopPlay(type);

    }

    /**
     * A single tap on the video toggles the current tool fragment's controls and closes the PTZ
     * panel; a tool fragment must already be in the container.
     */
    public void onVideoClick() {
        BasePlayToolFragment basePlayFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        basePlayFragment.dealToolsView();

        if (rl_cloud_control.getVisibility() == View.VISIBLE) {
            rl_cloud_control.setVisibility(View.GONE);
        }
    }

    /**
     * On live, shows the record view on the tool fragment in the container, or on the preview
     * fragment while the container is empty, then starts preview of that fragment's chosen video
     * id on the GL surface. Device playback asks the presenter for playback data; the cloud tab
     * does nothing here.
     */
    private void dealPlayVideoView() {
        if (mIsBackground) return;
        if (getCurrentPosition() == TYPE_LIVE) {
            BasePlayToolFragment toolFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
            if (toolFragment == null) {
                toolFragment = mPreviewFragment;
                if (toolFragment == null) {
                    return;
                }
            }

            toolFragment.showRecordView(true, false);
            int index = toolFragment.getCurVideoId();
            videoSurfaceView.bringToFront();
            presenter.startPreview3(videoSurfaceView, index);
        } else if (vp_single_play.getCurrentItem() == TYPE_PLAYBACK) {
            presenter.getPlaybackVideoData();
        }
    }

    /**
     * Locks the ruler now and schedules the unlock in 2 s, replacing any unlock already queued, so
     * the lock lasts 2 s from the latest call.
     */
    @Override
    public void setDelayedChangeProgressRule() {
        if (mHandler == null) {
            return;
        }
        isEnableProgress = false;
        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
        Message msg = Message.obtain();
        msg.what = MSG_CHANGE_PROGRESS_RULE;
        msg.obj = true;
        mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
    }

    /**
     * Requests portrait only when the orientation is reported as undefined; from portrait or
     * landscape it requests landscape.
     */
    @Override
    public void onChangeScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * With getSdcardStatus() at -1 it only shows a toast. Otherwise the live player is shared
     * through CommonUtils, and the music screen opens only when the shared util exists; the slide
     * transition is applied in either case.
     */
    @Override
    public void startMusicPlay() {
        if (presenter.getSdcardStatus() == -1) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        Intent intent = new Intent();
        intent.setClass(this, MusicPlayActivity.class);
        intent.putExtras(bundle);
        CommonUtils.setSdkUtil(presenter.getCurPlayMode(0).getCameraPlayer());
        if (CommonUtils.getSdkUtil() != null) {
            CommonUtils.getSdkUtil().setCameraInfo(this.presenter.getCameraInfo());
            startActivity(intent);
        }
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return video_view;
    }

    @Override
    public void setEnableProgress(boolean enableProgress) {
        isEnableProgress = enableProgress;
    }

    /**
     * A checked box means playback is paused.
     */
    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public void setCharmView(boolean isOpen, boolean isSuccess) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setCharmView(isOpen, isSuccess);
        }
    }

    /**
     * Passed on only when the requesting tab is current and its page is a PlaybackFragment.
     */
    @Override
    public void refreshAlarmList(int type, ArrayList<VideoTimeRecord> videoTimeRecords) {
        if (getCurrentPosition() != type) return;
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof PlaybackFragment) {
            ((PlaybackFragment) basePlayFragment).refreshAlarmList(videoTimeRecords);
        }
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return mPreviewFragment;
    }

    @Override
    public void showPlayToast(String tips) {
        showToast(tips);
    }

    /**
     * Shown only for the current tab, so reports from other tabs stay silent.
     */
    @Override
    public void showPlayToast(int position, String tips) {
        if (position != getCurrentPosition()) return;
        showToast(tips);
    }

    /**
     * One dialog is reused. Each call cancels the queued dismissal and schedules a new one 5 s
     * later, so the latest message stays the full time.
     */
    @Override
    public void showCustomToast(String tips) {
        if (toastDialog == null) {
            toastDialog = new ToastDialog(this);
        }
        mHandler.removeMessages(MSG_DISMISS_TOAST);
        toastDialog.setMessage(tips);
        toastDialog.show();
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 5000);
    }

    /**
     * Ignored for tabs that are not current. The box is disabled around setChecked so its listener
     * returns early, which changes the display without sending a pause or resume back to playback.
     */
    @Override
    public void setPauseView(int type, boolean isPause) {
        if (type != vp_single_play.getCurrentItem()) return;

        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(isPause);
        chk_playback_playing.setEnabled(true);

    }

    /**
     * Shows the talk timer in the time bubble. The microphone icon is added only when the bubble
     * is hidden and about to be shown; hiding is skipped when the bubble is already gone.
     */
    @Override
    public void showDoubleTalkView(boolean show, String time) {
        tv_time.setText(time);
        if (rl_time_progress.getVisibility() == View.GONE && show) {
            tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
        }
        if (show) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingView(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            stopProgressDialog();
        }
    }

    /**
     * Requires a network, then lets the current tab's play mode retry.
     */
    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            return;
        }
        PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
        if (playVideoMode != null) {
            playVideoMode.onRefreshClick();
        }
    }

    /**
     * The result is set before super.finish: the camera info and the closePreview flag taken from
     * isFinish. Afterwards the presenter is shut down and the speaker state restored.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", isFinish);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
        presenter.finish();
        setSpeakerOn(false);
    }

    /**
     * Ignored while finishing; otherwise activates the tab's controls and hides the sleep label.
     */
    @Override
    public void playSuccess(int type) {
        if (isFinishing())
            return;
        activationView(type);
        tvSleep.setVisibility(View.GONE);
    }

    /**
     * Acts only for the current tab; both its page and the tool fragment in the container must
     * exist.
     */
    private void activationView(int currentItem) {
        if (isFinishing())
            return;
        if (getCurrentPosition() != currentItem) return;

        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        basePlayFragment.activationCommonView();

        BasePlayToolFragment basePlayFragment1 = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
        basePlayFragment1.activationView();
    }

    /**
     * Runs on the timer's background thread and moves to the UI thread, where it hides the tool
     * controls unless the screen is finishing or the container is empty.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (isFinishing())
                    return;
                BasePlayToolFragment basePlayFragment = (BasePlayToolFragment) getSupportFragmentManager().findFragmentById(R.id.fl_tools_l);
                if (basePlayFragment != null) {
                    basePlayFragment.hideToolView();
                }
            });
        }
    }

    /**
     * Failures on the cloud tab or while paused are ignored. Otherwise the failed state is shown,
     * then -15 opens the offline help dialog, -2 shows the device-abnormal toast, and -5 and every
     * other code show the generic connection-failure toast.
     */
    @Override
    public void connectFailed(int errorCode) {
        if (getCurrentPosition() == TYPE_PLAYBACK_CLOUD) {
            return;
        }
        if (mIsBackground) return;
        videoViewStatus(STATUS_LOGIN_FAILED);
        if (errorCode == -15) { // 设备不在线
            if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                showOfflineDialog();
            }
        } else if (errorCode == -5) {
            if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                CommonUtils.showToast(R.string.device_connect_err_fail);
            }
        } else if (errorCode == -2) { // 设备异常
            if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                CommonUtils.showToast(R.string.toast_device_abnormal);
            }
        } else { // 其它错误
            if (getCurrentPosition() != TYPE_PLAYBACK_CLOUD) {
                CommonUtils.showToast(R.string.device_connect_err_fail);
            }
        }
    }

    /**
     * The help button dismisses the dialog and opens the offline help screen; the cancel button
     * only dismisses it.
     */
    private void showOfflineDialog() {
        CommonUtils.showDlg(this,
                getString(R.string.alert_tips),
                getString(R.string.toast_offline_warning),
                getString(R.string.com_help),
                (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(this, DeviceOfflineHelpActivity.class));
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),
                false);
    }

    /**
     * Reports whether the microphone permission is already granted.
     */
    @Override
    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with(this)
                .has(RECORD_AUDIO);
    }

    @Override
    public void showBackView(boolean isShow) {
        iv_tool_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {

            }

            @Override
            public void permissionDenied() {

            }
        }, RECORD_AUDIO);
    }

    /**
     * Enabling hides the status and navigation bars, with immersive sticky letting a swipe reveal
     * them briefly, and FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars.
     * Disabling clears both window flags and resets the system UI visibility.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        }
    }

    /**
     * Resizes the video area, then swaps the chrome: landscape hides the top bar, tool panel and
     * pager and shows both back buttons; portrait restores them, hides the tool back button and
     * closes the PTZ panel.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initVideoViewSize(newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
            findViewById(R.id.top_view).setVisibility(View.GONE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
            findViewById(R.id.vp_single_play).setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.VISIBLE);
        } else {
            fullscreen(false);
            findViewById(R.id.top_view).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_tools).setVisibility(View.VISIBLE);
            findViewById(R.id.vp_single_play).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tool_back).setVisibility(View.GONE);
            rl_cloud_control.setVisibility(View.GONE);
        }
    }

    /**
     * The speech dialog is created on first use; show is skipped while it is already showing.
     */
    @Override
    public void showSpeedDialog(boolean show) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this);
        }
        if (show) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    /**
     * Seeks the current tab to an alarm's start. The ruler and selected record move first, and
     * freshCurPlayTime then stores the time in the presenter. Low-power devices seek without
     * checking the record list; the others seek only when a record covers the time, otherwise the
     * box shows paused and play-time refresh stops.
     */
    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isAlarm) {
        PlayVideoMode playVideoMode = presenter.getCurPlayMode(vp_single_play.getCurrentItem());
        if (playVideoMode == null) {
            return;
        }
        videoViewStatus(STATUS_LOADING);

        int hour = videoTimeRecord.StartHour;
        int minute = videoTimeRecord.StartMinute;
        int second = videoTimeRecord.StartSecond;

        // For 01:02:03 this is 3723 s, which puts the ruler at 86,400,000 + 3,723,000 = 90,123,000
        // ms.
        long currentTime = hour * 3600 + minute * 60 + second;
        tr_playback.setCurrentTimeMillis(86400000L + currentTime * 1000L);
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment != null) {
            // 选中当前报警的点
            VideoTimeRecord dateSelect = new VideoTimeRecord();
            dateSelect.StartSecond = second;
            dateSelect.StartHour = hour;
            dateSelect.StartMinute = minute;
            if (fragment instanceof PlaybackFragment) {
                ((PlaybackFragment) fragment).refreshSelectVideoRec(dateSelect);
            }
        }

        freshCurPlayTime(getCurrentPosition(), hour, minute, second);
        if (presenter.isLowPowerDevice()) {
            playVideoMode.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(STATUS_LOADING);
            playVideoMode.seekVideo(false, hour, minute, second);
            mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
            Message msg = Message.obtain();
            msg.what = MSG_CHANGE_PROGRESS_RULE;
            msg.obj = true;
            mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
        } else {
            if (playVideoMode.isExistFormVideoRecordList(hour, minute, second)) {
                playVideoMode.stopFreshPlayTime(true);
                isEnableProgress = false;
                videoViewStatus(STATUS_LOADING);
                playVideoMode.seekVideo(false, hour, minute, second);
                Message msg = Message.obtain();
                msg.what = MSG_CHANGE_PROGRESS_RULE;
                msg.obj = true;
                mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
            } else {
                setPauseView(getCurrentPosition(), true);
                playVideoMode.stopFreshPlayTime(true);
                isEnableProgress = false;
            }
        }
    }

    @Override
    public void setPirAlarmView(boolean isOpen, boolean isSuccess) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(TYPE_LIVE);
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setPirAlarmView(isOpen, isSuccess);
        }
    }

    @Override
    public void setLightSwitchView(boolean isOpen, boolean isSuccess) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(TYPE_LIVE);
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setLightSwitchView(isOpen, isSuccess);
        }
    }

    @Override
    public void startLightSchedule() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
        start2ActivityForResult(LightSettingActivity.class, bundle, 61);
    }

    /**
     * @param position 确定拖动位置是否可更新
     */
    @Override
    public void freshCurPlayTime(int position, int hour, int minute, int second) {
        // The presenter always gets the time, even while the ruler is locked; initTimeRuler reads
        // these fields for its start position when a seek time is set. Ruler, label and selected
        // record change only when unlocked and for the current tab.
        Logger.i("tag", "ruler-更新刻度尺：type：" + position + "--时间：" + hour + "." + minute + "." + second);

        presenter.setHour(hour);
        presenter.setMinute(minute);
        presenter.setSecond(second);
        if (!isEnableProgress) {
            return;
        }
        if (position != vp_single_play.getCurrentItem()) return;
        long currentTime = hour * 3600 + minute * 60 + second;
        tr_playback.setCurrentTimeMillis(86400000L + currentTime * 1000L);
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (fragment == null) return;
        // 选中当前拖动刻度
        VideoTimeRecord dateSelect = new VideoTimeRecord();
        dateSelect.StartSecond = second;
        dateSelect.StartHour = hour;
        dateSelect.StartMinute = minute;
        if (fragment instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment).refreshSelectVideoRec(dateSelect);
        }
    }

    /**
     * Forwarded only while the current page is the live fragment; the property receiver calls this
     * with value 1009.
     */
    @Override
    public void setHumidity(int humidity) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setHumidity(humidity);
        }
    }

    /**
     * Forwarded only while the current page is the live fragment; the property receiver passes
     * value 1008 divided by 1000.
     */
    @Override
    public void setTemperature(int temperature) {
        BasePlayFragment basePlayFragment = presenter.getPlayModeAdapter().getItem(vp_single_play.getCurrentItem());
        if (basePlayFragment == null) return;
        if (basePlayFragment instanceof LiveFragment) {
            ((LiveFragment) basePlayFragment).setTemperature(temperature);
        }
    }

    @Override
    public void freshDoubleTalkView(String time) {
        tv_time.setText(time);
    }

    /**
     * Ignored for tabs that are not current; the mode is told 0 on the live tab and 1 on either
     * playback tab.
     */
    @Override
    public void setVoiceView(int type, boolean isEnable) {
        if (type != vp_single_play.getCurrentItem()) return;
        PlayVideoMode playVideoMode = presenter.getPlayVideoMode(type);
        if (playVideoMode != null) {
            playVideoMode.enableMute(isEnable, vp_single_play.getCurrentItem() == TYPE_LIVE ? 0 : 1);
        }
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    /**
     * Stops any live recording and clears its marker before the presenter switches to another
     * camera id.
     */
    @Override
    public void changePreviewVideo(int cameraId) {
        if (isRecording(TYPE_LIVE)) {
            // 清除录像、拍摄状态
            showRecordView(false);

            PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
            if (playVideoMode != null) {
                playVideoMode.stopRecordVideo();
            }
        }
        presenter.changePreviewVideo(cameraId);
    }

    /**
     * The pause box can appear only while neither the loading view nor the refresh button is
     * visible, so it never overlaps them.
     */
    @Override
    public void showPauseView(boolean bVisibility) {
        if (loading_view.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE) {
            chk_playback_playing.setVisibility(bVisibility ? View.VISIBLE : View.GONE);
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_tool_back, R.id.iv_scale, R.id.btn_refresh, R.id.iv_icon_share})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_tool_back:
                onBackClick();
                break;
            case R.id.iv_scale:
                onScaleClick();
                break;
            case R.id.btn_refresh:
                onRefreshClick();
                break;
            case R.id.iv_icon_share:
                // The tag holds the path set by loadScreenShotImage; removing the hide callback
                // keeps the preview up after sharing starts.
                File file = new File((String) ivIconShare.getTag());
                ShareUtil.shareImage(this, file, "");
                mHandler.removeCallbacks(hideScreenShotRunnable);
                break;
            default:
                break;
        }
    }

    /**
     * In landscape the back buttons first return to portrait; in portrait they close the screen.
     */
    public void onBackClick() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * Hides the zoom button while the popup is open; onDissmiss shows it again. The popup sits 8
     * dp from the left edge in right-to-left locales and from the right edge otherwise, 80 px
     * above centre. Its progress is set from the ruler's current zoom on every open.
     */
    public void onScaleClick() {
        iv_scale.setVisibility(View.GONE);
        if (scalePop == null) {
            scalePop = new ScaleRulePop(this, 9600, -300, this);
            scalePop.setFocusable(true);
        }
        if (!scalePop.isShowing()) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scalePop.showAtLocation(findViewById(R.id.iv_scale), Gravity.CENTER_VERTICAL | Gravity.LEFT, AppUtil.dp2px(SingleVideoPlayActivity.this, 8), -80);
            } else {
                scalePop.showAtLocation(findViewById(R.id.iv_scale), Gravity.CENTER_VERTICAL | Gravity.RIGHT, AppUtil.dp2px(SingleVideoPlayActivity.this, 8), -80);
            }
        }
        scalePop.setProgress(tr_playback.getZoom());
    }

    /**
     * Back in landscape rotates to portrait and returns false. Volume keys go through MwAudioSdk
     * and are consumed when bit 0x10 of the player's mstatus is set; with a player but that bit
     * clear, the default handling runs; with no player the key is consumed and does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
            if (playVideoMode.getCameraPlayer() != null && ((playVideoMode.getCameraPlayer().mstatus & 0x10) == 16)) {
                MwAudioSdk.addAudioVolume();
                return true;
            } else if (playVideoMode.getCameraPlayer() != null) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            PlayVideoMode playVideoMode = presenter.getCurPlayMode(getCurrentPosition());
            if (playVideoMode.getCameraPlayer() != null && ((playVideoMode.getCameraPlayer().mstatus
                    & 0x10) == 16)) {
                MwAudioSdk.downAudioVolume();
                return true;
            } else if (playVideoMode.getCameraPlayer() != null) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the popup's zoom value straight to the ruler.
     */
    @Override
    public void scaleCallback(int scale) {
        tr_playback.setZoom(scale);
    }

    /**
     * The popup has closed, so the zoom button comes back.
     */
    @Override
    public void onDissmiss() {
        iv_scale.setVisibility(View.VISIBLE);
    }

    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

        // Damps the pinch before zooming: 1.3 becomes 1 + 0.3/15 = 1.02, and 0.7 becomes 1 -
        // 0.3/10 = 0.97, so shrinking reacts faster than enlarging.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mSpan = detector.getScaleFactor();
            if (mSpan > 1.0) {
                mSpan = (mSpan - 1) / 15 + 1.0f;
            } else {
                mSpan = (mSpan - 1) / 10 + 1.0f;
            }
            scaleRunnable.run();
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /**
     * Taps toggle the tool controls. Drags act only on the live tab with a play mode: at zoom 1 a
     * one-finger drag moves the camera by the total offset from the touch start; other drags at
     * zoom 1 are consumed without action; a zoomed picture is panned with move2, with the x
     * distance negated.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onVideoClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getCurrentPosition() != TYPE_LIVE) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (presenter.getPlayVideoMode(getCurrentPosition()) == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (Math.abs(mScale - 1.0f) < EPSINON && e2.getPointerCount() == 1 && e1.getPointerCount() == 1) {
                float endX, endY, startX, startY;
                startX = e1.getX();
                startY = e1.getY();
                endX = e2.getX();
                endY = e2.getY();
                presenter.moveCamera(endX - startX, endY - startY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else if (Math.abs(mScale - 1.0f) < EPSINON) {
                return true;
            } else {
                if (presenter.getPlayVideoMode(getCurrentPosition()) != null
                        && presenter.getPlayVideoMode(getCurrentPosition()).getCameraPlayer() != null) {
                    presenter.getPlayVideoMode(getCurrentPosition()).getCameraPlayer().move2(0 - distanceX,
                            distanceY, 0);
                }
                return true;
            }
        }
    };

    /**
     * Applies the damped factor and clamps zoom to 1 through 8 before telling the live player: 7.9
     * * 1.02 = 8.058 is capped at 8. Below 1 it snaps back to 1.
     */
    private Runnable scaleRunnable = new Runnable() {

        @Override
        public void run() {
            mScale *= mSpan;
            if (mScale > 8) {
                mScale = 8;
                if (presenter.getCurPlayMode(TYPE_LIVE) != null
                        && presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer() != null) {
                    presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer().zoom2(8, 0);
                }
            } else if (mScale >= 1.0) {
                if (presenter.getCurPlayMode(TYPE_LIVE) != null
                        && presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer() != null) {
                    presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer().zoom2(mScale, 0);
                }
            } else {
                mScale = 1;
                if (presenter.getCurPlayMode(TYPE_LIVE) != null
                        && presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer() != null) {
                    presenter.getCurPlayMode(TYPE_LIVE).getCameraPlayer().zoom2(1, 0);
                }
            }
        }
    };

    /**
     * Clears the paused flag and schedules the screenshot hide, so a preview left up while away
     * disappears 10 s after returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsBackground = false;
        mHandler.postDelayed(hideScreenShotRunnable, SCREENSHOT_STAY_TIME);
    }

    /**
     * Marks the screen as paused and ends two-way talk when it leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        presenter.stopTwoWayIntercom();
    }

    /**
     * Code 8 is the settings screen: it updates the camera info, title and light schedule, and
     * closes this screen when closePreview is set; on RESULT_OK the data must be present. Code 61
     * passes a new light schedule to the live mode when it is a PlayVideoControlMode. Code 39
     * closes on closePreview, or when the upgrade info has status 1 and getUpdatePersion() equals
     * "Y".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK) {
                    CameraInfo cameraInfo = (CameraInfo) data.getExtras().getSerializable("cameraInfo");
                    if (cameraInfo != null) {
                        presenter.setCameraInfo(cameraInfo);
                        title.setText(presenter.getCameraInfo().getDeviceName());
                    }
                    presenter.setLightScheduleInfo((LightScheduleInfo) data.getExtras().getSerializable("lightScheduleInfo"));
                    isFinish = data.getExtras().getBoolean("closePreview", false);
                    if (isFinish) {
                        finish();
                    }
                }
                break;
            case 61:
                if (data != null && data.getExtras() != null) {
                    PlayVideoMode playVideoMode = presenter.getCurPlayMode(TYPE_LIVE);
                    LightScheduleInfo lightScheduleInfo = (LightScheduleInfo) data.getExtras().getSerializable("lightScheduleInfo");
                    if (playVideoMode instanceof PlayVideoControlMode) {
                        ((PlayVideoControlMode) playVideoMode).setLightScheduleInfo(lightScheduleInfo);
                    }
                }
                break;
            case 39:
                if (data != null && data.getExtras() != null) {
                    boolean isGetout = data.getExtras().getBoolean("closePreview", false);
                    if (isGetout) {
                        finish();
                    } else {
                        DeviceUpgradeInfo deviceUpgradeInfo = presenter.getDeviceUpgradeInfo();
                        if (deviceUpgradeInfo != null) {
                            if (deviceUpgradeInfo.getUpdateStatus() == 1) {
                                if (deviceUpgradeInfo.getUpdatePersion() != null) {
                                    if (deviceUpgradeInfo.getUpdatePersion().equals("Y")) {
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the property receiver with LocalBroadcastManager, so only broadcasts sent inside
     * this app reach it.
     */
    private void initBroadcastReceiver() {
        wifiStrengthReceiver = new WifiStrengthReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenrofen.device.refresh.property");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(wifiStrengthReceiver, intentFilter);
    }

    /**
     * After super.onDestroy, queued handler work is dropped so no delayed task touches views, the
     * presenter is destroyed, both receivers are unregistered, and the static reference is cleared
     * only if it still points here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        getPresenter().onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(wifiStrengthReceiver);
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A wired plug with state 1 turns the speaker off and any other state turns it on. For
     * Bluetooth, a headset profile state of 0 (disconnected) turns the speaker on and
     * STATE_CONNECTED turns it off; the connecting and disconnecting states change nothing.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    setSpeakerOn(state != 1);
                }
            }
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 0) {
                    setSpeakerOn(true);
                } else if (BluetoothAdapter.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }
    }
}

/*
 * Runs the incoming doorbell call screen: it shows over the lock screen, rings and vibrates, and
 * lets the user answer, refuse, hang up, switch to a bell that rang during the call, or send a
 * preset voice message. The activity builds the views and sets up audio, and hands call
 * signalling, device data and the video connection to an injected presenter. The presenter calls
 * back through the BellCallContract.View methods to move the layout between the ringing, accepted
 * and talking states. Wired and Bluetooth headset broadcasts switch the speakerphone, and the
 * saved audio mode and volume are restored on close. After a stop on a locked screen, finish()
 * skips its teardown once.
 */
package com.dormelin.weeye.view.activity.device;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.di.components.device.DaggerBellCallComponent;
import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.presenter.device.BellCallContract;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.ToastDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * doorcall activity
 */
public class BellCallActivity extends BaseActivity implements BellCallContract.View {

    static final int CODE_RECORD_AUDIO_PERMISSION = 120;
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Notification id that finish and onDestroy cancel, so the call notification goes away with
     * the screen.
     */
    public static final int NOTICE_ID = 288;

    @BindView(R.id.sdv_gif_voice)
    SimpleDraweeView sdvGifVoice;
    @BindView(R.id.tv_bell_name)
    TextView tvBellName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.layout_preview_surface)
    LinearLayout layoutPreviewSurface;
    @BindView(R.id.layout_preview_play)
    RelativeLayout layoutPreviewPlay;
    @BindView(R.id.layout_speak)
    public LinearLayout layoutSpeak;
    @BindView(R.id.cbx_mute)
    public CheckBox cbxMute;
    @BindView(R.id.cbx_talk)
    public CheckBox cbxTalk;
    @BindView(R.id.tv_speak_time)
    TextView tvSpeakTime;
    @BindView(R.id.iv_voice_bell)
    ImageView ivVoiceBell;
    @BindView(R.id.sdv_preview_image)
    SimpleDraweeView sdvPreviewImage;
    @BindView(R.id.layout_voice_mail)
    View layoutVoiceMail;

    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.layout_preview)
    RelativeLayout layoutPreview;
    @BindView(R.id.layout_calling)
    LinearLayout layoutCalling;
    @BindView(R.id.tv_call_call)
    TextView tvCallCall;
    @BindView(R.id.layout_call_call)
    RelativeLayout layoutCallCall;
    @BindView(R.id.iv_call_call)
    ImageView ivCallCall;
    @BindView(R.id.tv_voice_status)
    TextView tvVoiceStatus;
    @BindView(R.id.btn_message)
    ImageView btnMessage;

    @Inject
    BellCallPresenter presenter;

    /**
     * Set in onCreate and read through getInstance. finish clears it only when its full teardown
     * runs, not on the early return.
     */
    public static BellCallActivity instance = null;
    /**
     * Set by onStop when the keyguard is locked. The next finish call clears it and returns
     * without tearing down. User-driven closes (hang-up button, back key, closeActivity) reset it
     * first so that the teardown runs.
     */
    boolean mIsStoppedByAMSOnce = false;
    private boolean DialogVisibe = false;
    /**
     * Video surface created in initView and handed to the presenter through getVideoView for the
     * preview stream.
     */
    PPSGLSurfaceView glv;
    public static BellCallActivity getInstance() {
        synchronized (BellCallActivity.class) {
            return instance;
        }
    }

    /**
     * Delegates to the presenter, which holds the bell's CameraInfo parsed from the launch extras.
     */
    public CameraInfo getBellInfo() {
        return presenter.getBellInfo();
    }

    /**
     * This screen's own ringtone pool. The service's static pool is stopped and released in
     * onCreate, so only this one rings. soundID first holds the sample id and later the playing
     * stream id.
     */
    private SoundPool soundPool;
    private int soundID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_call);
        ButterKnife.bind(this);
        // These flags let the call screen appear over the lock screen, dismiss the keyguard, wake
        // the display and keep it on while the call is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection must come before initData, because every later step reads from the presenter.
        DaggerBellCallComponent.builder()
                .bellCallModule(new BellCallModule(this))
                .build()
                .inject(this);

        instance = this;
        // Stops the ringtone that BellCallService started before this screen opened, so it doesn't
        // overlap the ringtone played from initView.
        if (BellCallService.soundPool != null) {
            BellCallService.soundPool.stop(BellCallService.soundID);
            BellCallService.soundPool.release();
        }
        // Records the current audio mode and picks the first speaker route before any views are
        // built.
        initHeadSetBroadcastReceiver();


        // initData must run before initView, because initView reads the device name, bell info and
        // image URL that the presenter parses from the extras. The video connection and the
        // voice-mail list load start only after the views exist.
        initData();
        initView();
        presenter.connectIPC();
        presenter.getVoiceMailList();
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the launch extras to the presenter, which stores the bell data that the later
        // getters return.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        // Both permission callbacks are empty, so granting or denying audio recording changes
        // nothing on this screen.
        checkRecordPermission();
        // Vibration started here keeps going until showAcceptView or onDestroy calls virateCancel.
        CommonUtils.vibrateStart(this, new long[]{1000, 1000, 1000, 1000}, 0); // 震动
        tvBellName.setText(presenter.getDeviceName());

        loadingView.init(false);
        loadingView.setText(getString(R.string.alert_loading));
        // Also sets the loading text straight on the inner text view when the layout has one.
        TextView text = (TextView) loadingView.findViewById(R.id.loading_text);
        if (text != null) {
            text.setText(getString(R.string.alert_loading));
        }

        //设置预览和回看view的宽高
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layoutPreview.getLayoutParams();
        // Fixes the preview at 16:9 of the screen width. Multiplying before the integer division
        // keeps precision: width 1080 gives height 9*1080/16 = 607.
        param.width = Constant.width;
        param.height = 9 * Constant.width / 16;

        //初始化视图内容
        layoutPreviewPlay.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        sdvGifVoice.setVisibility(View.GONE);
        layoutSpeak.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        // Device type 4 shows the rounded preview image and maybe the voice-mail button. Type 6
        // shows the voice-bell icon instead. Other types keep the layout defaults.
        if (presenter.getBellInfo().getDevTypeID() == 4) {
            CameraInfo info = presenter.getBellInfo();
            // On version 6 and above, the voice-mail button is hidden when getHms() is zero or
            // negative.
            if (info.getVer() >= 6) {
                if (info.getHms() <= 0) {
                    layoutVoiceMail.setVisibility(View.GONE);
                }
            } else {
                if (info.getDevTypeID() != 4) {
                    layoutVoiceMail.setVisibility(View.GONE);
                }
            }
            sdvPreviewImage.setVisibility(View.VISIBLE);
            ivVoiceBell.setVisibility(View.GONE);

            // Rounds all four corners with radius 38 (eight values, an x and a y per corner),
            // fades the image in over 2000 ms, and shows the default head image until the image
            // loads.
            GenericDraweeHierarchy genericHierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadii(new float[]{38, 38, 38, 38, 38, 38, 38, 38}))
                    .setFadeDuration(2000)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    .setPlaceholderImage(R.mipmap.img_head_default)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            sdvPreviewImage.setHierarchy(genericHierarchy);

            // Fractions of width and height. With FOCUS_CROP, the crop keeps the point 65% across
            // and 60% down in view.
            PointF pointF = new PointF();
            pointF.x = (float) 0.65;
            pointF.y = (float) 0.6; //value, from 0.0 to 1.0
            sdvPreviewImage.getHierarchy().setActualImageFocusPoint(pointF);

            // The snapshot URL comes from the bell's JSON and is loaded only when it is present
            // and non-empty.
            if (presenter.getBellJsonInfo() != null) {
                if (!TextUtils.isEmpty(presenter.getBellJsonInfo().optString("imgUrl"))) {
                    sdvPreviewImage.setImageURI(Uri.parse(presenter.getBellJsonInfo().optString("imgUrl")));
                }
            }
        } else if (presenter.getBellInfo() != null && presenter.getBellInfo().getDevTypeID() == 6) {
            sdvPreviewImage.setVisibility(View.GONE);
            ivVoiceBell.setVisibility(View.VISIBLE);
        }


        /** 门铃来电铃声*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the pool is built with ring-stream attributes and at most two streams.
            // Older devices use the legacy constructor on the system stream.
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(2);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }
        // load returns the sample id used by the load-complete listener. The 1 passed in is only
        // the priority argument.
        soundID = 1;
        soundID = soundPool.load(this, R.raw.dingdong, soundID);
        Logger.i(TAG, "load soundID:" + soundID);
        //声音加载完毕的回调函数
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            Log.i(TAG, "load success");
            soundID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            Log.i(TAG, "play soundID===>" + soundID);
        });

        // 资源 id 2131623980 为通话中的 gif 动画
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)       //自动播放gif动画
                .setUri(Uri.parse("res://" + getPackageName() + "/2131623980"))
                .build();
        // The animation plays on its own but stays hidden until talking starts.
        sdvGifVoice.setController(controller);

        //播放视频预览的控件
        glv = new PPSGLSurfaceView(this,Constant.width,Constant.height);
        // The surface is created with the screen size, then stretched to fill its container.
        layoutPreviewSurface.addView(glv);
        LinearLayout.LayoutParams paramv2 = (LinearLayout.LayoutParams) glv.getLayoutParams();
        paramv2.width = LinearLayout.MarginLayoutParams.MATCH_PARENT;
        paramv2.height = LinearLayout.MarginLayoutParams.MATCH_PARENT;
        glv.setLayoutParams(paramv2);

        // A checked mute box turns the sound off (openMute gets the opposite of checked). Changes
        // made while the box is disabled are ignored.
        cbxMute.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                presenter.openMute(!b);
            }
        });
        // The talk box shows the speaking animation and turns the presenter's voice processing on
        // or off. Like the mute box, it does nothing while disabled.
        cbxTalk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isEnabled()) {
                if (b) {
                    sdvGifVoice.setVisibility(View.VISIBLE);
                } else {
                    sdvGifVoice.setVisibility(View.GONE);
                }
                presenter.setEnableVQEVoice(b);//增益el
            }
        });
    }

    /**
     * Registered in initHeadSetBroadcastReceiver and unregistered in onDestroy.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    /**
     * Voice-call volume saved before the speaker raises it to the maximum, and restored when the
     * speaker is turned off.
     */
    private int currVolume = 0;
    /**
     * Audio mode read when the screen opened, and put back whenever the speaker is switched off.
     */
    private int audioMode = 0;
    /**
     * Reads isWiredHeadsetOn by reflection. If the call throws, isOn stays false and the speaker
     * is turned on. The receiver then follows wired plug events and Bluetooth headset connection
     * changes.
     */
    private void initHeadSetBroadcastReceiver() {
        boolean isOn = false;
        try {
            AudioManager manager = ((AudioManager) getSystemService(AUDIO_SERVICE));

            //判断通话音量返回模式，以便退出时恢复
            audioMode = manager.getMode();

            Class<AudioManager> c = AudioManager.class;
            Method method = c.getMethod("isWiredHeadsetOn");

            Object obj = method.invoke(manager);
            String newResult = obj.toString();

            isOn = Boolean.parseBoolean(newResult);
            //true 有线耳机   false 扬声器
        } catch (Exception e) {
        }

        // A wired headset keeps audio in the earpiece route. Otherwise the speakerphone is forced
        // on.
        setSpeakerOn(!isOn);

        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headSetBroadcastReceiver, intentFilter);
    }

    /**
     * Turning on switches to in-call mode. Only when the speaker is not already on does it save
     * the volume, enable the speaker and raise voice-call volume to the maximum, so repeated calls
     * don't overwrite the saved level with the maximum. Turning off restores the opening mode and
     * the saved volume. Audio errors are printed and ignored.
     */
    void setSpeakerOn(boolean isSpeaker) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (isSpeaker) {
            try {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!audioManager.isSpeakerphoneOn()) {
                    //保存当前声音
                    currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    //获取音量
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.STREAM_VOICE_CALL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //如果以不等于null值决定是否取消内置扬声器 可能会报错  如果为null则会强制关闭
            if (audioManager != null) {
                try {
                    audioManager.setMode(audioMode);
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        //恢复当前声音
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void finish() {
        // The presenter is stopped and the speaker turned off on every call, even when the early
        // return below keeps the activity alive.
        presenter.onDestroy();
        setSpeakerOn(false);
        //当mIsStoppedByAMSOnce = false时，用户关闭呼叫页，系统销毁该页;
        //当mIsStoppedByAMSOnce = true时，呼叫页onStop后，系统因异常需要销毁该页;
        Logger.i("tag", "测试门铃：关闭页面1" + mIsStoppedByAMSOnce);
        // One finish call after a locked-screen stop is absorbed here. The flag is cleared, so the
        // next finish call runs the full teardown.
        if (mIsStoppedByAMSOnce) {
            Logger.i("tag", "测试门铃：关闭页面2");
            mIsStoppedByAMSOnce = false;
            return;
        }

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
                NOTICE_ID);
        // From here on the screen really closes: the static instance is cleared and the ringtone
        // pool is stopped and released before the activity finishes.
        instance = null;
        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // A stop while the keyguard is locked arms the flag, so the next finish call is skipped
        // once.
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.isKeyguardLocked()) {
            //说明灭屏被锁定了
            if (!mIsStoppedByAMSOnce) {
                mIsStoppedByAMSOnce = true;
            }

        }
        super.onStop();
    }

    /**
     * Asks for microphone access as the screen opens. The empty callbacks leave the rest of the
     * flow unchanged either way.
     */
    private void checkRecordPermission() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }
        }, RECORD_AUDIO);
    }

    @OnClick({R.id.btn_accept, R.id.btn_refuse, R.id.iv_hangup, R.id.layout_call_call, R.id.iv_refresh, R.id.btn_message})
    public void onClickView(View v) {
        switch (v.getId()) {
            // Refuse cancels the presenter's timeout and hangs up through the presenter directly,
            // without the blocking loading dialog.
            case R.id.btn_refuse:
                presenter.removeTimeOutMsg();
                JPushInterface.clearAllNotifications(this);
                presenter.onBellHangUp();
                break;
            case R.id.btn_accept:
                JPushInterface.clearAllNotifications(this);
                presenter.removeTimeOutMsg();
                // While GlobalPhoneReceiver reports status 1, only a toast is shown and the bell
                // is not answered. The timeout is already cancelled at that point.
                if (GlobalPhoneReceiver.getInstance().getPhoneStatus() == 1) {
                    CommonUtils.showToast(R.string.toast_phone_calling);
                } else {
                    presenter.onBellAnswer();
                }
                break;
            case R.id.iv_hangup:
                JPushInterface.clearAllNotifications(this);
                // The flag is cleared so this finish tears down fully. The hang-up request and its
                // loading dialog follow.
                mIsStoppedByAMSOnce = false;
                finish();
                onBellHangUp();
                break;
            case R.id.layout_call_call:
                // Switches the call to the bell shown in the slide-down banner.
                resetCallView();
                break;
            case R.id.iv_refresh:
                // Shows the loading view and hides the refresh icon until the presenter reports a
                // result for the new connection attempt.
                loadingView.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.GONE);
                presenter.connectOtherBell();
                break;
            case R.id.btn_message:
                sendVoiceMail();
                break;
        }
    }

    /**
     * Timer that closes the "no message set" dialog. An earlier timer is disposed before a new one
     * starts.
     */
    private Disposable disposable;

    /**
     * With no custom messages, a toast dialog appears and closes after 3 seconds. Otherwise a
     * bottom sheet shows the first rows, one per message, with their names. Each row sends the
     * message at its own index (0, 1 or 2). For example, two messages show rows 1 and 2 and keep
     * row 3 hidden.
     */
    private void sendVoiceMail() {
        List<VoiceMailInfo> customVoiceMailList = presenter.getCustomVoiceMailList();
        if (customVoiceMailList.size() <= 0) {
            final ToastDialog toastDialog = new ToastDialog(this);
            toastDialog.setMessage(getString(R.string.toast_hostmsg_notset));
            toastDialog.show();
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        toastDialog.dismiss();
                    });

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_bellccall_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();

            View layoutCustomVoice1 = dialog.findViewById(R.id.layout_custom_voice1);
            View layoutCustomVoice2 = dialog.findViewById(R.id.layout_custom_voice2);
            View layoutCustomVoice3 = dialog.findViewById(R.id.layout_custom_voice3);
            TextView tvCustomName1 = (TextView) dialog.findViewById(R.id.tv_custom_name1);
            TextView tvCustomName2 = (TextView) dialog.findViewById(R.id.tv_custom_name2);
            TextView tvCustomName3 = (TextView) dialog.findViewById(R.id.tv_custom_name3);
            List<View> layoutCustomVoiceList = new ArrayList<View>();
            layoutCustomVoiceList.add(layoutCustomVoice1);
            layoutCustomVoiceList.add(layoutCustomVoice2);
            layoutCustomVoiceList.add(layoutCustomVoice3);
            List<TextView> tvCustomVoiceList = new ArrayList<>();
            tvCustomVoiceList.add(tvCustomName1);
            tvCustomVoiceList.add(tvCustomName2);
            tvCustomVoiceList.add(tvCustomName3);
            RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
            // All three rows start hidden, so only rows backed by a message become visible below.
            for (int i = 0; i < layoutCustomVoiceList.size(); i++) {
                layoutCustomVoiceList.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < customVoiceMailList.size(); i++) {
                layoutCustomVoiceList.get(i).setVisibility(View.VISIBLE);
                tvCustomVoiceList.get(i).setText(customVoiceMailList.get(i).getVoiceName());
            }
            layoutCustomVoice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.sendVoiceMail(customVoiceMailList.get(0));
                }
            });

            layoutCustomVoice2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.sendVoiceMail(customVoiceMailList.get(1));
                }
            });

            layoutCustomVoice3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.sendVoiceMail(customVoiceMailList.get(2));
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // 获得window对象
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 设置dialog的位置
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.y = 40;
            // 设置window参数生效
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.mystyle);
        }
    }

    /**
     * 重置播放画面
     */
    @Override
    public void resetCallView() {
        // Reads the other bell's JSON from the presenter. If it is null, the call is ignored.
        BaseJSONObject jsonObject = presenter.getBellJsonInfo();
        if (jsonObject != null) {
            final CameraInfo callCallCamara = JsonUtil.getCameraInfo(jsonObject);
            // Pushes the banner back above its own height, which undoes the slide-in from
            // showReceiveAgain.
            layoutCallCall.setTranslationY(-layoutCallCall.getHeight());
            // Returns the views to the ringing state: speak controls and video hidden, talk time
            // reset to 00:00, status and snapshot shown again.
            layoutCalling.setVisibility(View.VISIBLE);
            layoutSpeak.setVisibility(View.GONE);
            sdvGifVoice.setVisibility(View.GONE);

            layoutPreviewPlay.setVisibility(View.GONE);
            layoutStatus.setVisibility(View.GONE);
            tvSpeakTime.setText("00:00");
            tvVoiceStatus.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            sdvPreviewImage.setVisibility(View.VISIBLE);

            tvBellName.setText(callCallCamara.getDeviceName());
            sdvPreviewImage.setImageURI(jsonObject.optString("imgUrl"));

            // Opens the connection to the new bell only after the views show its name and image.
            presenter.connectOtherBell();
        }
    }

    @Override
    public boolean isSoundCheck() {
        // Returns false while the views are not bound, so the presenter can ask before or after
        // binding.
        if (cbxMute != null) {
            return cbxMute.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public boolean isTalkCheck() {
        if (cbxTalk != null) {
            return cbxTalk.isChecked();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTICE_ID);
        stopProgressDialog();
        CommonUtils.virateCancel(this);
        if (soundPool != null) {
            soundPool.stop(soundID);
            soundPool.release();
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back acts like the hang-up button: it shows the blocking loading dialog, hangs up,
            // clears the flag and closes. Returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
                JPushInterface.clearAllNotifications(this);
                onBellHangUp();
                mIsStoppedByAMSOnce = false;
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Makes the loading dialog non-cancelable so it can't be dismissed while the presenter hangs
     * up. Notifications are cleared after the presenter call.
     */
    private void onBellHangUp() {
        showLoading();
        if (getProgressDialog() != null) {
            getProgressDialog().setCancelable(false);
        }
        presenter.onBellHangUp();
        JPushInterface.clearAllNotifications(this);
    }

    @Override
    public void closeActivity() {
        // A close the presenter asks for takes the full path, even after a stop on the lock screen.
        mIsStoppedByAMSOnce = false;
        finish();
    }

    @Override
    public void hideLoadingView() {
        stopProgressDialog();
    }

    @Override
    public void hideVideoLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showImageContent(String imgUrl) {
        sdvPreviewImage.setImageURI(imgUrl);
    }

    @Override
    public void showAcceptView() {
        // Fades the speak controls in over 2000 ms and switches the status row from ringing to
        // talking.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        layoutSpeak.setAnimation(alphaAnimation);
        layoutSpeak.startAnimation(alphaAnimation);
        layoutSpeak.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        layoutCalling.setVisibility(View.GONE);
        sdvPreviewImage.setVisibility(View.GONE);
        // Only device type 4 shows the video preview. Type 6 keeps it hidden, and other types
        // leave it as it was.
        if (presenter.getBellInfo() != null && presenter.getBellInfo().getDevTypeID() == 4) {
            layoutPreviewPlay.setVisibility(View.VISIBLE);
        } else if (presenter.getBellInfo() != null && presenter.getBellInfo().getDevTypeID() == 6) {
            layoutPreviewPlay.setVisibility(View.GONE);
        }
        // Stops the ringing stream but keeps the pool until finish or onDestroy releases it.
        if (soundPool != null) {
            soundPool.stop(soundID);
        }
        CommonUtils.virateCancel(this);
    }

    @Override
    public void showReceiveAgain(BaseJSONObject jsonObject) {
        final CameraInfo callCallCamera = JsonUtil.getCameraInfo(jsonObject);
        layoutCallCall.setTag(jsonObject);
        tvCallCall.setText(callCallCamera.getDeviceName());
        ValueAnimator animator = ValueAnimator.ofFloat(-layoutCallCall.getHeight(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            layoutCallCall.setTranslationY(currentValue);
        });
        animator.start();
    }

    @Override
    public void showTalkingView(boolean speaking, boolean autoOpen) {
        cbxTalk.setEnabled(false);
        cbxTalk.setEnabled(autoOpen);
        cbxTalk.setEnabled(true);
        sdvGifVoice.setVisibility(speaking?View.VISIBLE:View.GONE);
    }

    @Override
    public void showRefreshView() {
        ivRefresh.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showVoiceView(boolean isCustom) {
        // Shows the voice status text. The isCustom argument doesn't change what is shown.
        tvVoiceStatus.setVisibility(View.VISIBLE);
    }


    @Override
    public PPSGLSurfaceView getVideoView() {
       return glv;
    }

    @Override
    public void showPrepareView(boolean show, String voiceDuration) {
        tvVoiceStatus.setText(voiceDuration);
        tvVoiceStatus.setVisibility(show?View.VISIBLE:View.GONE);

    }

    /**
     * Skips updates once the activity is finishing, so timer ticks arriving during close don't
     * touch the views.
     */
    @Override
    public void updateSpeakTime(String timeStr) {
        if(!isFinishing()){
            tvSpeakTime.setVisibility(View.VISIBLE);
            tvSpeakTime.setText(timeStr);
        }
    }

    /**
     * Wired plug events with state 1 turn the speaker off, and any other state turns it on. Events
     * without a state extra are ignored. For Bluetooth, the adapter's headset profile state is
     * queried rather than read from the intent. Disconnected turns the speaker on, connected turns
     * it off, and states in between change nothing.
     */
    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {//耳机连接、断开通知
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    boolean isSpeaker = true;
                    if (state == 1) {
                        isSpeaker = false;
                    }
                    setSpeakerOn(isSpeaker);
                }
            }

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                if (ba.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                } else if (BluetoothHeadset.STATE_CONNECTED == ba.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    setSpeakerOn(false);
                }
            }
        }

    }
}

/*
 * Sets up the app process: it starts third-party SDKs, the crash reporter and the device SDK,
 * registers broadcast receivers, and keeps process-wide state for the rest of the app. As Activity
 * lifecycle callbacks, it records the current foreground activity in CommonData.mNowContext and
 * counts started activities. When that count drops to zero, it schedules a camera preview
 * disconnect and later a P2P release. Starting any activity cancels those pending messages and
 * restarts P2P if it was released. The share-request, share-cancel and token-expiry flows all show
 * their dialogs or the login screen on the activity held in mNowContext, so they depend on those
 * callbacks having run.
 */
package com.dormelin.weeye.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.ArrivedMessage;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.receiver.BellCallReceiver;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.statistic.CrashHandler;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.KeepUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.vc.audio.deletefile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FenrofenApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Video cache proxy, created lazily on the first getProxy call and then reused.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Set in onCreate, so getInstance and getProxy return null or fail if called before the
     * application is created.
     */
    private static FenrofenApplication instance;
    /**
     * Number of activities that are started but not yet stopped. onActivityStarted increments it
     * and onActivityStopped decrements it, so zero means no activity is visible.
     */
    public int activityCount;
    /**
     * Cancelled only when the first activity starts from a count of zero; this class never assigns
     * it.
     */
    public CountDownTimer downTimer;
    private CameraPlayer mCameraPlayer;
    /**
     * True once MESSAGE_CLOSE_P2P has released P2P. The next onActivityStarted clears it and calls
     * initP2P again.
     */
    private boolean isFree;

    /**
     * Casts the application context, which throws ClassCastException if that context is not this
     * class.
     */
    public static FenrofenApplication get(Context context) {
        return (FenrofenApplication) context.getApplicationContext();
    }

    private boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission reports on this app's own grant when no IPC call is in
        // progress.
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the lifecycle callbacks are registered, because onActivityStarted and
        // mEventHandler call into it.
        mCameraPlayer = new CameraPlayer();
        instance = this;
        // Image loading, device SDK setup and the raw-video copies run on a separate thread while
        // onCreate continues. Code that runs right after onCreate cannot assume they have
        // finished.
        new Thread(() -> {
            Fresco.initialize(FenrofenApplication.this);
            FenrofenSdk.init(FenrofenApplication.this, 41, new ArrivedMessage(), false);
            // These setters run after FenrofenSdk.init on the same thread, so the SDK exists before
            // it is configured.
            FenrofenSdk.getInstance().setPrivateCloudUrl(getBaseUrl());
            FenrofenSdk.getInstance().setLoginType(getLoginType());
            FenrofenSdk.getInstance().setConfigApiServer("");
            FenrofenSdk.getInstance().setConfigLogServer("");
            ZXingLibrary.initDisplayOpinion(FenrofenApplication.this);
            // Copies two bundled raw videos into the app's video directory so they can be played
            // from a file path.
            FileUtil.copyFilesFromRaw(FenrofenApplication.this, R.raw.chime_pair, "chime_pair.mp4",
                    FileUtil.getVideoFileDir(FenrofenApplication.this));
            FileUtil.copyFilesFromRaw(FenrofenApplication.this, R.raw.share_guide, "share_guide.mp4",
                    FileUtil.getVideoFileDir(FenrofenApplication.this));
        }).start();

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        CrashHandler.getInstance().init(this);

        // Constants and CommonData.applicationContext are set up before the lifecycle callbacks
        // are registered, so any activity that starts already finds them.
        initDatabase();
        initConstants();
        CommonData.applicationContext = this;
        registerActivityLifecycleCallbacks(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        StatInterface.getInstance().init(this);
        // Gated to match the @RequiresApi level on registerBellCall; below API 21 no bell-call
        // receiver is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerBellCall();
        }
        // Screen on/off and connectivity changes go to GlobalPhoneReceiver. It is registered on
        // the application for the life of the process and is not unregistered in this class.
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_SCREEN_ON);
        phoneFilter.addAction(Intent.ACTION_SCREEN_OFF);
        phoneFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new GlobalPhoneReceiver(), phoneFilter);
        setTypeface();
        // The intercom directory is removed only when external storage is mounted and write
        // permission is held; otherwise it is left in place.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(this)) {
            String path = "/storage/emulated/0/intercom";
            deletefile aa = new deletefile();
            aa.deleteDirectory(path);
            File audiodir = new File(Environment.getExternalStorageDirectory(), "intercom");
        }
        PreferenceUtils.getInstance().init(this);
        // The foreground keep-alive service starts only when the keep-alive option is on and a
        // user is logged in.
        if (KeepUtils.isKeepAlive() && FenrofenUser.getInstance().isLogin()) {
            FrontService.startFrontService(this);
        }
    }

    /**
     * 注册门铃广播
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerBellCall() {
        BellCallReceiver receiver = new BellCallReceiver();
        // Registered through LocalBroadcastManager, so only senders in this process reach
        // "fenrofen.bell.call"; this is done only on API 21 and above.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("fenrofen.bell.call"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load when onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Loads Roboto-Light from assets and writes it into Typeface.SANS_SERIF through reflection, so
     * text using the default sans-serif family gets this font. If the field is missing or not
     * writable, the stack trace is printed and the system font stays.
     */
    public void setTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light.ttf");

        try {
            final Field staticField = Typeface.class
                    .getDeclaredField("SANS_SERIF");
            staticField.setAccessible(true);
            staticField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private String getBaseUrl() {
        // The private-cloud URL comes from the sp_common preferences, with a built-in default when
        // base_url was never stored.
        return getSharedPreferences("sp_common", Context.MODE_PRIVATE).getString("base_url", "https://api.cloud.example");
    }

    private int getLoginType() {
        // Reads login_type from sp_common and returns 2 when nothing is stored.
        return getSharedPreferences("sp_common", Context.MODE_PRIVATE).getInt("login_type", 2);
    }

    private void initConstants() {
        Constant.init(this);
    }

    public static FenrofenApplication getInstance() {
        return instance;
    }

    private void initDatabase() {

    }

    public static HttpProxyCacheServer getProxy() {
        FenrofenApplication app = getInstance();
        // Builds the proxy on first use and returns the same one afterwards. This requires
        // onCreate to have set instance.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 bytes is a 1 GiB cache cap, with at most 30 cached files.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024).maxCacheFilesCount(30).build();
    }

    public void exitApp(int type) {
        // Both branches send the same global exit broadcast with msgId 0. The token-change handler
        // sends msgId 1 on the same action.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("msgId", 0);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgId", 0);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        }
    }

    /**
     * Device names whose accept-share dialog was created and not yet dismissed. It is used to skip
     * a repeat request for a device whose dialog is still showing.
     */
    private ArrayList<String> deviceNameList = new ArrayList<>();
    private CustomDialog shareDialog;
    private CustomDialog mCancelShareDialog;
    /**
     * Bound to the main looper, so the delayed cancel-share dialog is built on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 被对方取消分享
     */
    public void showCancelShareChange(String deviceName, final String deviceId) {
        // Closes live video and bell-call screens for the revoked device, asks the main screen to
        // refresh, then shows a notice one second later. deviceId must be non-null because equals
        // is called on it.
        if (SingleVideoPlayActivity.getInstance() != null) {
            if (SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo() != null) {
                if (deviceId.equals(SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo().getDeviceID())) {
                    SingleVideoPlayActivity.getInstance().finish();
                }
            }
        }
        if (BellCallActivity.getInstance() != null) {
            CameraInfo bellInfo = BellCallActivity.getInstance().getBellInfo();
            if (bellInfo != null) {
                if (bellInfo.getDeviceID().equals(deviceId)) {
                    BellCallActivity.getInstance().finish();
                }
            }
        }
        // The refresh broadcast is sent only while MainActivity exists to receive it.
        if (MainActivity.getInstance() != null) {
            Intent i = new Intent("fenrofen.camera.status_RESH");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
        // mNowContext is read when this delayed task runs, not when showCancelShareChange was
        // called. The dialog therefore goes to whatever activity is current one second later.
        handler.postDelayed(() -> {
            if (CommonData.mNowContext instanceof Activity) {
                if (((Activity) CommonData.mNowContext).isFinishing()) return;
                String content = getString(R.string.toast_cancel_share_device) + deviceName;
                if (mCancelShareDialog == null) {
                    mCancelShareDialog = CommonUtils.getDlg(CommonData.mNowContext, getString(R.string.alert_tips), content,
                            new CancelShareListener(deviceId, deviceName),
                            false);
                    mCancelShareDialog.show();
                } else {
                    // The old dialog is dismissed first. A BadTokenException means its window is
                    // already gone and is ignored; any other error drops the reference. In every
                    // case a new dialog is built below.
                    try {
                        if (mCancelShareDialog.isShowing()) {
                            mCancelShareDialog.dismiss();
                        }
                    }catch (WindowManager.BadTokenException e){

                    }catch (Exception e){
                        mCancelShareDialog = null;
                    }
                    mCancelShareDialog = CommonUtils.getDlg(CommonData.mNowContext, getString(R.string.alert_tips), content,
                            new CancelShareListener(deviceId, deviceName),
                            false);
                    mCancelShareDialog.show();
                }
            }
        }, 1000);
    }

    /**
     * Runs when the cancel-share notice is confirmed. It repeats the same close-and-refresh steps
     * for the device, so screens for that device opened during the one-second delay are closed
     * too.
     */
    public class CancelShareListener implements DialogInterface.OnClickListener {

        private String deviceId;
        private String deviceName;

        CancelShareListener(String deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (SingleVideoPlayActivity.getInstance() != null) {
                if (SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo() != null) {
                    if (deviceId.equals(SingleVideoPlayActivity.getInstance().getPresenter().getCameraInfo().getDeviceID())) {
                        SingleVideoPlayActivity.getInstance().finish();
                    }
                }
            }
            if (BellCallActivity.getInstance() != null) {
                CameraInfo bellInfo = BellCallActivity.getInstance().getBellInfo();
                if (bellInfo != null) {
                    if (bellInfo.getDeviceID().equals(deviceId)) {
                        BellCallActivity.getInstance().finish();
                    }
                }
            }
            if (MainActivity.getInstance() != null) {
                Intent i = new Intent("fenrofen.camera.status_RESH");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
            }
        }
    }

    /**
     * 被分享
     */
    public void showAcceptShareDialog(boolean isSMArtLife, String nickName, String deviceName, final String msgId) {
        // Nothing is shown unless the current context is an activity that is not finishing. In
        // that case this method does not act on the request.
        if (CommonData.mNowContext instanceof Activity) {
            if (((Activity) CommonData.mNowContext).isFinishing()) return;
            Spanned msg;
            int mainColor = getResources().getColor(R.color.color_main);
            // Drops alpha and formats RGB as lowercase hex. For example, red 58, green 123, blue
            // 213 gives "#3a7bd5", which is used in the font tag around the device name.
            String colorStr = String.format("#%02x%02x%02x", Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor));
            // Both string resources are formatted with the nickname first and the colored device
            // name second; only the wording direction differs.
            if (!isSMArtLife) {
                //他人 向 您
                msg = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_him),
                        nickName, "<font color=" + colorStr + ">" + deviceName + "</font>"));
            } else {
                //您 向 他人
                msg = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_you),
                        nickName, "<font color=" + colorStr + ">" + deviceName + "</font>"));
            }
            if (shareDialog == null) {
                // Accept sends flag "1" and reject sends flag "0". Long.valueOf throws
                // NumberFormatException if msgId is not a decimal number.
                shareDialog = CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                        msg, getString(R.string.com_accept), (dialog, which) -> {
                            dialog.dismiss();
                            dealShareMessage(Long.valueOf(msgId), "1");
                        }, getString(R.string.com_reject), (dialog, which) -> {
                            dialog.dismiss();
                            dealShareMessage(Long.valueOf(msgId), "0");
                        }, false);
                // One device name is added for each dialog created; the dismiss listener below
                // removes that dialog's device name.
                deviceNameList.add(deviceName);
            } else {
                try {
                    // A repeat request for a device whose dialog is still showing returns without
                    // a new dialog. A different device, or a dialog no longer showing, leads to a
                    // new dialog assigned to shareDialog.
                    if (shareDialog.isShowing() && deviceNameList.contains(deviceName)) {
                        return;
                    }
                }catch (WindowManager.BadTokenException e){

                }catch (Exception e){
                    shareDialog = null;
                }
                shareDialog = CommonUtils.showDlg(CommonData.mNowContext, getString(R.string.alert_tips),
                        msg, getString(R.string.com_accept), (dialog, which) -> {
                            dialog.dismiss();
                            dealShareMessage(Long.valueOf(msgId), "1");
                        }, getString(R.string.com_reject), (dialog, which) -> {
                            dialog.dismiss();
                            dealShareMessage(Long.valueOf(msgId), "0");
                        }, false);
                deviceNameList.add(deviceName);
            }
            // On dismiss the device name is removed. ArrayList.remove(Object) takes out one
            // matching entry, which pairs with the single add made for this dialog.
            if (shareDialog != null) {
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        deviceNameList.remove(deviceName);
                    }
                });
            }
        }
    }

    /**
     * dismiss掉接受分享弹出框 (多次相同分享信息)
     */
    public void dismissAcceptShareDialog() {
        // Affects only the dialog currently held in shareDialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 主态处理分享信息
     */
    public void dealShareMessage(final long msgID, final String dealFlag) {
        // Without a network connection the user gets a toast and no request is sent, so the share
        // message stays unhandled.
        if (!NetUtil.isConnected(this)) {
            ToastUtils.getInstance().showToast(getString(R.string.toast_network_error));
            return;
        }
        Logger.i("FenrofenApplication", "dealFlag:" + dealFlag);
        // On success the message red dot is refreshed, and on accept the camera list too. Both
        // outcomes log stat event 050501 with msgid, accept flag, type MQTT, and result code 1001
        // on success or the SDK error code on failure.
        FenrofenUser.getInstance().dealShareMessage(this, msgID, dealFlag, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i("FenrofenApplication", "请求处理成功...");
                Intent intent = new Intent("refresh_message_red_dot");
                LocalBroadcastManager.getInstance(FenrofenApplication.this).sendBroadcast(intent);
                if ("1".equals(dealFlag)) {
                    if (MainActivity.getInstance() != null) {
                        Intent i = new Intent("fenrofen.camera.status_RESH");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                    }
                }
                Map<String, String> data = new HashMap<>();
                data.put("msgid", msgID + "");
                data.put("accept", dealFlag);
                data.put("type", "MQTT");
                data.put("resultcode", "1001");
                StatInterface.getInstance().addData(data, "050501");
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i("FenrofenApplication", "请求处理失败...");
                ToastUtils.getInstance().showToast(getString(R.string.toast_fail));
                Map<String, String> data = new HashMap<>();
                data.put("msgid", msgID + "");
                data.put("accept", dealFlag);
                data.put("type", "MQTT");
                data.put("resultcode", errorCode + "");
                StatInterface.getInstance().addData(data, "050501");
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity embedded in a parent (such as inside an ActivityGroup) has no window of its
        // own, so the parent is stored as the context for dialogs.
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of zero here means the app is returning to the foreground, so the pending
        // downTimer is cancelled.
        if (activityCount == 0) {
            if (downTimer != null) {
                downTimer.cancel();
            }
        }
        activityCount++;
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
        // Removes the pending preview-close and P2P-release messages. Returning within 20 or 30
        // seconds therefore keeps the connection.
        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
        }
        if (isFree) {
            isFree = false;
            mCameraPlayer.initP2P();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume, so after another activity finishes, the activity shown again
        // becomes the dialog target.
        if (activity.getParent() != null) {
            CommonData.mNowContext = activity.getParent();
        } else {
            CommonData.mNowContext = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last visible activity stops, two delays are scheduled: 10 * 2 * 1000 = 20000 ms
        // before the preview disconnects, and 10 * 3 * 1000 = 30000 ms before P2P is released.
        activityCount--;
        if (activityCount == 0) {
            mEventHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_PREVIEW, 10 * 2 * 1000);
            mEventHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_P2P, 10 * 3 * 1000);
        }
    }

    private final int MESSAGE_CLOSE_PREVIEW = 0x1000;
    private final int MESSAGE_CLOSE_P2P = 0x1001;
    /**
     * Created during application construction on the main thread, so it uses the main looper.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler mEventHandler = new Handler((Handler.Callback) msg -> {
        switch (msg.what) {
            case MESSAGE_CLOSE_PREVIEW:
                // The preview is disconnected only if an SDK helper with a current camera exists.
                // The result callbacks are left empty.
                if (CommonUtils.getSdkUtil() != null && CommonUtils.getSdkUtil().getCameraInfo() != null) {
                    CommonUtils.getSdkUtil().disconnectIPC(new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String successMsg) {
                        }

                        @Override
                        public void PPFailureError(String errorMsg) {
                        }
                    });
                }
                break;
            case MESSAGE_CLOSE_P2P:
                // The isFree check keeps P2P from being released twice before an activity starts
                // and restarts it.
                if (mCameraPlayer != null && !isFree) {
                    isFree = true;
                    mCameraPlayer.freeP2P();
                }
                break;
            default:
                break;
        }
        return false;
    });

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public final int MESSAGE_TOKEN_CHANGE = 0x1002;

    public void tokenChange() {
        // Posts to mHandle so the logout steps run on the main thread, wherever tokenChange is
        // called from.
        mHandle.sendEmptyMessage(MESSAGE_TOKEN_CHANGE);
    }

    /**
     * Handles an expired token: it prepares a login intent with token=true, disconnects MQTT if
     * connected, and clears stored user info. It then opens login from the current activity,
     * broadcasts exit with msgId 1, and finishes MainActivity.
     */
    private Handler mHandle = new Handler((msg) -> {
        if (msg.what == MESSAGE_TOKEN_CHANGE) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("token", true);
            if (CommonData.mNowContext instanceof Activity) {
                intent.setClass(CommonData.mNowContext, LoginActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            if (FenrofenUser.getInstance().isMqttConnected()) {
                FenrofenUser.getInstance().disConnectMqttService();
            }
            FenrofenUser.getInstance().removeUserInfo();
            intent.putExtras(bundle);
            // startActivity is called only with an activity context, so the login screen opens
            // only when an activity is current.
            if (CommonData.mNowContext instanceof Activity) {
                CommonData.mNowContext.startActivity(intent);
            }
            Intent exitIntent = new Intent();
            exitIntent.putExtra("msgId", 1);
            exitIntent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(exitIntent);
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().finish();
            }
        }
        return false;
    });

    /**
     * Returns early inside LeakCanary's own analyzer process; installs leak watching in any other
     * process.
     */
    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }
}

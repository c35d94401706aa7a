/*
 * Entry screen that decides where each launch of the app goes. A launch carrying a data URI or a
 * "msgType" extra is handed to the push utility or the injected presenter, which may end the
 * splash before any UI is shown. Otherwise it fetches the FCM token and asks for the storage
 * permissions; once they are granted it shows a fading splash image and then opens the main screen
 * or the login screen depending on whether a user is logged in. If they are refused, a dialog
 * sends the user to the app's settings page, and the permission request runs again when the user
 * comes back. The presenter opens screens by calling back into the go* methods.
 */
package com.dormelin.weeye;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.di.components.DaggerSplashComponent;
import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.presenter.SplashContract;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.push.PushManageUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SplashActivity extends BaseAppCompatActivity implements SplashContract.View {

    @Inject
    SplashPresenter presenter;

    @BindView(R.id.iv_splash)
    ImageView splashImg;

    private RxPermissions rxPermissions;

    private Disposable disposable;

    /**
     * Set just before opening the settings page so that onRestart re-requests permissions once; it
     * is cleared there, so other restarts do not trigger a request.
     */
    private boolean returningFromSettings;

    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this instance is not the root of its task, it finishes at once and skips injection,
        // push handling and the permission request.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Injection must happen before the push-extras check below, because that check calls the
        // presenter.
        DaggerSplashComponent.builder().splashModule(new SplashModule(this)).build().inject(this);
        rxPermissions = new RxPermissions(this);
        initData();

        Uri data = getIntent().getData();
        // A data URI marks a launch from a push click; the "message" query parameter goes to the
        // push utility, and the splash closes without requesting permissions or showing the
        // animation.
        if (data != null) {
            Logger.i("=====onsplash", "splash");
            String message = data.getQueryParameter("message");
            PushManageUtil.getInstance().onMessageClick(SplashActivity.this, message);
            finish();
            return;
        }

        // 第三方推送跳转
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("msgType")) {
            // A false result from the presenter ends the splash; on true, startup continues
            // normally.
            if (!presenter.dealPushMessage(bundle)) {
                finish();
                return;
            }
        }

        PushManageUtil.getInstance().getFcmToken(this);
        initPolicy();
    }

    private void agreePolicy(DialogInterface dialogInterface, int i) {
        PreferenceUtils.getInstance().setConsentPolicy(true);
        dialogInterface.dismiss();
        requestPermission();
    }

    private static void exitApp(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }

    private void initPolicy() {
        requestPermission();
    }

    private void requestPermission() {
        // The request emits a single boolean that is true only if every listed permission is
        // granted. The subscription is kept so that onDestroy can dispose it; each re-request
        // replaces it.
        disposable = rxPermissions.request(permissions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        // The layout and the view binding are done only after the grant, so
                        // splashImg stays null until this point and delaySplash must not run
                        // earlier.
                        setContentView(R.layout.activity_splash);
                        ButterKnife.bind(this);
                        delaySplash();
                    } else {
                        showMissingPermissionDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the splash finished early, before requestPermission ran: as a non-root
        // instance, after a data URI, or after the presenter rejected the push.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (returningFromSettings) {
            returningFromSettings = false;
            requestPermission();
        }
    }

    private void delaySplash() {
        animWelcomeImage();
    }

    private void animWelcomeImage() {
        final AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        // The image fades from 10% to full opacity over 1500 ms, and navigation waits for the fade
        // to end.
        animation.setDuration(1500);
        splashImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both branches finish the splash, so pressing back from the next screen does not
                // return here.
                if (FenrofenUser.getInstance().isLogin()) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        // 拒绝并退出
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> finish());
        // 开启运行时权限
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> startAppSettings());
        // Not cancelable, so the user must choose: cancel finishes the activity, and OK opens the
        // app settings.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the details screen at this app's own entry.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Set before startActivity so that the flag is already true when onRestart runs after the
        // user returns.
        returningFromSettings = true;
        startActivity(intent);
    }

    @Override
    public void goMessageDevice(String deviceName, long deviceID, String deviceUUID, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, MessageDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceMessageStatusInfo msgInfo = new DeviceMessageStatusInfo();
        msgInfo.setDeviceName(deviceName);
        msgInfo.setDeviceID(deviceID);
        msgInfo.setDeviceUUID(deviceUUID);
        // The caller's bundle is changed in place: "msgInfo" is added next to the extras it
        // already holds, and all of them are passed to the device message screen. The bundle must
        // not be null.
        bundle.putSerializable("msgInfo", msgInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void goMainActivity(boolean isSystemMsg) {
        Intent intent = new Intent();
        intent.setFlags(68157440);
        intent.setClass(this, MainActivity.class);
        Bundle bundle = new Bundle();
        // The "sysMessage" extra tells MainActivity whether the push being opened was a system
        // message.
        bundle.putBoolean("sysMessage", isSystemMsg);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void goLoginActivity() {
        Intent intent = new Intent();
        intent.setFlags(68157440);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void goBellCallActivity(String bellInfo) {
        Intent intent = new Intent(this, BellCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The bell information string is passed unchanged under the "bellInfo" key for
        // BellCallActivity to read.
        bundle.putString("bellInfo", bellInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Abstract base activity that gives each screen the BaseView contract. It supplies empty init
 * hooks, one reusable progress DialogFragment shown and hidden through the loading methods, toast
 * helpers, and helpers that build explicit Intents. It also handles the session-expiry prompt:
 * FenrofenSmartSdk.isOffsiteLogin is a static flag shared across activities. showTokenChangeDialog
 * leaves the flag set while the app has no counted foreground activities, and onResume checks it
 * again so the next screen to resume shows the prompt. Subclasses must call setContentView before
 * using the loading methods or bound views, because that call creates the dialog and runs
 * ButterKnife binding.
 */
package com.dormelin.weeye.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.receiver.ExitAppReceiver;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.widget.ProgressLoadingDialog;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements BaseView {
    /**
     * Per-instance and resolved at runtime, so each subclass logs under its own simple class name.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * One dialog instance is reused across shows; every showLoading call re-arms it with fresh
     * arguments before showing.
     */
    private ProgressLoadingDialog mProgressDialog;
    /**
     * Only read in this class; when it is null, showTokenChangeDialog builds a new dialog through
     * CommonUtils instead.
     */
    private Dialog mTokenChangeDialog;
    /**
     * Kept so unRegisterTokenReceiver can unregister the exact instance that
     * registerExitAppReceiver registered.
     */
    private ExitAppReceiver tokenChangeReceiver;

    /**
     * Session-expired button handler: it clears the stored auto-login data before calling the
     * application's tokenChange, so that data is already gone when tokenChange runs.
     */
    public DialogInterface.OnClickListener mCancelListener = (dialog, which) -> {
        dialog.dismiss();
        CommonUtils.clearAutoLoginData();
        FenrofenApplication.getInstance().tokenChange();
    };

    /**
     * Binding has to follow super.setContentView because ButterKnife looks up views that exist
     * only after the layout is inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        synchronized (this) {
            this.mProgressDialog = new ProgressLoadingDialog();
        }
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    public void updateView() {

    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initData() {

    }

    /**
     * Reports true once the activity is finishing or destroyed; isDestroyed needs API 17, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isViewClose() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }


    /**
     * Returns without doing anything while finishing. The isAdded/isVisible/isRemoving check keeps
     * repeated calls from adding the same fragment twice. show() commits asynchronously, unlike
     * showNow() in the no-argument version.
     */
    @Override

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        synchronized (this) {
            if (getProgressDialog() == null) {
                mProgressDialog = new ProgressLoadingDialog();
            }
        }

        // "is_cancel" false and "msg" are the arguments the dialog reads; they are replaced on
        // every call, so the text shown is from the latest call.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancel", false);
        bundle.putString("msg", message);
        mProgressDialog.setArguments(bundle);
        if (!mProgressDialog.isAdded() && !mProgressDialog.isVisible() && !mProgressDialog.isRemoving()) {
            getProgressDialog().show(getSupportFragmentManager(), "DialogFragment");
        }
        getProgressDialog().isVisible();
    }

    /**
     * Any exception thrown by dismiss is logged and not propagated to the caller.
     */
    @Override
    public void dismissLoading() {
        try {
            if (getProgressDialog() != null)
                getProgressDialog().dismiss();
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }

    }

    /**
     * Same flow as showLoading(String) but with the default R.string.alert_loading text. showNow
     * commits immediately, so isAdded is already true when a second call follows at once, and that
     * call skips showing.
     */
    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (getProgressDialog() == null) {
            mProgressDialog = new ProgressLoadingDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancel", false);
        bundle.putString("msg", getString(R.string.alert_loading));
        mProgressDialog.setArguments(bundle);
        if (!getProgressDialog().isAdded() && !getProgressDialog().isVisible() && !getProgressDialog().isRemoving()) {
            getProgressDialog().showNow(getSupportFragmentManager(), "DialogFragment");
        }
    }

    public ProgressLoadingDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Same as dismissLoading except that exceptions are dropped without logging.
     */
    @Override
    public void stopProgressDialog() {
        try {
            if (getProgressDialog() != null) {
                getProgressDialog().dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void start2Activity(Class clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        this.startActivity(intent);
    }

    /**
     * Extras from the bundle are copied into the Intent, and the target reads them through
     * getIntent().getExtras().
     */
    public void start2Activity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void start2ActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to this activity's onActivityResult with the same requestCode.
     */
    public void start2ActivityForResult(Class clazz, @NonNull Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The numeric request code is turned into user-facing text by CommonUtils.getRequestDesc and
     * shown as a long toast.
     */
    @Override
    public void showRequestErrorDesc(int requestCodeDesc) {
        showToast(CommonUtils.getRequestDesc(this, requestCodeDesc));
    }

    /**
     * The flag may have been left true by showTokenChangeDialog while the app was in the
     * background, so every resume checks it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FenrofenSmartSdk.isOffsiteLogin) {
            showTokenChangeDialog();
        }
    }

    /**
     * The MQTT link is cut first whether or not a prompt is shown. With activityCount 0 the flag
     * stays true and the method returns, so the prompt is put off until a later onResume.
     * Otherwise a new dialog is shown, or the stored one is re-shown when the progress dialog is
     * not visible. The flag is cleared after the new dialog and after the case where the progress
     * dialog is visible, but not after the re-show path.
     */
    public void showTokenChangeDialog() {
        if (FenrofenUser.getInstance().isMqttConnected()) {
            FenrofenUser.getInstance().disConnectMqttService();
        }
        if (FenrofenApplication.getInstance().activityCount == 0) { //如果应用在后台
            //不弹异地登录
            Logger.i("tag", "不弹异地登录");
            FenrofenSmartSdk.isOffsiteLogin = true;
            return;
        }
        if (mTokenChangeDialog == null) {
            CommonUtils.showDialog(this, getString(R.string.toast_login_expire), mCancelListener, false);
        } else {
            if (!mProgressDialog.isVisible()) {
                mTokenChangeDialog.show();
                return;
            }
        }
        // Clearing the flag stops later onResume calls from showing the prompt again.
        FenrofenSmartSdk.isOffsiteLogin = false;
    }

    /**
     * Listens for the "com.fenrofen.test.exit_app" broadcast. Pair with unRegisterTokenReceiver.
     */
    public void registerExitAppReceiver() {
        tokenChangeReceiver = new ExitAppReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenrofen.test.exit_app");
        registerReceiver(tokenChangeReceiver, intentFilter);
    }

    /**
     * The null check makes a call before registerExitAppReceiver do nothing.
     */
    public void unRegisterTokenReceiver() {
        if (tokenChangeReceiver != null)
            unregisterReceiver(tokenChangeReceiver);
    }

}

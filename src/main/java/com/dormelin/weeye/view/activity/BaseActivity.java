/*
 * Base screen that binds the shared title-bar views and gives each subclass a storage-permission
 * check on every start, enter and exit transitions chosen by animType, and debounced navigation to
 * the next screen. onCreate creates rxPermissions before onStart uses it, and the Disposable that
 * onStart stores is disposed in onStop. A single Handler both re-enables navigation 200 ms after
 * each resume and delays the launch itself. Setting error codes from a SettingPresenter are mapped
 * to toasts and then reset on the presenter.
 */
package com.dormelin.weeye.view.activity;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.dormelin.weeye.view.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_submit)
    public ImageView ivSubmit;
    @BindView(R.id.iv_switch_list)
    public ImageView ivSwitchList;
    @BindView(R.id.tv_right_text)
    public TextView rightText;

    /**
     * Starts true, so intoNextStep is ignored until onResume clears it 200 ms later; each
     * navigation sets it again until the next resume.
     */
    boolean hasClickNext = true; //重复点击

    //权限管理
    private boolean isNeedRequest = true;
    protected RxPermissions rxPermissions;
    protected Disposable disposable;

    public boolean isNeedRequest() {
        return isNeedRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        isNeedRequest = needRequest;
    }

    /***************
     * activity切换动画 从右向左
     ***************/
    private int animType = 1; //0默认淡入淡出，1右向左动画(往右滑)，2 下向上动画（模态框）

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    /**
     * Runs the delayed unlock and delayed launches; its pending work is removed and the field
     * nulled in onDestroy.
     */
    Handler handler = new Handler();

    /**
     * Subclasses override this list; it is turned into an array to pass to the varargs request.
     */
    protected String[] getRequestPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and OK opens this app's system
     * details page, where permissions can be changed.
     */
    protected void permissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * RxPermissions emits one boolean for the whole set, true only if every permission was
     * granted; the subscription replaces the shared disposable that onStop disposes.
     */
    protected void requestPermission(PermissionCallBack callBack, String... permissions) {
        disposable = rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callBack.permissionGranted();
                    } else {
                        callBack.permissionDenied();
                    }
                });
    }

    /**
     * Empty hook reached from the onStart chain.
     */
    protected void permissionGranted() {
    }

    /**
     * Puts the starting extras into the saved state, for a screen that reads its data from the
     * saved state when it is made again.
     */
    protected void saveIntentExtras(Bundle outState) {
        // Extras are null when the screen was started without any, so nothing is copied then.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outState.putAll(extras);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrofenApplication.getInstance().dismissAcceptShareDialog();
        startActivityAnimIn(animType);
        registerExitAppReceiver();
        // Must exist before onStart, which requests permissions through it.
        rxPermissions = new RxPermissions(this);
        // Makes the volume keys change the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); //修改设备的媒体音量
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the settings page checks again. If
        // isNeedRequest is true and the user denies, the second filter shows the dialog and drops
        // the result; if granted, the subscriber calls permissionGranted.
        disposable = rxPermissions.request(getRequestPermissions())
                .filter(granted -> {
                    if (!isNeedRequest) {
                        permissionGranted();
                    }
                    return isNeedRequest;
                })
                .filter(granted -> {
                    if (!granted) {
                        permissionDenied();
                    }
                    return granted;
                })
                .subscribe(
                granted -> {
                    permissionGranted();
                }
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the permission subscription so its callbacks do not reach a stopped screen.
        disposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables intoNextStep shortly after the screen is visible again.
        handler.postDelayed(() -> hasClickNext = false, 200);
    }

    protected void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    public void setSwitch(SwitchButton sb, boolean isChecked){
        sb.setEnabled(false);
        sb.setChecked(isChecked);
        sb.setEnabled(true);
    }

    public void showResultToast(SettingPresenter settingPresenter, int errorCode) {
    }

    /**
     * Example: 0 shows the network toast, 1066 the online-failure toast, 500 the generic one, and
     * -1 shows nothing.
     */
    public void showErrorToast(SettingPresenter settingPresenter, int errorCode) {
        switch (errorCode) {
            case -1:
                // no error pending, nothing to show
                break;
            case 0:
                showToast(getString(R.string.toast_network_error));
                break;
            case 1066:
                showToast(getString(R.string.toast_setting_failed_online));
                break;
            default:
                showToast(getString(R.string.toast_setting_fail));
        }
        // Puts the presenter back to -1, the code this switch treats as nothing to show.
        settingPresenter.setErrorCode(-1);
    }

    //下一步  界面跳转 防止多次快速按钮 造成多次点击
    public void intoNextStep(final Class clazz, @NonNull final Bundle bundle, final int requestCode) {
        // Two taps 50 ms apart: the first sets the flag and posts the launch, the second returns
        // here, so only one screen starts.
        if (hasClickNext) return;
        hasClickNext = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), clazz);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        }, 200);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterTokenReceiver();
        // Drops a pending unlock or launch so neither runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.alert_tips));
        builder.setMessage(this.getString(R.string.alert_guide_grant_permissions));
        // 拒绝, 退出应用
        builder.setNegativeButton(this.getString(R.string.com_cancel), (dialog, which) -> {
            // Refusing the permissions ends the whole app with code 0.
            FenrofenApplication.getInstance().exitApp(0);
        });
        builder.setPositiveButton(this.getString(R.string.com_ok), (dialog, which) -> {
            startAppSettings();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * 1 slides the new screen in from the right and 2 from the bottom, while the old one stays; 0
     * and unknown values keep the system default.
     */
    public void startActivityAnimIn(int animType) {
        switch (animType) {
            case 0:
                break;
            case 1:
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_stay);
                break;
            case 2:
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_stay);
                break;
            default:
                break;
        }
    }

    public void startActivityAnimOut(int animType) {
        switch (animType) {
            case 0:
                break;
            case 1:
                overridePendingTransition(R.anim.anim_stay, R.anim.anim_right_out);
                break;
            case 2:
                overridePendingTransition(R.anim.anim_stay, R.anim.anim_bottom_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The exit transition is applied right after finishing, matching the enter style chosen by
        // animType.
        super.finish();
        startActivityAnimOut(animType);
    }
}

/*
 * Shows a device's current and available firmware versions and drives a firmware upgrade through
 * the injected presenter, along two paths chosen by presenter.isIothub(). onCreate injects the
 * presenter, registers a local broadcast receiver, passes the intent extras to the presenter and
 * then requests upgrade data. showGetUpdateData fills in the version fields. After the user
 * confirms the dialog, the presenter reports the upgrade request through ShowUpdateFirmware, and
 * progress reaches showUpdateProgress from presenter polling or from MQTT broadcasts. Progress
 * state lives in the presenter via getCurProgress/setCurProgress, and finish returns the device
 * objects plus whether the upgrade completed.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerUpdateDeviceComponent;
import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule;
import com.dormelin.weeye.presenter.setting.UpdateDeviceContract;
import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import javax.inject.Inject;

import org.json.JSONException;

public class UpdateDeviceActivity extends BaseActivity implements UpdateDeviceContract.View {

    @BindView(R.id.pps_device_info)
    public TextView ppsDeviceInfo;
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    public TextView tvNewVersion;
    @BindView(R.id.btn_update)
    public TextView btnUpdate;
    @BindView(R.id.update_progress)
    public RoundProgressBar mProgressBar;
    @BindView(R.id.tv_update_des)
    TextView tvUpdateDes;

    /**
     * Built on the first click of the update button and shown again on later clicks.
     */
    private Dialog mDialog;
    /**
     * Both are kept so onDestroy can unregister the same receiver from the same manager.
     */
    private UpgradeBroadcastReceiver upgradeBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    @Inject
    UpdateDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_device);
        // Keeps the display awake while this screen is shown, so the progress bar stays visible
        // during an upgrade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection must come before initData and initView, which both call the presenter.
        DaggerUpdateDeviceComponent.builder().updateDeviceModule(new UpdateDeviceModule(this)).build().inject(this);
        // Registered before any request is sent, so progress broadcasts arriving early are still
        // received.
        initBroadcastReceiver();
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter reads the extras here; getCameraInfo, getSettingInfo and
        // getIotPropertyInfo used in initView depend on this running first.
        presenter.initData(this,getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();

        title.setText(R.string.device_setting_verison);
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(0);

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.img_camera);
        draweeView.setImageURI(presenter.getCameraInfo().getDeviceIcon());
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        draweeView.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);

        String deviceNameInfo = presenter.getCameraInfo().getDeviceName() + " (" + presenter.getCameraInfo().getSnNum() + ")";
        ppsDeviceInfo.setText(deviceNameInfo);

        // Only the last "-"-separated segment of the firmware code is shown
        if (presenter.isIothub()) {
            // For example, a firmware code "A-B-2.0.1" shows "2.0.1", and a code without dashes is
            // shown whole.
            String Str[] = presenter.getIotPropertyInfo().getFirmwareCode().split("-");
            tvCurrentVersion.setText(Str[Str.length - 1]);
        } else {
            String firmwareVersion = presenter.getSettingInfo().getFirmwareVersion();
            Logger.i("tag","固件版本2："+firmwareVersion);
            if (firmwareVersion != null) {
                String Str[] = firmwareVersion.split("-");
                // String.split drops trailing empty strings, so a value made only of dashes, such
                // as "--", yields an empty array and shows the failure text.
                if (Str.length == 0) {
                    tvCurrentVersion.setText(getString(R.string.toast_fail));
                } else {
                    tvCurrentVersion.setText(Str[Str.length - 1]);
                }
            } else {
                tvCurrentVersion.setText(getString(R.string.toast_fail));
            }
        }
        // The loading indicator stays up until showGetUpdateData dismisses it.
        showLoading();
        presenter.getUpdateData();
    }

    @Override
    public void showGetUpdateData(boolean success) {
        dismissLoading();
        if (success) {
            DeviceUpgradeInfo info = presenter.getDeviceUpgradeInfo();
            String versionDesc = info.getVersionDesc();
            int updateStatus = info.getUpdateStatus();

            String versionName = presenter.getSerVersionName();
            if (!TextUtils.isEmpty(versionName)) {
                tvNewVersion.setText(versionName);
            } else {
                // Without a server version name, both fields show the current version, e.g.
                // "2.0.1" and "2.0.1".
                tvNewVersion.setText(tvCurrentVersion.getText().toString());
            }
            if (!TextUtils.isEmpty(versionDesc)) {
                tvUpdateDes.setVisibility(View.VISIBLE);
                tvUpdateDes.setText(versionDesc);
            } else {
                tvUpdateDes.setVisibility(View.GONE);
            }
            // A zero updateStatus leaves the button as the layout defines it; any other value
            // shows it as an update button.
            if (updateStatus != 0) {
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(getString(R.string.device_update));
            }
            if (presenter.isIothub()) {
                presenter.getIotProperty();
            } else {
                // Passes 0 here, whereas the paths that follow an upgrade request pass 1.
                presenter.getUpdateProgress(0);
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void ShowUpdateFirmware(int status) {
        dismissLoading();

        if (presenter.isIothub()) {
            if (status == 1) {
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                showToast(R.string.toast_update_device_fail);
            }
        } else {
            if (status == 1) {
                String firmwareVersion = presenter.getSettingInfo().getFirmwareVersion();
                // Firmware 1.8.4 does not report progress; treat the request as done
                if (firmwareVersion != null && firmwareVersion.contains("1.8.4")) {
                    if (!TextUtils.isEmpty(firmwareVersion)) {
                        String Str[] = firmwareVersion.split("-");
                        if (Str.length == 0) {
                            tvCurrentVersion.setText(getString(R.string.toast_fail));
                        } else {
                            tvCurrentVersion.setText(Str[Str.length - 1]);
                        }
                    }
                    btnUpdate.setEnabled(true);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(getString(R.string.com_done));
                    mProgressBar.setVisibility(View.GONE);
                    showToast(getString(R.string.toast_updating));
                } else {
                    // Swaps the button for the progress bar and starts polling with argument 1.
                    btnUpdate.setEnabled(true);
                    btnUpdate.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    presenter.getUpdateProgress(1);
                }
            } else if (status == 0) {
                showToast(R.string.toast_update_device_fail);
            } else if (status == 2) {
                showToast(R.string.toast_low_power_update);
            } else if (status == 3) {
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                presenter.getUpdateProgress(1);
            }

        }
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked(View view) {
        // The button text doubles as state: once changeView(true) sets it to the done label, a
        // click closes the screen instead of offering another upgrade.
        if (btnUpdate.getText().toString().equals(getString(R.string.com_done))) {
            finish();
        } else {
            if (mDialog == null) {
                mDialog = CommonUtils.showDlg(this, getString(R.string.android_app_name), getString(R.string.device_upgraging_tip), getString(R.string.com_ok),
                        positiveClick, getString(R.string.com_cancel), negativeClick, true);
            } else {
                mDialog.show();
            }
        }
    }

    /**
     * On confirmation, the IoT or the regular upgrade request is sent; its outcome returns through
     * ShowUpdateFirmware.
     */
    private DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (presenter.isIothub()) {
                presenter.updateFirmwareIot();
            } else {
                presenter.updateFirmware();
            }
        }
    };

    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    /**
     * Called by presenter polling and by the broadcast receiver. On the non-IoT path, a positive
     * value is shown and polling continues until it reaches 100. Zero or a negative value after
     * earlier progress counts as completion. Zero with no earlier progress keeps polling, and a
     * negative value with no earlier progress counts as failure.
     */
    @Override
    public void showUpdateProgress(int progress) {
        btnUpdate.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        int curProgress = presenter.getCurProgress();
        if (!presenter.isIothub()) {
            if (progress < 0) {
                // For example, a reading of 35 followed by -1 marks completion, while -1 as the
                // first reading marks failure.
                if (curProgress != 0) {
                    presenter.setCurProgress(100);
                    changeView(true);
                } else {
                    presenter.setCurProgress(progress);
                    changeView(false);
                }
            } else {
                if (progress == 0) {
                    if (curProgress != 0) {
                        presenter.setCurProgress(100);
                        changeView(true);
                    } else {
                        presenter.setCurProgress(progress);
                        // Nothing is shown yet; the presenter is asked for another reading.
                        presenter.getUpdateProgressDelay();
                    }
                } else {
                    presenter.setCurProgress(progress);
                    mProgressBar.setProgress(progress);
                    if (progress != 100) {
                        presenter.getUpdateProgressDelay();
                    } else {
                        changeView(true);
                    }
                }
            }
        } else {
            // On the IoT path no new request is made. Any value below 0, at least 100 or lower
            // than the last recorded one ends the upgrade as complete, e.g. 60 arriving after 70.
            if (progress < 0 || progress >= 100 || progress < curProgress) {
                presenter.setCurProgress(100);
                changeView(true);
            } else {
                presenter.setCurProgress(progress);
                mProgressBar.setProgress(progress);
            }
        }
    }

    /**
     * Result of getIotProperty; an OTAUpgradeStatus of 1 means an upgrade is already running, so
     * the progress bar replaces the button.
     */
    @Override
    public void showGetIotPropertyInfo(boolean success) {
        if (success) {
            Logger.i("tag", "--->状态：" + presenter.getIotPropertyInfo().getOTAUpgradeStatus());
            if (presenter.getIotPropertyInfo().getOTAUpgradeStatus() == 1) {
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true means completion: it sets the done label that onViewClicked and finish check, and
     * clears the camera's update flag. false resets the screen so the user can retry.
     */
    private void changeView(boolean flag) {
        if (presenter.isIothub()) {
            if (flag) {
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(getString(R.string.com_done));
                mProgressBar.setVisibility(View.GONE);
                CommonUtils.showToast(getString(R.string.com_done));
                presenter.getCameraInfo().setUpdateVersion(false);
            } else {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(R.string.device_update);
                CommonUtils.showToast(R.string.toast_update_device_fail);
            }
        } else {
            // On completion, the server version's last dash-separated segment becomes the
            // displayed current version.
            String serVersion = presenter.getDeviceUpgradeInfo().getSerVersion();
            if (flag) {
                if (serVersion != null) {
                    String Str[] = serVersion.split("-");
                    if (Str.length == 0) {
                        tvCurrentVersion.setText(getString(R.string.toast_fail));
                    } else {
                        tvCurrentVersion.setText(Str[Str.length - 1]);
                    }
                }

                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(getString(R.string.com_done));
                mProgressBar.setVisibility(View.GONE);
                CommonUtils.showToast(getString(R.string.com_done));
                presenter.getCameraInfo().setUpdateVersion(false);
            } else {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                btnUpdate.setEnabled(true);
                btnUpdate.setVisibility(View.VISIBLE);
                btnUpdate.setText(R.string.device_update);
                CommonUtils.showToast(R.string.toast_update_device_fail);
            }
        }

    }

    private void initBroadcastReceiver() {
        upgradeBroadcastReceiver = new UpgradeBroadcastReceiver();
        // The action string must match both the sender's and the check in onReceive.
        IntentFilter filter = new IntentFilter("fenrofen.device.ota.upgrade");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(upgradeBroadcastReceiver, filter);
    }

    private class UpgradeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("fenrofen.device.ota.upgrade".equals(action)) {
                String mqttData = intent.getStringExtra("mqttData");
                try {
                    // OTA progress arrives as items."1003".value in the MQTT payload
                    BaseJSONObject json = new BaseJSONObject(mqttData);
                    BaseJSONObject items = json.optBaseJSONObject("items");
                    BaseJSONObject jsonObject = items.optBaseJSONObject("1003");
                    int value = jsonObject.optInt("value");
                    // LocalBroadcastManager delivers on the main thread, so the views can be
                    // updated directly here.
                    showUpdateProgress(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops deliveries to this destroyed activity.
        localBroadcastManager.unregisterReceiver(upgradeBroadcastReceiver);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String str = btnUpdate.getText().toString();
        bundle.putBoolean("closePreview", getString(R.string.com_done).equals(str) ? true : false);
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}

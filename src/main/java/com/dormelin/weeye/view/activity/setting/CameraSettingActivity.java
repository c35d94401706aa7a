/*
 * Builds the device settings page from the presenter's CameraInfo, SettingInfo and IoT property
 * data. initData adjusts the intent bundle and hands it to the presenter; initView fills the
 * texts, hides rows by capability, and starts the online check and a status fetch. Switch changes
 * and dialog confirmations show a loading state and call the presenter, whose results come back
 * through the contract's view callbacks, which dismiss the loading state, toast and redraw. Child
 * screens get a bundle of the current objects, and onActivityResult copies any objects they return
 * into the presenter before redrawing the switches and the version.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.ICheckDeviceOnlineCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.ActivityType;
import com.dormelin.weeye.di.components.setting.DaggerCameraSettingComponent;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.setting.CameraSettingContract;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

/**
 * Settings hub of one device, opened from live view's gear or from an NVR tile. It renames and
 * removes the device, switches alarm push, LED and image flip, shows firmware and state, and opens
 * the settings screens the device's features allow. On close it returns cameraInfo, closePreview
 * (live view leaves), lightScheduleInfo and type (1: the device list must be rebuilt).
 */
public class CameraSettingActivity extends BaseActivity implements CameraSettingContract.View {

    /**
     * Holds every device object this screen reads; the Dagger component sets it in onCreate before
     * initData runs.
     */
    @Inject
    CameraSettingPresenter presenter;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;
    @BindView(R.id.layout_alarm_push)
    RelativeLayout layoutAlarmPush;
    @BindView(R.id.switch_alarm_push)
    SwitchButton switchAlarmPush;
    @BindView(R.id.layout_led)
    RelativeLayout layoutLed;
    @BindView(R.id.switch_led)
    SwitchButton switchLed;
    @BindView(R.id.layout_mirror)
    RelativeLayout layoutMirror;
    @BindView(R.id.switch_mirror)
    SwitchButton switchMirror;
    @BindView(R.id.layout_version)
    RelativeLayout layoutVersion;
    @BindView(R.id.layout_basic_feature)
    RelativeLayout layoutBasicFeature;
    @BindView(R.id.layout_detection_alarm)
    RelativeLayout layoutDetectionAlarm;
    @BindView(R.id.layout_advanced)
    RelativeLayout layoutAdvanced;
    @BindView(R.id.layout_device_info)
    RelativeLayout layoutDeviceInfo;
    @BindView(R.id.layout_net_info)
    RelativeLayout layoutNetInfo;
    @BindView(R.id.layout_sd_card)
    RelativeLayout layoutSdCard;
    @BindView(R.id.layout_radio_signal)
    RelativeLayout layoutRadioSignal;
    @BindView(R.id.layout_share)
    RelativeLayout layoutShare;
    @BindView(R.id.layout_cloud)
    RelativeLayout layoutCloud;
    @BindView(R.id.layout_nvr_remove)
    RelativeLayout layoutNvrRemove;

    /**
     * True only when the intent carried NVRInfo and no cameraInfo. It turns IoT handling off,
     * skips the status fetch and hides the camera-only rows.
     */
    private boolean isNvr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting);
        // Injection comes before initData, and initData before initView, because initView reads
        // the CameraInfo the presenter took from the bundle.
        DaggerCameraSettingComponent.builder().cameraSettingModule(new CameraSettingModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // An NVR tile sends its device under NVRInfo; the presenter reads it as the camera.
        if (bundle != null && bundle.getSerializable("cameraInfo") == null && bundle.getSerializable("NVRInfo") != null) {
            isNvr = true;
            bundle.putSerializable("cameraInfo", bundle.getSerializable("NVRInfo"));
        }
        presenter.initData(this, bundle);
        // Set after presenter.initData, so it wins over any IoT flag that initData may have set.
        if (isNvr) {
            presenter.setIothub(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_title);
        CameraInfo cameraInfo = presenter.getCameraInfo();
        tvNickname.setText(cameraInfo.getDeviceName());
        // The update dot shows only for an owned device with an update pending, matching the
        // friend check on the version row.
        ivUpdateDot.setVisibility(cameraInfo.isUpdateVersion() && !cameraInfo.isAsFriend() ? View.VISIBLE : View.GONE);
        showItemByCapability();
        showSwitches();
        showVersion();

        // The listeners are attached after showSwitches, so the initial states set above never
        // reach the presenter.
        switchAlarmPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                // closePush 0 lets alarms be pushed, 1 stops them.
                presenter.switchAlarmPush(isChecked ? 0 : 1);
            }
        });
        switchLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                // ledEnable 1 means on and 0 means off, the same values showSwitches and switchLed
                // read back.
                presenter.switchLed(isChecked ? 1 : 0);
            }
        });
        switchMirror.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                // rotateEnable 3 means flipped and 0 means normal; showSwitches treats any value
                // other than 3 as off.
                presenter.switchMirror(isChecked ? 3 : 0);
            }
        });

        // The online check runs for NVRs too; only the status fetch below is skipped for them.
        checkOnline();
        if (isNvr) {
            return;
        }
        // showGetIotPropertyInfo and showDeviceInfo both dismiss this loading state.
        showLoading();
        if (presenter.isIothub()) {
            presenter.getIotProperty();
        } else {
            presenter.initDeviceStatus();
        }
    }

    /**
     * Hides the rows the device does not support. A shared (friend) device keeps only its name,
     * state, version and removal.
     */
    private void showItemByCapability() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        boolean isFriend = cameraInfo.isAsFriend();
        // Rows gated on isCamera are hidden both for NVRs and for shared devices.
        boolean isCamera = !isNvr && !isFriend;
        layoutAlarmPush.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        layoutBasicFeature.setVisibility(isCamera ? View.VISIBLE : View.GONE);
        layoutDeviceInfo.setVisibility(isNvr ? View.GONE : View.VISIBLE);
        layoutNetInfo.setVisibility(isCamera ? View.VISIBLE : View.GONE);
        layoutShare.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        // The version row stays visible but disabled for NVRs and friends, so taps on it are not
        // delivered.
        layoutVersion.setEnabled(isCamera);
        // LED and flip are sent over the device channel only, so IoT devices set them in basic
        // features.
        layoutLed.setVisibility(isCamera && !presenter.isIothub() && cameraInfo.getLed() > 0 ? View.VISIBLE : View.GONE);
        boolean canFlip;
        // When getVer is 6 or more, flp alone decides; below that, only devTypeID 4 and 6 are
        // excluded. For example, ver 5 with devTypeID 3 shows the row, and ver 7 with flp 0 hides
        // it.
        if (cameraInfo.getVer() >= 6) {
            canFlip = cameraInfo.getFlp() == 1;
        } else {
            canFlip = cameraInfo.getDevTypeID() != 4 && cameraInfo.getDevTypeID() != 6;
        }
        layoutMirror.setVisibility(isCamera && !presenter.isIothub() && canFlip ? View.VISIBLE : View.GONE);
        // Any one of md, pir, dcb or bcd is enough to show the detection row.
        boolean hasDetection = cameraInfo.getMd() == 1 || cameraInfo.getPir() > 0 || cameraInfo.getDcb() == 1
                || cameraInfo.getBcd() == 1;
        layoutDetectionAlarm.setVisibility(isCamera && hasDetection ? View.VISIBLE : View.GONE);
        layoutAdvanced.setVisibility(isCamera && (cameraInfo.getVec() > 0 || cameraInfo.getSvc() > 0) ? View.VISIBLE : View.GONE);
        layoutSdCard.setVisibility(isCamera && cameraInfo.getSd() > 0 ? View.VISIBLE : View.GONE);
        int rng = cameraInfo.getRng();
        // Needs getVer 8 or more and bit 128 set in rng. The -1 check is separate because -1 in
        // two's complement has every bit set, 128 included. For example, rng 130 shows the row and
        // rng 2 does not.
        layoutRadioSignal.setVisibility(isCamera && cameraInfo.getVer() >= 8 && rng != -1 && (rng & 128) == 128
                ? View.VISIBLE : View.GONE);
        layoutCloud.setVisibility(isCamera && cameraInfo.getCst() > 0 ? View.VISIBLE : View.GONE);
        // A camera that sits behind an NVR can be taken off it.
        layoutNvrRemove.setVisibility(!isNvr && !isFriend && !TextUtils.isEmpty(cameraInfo.getNvrNum())
                && cameraInfo.getNvrID() > 0 ? View.VISIBLE : View.GONE);
    }

    private void checkOnline() {
        // A loading text is shown until the cloud answers. Both callbacks post back to the UI
        // thread and skip the update once the screen is closed.
        tvDeviceStatus.setText(R.string.alert_loading);
        FenrofenUser.getInstance().checkDeviceOnline(presenter.getCameraInfo().getDeviceID(), this, new ICheckDeviceOnlineCallback() {
            @Override
            public void onSuccess(String deviceID, boolean online) {
                runOnUiThread(() -> {
                    if (!isViewClose()) {
                        tvDeviceStatus.setText(online ? R.string.device_setting_online : R.string.device_setting_offline);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (!isViewClose()) {
                        tvDeviceStatus.setText(R.string.device_get_data_failed);
                    }
                });
            }
        });
    }

    private void showSwitches() {
        // Alarm push comes from CameraInfo and is set on every call; LED and flip wait for
        // SettingInfo, which is null until it has been loaded.
        setSwitch(switchAlarmPush, presenter.getCameraInfo().getClosePush() == 0);
        if (presenter.getSettingInfo() != null) {
            setSwitch(switchLed, presenter.getSettingInfo().getLedEnable() == 1);
            setSwitch(switchMirror, presenter.getSettingInfo().getRotateEnable() == 3);
        }
    }

    /**
     * Shows the part of the firmware code after its last "-", or the version the cloud knows
     * while the device has not told its own.
     */
    private void showVersion() {
        String version = null;
        // IoT devices take the firmware code from their IoT properties; other devices read it from
        // SettingInfo once that is loaded.
        if (presenter.isIothub()) {
            version = presenter.getIotPropertyInfo().getFirmwareCode();
        } else if (presenter.getSettingInfo() != null) {
            version = presenter.getSettingInfo().getFirmwareVersion();
        }
        if (TextUtils.isEmpty(version)) {
            version = presenter.getCameraInfo().getDeviceVersionID();
        }
        if (TextUtils.isEmpty(version)) {
            tvVersion.setText("");
            return;
        }
        // split drops trailing empty parts, so "ab-1.2.3" shows 1.2.3, "1.2-" shows 1.2, and a
        // version made only of dashes gives length 0, in which case the whole string is shown.
        String[] parts = version.split("-");
        tvVersion.setText(parts.length == 0 ? version : parts[parts.length - 1]);
    }

    @OnClick({R.id.layout_nickname, R.id.layout_version, R.id.layout_basic_feature, R.id.layout_detection_alarm,
            R.id.layout_advanced, R.id.layout_device_info, R.id.layout_net_info, R.id.layout_sd_card,
            R.id.layout_radio_signal, R.id.layout_share, R.id.layout_cloud, R.id.layout_nvr_remove, R.id.tv_delete})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        // settingInfo can still be null here; the target screen receives it as it is.
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        switch (view.getId()) {
            case R.id.layout_nickname:
                showRenameDialog();
                break;
            case R.id.layout_version:
                // Checked again here because the row is only disabled, not hidden, for friends.
                if (!presenter.getCameraInfo().isAsFriend()) {
                    start2ActivityForResult(UpdateDeviceActivity.class, bundle, ActivityType.ACTIVITY_UPDATEDEVICE);
                }
                break;
            case R.id.layout_basic_feature:
                // Only the basic feature screen receives the light schedule, and onActivityResult
                // takes any updated schedule back.
                bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
                start2ActivityForResult(BasicFeatureActivity.class, bundle, ActivityType.Activity_BASIC_FEATURE);
                break;
            case R.id.layout_detection_alarm:
                start2ActivityForResult(DetectionAlarmActivity.class, bundle, ActivityType.Activity_DETECTION_ALARM);
                break;
            case R.id.layout_advanced:
                start2ActivityForResult(AdvancedSettingsActivity.class, bundle, ActivityType.Activity_ONVIF);
                break;
            case R.id.layout_device_info:
                start2Activity(DeviceInfoActivity.class, bundle);
                break;
            case R.id.layout_net_info:
                start2Activity(NetInfoActivity.class, bundle);
                break;
            case R.id.layout_sd_card:
                start2ActivityForResult(SdCardActivity.class, bundle, ActivityType.ACTIVITY_FORMATSD);
                break;
            case R.id.layout_radio_signal:
                // In onActivityResult, only ACTIVITY_UPDATEDEVICE and ACTIVITY_REMOVE_CAMERA get
                // their own handling; every other request code only merges the returned objects.
                start2ActivityForResult(RadioSignalActivity.class, bundle, ActivityType.ACTIVITY_BELL_SETTING);
                break;
            case R.id.layout_share:
                start2ActivityForResult(DeviceSettingShareActivity.class, bundle, ActivityType.ACTIVITY_SHAREDEVICE);
                break;
            case R.id.layout_cloud:
                start2ActivityForResult(CloudStatusActivity.class, bundle, ActivityType.ACTIVITY_CLOUID);
                break;
            case R.id.layout_nvr_remove:
                // The row shows only when getNvrID is above 0, so a real NVR id is always passed
                // on.
                bundle.putInt("nvrID", presenter.getCameraInfo().getNvrID());
                start2ActivityForResult(NvrRemoveCameraActivity.class, bundle, ActivityType.ACTIVITY_REMOVE_CAMERA);
                break;
            case R.id.tv_delete:
                CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete_device),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            // showDeleteDevice ends the loading state, and on success it also
                            // closes the screen.
                            presenter.deleteDevice();
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
        }
    }

    private void showRenameDialog() {
        CommonUtils.showInputDlg(this, getString(R.string.user_change_nickname), presenter.getCameraInfo().getDeviceName(),
                getString(R.string.com_ok), (dialog, which) -> {
                    String name = ((CustomInputDialog) dialog).getMessage();
                    // A null entry becomes empty, and spaces at both ends are dropped before the
                    // checks. For example, "  Door  " against the current name "Door" counts as
                    // unchanged. Only a valid name dismisses the dialog here.
                    name = name == null ? "" : name.trim();
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_nickname);
                        return;
                    }
                    if (name.equals(presenter.getCameraInfo().getDeviceName())) {
                        showToast(R.string.toast_nickname_unchanged);
                        return;
                    }
                    // Length is counted in UTF-16 chars after trimming, so 32 is accepted and 33
                    // rejected.
                    if (name.length() > 32) {
                        showToast(R.string.toast_nickname_too_long);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    presenter.setNickname(name);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no extras, changes nothing here.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        if (cameraInfo != null) {
            presenter.setCameraInfo(cameraInfo);
            tvNickname.setText(cameraInfo.getDeviceName());
        }
        SettingInfo settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
        if (settingInfo != null) {
            presenter.setSettingInfo(settingInfo);
        }
        IotPropertyInfo iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
        // Returned IoT properties are ignored unless the device is handled as IoT, which also
        // keeps NVRs from taking them.
        if (iotPropertyInfo != null && presenter.isIothub()) {
            presenter.setIotPropertyInfo(iotPropertyInfo);
        }
        LightScheduleInfo lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        if (lightScheduleInfo != null) {
            presenter.setLightScheduleInfo(lightScheduleInfo);
        }
        // Redrawn after every accepted result, whichever screen sent it.
        showSwitches();
        showVersion();
        switch (requestCode) {
            case ActivityType.ACTIVITY_UPDATEDEVICE:
                // After an upgrade the device restarts, so live view closes too.
                if (bundle.getBoolean("closePreview", false)) {
                    presenter.setClosePreview(true);
                    finish();
                }
                break;
            case ActivityType.ACTIVITY_REMOVE_CAMERA:
                // Removing a camera from its NVR always closes this screen and asks live view to
                // close as well.
                presenter.setClosePreview(true);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setSuccess() {
        dismissLoading();
        showToast(R.string.toast_set_success);
    }

    @Override
    public void setFailed() {
        dismissLoading();
        showToast(R.string.toast_setting_fail);
    }

    @Override
    public void showDeleteDevice(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_delete_success);
            finish();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showSetNickname(boolean success) {
        dismissLoading();
        if (success) {
            tvNickname.setText(presenter.getCameraInfo().getDeviceName());
            showToast(R.string.toast_modify_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeviceInfo(boolean success) {
        dismissLoading();
        if (success) {
            showSwitches();
            showVersion();
        }
    }

    @Override
    public void showGetIotPropertyInfo(boolean success) {
        dismissLoading();
        if (success) {
            showVersion();
        } else {
            showToast(R.string.device_get_data_failed);
        }
    }

    @Override
    public void switchLed(boolean success) {
        dismissLoading();
        if (success) {
            // On success, the stored value follows the switch; on failure, the switch is set back
            // from the stored value, so the stored value stays the reference.
            presenter.getSettingInfo().setLedEnable(switchLed.isChecked() ? 1 : 0);
            showToast(R.string.toast_set_success);
        } else {
            setSwitch(switchLed, presenter.getSettingInfo().getLedEnable() == 1);
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void switchMirror(boolean success) {
        dismissLoading();
        if (success) {
            // A checked switch is stored as 3 and an unchecked one as 0, the same mapping the
            // listener sends.
            presenter.getSettingInfo().setRotateEnable(switchMirror.isChecked() ? 3 : 0);
            showToast(R.string.toast_set_success);
        } else {
            setSwitch(switchMirror, presenter.getSettingInfo().getRotateEnable() == 3);
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void switchAlarmPush(boolean success) {
        dismissLoading();
        // The presenter has already stored the closePush value the server echoed.
        setSwitch(switchAlarmPush, presenter.getCameraInfo().getClosePush() == 0);
        showToast(success ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    /**
     * Only dismisses the loading state and toasts; no switch on this page reflects this setting.
     */
    @Override
    public void switchDestroyAlarm(boolean success) {
        dismissLoading();
        showToast(success ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void finish() {
        // Every close, including the back key and the finish calls after a delete or removal,
        // returns RESULT_OK with these extras; type is 1 exactly when closePreview is set.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", presenter.isClosePreview());
        bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
        // The device list rebuilds itself when the device is gone.
        bundle.putInt("type", presenter.isClosePreview() ? 1 : 0);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

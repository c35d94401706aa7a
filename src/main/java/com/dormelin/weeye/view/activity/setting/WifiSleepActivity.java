/*
 * Shows the camera's bound Wi-Fi next to the Wi-Fi name the device reports, and lets the user bind
 * it. Dagger injects the presenter, which holds the camera, settings and IoT data read from the
 * intent extras. A tap on the button shows loading and calls presenter.bindWifi, and the presenter
 * answers through showBindWifi. Closing the activity returns the current data to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerWifiSleepComponent;
import com.dormelin.weeye.di.modules.setting.WifiSleepModule;
import com.dormelin.weeye.presenter.setting.WifiSleepContract;
import com.dormelin.weeye.presenter.setting.WifiSleepPresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class WifiSleepActivity extends BaseActivity implements WifiSleepContract.View {


    @Inject
    WifiSleepPresenter presenter;
    @BindView(R.id.tv_wifi_device)
    TextView tvWifiDevice;
    @BindView(R.id.tv_wifi_bind)
    TextView tvWifiBind;
    @BindView(R.id.btn_bind)
    TextView btnBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_sleep);
        // Injection must come first: initData and initView both call presenter, which is null
        // until inject runs.
        DaggerWifiSleepComponent.builder()
                .wifiSleepModule(new WifiSleepModule(this))
                .build()
                .inject(this);
        initData();
        // Runs after initData because every branch here reads data the presenter loaded from the
        // extras.
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        title.setText(R.string.device_geo_fencing_off);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the unbound state with
        // an enabled button.
        if (!TextUtils.isEmpty(presenter.getCameraInfo().getWifiName())) {
            tvWifiBind.setText(presenter.getCameraInfo().getWifiName());
            btnBind.setBackgroundResource(R.drawable.img_geofence_binded);
            btnBind.setText(R.string.device_setting_geo_already_bind);
            btnBind.setEnabled(false);
        } else {
            tvWifiBind.setText(R.string.device_not_setting);
            btnBind.setBackgroundResource(R.drawable.img_geofence_bind);
            btnBind.setText(R.string.device_setting_geo_bind);
            btnBind.setEnabled(true);
        }
        // The device's Wi-Fi name comes from the IoT property info when isIothub is true, and from
        // the setting info otherwise.
        if (presenter.isIothub()) {
            tvWifiDevice.setText(presenter.getIotPropertyInfo().getWifiName());
        } else {
            tvWifiDevice.setText(presenter.getSettingInfo().getWifiName());
        }
        btnBind.setOnClickListener(view -> {
            showLoading();
            presenter.bindWifi();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showBindWifi(boolean result) {
        dismissLoading();
        if (result) {
            if (presenter.isIothub()) {
                tvWifiBind.setText(presenter.getIotPropertyInfo().getWifiName());
            } else {
                tvWifiBind.setText(presenter.getSettingInfo().getWifiName());
            }
            btnBind.setBackgroundResource(R.drawable.img_geofence_binded);
            btnBind.setText(R.string.device_setting_geo_already_bind);
            btnBind.setEnabled(false);
            GlobalPhoneReceiver.getInstance().setTriggerType("3");
            DeviceMangerUtils.getInstance().changeCameraInfo(presenter.getCameraInfo());
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(this));
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

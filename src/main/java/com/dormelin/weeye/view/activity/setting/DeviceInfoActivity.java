/*
 * Shows a camera's serial number, network details and time zone on a settings screen, reading
 * every value through an injected presenter. onCreate binds the views, injects the presenter,
 * hands it the intent extras and then fills the screen. When isIothub is true, the screen is
 * filled once from cached property data. Otherwise it is filled from cached settings and a network
 * query is started. The query's outcome arrives in showDeviceInfo, which overwrites the fields
 * with fresh values or shows a failure toast.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceInfoComponent;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.entity.DeviceNetInfo;
import com.dormelin.weeye.presenter.setting.DeviceInfoContract;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class DeviceInfoActivity extends BaseActivity implements DeviceInfoContract.View {
    @BindView(R.id.layout_wifi_name)
    View layoutWifiName;
    @BindView(R.id.layout_signal_strength)
    View layoutSignalStrength;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_signal_strength)
    TextView tvSignalStrength;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_time_zone)
    TextView tvTimeZone;

    @Inject
    DeviceInfoPresenter presenter;

    /**
     * Order matters: the views must be bound and the presenter injected before initData and
     * initView, since both use the presenter and the bound text views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        DaggerDeviceInfoComponent.builder()
                .deviceInfoModule(new DeviceInfoModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, this.getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_info));
        // The two branches read net mode differently: here any non-zero mode hides the WiFi name
        // and signal rows, while the other branch shows them only when the mode is exactly 1.
        if (presenter.isIothub()) {
            if (presenter.getIotPropertyInfo().getNetMode() != 0) {
                layoutWifiName.setVisibility(View.GONE);
                layoutSignalStrength.setVisibility(View.GONE);
            } else {
                layoutWifiName.setVisibility(View.VISIBLE);
                layoutSignalStrength.setVisibility(View.VISIBLE);
            }

            tvWifiName.setText(presenter.getIotPropertyInfo().getWifiName());
            // Strength is shown as a percentage by appending a sign, so 75 becomes "75%".
            String wifi = presenter.getIotPropertyInfo().getWifiStrength() + "%";
            tvSignalStrength.setText(wifi);
            tvSn.setText(presenter.getCameraInfo().getSnNum());
            tvIp.setText(presenter.getIotPropertyInfo().getIp());
            tvMac.setText(presenter.getIotPropertyInfo().getMac());
            tvTimeZone.setText(presenter.getCameraInfo().getRegion());
        } else {
            if (presenter.getSettingInfo().getNetMode() != 1) {
                layoutWifiName.setVisibility(View.GONE);
                layoutSignalStrength.setVisibility(View.GONE);
            } else {
                layoutWifiName.setVisibility(View.VISIBLE);
                layoutSignalStrength.setVisibility(View.VISIBLE);
            }

            tvWifiName.setText(presenter.getSettingInfo().getWifiName());
            String wifi = presenter.getSettingInfo().getWifiStrength() + "%";
            tvSignalStrength.setText(wifi);
            tvSn.setText(presenter.getCameraInfo().getSnNum());
            tvIp.setText(presenter.getSettingInfo().getIp());
            tvMac.setText(presenter.getSettingInfo().getMac());
            tvTimeZone.setText(presenter.getCameraInfo().getRegion());
            // The cached values stay on screen while the spinner runs; the reply to getNetInfo is
            // expected back through showDeviceInfo, which dismisses the spinner.
            showLoading();
            presenter.getNetInfo();
        }

    }

    /**
     * Receives the outcome of the network query. On success the WiFi rows follow the fresh isWifi
     * flag, and the name, level, IP and region are rewritten; the MAC text keeps the value set in
     * initView. On failure the cached values stay and a toast is shown.
     */
    @Override
    public void showDeviceInfo(boolean result) {
        dismissLoading();
        if (result) {
            DeviceNetInfo info = presenter.getDeviceNetInfo();

            if (info.isWifi()) {
                layoutWifiName.setVisibility(View.VISIBLE);
                layoutSignalStrength.setVisibility(View.VISIBLE);
            } else {
                layoutWifiName.setVisibility(View.GONE);
                layoutSignalStrength.setVisibility(View.GONE);
            }

            tvWifiName.setText(info.getWifiName());
            String wifi = info.getWifi_level() + "%";
            tvSignalStrength.setText(wifi);
            tvSn.setText(presenter.getCameraInfo().getSnNum());
            tvIp.setText(info.getIp());
            tvTimeZone.setText(presenter.getCameraInfo().getRegion());
        } else {
            showToast(R.string.toast_fail);
        }

    }
}

/*
 * onCreate sets the layout, injects the presenter and passes the extras as they are, so a null
 * bundle would reach the presenter unchanged. initView draws the presenter's cached SettingInfo,
 * shows loading and requests device parameters. ShowGetDeviceParams dismisses loading and redraws
 * only on success, so on failure the old values stay on screen. The inherited finish returns the
 * presenter's settingInfo, which includes whatever that request refreshed.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerPowerManageComponent;
import com.dormelin.weeye.di.modules.setting.PowerManageModule;
import com.dormelin.weeye.presenter.setting.PowerManagerContract;
import com.dormelin.weeye.presenter.setting.PowerManagerPresenter;

import java.util.Locale;

/**
 * Power source and battery state of a doorbell, read from the device on open. Returns cameraInfo
 * and the refreshed settingInfo to basic features.
 */
public class PowerManageActivity extends SettingResultActivity<PowerManagerPresenter> implements PowerManagerContract.View {
    @BindView(R.id.tv_power_type)
    TextView tvPowerType;
    @BindView(R.id.tv_battery_percent)
    TextView tvBatteryPercent;
    @BindView(R.id.tv_battery_remain)
    TextView tvBatteryRemain;
    @BindView(R.id.tv_charge_status)
    TextView tvChargeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_manage);
        DaggerPowerManageComponent.builder().powerManageModule(new PowerManageModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Extras are not replaced with an empty Bundle here.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_power_manager);
        // The cached values appear at once, before the device answers.
        showPower();
        showLoading();
        presenter.getDeviceParams();
    }

    private void showPower() {
        SettingInfo settingInfo = presenter.getSettingInfo();
        tvPowerType.setText(settingInfo.getPowerType());
        // Locale.US keeps the digits ASCII whatever the device language; %% is a literal percent
        // sign, so 85 becomes "85%".
        tvBatteryPercent.setText(String.format(Locale.US, "%d%%", settingInfo.getBatteryPercent()));
        // String.valueOf turns the value into text; an int passed to setText directly would
        // instead be read as a string resource id.
        tvBatteryRemain.setText(String.valueOf(settingInfo.getBatteryRemaining()));
        tvChargeStatus.setText(settingInfo.getChargeStatus());
    }

    @Override
    public void ShowGetDeviceParams(boolean success) {
        dismissLoading();
        // A failed read leaves the earlier values in place and only shows a toast.
        if (success) {
            showPower();
        } else {
            showToast(R.string.device_get_data_failed);
        }
    }
}

/*
 * Lets the user turn the device's getWirelessChimeEnable setting on or off. Dagger supplies the
 * presenter, which is given the intent extras and then answers getSettingInfo(). A user toggle
 * shows a loading indicator and calls presenter.switchRadioCharmEnable with 1 or 0. The presenter
 * replies through showSwitchRadioCharmEnable. On finish, the presenter's setting info goes back to
 * the caller under "settingInfo" with RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerRadioSignalComponent;
import com.dormelin.weeye.di.modules.setting.RadioSignalModule;
import com.dormelin.weeye.presenter.setting.RadioSignalContract;
import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

/**
 * desc ：无线信号页面
 */

public class RadioSignalActivity extends BaseActivity implements RadioSignalContract.View {
    @BindView(R.id.switch_radio_signal)
    SwitchButton switch_radio_signal;
    @Inject
    RadioSignalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_signal);

        //注射P
        DaggerRadioSignalComponent.builder()
                .radioSignalModule(new RadioSignalModule((this)))
                .build()
                .inject(this);
        // initView reads presenter.getSettingInfo(), so the presenter must get the extras in
        // initData first.
        initData();
        initView();
    }


    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_bell_radio));
        // The switch is disabled while its state is set in code, and the listener ignores changes
        // on a disabled switch, so showing the stored value sends no request.
        switch_radio_signal.setEnabled(false);
        switch_radio_signal.setChecked(presenter.getSettingInfo().getWirelessChimeEnable() == 1);
        switch_radio_signal.setEnabled(true);
        switch_radio_signal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user toggles pass this check, because the setChecked calls here and in the
            // failure branch run while the switch is disabled.
            if (buttonView.isEnabled()) {
                showLoading();
                // Checked maps to 1 and unchecked to 0, matching the == 1 test used when the value
                // is read.
                presenter.switchRadioCharmEnable(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void showSwitchRadioCharmEnable(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the switch goes back to the value still held in the presenter's setting
            // info. It is muted by disabling again, so the rollback sends no second request.
            switch_radio_signal.setEnabled(false);
            switch_radio_signal.setChecked(presenter.getSettingInfo().getWirelessChimeEnable() == 1);
            switch_radio_signal.setEnabled(true);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the caller gets the setting info after the
        // latest change.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("settingInfo", presenter.getSettingInfo());
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}

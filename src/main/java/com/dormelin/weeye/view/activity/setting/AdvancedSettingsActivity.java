/*
 * Advanced device settings screen. It lets the user toggle H.265 encoding and open the ONVIF
 * settings screen. Its Dagger-injected presenter is loaded from the launching intent's extras and
 * holds the camera, setting and optional IoT property info. Whether isIothub is true selects which
 * H.265 call the presenter makes and which info is passed on. While H.265 is on, the ONVIF entry
 * is greyed out and unclickable. ONVIF results replace the presenter's info, and finish hands the
 * current info back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerAdvancedSettingsComponent;
import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsContract;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

public class AdvancedSettingsActivity extends BaseActivity implements AdvancedSettingsContract.View {

    @Inject
    public AdvancedSettingsPresenter presenter;
    @BindView(R.id.layout_encode_mode)
    View layout_encode_mode;
    @BindView(R.id.switch_encode_mode)
    SwitchButton switch_encode_mode;
    @BindView(R.id.layout_des)
    View layout_des;
    @BindView(R.id.layout_onvif_settings)
    View layout_onvif_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);

        // Injection must come before initData and initView, which both dereference the presenter.
        DaggerAdvancedSettingsComponent.builder().advancedSettingsModule(new AdvancedSettingsModule(this)).build().inject(this);

        // initData runs first because initView reads the camera and setting info the presenter
        // loads from the extras.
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
        title.setText(getString(R.string.device_setting_advanced));
        // A vec value of zero or less hides both the encode-mode row and its description.
        if (presenter.getCameraInfo().getVec() <= 0) {
            layout_encode_mode.setVisibility(View.GONE);
            layout_des.setVisibility(View.GONE);
        }

        // An svc value of zero or less hides the ONVIF entry.
        if (presenter.getCameraInfo().getSvc() <= 0) {
            layout_onvif_settings.setVisibility(View.GONE);
        }

        // The ONVIF screen gets the same info objects, plus IoT info on IoT devices; its result
        // comes back through onActivityResult.
        layout_onvif_settings.setOnClickListener(v -> {
            Intent intent = new Intent(this, OnvifSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            bundle.putSerializable("settingInfo", presenter.getSettingInfo());
            if (presenter.isIothub()) {
                bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 0x43);
        });

        // IoT devices read the initial H.265 state from the IoT property info, others from the
        // setting info.
        if (presenter.isIothub()) {
            setSwitch(switch_encode_mode, presenter.getIotPropertyInfo().getH265Enable() == 1);
        } else {
            setSwitch(switch_encode_mode, presenter.getSettingInfo().getH265Enable() == 1);
        }
        // initStatus counts H.265 as on if either info object reports 1, and sets the ONVIF
        // entry's colour, arrow and clickability to match.
        initStatus();

        // The listener is attached only after the initial switch state is set. Turning on first
        // asks for confirmation in showAlarm; turning off sends 0 straight away. Changes are
        // ignored while the button is disabled.
        switch_encode_mode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                if (isChecked) {
                    showAlarm();
                } else {
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.switchH265EnableIot(0);
                    } else {
                        presenter.switchH265Enable(0);
                    }
                }
            }
        });
    }

    /**
     * Confirm sends 1 through the IoT or classic path; cancel flips the switch back off, since the
     * user had already turned it on.
     */
    private void showAlarm() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_speed_mode), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.switchH265EnableIot(1);
                    } else {
                        presenter.switchH265Enable(1);
                    }
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    setSwitch(switch_encode_mode, false);
                }, false);
    }

    /**
     * Shared by initView and the presenter callback, so the switch and ONVIF entry always reflect
     * the presenter's stored values rather than the switch's current position.
     */
    private void initStatus() {
        if (presenter.getIotPropertyInfo().getH265Enable() == 1 || presenter.getSettingInfo().getH265Enable() == 1) {
            setSwitch(switch_encode_mode, true);
            ((TextView) findViewById(R.id.tv_onvif)).setTextColor(ContextCompat.getColor(AdvancedSettingsActivity.this, R.color.font_light));
            findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            layout_onvif_settings.setClickable(false);
        } else {
            setSwitch(switch_encode_mode, false);
            ((TextView) findViewById(R.id.tv_onvif)).setTextColor(ContextCompat.getColor(AdvancedSettingsActivity.this, R.color.font_dark));
            findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
            layout_onvif_settings.setClickable(true);
        }
    }

    @Override
    public void showSwitchH265Enable(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }

        initStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            SettingInfo settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
            if (settingInfo != null) {
                presenter.setSettingInfo(settingInfo);
            }

            if (presenter.isIothub()) {
                IotPropertyInfo iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
                if (iotPropertyInfo != null) {
                    presenter.setIotPropertyInfo(iotPropertyInfo);
                }
            }

        }
    }

    /**
     * Every exit, including back navigation, returns RESULT_OK with the presenter's current info,
     * so the caller always receives the latest settings.
     */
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

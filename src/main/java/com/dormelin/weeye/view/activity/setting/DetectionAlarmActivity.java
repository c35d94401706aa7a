/*
 * Shows a camera's detection settings: switches for cry and human detection, and rows that lead to
 * the motion, PIR and sound detection screens, each labelled with its current state or
 * sensitivity. initView hides the rows the camera lacks according to CameraInfo, hides any section
 * left with no visible row, then fills the labels and switches from the presenter's data. Switch
 * changes go to the presenter and come back through showSwitchCryDet and showSwitchHumanDet. Row
 * taps open a sub-screen for a result, and onActivityResult copies the returned info into the
 * presenter and redraws the labels.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDetectionAlarmComponent;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

public class DetectionAlarmActivity extends BaseActivity implements DetectionAlarmContract.View {
    @BindView(R.id.layout_cry_detection)
    RelativeLayout layoutCryDetection;
    @BindView(R.id.switch_cry_detection)
    SwitchButton switchCryDetection;
    @BindView(R.id.layout_sound_detection)
    RelativeLayout layoutSoundDetection;
    @Inject
    DetectionAlarmPresenter presenter;
    @BindView(R.id.tv_sound_detection)
    TextView tvSoundDetection;
    @BindView(R.id.layout_motion_detection)
    RelativeLayout layoutMotionDetection;
    @BindView(R.id.tv_motion_detection)
    TextView tvMotionDetection;
    @BindView(R.id.layout_pir)
    RelativeLayout layoutPir;
    @BindView(R.id.tv_pir)
    TextView tvPir;
    @BindView(R.id.layout_human_detection)
    RelativeLayout layoutHumanDetection;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_alarm);

        // The presenter is null until this injection, and initData uses it.
        DaggerDetectionAlarmComponent.builder().detectionAlarmModule(new DetectionAlarmModule(this)).build().inject(this);

        initData();
        initView();


    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this,getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_detection_alarm);
        // A row stays visible only where the capability value allows it: dcb, md and bcd must be
        // exactly 1, while pir needs any value above 0. A pir of 2 also changes the PIR label in
        // showSensitivity.
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo.getDcb() != 1) {
            layoutSoundDetection.setVisibility(View.GONE);
        }
        if (cameraInfo.getPir() <= 0) {
            layoutPir.setVisibility(View.GONE);
        }
        if (cameraInfo.getMd() != 1) {
            layoutMotionDetection.setVisibility(View.GONE);
        }
        if (cameraInfo.getBcd() != 1) {
            layoutCryDetection.setVisibility(View.GONE);
        }
        // This call must follow the hiding above, since it decides each section's visibility from
        // the current visibility of its rows.
        isGroupVisible();

        // IoT devices read switch states and levels from IotPropertyInfo, other devices from
        // SettingInfo; the PIR label reads SettingInfo on both. Only the value 1 turns a switch on.
        if (presenter.isIothub()) {
            // On IoT devices showSensitivity runs first, and showSensitivityIot then overwrites
            // the motion and sound labels, so only the PIR label keeps the first pass's text.
            showSensitivity();
            showSensitivityIot();
            setSwitch(switchHumanDetection,presenter.getIotPropertyInfo().getHumanDetEnable() == 1);
            setSwitch(switchCryDetection,presenter.getIotPropertyInfo().getCryDetEnable() == 1);
        } else {
            showSensitivity();
            setSwitch(switchHumanDetection,presenter.getSettingInfo().getHumanDetEnable() == 1);
            setSwitch(switchCryDetection,presenter.getSettingInfo().getCryDetEnable() == 1);
        }

        // The isEnabled check stops changes made while the button is disabled from sending a
        // request; checked goes out as 1 and unchecked as 0.
        switchCryDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchCryDetIot(isChecked ? 1 : 0);
                } else {
                    presenter.switchCryDet(isChecked ? 1 : 0);
                }
            }
        });
        switchHumanDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchHumanDetIot(isChecked ? 1 : 0);
                } else {
                    presenter.switchHumanDet(isChecked ? 1 : 0);
                }
            }
        });
    }

    /**
     * Hides both sections and their headers, then shows a section and its header again as soon as
     * one non-TextView child is VISIBLE. For example, if initView set every row in group2 to GONE,
     * group2 and tv2 stay hidden. TextView children are skipped, so a visible label alone does not
     * keep a section shown.
     */
    private void isGroupVisible() {
        LinearLayout group1 = (LinearLayout) findViewById(R.id.group1);
        LinearLayout group2 = (LinearLayout) findViewById(R.id.group2);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        for (int i = 0; i < group1.getChildCount(); i++) {
            if (!(group1.getChildAt(i) instanceof TextView)) {
                if (group1.getChildAt(i).getVisibility() == View.VISIBLE) {
                    group1.setVisibility(View.VISIBLE);
                    tv1.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        for (int i = 0; i < group2.getChildCount(); i++) {
            if (!(group2.getChildAt(i) instanceof TextView)) {
                if (group2.getChildAt(i).getVisibility() == View.VISIBLE) {
                    group2.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * On success the switch keeps the user's state. On failure it is reset from the stored flag of
     * the active data source, and the kind of error toast depends on whether the device is IoT.
     */
    @Override
    public void showSwitchHumanDet(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchHumanDetection,presenter.getIotPropertyInfo().getHumanDetEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchHumanDetection,presenter.getSettingInfo().getHumanDetEnable() == 1);
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    /**
     * Works like showSwitchHumanDet, but for the cry detection switch and its stored flag.
     */
    @Override
    public void showSwitchCryDet(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchCryDetection,presenter.getIotPropertyInfo().getCryDetEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchCryDetection,presenter.getSettingInfo().getCryDetEnable() == 1);
                showToast(R.string.toast_setting_fail);
            }
        }
    }


    @OnClick({R.id.layout_pir, R.id.layout_motion_detection, R.id.layout_sound_detection})
    public void onViewClicked(View view) {
        // Passes the presenter's current data to the chosen sub-screen under cameraInfo,
        // settingInfo and, for IoT devices, iotPropertyInfo, which are the keys onActivityResult
        // later reads back.
        Bundle extra = new Bundle();
        extra.putSerializable("cameraInfo", presenter.getCameraInfo());
        extra.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            extra.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        switch (view.getId()) {
            case R.id.layout_motion_detection:
                start2ActivityForResult(MotionActivity.class, extra, 3);
                break;
            case R.id.layout_pir:
                start2ActivityForResult(PirActivity.class, extra, 44);
                break;
            case R.id.layout_sound_detection:
                start2ActivityForResult(DecibelAlarmActivity.class, extra, 42);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode is not checked, so a result from any of the three sub-screens updates the
        // presenter in the same way.
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, or one with no extras, leaves the presenter and the labels as
        // they were.
        if (resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            CameraInfo cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
            if (cameraInfo != null) {
                presenter.setCameraInfo(cameraInfo);
            }
            // SettingInfo is applied before IotPropertyInfo, so on IoT devices the later IoT pass
            // decides the final motion and sound labels.
            SettingInfo settingInfo = (SettingInfo) extras.getSerializable("settingInfo");
            if (settingInfo != null) {
                presenter.setSettingInfo(settingInfo);
                showSensitivity();
            }
            if (presenter.isIothub()) {
                IotPropertyInfo iotPropertyInfo = (IotPropertyInfo) extras.getSerializable("iotPropertyInfo");
                if (iotPropertyInfo != null) {
                    presenter.setIotPropertyInfo(iotPropertyInfo);
                    showSensitivityIot();
                }
            }
        }
    }

    /**
     * Writes the PIR, motion and sound labels from SettingInfo, and any feature whose flag is not
     * 1 shows off. PIR shows on whenever the camera's pir value is 2; otherwise sensitivities 1, 2
     * and 3 map to low, medium and high. Motion is inverted: 6 is low, 4 is medium and 2 is high,
     * so a motion sensitivity of 2 reads high.
     */
    private void showSensitivity() {
        if (presenter.getSettingInfo().getPirDetEnable() == 1) {
            if (presenter.getCameraInfo().getPir() == 2) {
                tvPir.setText(R.string.com_on);
            } else if (presenter.getSettingInfo().getPirDetSensitivity() == 1) {
                tvPir.setText(R.string.device_setting_motion_low);
            } else if (presenter.getSettingInfo().getPirDetSensitivity() == 2) {
                tvPir.setText(R.string.device_setting_motion_medium);
            } else if (presenter.getSettingInfo().getPirDetSensitivity() == 3) {
                tvPir.setText(R.string.device_setting_motion_high);
            } else {
                tvPir.setText(R.string.device_setting_motion_medium);
            }
        } else {
            tvPir.setText(R.string.com_off);
        }

        if (presenter.getSettingInfo().getMotionDetEnable() == 1) {
            if (presenter.getSettingInfo().getMotionDetSensitivity() == 6) {
                tvMotionDetection.setText(R.string.device_setting_motion_low);
            } else if (presenter.getSettingInfo().getMotionDetSensitivity() == 4) {
                tvMotionDetection.setText(R.string.device_setting_motion_medium);
            } else if (presenter.getSettingInfo().getMotionDetSensitivity() == 2) {
                tvMotionDetection.setText(R.string.device_setting_motion_high);
            } else {
                tvMotionDetection.setText(R.string.device_setting_motion_medium);
            }
        } else {
            tvMotionDetection.setText(R.string.com_off);
        }


        // Sound maps 2 to low, 1 to medium and 0 to high. In each of the three blocks, any value
        // outside the listed ones falls back to medium.
        if (presenter.getSettingInfo().getSoundDetEnable() == 1) {
            if (presenter.getSettingInfo().getSoundDetSensitivity() == 2) {
                tvSoundDetection.setText(R.string.device_setting_motion_low);
            } else if (presenter.getSettingInfo().getSoundDetSensitivity() == 1) {
                tvSoundDetection.setText(R.string.device_setting_motion_medium);
            } else if (presenter.getSettingInfo().getSoundDetSensitivity() == 0) {
                tvSoundDetection.setText(R.string.device_setting_motion_high);
            } else {
                tvSoundDetection.setText(R.string.device_setting_motion_medium);
            }
        } else {
            tvSoundDetection.setText(R.string.com_off);
        }
    }

    /**
     * Writes only the motion and sound labels, from IotPropertyInfo. Both use 0 for low, 1 for
     * medium and 2 for high, any other value shows medium, and a flag other than 1 shows off.
     */
    private void showSensitivityIot() {
        IotPropertyInfo iotPropertyInfo = presenter.getIotPropertyInfo();
        if (iotPropertyInfo.getMotionDetEnable() == 1) {
            if (iotPropertyInfo.getMotionDetSensitivity() == 0) {
                tvMotionDetection.setText(R.string.device_setting_motion_low);
            } else if (iotPropertyInfo.getMotionDetSensitivity() == 1) {
                tvMotionDetection.setText(R.string.device_setting_motion_medium);
            } else if (iotPropertyInfo.getMotionDetSensitivity() == 2) {
                tvMotionDetection.setText(R.string.device_setting_motion_high);
            } else {
                tvMotionDetection.setText(R.string.device_setting_motion_medium);
            }
        } else {
            tvMotionDetection.setText(R.string.com_off);
        }
        if (iotPropertyInfo.getSoundDetEnable() == 1) {
            if (iotPropertyInfo.getSoundDetSensitivity() == 0) {
                tvSoundDetection.setText(R.string.device_setting_motion_low);
            } else if (iotPropertyInfo.getSoundDetSensitivity() == 1) {
                tvSoundDetection.setText(R.string.device_setting_motion_medium);
            } else if (iotPropertyInfo.getSoundDetSensitivity() == 2) {
                tvSoundDetection.setText(R.string.device_setting_motion_high);
            } else {
                tvSoundDetection.setText(R.string.device_setting_motion_medium);
            }
        } else {
            tvSoundDetection.setText(R.string.com_off);
        }
    }

    @Override
    public void finish() {
        // Every close returns RESULT_OK with the presenter's cameraInfo, settingInfo and, for IoT
        // devices only, iotPropertyInfo, so the caller sees changes made here and in the
        // sub-screens.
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

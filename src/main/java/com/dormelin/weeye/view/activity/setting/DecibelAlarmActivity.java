/*
 * Lets the user turn a camera's sound detection on or off and pick its sensitivity from a list,
 * through the injected presenter. The switch and the list start from the stored sound-detection
 * flag, which is read from IotPropertyInfo on IoT devices and from SettingInfo on others. The list
 * is shown only while that flag is 1. Each switch change or list tap shows loading and calls the
 * presenter, which answers through showSwitchSoundEnable or showSetSoundSensitivity. On close,
 * finish hands the presenter's data back under the keys that DetectionAlarmActivity reads.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDecibelAlarmComponent;
import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule;
import com.dormelin.weeye.presenter.setting.DecibelAlarmContract;
import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

public class DecibelAlarmActivity extends BaseActivity implements DecibelAlarmContract.View {

    @Inject
    public DecibelAlarmPresenter presenter;
    @BindView(R.id.switch_sound)
    SwitchButton switchSound;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ItemSelectAdapter itemSelectAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel_alarm);
        // Injection has to come before initData, which calls into the presenter.
        DaggerDecibelAlarmComponent.builder().decibelAlarmModule(new DecibelAlarmModule(this)).build().inject(this);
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
        title.setText(getString(R.string.device_setting_sound_detection));
        if (presenter.isIothub()) {
            setSwitch(switchSound, presenter.getIotPropertyInfo().getSoundDetEnable() == 1);
            if (presenter.getIotPropertyInfo().getSoundDetEnable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            setSwitch(switchSound, presenter.getSettingInfo().getSoundDetEnable() == 1);
            if (presenter.getSettingInfo().getSoundDetEnable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only changes made while the button is enabled send a request; the new state goes out
            // as 1 for on and 0 for off.
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchSoundEnableIot(isChecked ? 1 : 0);
                } else {
                    presenter.switchSoundEnable(isChecked ? 1 : 0);
                }
            }
        });

        // The adapter starts with the presenter's current sensitivity as its selected item before
        // setNewData fills the choices.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        // There is no repeat-tap guard here, so each tap shows loading and sends a request. IoT
        // devices take the position, others the item.
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            if (presenter.isIothub()) {
                presenter.setSoundSensitivityIot(position);
            } else {
                presenter.setSoundSensitivity(adapter.getItem(position));
            }
        });
    }

    @Override
    public void showSwitchSoundEnable(boolean isOpen) {
        dismissLoading();
        // On success the list's visibility is flipped from its current state rather than read from
        // the switch. For example, a list that was GONE becomes VISIBLE when sound detection is
        // switched on, and the reverse when it is switched off.
        if (isOpen) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the switch is set from the stored flag again, so it shows the value the
            // presenter holds rather than the one the user picked.
            if (presenter.isIothub()) {
                setSwitch(switchSound,presenter.getIotPropertyInfo().getSoundDetEnable() == 1);
                showErrorToast(presenter,presenter.getErrorCode());
            } else {
                setSwitch(switchSound,presenter.getSettingInfo().getSoundDetEnable() == 1);
                showToast(getString(R.string.toast_setting_fail));
            }
        }
    }

    @Override
    public void showSetSoundSensitivity(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged(); //刷新适配器
            showToast(getString(R.string.toast_set_success));
        } else {
            if (presenter.isIothub()) {
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                showToast(getString(R.string.toast_setting_fail));
            }
        }
    }

    @Override
    public void finish() {
        // Every close returns RESULT_OK with cameraInfo, settingInfo and, on IoT devices only,
        // iotPropertyInfo. DetectionAlarmActivity.onActivityResult reads these keys to refresh its
        // labels.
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

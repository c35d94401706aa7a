/*
 * Lets the user switch PIR detection, pick its sensitivity and toggle human detection, with
 * PirPresenter holding the setting values. Each change shows loading and calls the presenter's IoT
 * or non-IoT method, chosen by isIothub. The presenter answers through showSetPirEnable,
 * showSetPirSensitivity or showSwitchHumanDet. Each of these dismisses loading, then either keeps
 * the new state or resets the control from the presenter's stored value.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerPirComponent;
import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.presenter.setting.PirContract;
import com.dormelin.weeye.presenter.setting.PirPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * PIR detection: on/off, sensitivity and human detection. Every exit returns cameraInfo,
 * settingInfo and, for IoT devices, iotPropertyInfo to the detection screen.
 */
public class PirActivity extends SettingResultActivity<PirPresenter> implements PirContract.View {
    @BindView(R.id.switch_pir)
    SwitchButton switchPir;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_human_detection)
    RelativeLayout layoutHumanDetection;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;
    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir);
        // Injection has to come before initData, which uses presenter.
        DaggerPirComponent.builder().pirModule(new PirModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter reads the launch extras here, and initView depends on what it stores.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_pir));
        // The presenter seeds the PIR item from settingInfo on both device paths.
        boolean pirOn = presenter.getSettingItemInfo().getEnable() == 1;
        if (presenter.isIothub()) {
            // The human detection state is read from iotPropertyInfo on IoT devices and from
            // settingInfo on others.
            setSwitch(switchHumanDetection, presenter.getIotPropertyInfo().getHumanDetEnable() == 1);
        } else {
            setSwitch(switchHumanDetection, presenter.getSettingInfo().getHumanDetEnable() == 1);
        }
        setSwitch(switchPir, pirOn);
        showLevels(pirOn);

        // The listeners are attached only after the switches get their first state, so opening the
        // screen sends no request.
        switchPir.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change made while the switch is disabled is ignored and sends nothing.
            if (!buttonView.isEnabled()) {
                return;
            }
            showLoading();
            if (presenter.isIothub()) {
                // The presenter receives 1 for on and 0 for off.
                presenter.setPirEnableIot(isChecked ? 1 : 0);
            } else {
                presenter.setPirEnable(isChecked ? 1 : 0);
            }
        });
        switchHumanDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isEnabled()) {
                return;
            }
            showLoading();
            if (presenter.isIothub()) {
                presenter.switchHumanDetIot(isChecked ? 1 : 0);
            } else {
                presenter.switchHumanDet(isChecked ? 1 : 0);
            }
        });

        // The adapter is built with the current PIR item and filled with the presenter's item
        // list. A tap sends the tapped item as the new sensitivity.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, i) -> {
            showLoading();
            if (presenter.isIothub()) {
                presenter.setPirSensitivityIot(itemSelectAdapter.getItem(i));
            } else {
                presenter.setPirSensitivity(itemSelectAdapter.getItem(i));
            }
        });
    }

    /**
     * The level list and the human detection row show only while PIR is on. Human detection needs
     * ver 12 and bit 0 of pdt, as on the motion screen.
     */
    private void showLevels(boolean pirOn) {
        recyclerView.setVisibility(pirOn ? View.VISIBLE : View.GONE);
        CameraInfo cameraInfo = presenter.getCameraInfo();
        int pdt = cameraInfo.getPdt();
        // With ver 12 and pdt 5 (binary 101), bit 0 is set and the row can show. pdt 4 hides it.
        // pdt -1 has every bit set, so it is excluded before the bit test.
        boolean human = cameraInfo.getVer() >= 12 && pdt != -1 && (pdt & 1) == 1;
        layoutHumanDetection.setVisibility(pirOn && human ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSetPirEnable(boolean success) {
        dismissLoading();
        if (success) {
            // Visibility is recomputed from the presenter's item, not from the switch.
            showLevels(presenter.getSettingItemInfo().getEnable() == 1);
            showToast(R.string.toast_set_success);
        } else {
            // On failure the switch goes back to the presenter's stored value. IoT devices get a
            // toast for the error code, and others get a generic failure toast.
            setSwitch(switchPir, presenter.getSettingItemInfo().getEnable() == 1);
            if (presenter.isIothub()) {
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    @Override
    public void showSetPirSensitivity(boolean success) {
        dismissLoading();
        if (success) {
            // On success the adapter's item is replaced and the whole list is redrawn. On failure
            // the list stays as it was.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(R.string.toast_set_success);
        } else if (presenter.isIothub()) {
            showErrorToast(presenter, presenter.getErrorCode());
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDet(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else if (presenter.isIothub()) {
            // Only a failure resets the switch, from the same source initView read.
            setSwitch(switchHumanDetection, presenter.getIotPropertyInfo().getHumanDetEnable() == 1);
            showErrorToast(presenter, presenter.getErrorCode());
        } else {
            setSwitch(switchHumanDetection, presenter.getSettingInfo().getHumanDetEnable() == 1);
            showToast(R.string.toast_setting_fail);
        }
    }
}

/*
 * Shows and edits a camera's motion detection settings: a motion on/off switch, a human detection
 * switch, a list of sensitivity choices and a link to the alarm schedule. The presenter is filled
 * from the intent extras in initData. It holds the camera info and either the IoT property info or
 * the setting info, and isIothub() picks which of the two each read and request uses. Each user
 * change shows a loading indicator and calls the presenter, whose answer comes back through a
 * show* callback that hides the indicator and, on failure, puts the switch back to the stored
 * value. initData must run before initView, since initView reads the presenter's data.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerMotionComponent;
import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.presenter.setting.MotionContract;
import com.dormelin.weeye.presenter.setting.MotionPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

/**
 * @描述: Motion.
 */

public class MotionActivity extends BaseActivity implements MotionContract.View {
    /**
     * Injected in onCreate by the Dagger component; every getter used below reads state that
     * presenter.initData fills in.
     */
    @Inject
    MotionPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView with the presenter's current sensitivity item; showSetMotionSensitivity
     * replaces that selection after a successful change.
     */
    private ItemSelectAdapter itemSelectAdapter;
    @BindView(R.id.switch_motion)
    SwitchButton switchMotion;
    @BindView(R.id.layout_human_detection)
    RelativeLayout layoutHumanDetection;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;
    @BindView(R.id.layout_alarm_plan)
    View layoutAlarmPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion);
        // Injection must come before initData and initView, which both dereference presenter.
        DaggerMotionComponent.builder().motionModule(new MotionModule(this)).build().inject(this);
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
        title.setText(getString(R.string.device_setting_motion_detection));
        // Hidden by default; only isSupportHumanDetection shows it, and that runs only when motion
        // detection is on, so the row stays hidden while motion detection is off.
        layoutHumanDetection.setVisibility(View.GONE);
        // An alp value of zero or less hides the alarm plan entry; otherwise it keeps its layout
        // visibility.
        if (presenter.getCameraInfo().getAlp() <= 0) {
            layoutAlarmPlan.setVisibility(View.GONE);
        }
        if (presenter.isIothub()) {
            // A stored value of 1 means enabled; any other value, such as 0, leaves the switch
            // off.
            setSwitch(switchMotion,presenter.getIotPropertyInfo().getMotionDetEnable() == 1);
            setSwitch(switchHumanDetection,presenter.getIotPropertyInfo().getHumanDetEnable() == 1);
            // The sensitivity list is shown only while the stored motion value is 1.
            if (presenter.getIotPropertyInfo().getMotionDetEnable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                isSupportHumanDetection();
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            setSwitch(switchMotion,presenter.getSettingInfo().getMotionDetEnable() == 1);
            setSwitch(switchHumanDetection,presenter.getSettingInfo().getHumanDetEnable() == 1);
            if (presenter.getSettingInfo().getMotionDetEnable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                isSupportHumanDetection();
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        switchMotion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made while the button is disabled are ignored, so code can set the state
            // without sending a request.
            if (!buttonView.isEnabled()) {
                return;
            }
            showLoading();
            if (presenter.isIothub()) {
                // The checked state maps to 1 for on and 0 for off; the result arrives in
                // showSwitchMotionEnable.
                presenter.switchMotionEnableIot(isChecked ? 1 : 0);
            } else {
                presenter.switchMotionEnable(isChecked ? 1 : 0);
            }
        });
        switchHumanDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isEnabled()) {
                return;
            }
            showLoading();
            if (presenter.isIothub()) {
                // Same 1/0 mapping as the motion switch; the result arrives in showSwitchHumanDet.
                presenter.switchHumanDetIot(isChecked ? 1 : 0);
            } else {
                presenter.switchHumanDet(isChecked ? 1 : 0);
            }
        });

        // The adapter gets the current selection first, then the full option list through
        // setNewData.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, i) -> {
            showLoading();
            if (presenter.isIothub()) {
                // The IoT path sends the clicked position, for example 2 for the third row, while
                // the other path sends the item object at that position; both results arrive in
                // showSetMotionSensitivity.
                presenter.setMotionSensitivityIot(i);
            } else {
                presenter.setMotionSensitivity(adapter.getItem(i));
            }
        });
    }

    @OnClick(R.id.layout_alarm_plan)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The flag and the info objects are passed as extras to SleepTimeListActivity, started
        // with request code 0; iotPropertyInfo is added only on the IoT path.
        bundle.putBoolean("isAlarmPlan", true);
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        start2ActivityForResult(SleepTimeListActivity.class, bundle, 0);
    }

    /**
     * 根据是否支持人形侦测功能，选择是否显示人形侦测设置
     */
    private void isSupportHumanDetection() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        int pdt = cameraInfo.getPdt();
        // A version below 12 or a pdt of -1 hides the option. The -1 check is needed because -1
        // has every bit set, so -1 & 1 would give 1 and show the row.
        if (cameraInfo.getVer() < 12 || pdt == -1) {
            layoutHumanDetection.setVisibility(View.GONE);
            return;
        }
        // Bit 0 of pdt marks support: pdt 5 (binary 101) gives 1 and shows the row, pdt 4 (binary
        // 100) gives 0 and hides it.
        if (1 == (pdt & 1)) {// 支持人形侦测
            layoutHumanDetection.setVisibility(View.VISIBLE);
        } else {
            layoutHumanDetection.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSwitchMotionEnable(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            // On success the list and the human detection row are toggled from their current
            // visibility, not from the new switch value, so the list's visibility must match the
            // switch when the request starts.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
                layoutHumanDetection.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                isSupportHumanDetection();
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            if (presenter.isIothub()) {
                // On failure the switch is reset to the stored value; the IoT path shows a message
                // for the presenter's error code, the other path a generic failure text.
                setSwitch(switchMotion,presenter.getIotPropertyInfo().getMotionDetEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchMotion,presenter.getSettingInfo().getMotionDetEnable() == 1);
                showToast(getString(R.string.toast_setting_fail));
            }
        }
    }


    @Override
    public void showSetMotionSensitivity(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            // The adapter's selection is replaced with the presenter's current item and the whole
            // list is redrawn so the marked row moves.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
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
    public void showSwitchHumanDet(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            // Success leaves the switch as the user set it; only failure resets it from the stored
            // value.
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

    @Override
    public void finish() {
        // Each finish returns RESULT_OK with the presenter's current objects, so the caller can
        // pick up the changed settings; iotPropertyInfo is included only on the IoT path.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        // The result must be set before super.finish() for the caller to receive it.
        setResult(RESULT_OK, intent);

        super.finish();
    }

}

/*
 * Shows the PIR light switch and duration from the presenter's LightScheduleInfo and sends each
 * change to the presenter. The result comes back through showSwitchPirEnable or
 * showSetPirDuration, and both redraw from the presenter's info and toast the outcome. Before the
 * presenter gets the extras, initData makes sure they hold a LightScheduleInfo.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerLightPirComponent;
import com.dormelin.weeye.di.modules.setting.LightPirModule;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.setting.LightPirContract;
import com.dormelin.weeye.presenter.setting.LightPirPresenter;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Light on motion: whether the floodlight turns on when the PIR sees someone, and for how long.
 * Every exit returns lightScheduleInfo with cameraInfo and settingInfo.
 */
public class LightPirActivity extends SettingResultActivity<LightPirPresenter> implements LightPirContract.View {
    @BindView(R.id.switch_pir)
    SwitchButton switchPir;
    @BindView(R.id.layout_pir_duration)
    View layoutPirDuration;
    @BindView(R.id.tv_pir_duration)
    TextView tvPirDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_pir);
        // Injection comes before initData and initView, because both use the presenter.
        DaggerLightPirComponent.builder().lightPirModule(new LightPirModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The presenter writes each result into this object, so it must exist.
        if (bundle != null && bundle.getSerializable("lightScheduleInfo") == null) {
            bundle.putSerializable("lightScheduleInfo", new LightScheduleInfo());
        }
        presenter.initData(this, bundle);
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_light_motion);
        showPir();
        switchPir.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only an enabled switch sends a request, so a change while it is disabled is ignored
            // here.
            if (buttonView.isEnabled()) {
                showLoading();
                // Sent as 1 for on and 0 for off, matching what getPirEnable is compared against.
                presenter.switchPirEnable(isChecked ? 1 : 0);
            }
        });
    }

    private void showPir() {
        LightScheduleInfo info = presenter.getLightScheduleInfo();
        setSwitch(switchPir, info.getPirEnable() == 1);
        // The duration row shows only while light on motion is on.
        layoutPirDuration.setVisibility(info.getPirEnable() == 1 ? View.VISIBLE : View.GONE);
        tvPirDuration.setText(presenter.getTimeList().get(durationIndex()));
    }

    /**
     * The time list holds off, 20 s, 40 s and 60 s; the device reports seconds.
     */
    private int durationIndex() {
        // Integer division rounds toward zero. 40 gives 2 and 45 also gives 2. 100 gives 5, which
        // is clamped to 3 with four entries. -30 gives -1, which is clamped to 0.
        int index = presenter.getLightScheduleInfo().getPirDuration() / 20;
        return Math.max(0, Math.min(index, presenter.getTimeList().size() - 1));
    }

    @OnClick(R.id.layout_pir_duration)
    public void onViewClicked() {
        showTimePop();
    }

    @Override
    public void showTimePop() {
        // The dialog preselects the current entry, and the chosen index, not a number of seconds,
        // goes to setPirDuration.
        String[] items = presenter.getTimeList().toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, durationIndex(), (dialog, which) -> {
                    // The dialog closes before the request is sent, and the loading indicator
                    // covers the wait.
                    dialog.dismiss();
                    showLoading();
                    presenter.setPirDuration(which);
                })
                .setNegativeButton(R.string.com_cancel, null)
                .show();
    }

    @Override
    public void showSwitchPirEnable(boolean isSuccess) {
        dismissLoading();
        showPir();
        showToast(isSuccess ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSetPirDuration(boolean isSuccess) {
        // Both kinds of result redraw and toast the same way.
        showSwitchPirEnable(isSuccess);
    }

    @Override
    void putResult(Bundle bundle) {
        bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
        // The latest info is put first, then the base class adds the rest.
        super.putResult(bundle);
    }
}

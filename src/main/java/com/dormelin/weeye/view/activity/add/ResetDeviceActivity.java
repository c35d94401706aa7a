/*
 * Shows the device reset step of adding a device. onCreate injects the presenter and gives it
 * either the saved state or, on a first start, the launching intent's extras. It then sets the
 * title from the presenter's device type id and has the presenter set up sound play. The next
 * button and the sound icon are passed to the presenter, which calls goRouterWiFiActivity with a
 * bundle when it moves on.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerResetDeviceComponent;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.presenter.add.ResetDeviceContract;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;

/**
 * Reset step. The presenter picks router Wi-Fi or the Wi-Fi config guide as the next screen.
 */
public class ResetDeviceActivity extends AddPlaySoundActivity<ResetDevicePresenter> implements ResetDeviceContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device);
        // Injection must come before initData, because presenter stays null until inject assigns
        // it.
        DaggerResetDeviceComponent.builder()
                .resetDeviceModule(new ResetDeviceModule(this))
                .build().inject(this);
        // After recreation, onSaveInstanceState has put the extras into the saved state through
        // saveIntentExtras. The presenter therefore gets the same values on a first start and on a
        // restart.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
        presenter.initSoundPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        // Type id 4 picks the add_doorbell title, 5 picks add_battery_camera_add and 8 picks
        // add_flight_camera. Any other id, for example 1, falls to add_camera.
        switch (presenter.getDeviceTypeID()) {
            case 4:
                setTitle(getString(R.string.add_doorbell));
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                break;
            default:
                setTitle(getString(R.string.add_camera));
                break;
        }
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        // Only the two ids named in @OnClick arrive here. Any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_next:
                presenter.clickNext();
                break;
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
        }
    }

    @Override
    public void goRouterWiFiActivity(Bundle bundle) {
        intoNextStep(RouterWiFiActivity.class, bundle, 60);
    }
}

package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerResetDeviceComponent;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.presenter.add.ResetDeviceContract;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Reset step. The presenter picks router Wi-Fi or the Wi-Fi config guide as the next screen.
 */
public class ResetDeviceActivity extends BaseActivity implements ResetDeviceContract.View {

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;
    @Inject
    ResetDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device);
        DaggerResetDeviceComponent.builder()
                .resetDeviceModule(new ResetDeviceModule(this))
                .build().inject(this);
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
        presenter.initSoundPlay();
    }

    @Override
    public void initView() {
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
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.releasePool();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void switchSoundIcon(boolean isPlay) {
        ivPlaySound.setImageResource(isPlay ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }

    @Override
    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 60);
    }

    @Override
    public void goRouterWiFiActivity(Bundle bundle) {
        intoNextStep(RouterWiFiActivity.class, bundle, 60);
    }
}

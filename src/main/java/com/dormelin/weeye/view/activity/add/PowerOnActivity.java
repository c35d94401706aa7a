/*
 * Shows the power-on guide, choosing the title and picture from the presenter's device type id,
 * with an optional guide video link. The presenter is injected by this screen's own component. The
 * inherited base handles the sound icon, the pool release and passing OK results up. Next goes to
 * the presenter, which leads on through one of the two go callbacks here.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerPowerOnComponent;
import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.presenter.add.PowerOnContract;
import com.dormelin.weeye.presenter.add.PowerOnPresenter;

/**
 * First add step: power the device on. Next is routed by the presenter from the device type.
 */
public class PowerOnActivity extends AddPlaySoundActivity<PowerOnPresenter> implements PowerOnContract.View {

    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_video)
    TextView tvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_on);
        // Injection happens here, after super.onCreate, so the presenter is set before the base
        // class's onResume uses it.
        DaggerPowerOnComponent.builder()
                .powerOnModule(new PowerOnModule(this))
                .build().inject(this);
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
        presenter.initSoundPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the extras so onCreate can rebuild the presenter from savedInstanceState.
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        // Type 1 changes only the title and keeps the layout's picture. Types 4, 5 and 8 set both
        // the title and the picture. Any other id, 0 included, gets the camera title and the
        // layout's picture.
        switch (presenter.getDeviceTypeID()) {
            case 1:
                setTitle(getString(R.string.com_nvr));
                break;
            case 4:
                setTitle(getString(R.string.add_doorbell));
                ivGuide.setImageResource(R.mipmap.add_guide_bell);
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                ivGuide.setImageResource(R.mipmap.add_guide_battery_camera);
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                ivGuide.setImageResource(R.mipmap.add_guide_flight_camera);
                break;
            default:
                setTitle(getString(R.string.add_camera));
                break;
        }
        // The guide video exists only for the types the presenter has a URL for.
        if (TextUtils.isEmpty(presenter.getVideoPath())) {
            tvVideo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                presenter.clickNext();
                break;
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
            case R.id.tv_video:
                // This is only reachable with a non-empty path, since initView hides the link
                // otherwise.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(presenter.getVideoPath())));
                break;
        }
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goResetDeviceActivity(Bundle bundle) {
        intoNextStep(ResetDeviceActivity.class, bundle, 60);
    }
}

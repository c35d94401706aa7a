/*
 * Shows progress while a device is found and set up during adding. onCreate injects the presenter,
 * gives it the saved state or the intent extras, and sets the ring to 0. It then registers the
 * ready receiver, prepares and starts the search, and sets up sound play. From then on the
 * presenter drives the screen. It sets and reads the ring, enables the find, cloud and init labels
 * as steps are reached, and calls one of the go methods, which open the next screen and close this
 * one. Back, system back and onDestroy each tell the presenter through activityFinish.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerSmartWiFiComponent;
import com.dormelin.weeye.di.modules.add.SmartWiFiModule;
import com.dormelin.weeye.presenter.add.SmartWiFiContract;
import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;
import com.dormelin.weeye.view.widget.RoundProgressBar;

/**
 * Waits while the device joins the network and the cloud. The presenter searches, adds and then
 * routes to the result screens; this screen hands its result slot on to them.
 */
public class SmartWiFiActivity extends AddPlaySoundActivity<SmartWiFiPresenter> implements SmartWiFiContract.View {

    @BindView(R.id.search_progress)
    RoundProgressBar searchProgress;
    @BindView(R.id.tv_find_device)
    TextView tvFindDevice;
    @BindView(R.id.tv_register_cloud)
    TextView tvRegisterCloud;
    @BindView(R.id.tv_init_device)
    TextView tvInitDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_wifi);
        DaggerSmartWiFiComponent.builder()
                .smartWiFiModule(new SmartWiFiModule(this))
                .build().inject(this);
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
        // The receiver must be registered before the search reports progress.
        presenter.registP2PAllReadyReceiver();
        presenter.initSearchDeviceParams();
        presenter.startSearchDevice();
        presenter.initSoundPlay();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        // The ring starts at 0 on every creation. The presenter can read it back through
        // getRoundProgress.
        searchProgress.setProgress(0);
    }

    @OnClick(R.id.iv_play_sound)
    public void playSound() {
        presenter.clickSoundIcon();
    }

    @Override
    public void onBackClick(View v) {
        // The toolbar back calls finish directly, while system back leaves it to super. Both call
        // activityFinish first.
        presenter.activityFinish();
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.activityFinish();
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState. After recreation, onCreate passes the same
        // bundle back to initData.
        presenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.activityFinish();
        presenter.unRegistP2PAllReadyReceiver();
        super.onDestroy();
    }

    @Override
    public void setRoundProgress(int progress) {
        searchProgress.setProgress(progress);
    }

    @Override
    public int getRoundProgress() {
        return searchProgress.getProgress();
    }

    @Override
    public void findDevice() {
        // Each step is marked by enabling its label. Nothing here disables a label again.
        tvFindDevice.setEnabled(true);
    }

    @Override
    public void registerCloud() {
        tvRegisterCloud.setEnabled(true);
    }

    @Override
    public void initDevice() {
        tvInitDevice.setEnabled(true);
    }

    @Override
    public void goSearchDeviceActivity(Bundle bundle) {
        goNext(SearchDeviceActivity.class, bundle);
    }

    @Override
    public void goSearchDeviceFailedActivity(Bundle bundle) {
        goNext(SearchCameraResultActivity.class, bundle);
    }

    @Override
    public void goAddNvrResultActivity(Bundle bundle) {
        goNext(AddNvrResultActivity.class, bundle);
    }

    /**
     * The next screen takes this one's place, and its result goes to this screen's caller.
     */
    private void goNext(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_FORWARD_RESULT sends the next screen's result to whoever started this
        // screen. The finish right after it takes this screen out of the way.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}

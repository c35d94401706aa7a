/*
 * Shows the light distribution guide for the device given in the extras. Next is handed to the
 * presenter, and goApConnectActivity opens ApConnectActivity with whatever bundle it receives. An
 * OK result from that step is passed straight up and this screen closes. Extras are saved with the
 * state, so a restore rebuilds the presenter.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerLightDistributionComponent;
import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.presenter.add.LightDistributionContract;
import com.dormelin.weeye.presenter.add.LightDistributionPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Light distribution guide: once the device's light shows it is waiting, Next gets a token and
 * goes on to joining the device's hotspot.
 */
public class LightDistributionActivity extends BaseActivity implements LightDistributionContract.View {

    @Inject
    LightDistributionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_distribution);
        DaggerLightDistributionComponent.builder()
                .lightDistributionModule(new LightDistributionModule(this))
                .build().inject(this);
        // After a restore, the saved state filled by saveIntentExtras takes priority over the
        // intent.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        // Type 8 gets its own title, the same one PowerOnActivity shows for type 8; every other
        // type uses the generic title.
        setTitle(getString(presenter.getDeviceTypeId() == 8 ? R.string.add_flight_camera : R.string.add_device));
        findViewById(R.id.tv_next).setOnClickListener(v -> presenter.goApActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The result data is passed on unchanged, so anything a later step put in it reaches
            // the caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void goApConnectActivity(Bundle bundle) {
        intoNextStep(ApConnectActivity.class, bundle, 35);
    }
}

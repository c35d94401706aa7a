package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Distribution;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Lets the user pick another way to put the device on the network. With "show_other" the way
 * already tried is left out. The pick starts the reset step again with the chosen
 * DistributionType, and an OK result from that chain is passed back to the caller.
 */
public class DistributionActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        int current = bundle.getInt("DistributionType", Distribution.DISTRIBUTION_QR);
        boolean showOther = bundle.getBoolean("show_other", false);
        initMode(R.id.tv_mode_qr, Distribution.DISTRIBUTION_QR, current, showOther);
        initMode(R.id.tv_mode_ap, Distribution.DISTRIBUTION_AP, current, showOther);
        initMode(R.id.tv_mode_smart, Distribution.DISTRIBUTION_SMART, current, showOther);
    }

    private void initMode(int viewId, final int distributionType, int current, boolean showOther) {
        View view = findViewById(viewId);
        if (showOther && distributionType == current) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setOnClickListener(v -> {
            bundle.putInt("DistributionType", distributionType);
            intoNextStep(ResetDeviceActivity.class, bundle, 60);
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putAll(bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data == null ? new Intent() : data);
            finish();
        }
    }
}

package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Tells that the device's firmware is too old to be used and must be upgraded. The update button
 * opens the firmware upgrade with the extras this screen got (cameraInfo, settingInfo,
 * iotPropertyInfo) and hands its result back.
 */
public class DeviceForceVersionActivity extends BaseActivity {
    private static final int REQUEST_UPDATE = 39;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_force_version);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.alert_device_version_low_must));
    }

    public void onUpdateClick() {
        Bundle bundle = getIntent().getExtras();
        start2ActivityForResult(UpdateDeviceActivity.class, bundle == null ? new Bundle() : bundle, REQUEST_UPDATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPDATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

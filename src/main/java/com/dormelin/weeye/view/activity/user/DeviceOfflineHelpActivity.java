package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Static help for a device that shows offline, opened from live view's offline dialog.
 */
public class DeviceOfflineHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_offline_help);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_help));
    }
}

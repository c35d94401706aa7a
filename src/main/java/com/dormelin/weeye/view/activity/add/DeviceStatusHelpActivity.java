/*
 * Shows a fixed help layout under a title; it has no presenter, reads no extras and sets no
 * result.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Explains the device's indicator states when it cannot be found.
 */
public class DeviceStatusHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status_help);
        initView();
    }

    @Override
    public void initView() {
        // The title is the only thing set up in code; everything else comes from the layout.
        setTitle(getString(R.string.com_help));
    }
}

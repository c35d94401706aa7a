/*
 * Hosts a MessageDeviceFragment for a single DeviceMessageStatusInfo. The info comes from saved
 * state after recreation, otherwise from the "msgInfo" extra; without it the activity finishes.
 * initView titles the screen with the device name and adjusts BaseActivity's back and right-text
 * views. switchFragment puts the fragment into layout_main_content. onSaveInstanceState stores
 * msgInfo under the same key, so recreation does not depend on the intent.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

public class MessageDeviceActivity extends BaseActivity {

    private DeviceMessageStatusInfo msgInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);

        if (savedInstanceState != null) {
            msgInfo = (DeviceMessageStatusInfo) savedInstanceState.getSerializable("msgInfo");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                msgInfo = (DeviceMessageStatusInfo) extras.getSerializable("msgInfo");
            }
        }
        // Checked after both sources, so a missing extra and a missing saved value both end the
        // activity before any view setup.
        if (msgInfo == null) {
            finish();
            return;
        }
        initView();
        switchFragment();
    }

    @Override
    public void initView() {
        if (msgInfo != null) {
            setTitle(msgInfo.getDeviceName());
        }
        ivBack.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * Runs on every onCreate, including after recreation, so any fragment restored by the
     * FragmentManager is replaced by a fresh instance built from msgInfo.
     */
    public void switchFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = MessageDeviceFragment.newInstance(msgInfo);
        transaction.replace(R.id.layout_main_content, fragment);
        transaction.commit();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("msgInfo", msgInfo);
        super.onSaveInstanceState(outState);
    }

}

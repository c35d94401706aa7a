/*
 * Switches two FenrofenSdk settings, the server base URL and the login type, and stores them in
 * the "sp_common" preferences. init reads each stored value, sets the matching switch, and then
 * attaches a listener. On each change the listener writes the new value to the preferences, pushes
 * it to the SDK, and confirms with a toast.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenSdk;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

public class SetServerActivity extends BaseActivity {
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_server);
        init();
    }

    private void init() {
        sp = getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        SwitchButton btn_server = findViewById(R.id.switch_pre);
        // With no stored value the default URL is assumed, so the server switch starts off. Only
        // the exact alternate URL turns it on.
        String privateCloudUrl = sp.getString("base_url", "https://apis.cloud.example");
        if ("https://pre-apis.cloud.example".equals(privateCloudUrl)) {
            setSwitch(btn_server, true);
        } else {
            setSwitch(btn_server, false);
        }

        // Listeners are attached only after setSwitch has restored the stored state, so setting
        // the initial position writes nothing. The isEnabled check also skips changes while the
        // switch is disabled.
        btn_server.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                setServer(isChecked);
            }
        });

        SwitchButton btn_logType = findViewById(R.id.switch_iot);
        // A missing login type defaults to 2, which shows as off, and any other stored value shows
        // as on. Toggling only ever writes 1 or 2.
        int loginType = sp.getInt("login_type", 2);
        if (loginType == 2) {
            setSwitch(btn_logType, false);
        } else {
            setSwitch(btn_logType, true);
        }
        btn_logType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                setLoginType(isChecked);
            }
        });
    }

    private void setServer(boolean ischeck) {
        if (ischeck) {
            // apply writes the preferences in the background, while the SDK gets the new URL
            // immediately.
            sp.edit().putString("base_url", "https://pre-apis.cloud.example").apply();
            FenrofenSdk.getInstance().setPrivateCloudUrl("https://pre-apis.cloud.example");
        } else {
            sp.edit().putString("base_url", "https://apis.cloud.example").apply();
            FenrofenSdk.getInstance().setPrivateCloudUrl("https://apis.cloud.example");
        }
        showToast(R.string.toast_set_success);
    }

    private void setLoginType(boolean isCheck) {
        if (isCheck) {
            sp.edit().putInt("login_type", 1).apply();
            FenrofenSdk.getInstance().setLoginType(1);
        } else {
            sp.edit().putInt("login_type", 2).apply();
            FenrofenSdk.getInstance().setLoginType(2);
        }
        showToast(R.string.toast_set_success);
    }
}

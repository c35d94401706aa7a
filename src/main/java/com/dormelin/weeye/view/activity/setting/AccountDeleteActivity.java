/*
 * Shows the account deletion screen and deletes the account once the user confirms. The screen
 * displays a deadline 14 days after the moment it opens. After confirmation it calls the SDK's
 * deleteAccount. On success it disconnects MQTT if connected, then logs out through the SDK. Only
 * after a successful logout does loginOut clear auto-login data, open LoginActivity and broadcast
 * an exit action. Failures at either stage leave the user on this screen with a toast.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountDeleteActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delete);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.alert_recycle_account_title));
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_delete = findViewById(R.id.tv_delete);
        tv_cancel.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // 14 days from now
        long time = System.currentTimeMillis() + 1209600000L;
        // The pattern has only numeric fields, so the locale does not change the text, and the
        // time zone is the device default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String expireTime = simpleDateFormat.format(new Date(time));
        tv_time.setText(expireTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_delete:
                // The confirm button runs positiveListener, which starts the real deletion; cancel
                // only closes the dialog.
                CommonUtils.showDlg(this, getString(R.string.alert_recycle_account_title), getString(R.string.alert_recycle_account_des), getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
        }
    }

    /**
     * Field-initialised lambda, so `this` is the activity; the flow is deleteAccount, then an MQTT
     * disconnect, then logout, then loginOut, with each step run only after the previous callback
     * succeeds.
     */
    private DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
        dialog.dismiss();
        showLoading();
        FenrofenUser.getInstance().deleteAccount(this, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The progress dialog is stopped before disconnecting and logging out, so it is no
                // longer shown during logout.
                stopProgressDialog();
                // Disconnects only a live connection; any exception from disconnect is caught and
                // printed so the logout below still runs.
                if (MqttMangerUtils.getInstance().getConnection() != null && MqttMangerUtils.getInstance().getConnection().isConnected()) {
                    try {
                        if (MqttMangerUtils.getInstance().getConnection() != null) {
                            Logger.i("tag", "断开MQTT连接");
                            MqttMangerUtils.getInstance().getConnection().disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Logout runs only after deletion succeeded; if logout fails the user just sees
                // the error toast and stays on this screen.
                FenrofenUser.getInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess(int code) {
                        loginOut();
                    }

                    @Override
                    public void onError(int code, String error) {
                        showToast(error);
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Deletion failed, so no disconnect or logout happens.
                stopProgressDialog();
                showToast(errorMsg);
            }
        });
    };

    /**
     * Clears stored auto-login data and starts LoginActivity with token=false and loginType=1. It
     * then broadcasts the exit action so other receivers can close, and finishes this screen.
     */
    public void loginOut() {
        finish();
        CommonUtils.clearAutoLoginData();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("token", false);
        b.putInt("loginType", 1);
        intent.putExtras(b);
        startActivity(intent);

        Intent i = new Intent();
        // Receivers of "com.fenrofen.test.exit_app" get msgId 1 as an extra.
        i.putExtra("msgId", 1);
        i.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(i);
        this.finish();
    }
}

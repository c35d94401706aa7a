/*
 * Shows a payment-success screen with the back arrow hidden and the hardware back key consumed, so
 * the OK button is the only way forward. That button does not finish the activity itself. Instead
 * it sends a broadcast with a fixed exit action and a msgId extra of 1.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

public class CloudPaySuccessActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_pay_success);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.cloud_pay_success_title);
        ivBack.setVisibility(View.GONE);
        final TextView btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("msgId", 1);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so the screen cannot be dismissed that way. All other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

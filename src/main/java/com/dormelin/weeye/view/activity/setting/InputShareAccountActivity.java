/*
 * Checks the typed account locally first: it must not be empty, must not be the signed-in user,
 * and the network must be up. It then asks the SDK to look the account up for the device id from
 * the extras. On success the account goes on in the same extras bundle and the screen closes, and
 * on error the error is shown. Both outcomes are logged to statistics with the account and a
 * result code.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a device with a friend whose account is typed in. The account is looked up first, as
 * the QR scanner does, and a found contact opens the share result screen.
 */
public class InputShareAccountActivity extends BaseActivity {
    /**
     * The incoming extras, kept so that the result screen gets them back with the account added.
     */
    private Bundle bundle;
    private long deviceID;
    private EditText etAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_share_account);
        bundle = getIntent().getExtras();
        // -1 when the caller gave no device id.
        deviceID = bundle.getLong("deviceID", -1L);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));
        etAccount = findViewById(R.id.et_account);
        findViewById(R.id.tv_next).setOnClickListener(v -> onNextClick());
    }

    private void onNextClick() {
        // Trimmed, so input of only spaces counts as empty.
        String account = etAccount.getText().toString().trim();
        if (account.isEmpty()) {
            showToast(R.string.toast_null_account);
            return;
        }
        // An exact, case-sensitive match with the signed-in user's account.
        if (account.equals(FenrofenUser.getInstance().getUserInfo().getUserAccount())) {
            showToast(R.string.com_share_self_empty);
            return;
        }
        if (!NetUtil.isConnected(this)) {
            showToast(R.string.toast_network_error);
            return;
        }
        CommonUtils.hideKeyBoard(this);
        showLoading();
        // The device id goes as a decimal string, so 1024 becomes "1024".
        FenrofenUser.getInstance().searchShareContactInfo(this, account, deviceID + "", new IShareContactInfoCallback() {
            @Override
            public void onSuccess(ShareContactInfo info) {
                // The returned contact info is not used here, because the result screen receives
                // only the account.
                dismissLoading();
                // activityType 70 makes the result screen search the account itself, as after a scan.
                bundle.putString("userAccount", account);
                bundle.putInt("activityType", 70);
                Intent intent = new Intent(InputShareAccountActivity.this, ContactSearchResultActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                addLog(account, "1001");
                // Finishing here means Back from the result screen skips this input screen.
                finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                dismissLoading();
                showRequestErrorDesc(errorCode);
                // A failure logs the SDK error code, while a success logs "1001".
                addLog(account, String.valueOf(errorCode));
            }
        });
    }

    private void addLog(String account, String resultCode) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("resultcode", resultCode);
        StatInterface.getInstance().addData(params, "050205");
    }
}

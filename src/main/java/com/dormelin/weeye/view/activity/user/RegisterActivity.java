/*
 * Completes registration for the account and region held by the presenter by collecting a
 * password, a nickname and, where needed, a verification code, then calling the FenrofenUser SDK.
 * onCreate injects the presenter and initialises it from the intent extras or saved state before
 * initView reads the account, so that order is required. Accounts that
 * LoginFormatUtils.isMobileNOs accepts get the code field and countdown, and a code is requested
 * at once. The presenter then drives the countdown label through setCodeEffectiveTimeView. On
 * success the presenter saves the account and the caller receives RESULT_OK with "type" 1, and
 * StatInterface events are logged along the way.
 */
package com.dormelin.weeye.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerRegisterComponent;
import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.presenter.user.RegisterContract;
import com.dormelin.weeye.presenter.user.RegisterPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.EmojiFilter;
import com.dormelin.weeye.util.LoginFormatUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.ClearEditText;
import com.dormelin.weeye.view.widget.VerifyEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    @Inject
    RegisterPresenter presenter;

    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.clear_et_pwd)
    public ClearEditText clearEtPwd;
    @BindView(R.id.verify_edit_text)
    public VerifyEditText verifyEditText;
    @BindView(R.id.tv_time_left)
    public TextView tvTimeLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The presenter must exist and be initialised before initView, which reads the account and
        // region from it.
        DaggerRegisterComponent.builder().registerModule(new RegisterModule(this)).build().inject(this);
        if (savedInstanceState == null) {
            presenter.initData(this, getIntent().getExtras());
        } else {
            presenter.initData(this, savedInstanceState);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a StatInterface event with no extra data on every resume.
        StatInterface.getInstance().addData(null, "010201");
    }

    @Override
    public void setCodeEffectiveTimeView(int time) {
        // Zero or a negative count re-enables the label with its plain text. A positive count
        // disables it and appends the count, so 42 shows the label followed by "(42)".
        if (time <= 0) {
            tvTimeLeft.setEnabled(true);
            tvTimeLeft.setText(getString(R.string.user_get_code));
        } else {
            tvTimeLeft.setEnabled(false);
            tvTimeLeft.setText(getString(R.string.user_get_code) + "(" + String.valueOf(time) + ")");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the region and account so that onCreate can hand them to presenter.initData from
        // savedInstanceState when the activity is recreated.
        outState.putSerializable("regionInfo", presenter.getRegionInfo());
        outState.putString("userAccount", presenter.getAccount());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_register));
        ((TextView) findViewById(R.id.tv_account)).setText(presenter.getAccount());
        // This one account check decides the layout: accepted accounts get the code field and
        // countdown, and other accounts register without a code.
        if (LoginFormatUtils.isMobileNOs(presenter.getAccount())) {
            findViewById(R.id.layout_verification).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_account).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_time_left).setVisibility(View.VISIBLE);
            // Asks for a code as soon as the screen opens. Because onCreate always calls initView,
            // this request is also made again after recreation.
            onGetVerificationClick();
        } else {
            findViewById(R.id.layout_verification).setVisibility(View.GONE);
            findViewById(R.id.layout_account).setVisibility(View.GONE);
            findViewById(R.id.tv_time_left).setVisibility(View.GONE);
        }

        TextView tvSend = findViewById(R.id.tv_send_verification);
        if (LoginFormatUtils.isMobileNOs(presenter.getAccount())) {
            tvSend.setText(getString(R.string.user_send_code_phone));
        } else {
            tvSend.setText(getString(R.string.user_register_no_email));
        }
    }

    @OnClick({R.id.iv_back_arrow, R.id.tv_submit, R.id.tv_time_left})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_arrow:
                this.finish();
                break;

            case R.id.tv_time_left:
                onGetVerificationClick();
                break;

            case R.id.tv_submit:
                onSubmitRegisterClick();
                break;

        }
    }

    /*
     * 登录窗口
     *
     * */
    public void onLoginClick() {
        // Sends "type" 0 back, which tells the caller this apart from the "type" 1 sent after a
        // successful registration.
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /*
     * 注册按钮点击事件
     *
     * */
    public void onSubmitRegisterClick() {
        // Each check shows one toast and returns, in a fixed order: network, then the code (only
        // for accounts isMobileNOs accepts), then the password (empty, then 6 to 20 characters),
        // then the nickname (empty, over 32 characters, then emoji).
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        CommonUtils.hideKeyBoard(this);
        // These values are final because the SDK callbacks below read them again for logging and
        // for saving the account.
        final String pwdTxt = clearEtPwd.getText().toString().trim();
        final String verificationCode = verifyEditText.getContent().trim();


        // 检查验证码

        if (LoginFormatUtils.isMobileNOs(presenter.getAccount())) {
            if (verificationCode.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_code);
                return;
            }
        }

        // 检查密码
        if (pwdTxt.isEmpty()) {
            CommonUtils.showToast(R.string.toast_null_password);
            return;
        }
        // The length is counted after trimming, so "  abcde  " fails as 5 characters.
        if (pwdTxt.length() < 6 || pwdTxt.length() > 20) {
            CommonUtils.showToast(R.string.toast_password_length);
            return;
        }
        String strNickname = etNickname.getText().toString().trim();
        if (strNickname.isEmpty()) {
            showToast(getString(R.string.toast_null_nickname));
            return;
        }
        if (strNickname.length() > 32) {
            CommonUtils.showToast(R.string.toast_nickname_too_long);
            return;
        } else if (EmojiFilter.containsEmoji(strNickname)) {
            showToast(getString(R.string.toast_name_format_error));
            return;
        }
        try {
            // The length and emoji checks use the raw text, while the SDK receives the UTF-8
            // URL-encoded form, in which a space becomes "+". If encoding throws, the raw nickname
            // is sent.
            strNickname = URLEncoder.encode(strNickname,
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showLoading();

        // Accounts without a code field pass the trimmed code text, usually empty. Both callbacks
        // call stopProgressDialog before doing anything else.
        FenrofenUser.getInstance().registerAccount2(presenter.getRegionInfo().getCountryCode(), presenter.getRegionInfo().getPhoneCode(), presenter.getAccount(), pwdTxt, strNickname, verificationCode, this, new IRegisterCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                stopProgressDialog();
                addLog(userInfo, verificationCode, presenter.getRegionInfo().getCountryCode(), presenter.getRegionInfo().getPhoneCode(), presenter.getAccount(), "1001");
                // The account data is saved before the result is set and the activity finishes.
                presenter.saveAccountData(userInfo, pwdTxt);
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(Activity.RESULT_OK, intent);
                RegisterActivity.this.finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                stopProgressDialog();
                // For error 1048 the error text is parsed as JSON for "countryCode" and
                // "lastRegDate". The country code becomes a country name in the device language,
                // and both values fill the toast_null_account_0 format. If parsing fails, no toast
                // is shown.
                if (errorCode == 1048) {
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(error);
                        String countryCode = jsonObject.optString("countryCode");
                        String lastRegDate = jsonObject.optString("lastRegDate");
                        Locale locale = new Locale(Locale.getDefault().getLanguage(), countryCode);
                        String errorMsg = String.format(Locale.CHINA, getString(R.string.toast_null_account_0), lastRegDate, locale.getDisplayCountry());
                        showToast(errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(CommonUtils.getRequestDesc(RegisterActivity.this, errorCode));
                }
                // The failure is logged for every error code, with the numeric code as the result
                // code.
                addLog(null, verificationCode, presenter.getRegionInfo().getCountryCode(), presenter.getRegionInfo().getPhoneCode(), presenter.getAccount(), String.valueOf(errorCode));
            }
        });

    }

    /**
     * 获取验证码
     */
    public void onGetVerificationClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(getString(R.string.toast_network_error));
            return;
        }
        showLoading();
        FenrofenUser.getInstance().getValidateCode(presenter.getRegionInfo().getCountryCode(), presenter.getRegionInfo().getPhoneCode(), presenter.getAccount(),
                this, new IValidateCallback() {
            @Override
            public void onSuccess(int time) {
                stopProgressDialog();
                // The presenter counts down from the time the SDK returns and updates the label
                // through setCodeEffectiveTimeView.
                presenter.startTimeCount(time);
                // Success logs the account and region codes with result code "1001". The failure
                // path logs the same fields with the error code and also calls reportData.
                Map<String, String> map = new HashMap<>();
                map.put("account", presenter.getAccount());
                map.put("phonecode", presenter.getRegionInfo().getPhoneCode());
                map.put("countrycode", presenter.getRegionInfo().getCountryCode());
                map.put("resultcode", "1001");
                StatInterface.getInstance().addData(map, "010202");
            }

            @Override
            public void onError(int errorCode, String error) {
                stopProgressDialog();
                showToast(CommonUtils.getRequestDesc(RegisterActivity.this, errorCode));
                Map<String, String> map = new HashMap<>();
                map.put("account", presenter.getAccount());
                map.put("phonecode", presenter.getRegionInfo().getPhoneCode());
                map.put("countrycode", presenter.getRegionInfo().getCountryCode());
                map.put("resultcode", String.valueOf(errorCode));
                StatInterface.getInstance().addData(map, "010202");
                StatInterface.getInstance().reportData();
            }
        });

    }

    /**
     * Builds one registration event. With userInfo it adds the token, the user id and the SDK
     * login time as yyyy-MM-dd HH:mm:ss.SSS. Without it those fields are empty, the time is the
     * current clock, and the data is reported at once.
     */
    private void addLog(UserInfo userInfo, String verificationCode, String countryCode, String phoneCode, String account, String resultCode) {
        Map<String, String> map = new HashMap<>();
        map.put("verificationcode", verificationCode);
        map.put("countrycode", countryCode);
        map.put("phonecode", phoneCode);
        map.put("account", account);
        map.put("resultcode", resultCode);
        if (userInfo != null) {
            map.put("token", userInfo.getUserToken());
            map.put("userid", String.valueOf(userInfo.getUserID()));
            // The login time goes through Long.valueOf so that SimpleDateFormat formats it as
            // milliseconds since the epoch.
            map.put("logintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Long.valueOf(userInfo.getLoginTime())));
            StatInterface.getInstance().addData(map, "010203");
        } else {
            map.put("token", "");
            map.put("userid", "");
            map.put("logintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(System.currentTimeMillis()));
            StatInterface.getInstance().addData(map, "010203");
            StatInterface.getInstance().reportData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}

/*
 * Resets the account password with a verification code; the screen is titled for a forgotten or a
 * changed password depending on the presenter's activity type. onCreate injects the presenter,
 * gives it the intent extras or the saved state, fills the views and immediately requests a code.
 * onGetVerificationClick picks the country and phone codes, stores them in fields and asks the SDK
 * for a code. On success it starts the presenter's time count, and setCodeEffectiveTimeView shows
 * the seconds left. Submit checks the code and password, and resetAccountPassword2 reuses the
 * stored codes; on success the presenter saves the new credentials and the screen finishes with
 * RESULT_OK.
 */
package com.dormelin.weeye.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResetPasswordCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerPasswordComponent;
import com.dormelin.weeye.di.modules.user.PasswordModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.user.PasswordContract;
import com.dormelin.weeye.presenter.user.PasswordPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.LoginFormatUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.ClearEditText;
import com.dormelin.weeye.view.widget.VerifyEditText;

import javax.inject.Inject;

public class PasswordActivity extends BaseActivity implements PasswordContract.View {

    @Inject
    PasswordPresenter presenter;

    /**
     * Set only by onGetVerificationClick and read by postForgotPasswordData, so the reset sends
     * whatever pair the last code request chose.
     */
    private String countryCode;
    private String phoneCode;
    @BindView(R.id.tv_send_verification)
    public TextView tvSendVerification;
    @BindView(R.id.clear_ec_pwd)
    public ClearEditText clearEcPwd;
    @BindView(R.id.verify_edit_text)
    public VerifyEditText verifyEditText;
    @BindView(R.id.tv_time_left)
    public TextView tvTimeLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Injection comes before initData and initView, which both use presenter.
        DaggerPasswordComponent.builder().passwordModule(new PasswordModule(this)).build().inject(this);
        // After recreation the saved state is used instead of the intent; onSaveInstanceState
        // passes outState to saveIntentExtras for this path.
        presenter.initData(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        initView();
        // A code is requested as soon as the screen opens, without a tap.
        onGetVerificationClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        // Type 1 gives the forgot-password title; any other value gives the change-password title.
        setTitle(presenter.getActivityType() == 1 ? getString(R.string.user_forgot_password)
                : getString(R.string.user_change_password));
        // The send hint names phone or email depending on whether the account string passes
        // isMobileNOs.
        if (LoginFormatUtils.isMobileNOs(presenter.getAccount())) {
            tvSendVerification.setText(getString(R.string.user_send_code_phone));
        } else {
            tvSendVerification.setText(getString(R.string.user_send_code_email));
        }
        TextView tvAccount = findViewById(R.id.tv_account);
        tvAccount.setText(presenter.getAccount());
        stopProgressDialog();
    }

    @OnClick({R.id.tv_time_left, R.id.tv_submit, R.id.iv_back_arrow})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_left:
                onGetVerificationClick();
                break;
            case R.id.tv_submit:
                onSubmitRegisterClick();
                break;
            case R.id.iv_back_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    public void onSubmitRegisterClick() {
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        CommonUtils.hideKeyBoard(this);
        final String pwdTxt = clearEcPwd.getText().toString().trim();
        String codeTxt = verifyEditText.getContent().trim();
        // Checks run in the order code, empty password, then length, and stop at the first failure
        // with its own toast.
        if (codeTxt.isEmpty()) {
            CommonUtils.showToast(R.string.toast_null_code);
            return;
        }
        if (pwdTxt.isEmpty()) {
            CommonUtils.showToast(R.string.toast_null_password);
            return;
        }
        // Length is counted after trimming and must be 6 to 20 inclusive, so 5 characters are
        // rejected and 20 are accepted.
        if (pwdTxt.length() < 6 || pwdTxt.length() > 20) {
            CommonUtils.showToast(R.string.toast_password_length);
            return;
        }
        // The loader shown here is closed by stopProgressDialog in either reset callback.
        showLoading();
        postForgotPasswordData(presenter.getAccount(), codeTxt, pwdTxt, presenter.getRegionInfo());
    }

    /**
     * pwdTxt is final so the callback can hand it to saveAccountData.
     */
    public void postForgotPasswordData(String account, String code, final String pwdTxt, RegionInfo info) {
        FenrofenUser.getInstance().resetAccountPassword2(countryCode,phoneCode,account, code, pwdTxt, this, new IResetPasswordCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                presenter.saveAccountData(userInfo, pwdTxt);
                // RESULT_OK tells the calling activity that the password changed, before this
                // screen closes.
                setResult(Activity.RESULT_OK);
                stopProgressDialog();
                showToast(getString(R.string.toast_user_change_pwd_success));
                finish();
            }

            @Override
            public void onError(int code, String error) {
                // getRequestDesc turns the error code into a message, and the inputs stay as typed
                // so the user can submit again.
                showToast(CommonUtils.getRequestDesc(PasswordActivity.this, code));
                stopProgressDialog();
            }
        });
    }

    public void onGetVerificationClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(getString(R.string.toast_network_error));
            return;
        }
        showLoading();
        // The chosen pair is kept in fields because the reset call later sends the same codes.
        if (presenter.getRegionInfo()!=null){
            countryCode = presenter.getRegionInfo().getCountryCode();
            phoneCode = presenter.getRegionInfo().getPhoneCode();
        }else{
            //如果没选择国家，取默认本国的
            countryCode =  FenrofenUser.getInstance().getUserInfo().getCountryCode();
            phoneCode =  FenrofenUser.getInstance().getUserInfo().getPhoneCode();
        }
        FenrofenUser.getInstance().getValidateCode(countryCode,phoneCode,presenter.getAccount(), this, new IValidateCallback() {
            @Override
            public void onSuccess(int timeout) {
                stopProgressDialog();
                // The timeout returned by the server starts the presenter's time count.
                presenter.startTimeCount(timeout);
            }

            @Override
            public void onError(int code, String error) {
                stopProgressDialog();
                showToast(CommonUtils.getRequestDesc(PasswordActivity.this, code));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setCodeEffectiveTimeView(int codeEffectiveTime) {
        // Zero or below re-enables the button with the plain label. A positive count disables it
        // and appends the seconds, so 42 shows the label followed by (42).
        if (codeEffectiveTime <= 0) {
            tvTimeLeft.setEnabled(true);
            tvTimeLeft.setText(getString(R.string.user_get_code));
        } else {
            tvTimeLeft.setEnabled(false);
            tvTimeLeft.setText(getString(R.string.user_get_code) + "(" + codeEffectiveTime + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancels requests tagged with this activity, the tag passed to each SDK call here;
            // the key is still passed on, so Back still closes the screen.
            FenrofenSdk.getInstance().cancelRequestByTag(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}

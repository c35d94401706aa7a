/*
 * onCreate injects the presenter, builds the views, then asks the presenter to load regions and
 * saved accounts. Results come back through the LoginContract.View methods such as initAccountView
 * and initRegionView. The presenter holds the current region and the recent-account list, and this
 * activity reads and reorders them in place. Login, register and password reset all take the typed
 * account. A successful login, or a register or reset that returns with the user signed in, opens
 * MainActivity and finishes this screen.
 */
package com.dormelin.weeye.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.DaggerLoginComponent;
import com.dormelin.weeye.di.modules.LoginModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.LoginContract;
import com.dormelin.weeye.presenter.LoginPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.AccountNotExistHelpActivity;
import com.dormelin.weeye.view.adapter.LoginAccountAdapter;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Logs in with account, password and region, and keeps the recent accounts in a drop-down. It
 * registers no exit receiver: the screens that open it send the exit broadcast right after.
 */
public class LoginActivity extends BaseAppCompatActivity implements LoginContract.View,
        LoginAccountAdapter.LoginAccountCallback {
    /**
     * Request codes that onActivityResult uses to tell the region picker, registration and
     * password reset apart.
     */
    private static final int REQUEST_REGION = 1;
    private static final int REQUEST_REGISTER = 2;
    private static final int REQUEST_PASSWORD = 3;

    @Inject
    LoginPresenter presenter;

    private EditText etAccount;
    private EditText etPassword;
    private ImageView ivAccountMore;
    private RecyclerView rvAccount;
    private TextView tvRegion;
    /**
     * Shows presenter.getAccountList() and is built with this activity as its
     * LoginAccountCallback.
     */
    private LoginAccountAdapter accountAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection comes before the presenter calls below; without it, presenter is null.
        DaggerLoginComponent.builder().loginModule(new LoginModule(this)).build().inject(this);
        initView();
        // The region table is needed by initRegionData, which also reads the saved accounts.
        presenter.loadRegionData(this);
        presenter.loadUserAccountData(this);
        presenter.initRegionData(this);
    }

    @Override
    public void initView() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        ivAccountMore = findViewById(R.id.iv_account_more);
        rvAccount = findViewById(R.id.rv_account);
        tvRegion = findViewById(R.id.tv_region);

        accountAdapter = new LoginAccountAdapter(this);
        accountAdapter.setOnItemClickListener((adapter, view, position) -> selectAccount(position));
        rvAccount.setLayoutManager(new LinearLayoutManager(this));
        rvAccount.setAdapter(accountAdapter);

        // One listener serves all six buttons and dispatches on the view id in onViewClick.
        View.OnClickListener listener = this::onViewClick;
        ivAccountMore.setOnClickListener(listener);
        tvRegion.setOnClickListener(listener);
        findViewById(R.id.tv_login).setOnClickListener(listener);
        findViewById(R.id.tv_register).setOnClickListener(listener);
        findViewById(R.id.tv_forgot_password).setOnClickListener(listener);
        findViewById(R.id.tv_account_help).setOnClickListener(listener);
        // The server switch is hidden behind a long press on the logo.
        findViewById(R.id.iv_logo).setOnLongClickListener(v -> {
            start2Activity(SetServerActivity.class);
            return true;
        });
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_more:
                // Toggles the drop-down; choosing an account or showHideStatus hides it again.
                rvAccount.setVisibility(rvAccount.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_region:
                Bundle bundle = new Bundle();
                // The current region goes to the picker, which may return a new one under the same
                // key.
                bundle.putSerializable("regionInfo", presenter.getRegionInfo());
                start2ActivityForResult(RegionActivity.class, bundle, REQUEST_REGION);
                break;
            case R.id.tv_login:
                onLoginClick();
                break;
            case R.id.tv_register:
                startAccountActivity(RegisterActivity.class, REQUEST_REGISTER);
                break;
            case R.id.tv_forgot_password:
                startAccountActivity(PasswordActivity.class, REQUEST_PASSWORD);
                break;
            case R.id.tv_account_help:
                start2Activity(AccountNotExistHelpActivity.class);
                break;
            default:
                break;
        }
    }

    private void onLoginClick() {
        // Both fields are trimmed, so an entry of only spaces counts as empty. Checks run in the
        // order account, password, network, and only the first failure is shown.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (account.isEmpty()) {
            showToast(R.string.toast_null_account);
            return;
        }
        if (password.isEmpty()) {
            showToast(R.string.toast_null_password);
            return;
        }
        if (!NetUtil.isConnected(this)) {
            showToast(R.string.toast_network_error);
            return;
        }
        // The loading dialog opens before the request; loginSuccess closes it.
        CommonUtils.hideKeyBoard(this);
        showLoading();
        presenter.login(account, password);
    }

    /**
     * Register and forgotten password work on the account typed here, in the chosen region.
     */
    private void startAccountActivity(Class<?> clazz, int requestCode) {
        String account = etAccount.getText().toString().trim();
        if (account.isEmpty()) {
            showToast(R.string.toast_null_account);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("regionInfo", presenter.getRegionInfo());
        bundle.putString("userAccount", account);
        // Login sends activityType 1 along with the region and account; the profile's password
        // change sends 2 and no region.
        bundle.putInt("activityType", 1);
        start2ActivityForResult(clazz, bundle, requestCode);
    }

    /**
     * The chosen account moves to the front, so initRegionData takes its region.
     */
    private void selectAccount(int position) {
        List<UserInfo> list = presenter.getAccountList();
        // Example: accounts [A, B, C] with C chosen at position 2 become [C, A, B]. The list is
        // changed in place, then the adapter is told to redraw.
        UserInfo userInfo = list.remove(position);
        list.add(0, userInfo);
        accountAdapter.notifyDataSetChanged();
        rvAccount.setVisibility(View.GONE);
        etAccount.setText(userInfo.getUserAccount());
        // The password field is emptied, so a password typed for another account is not sent with
        // this one.
        etPassword.setText("");
        presenter.initRegionData(this);
    }

    @Override
    public void initAccountView(UserInfo userInfo, boolean hasMore) {
        // A null userInfo leaves whatever account is typed. The drop-down arrow shows only when
        // hasMore is true.
        accountAdapter.setNewData(presenter.getAccountList());
        if (userInfo != null) {
            etAccount.setText(userInfo.getUserAccount());
        }
        ivAccountMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initRegionView(RegionInfo regionInfo) {
        // Shown as name, space, plus sign, phone code: a region named Chile with phone code 56
        // reads "Chile +56".
        tvRegion.setText(regionInfo.getRegionName() + " +" + regionInfo.getPhoneCode());
    }

    @Override
    public void showErrorRegionToast(String lastRegDate, String regionName) {
        // The format string takes the last registration date and the region name, in that order.
        showToast(String.format(Locale.getDefault(), getString(R.string.toast_null_account_0), lastRegDate, regionName));
    }

    @Override
    public void loginSuccess() {
        // Closes the dialog opened by onLoginClick. Finishing takes login off the back stack, so
        // Back does not return to it.
        stopProgressDialog();
        start2Activity(MainActivity.class);
        finish();
    }

    @Override
    public void showHideStatus() {
        rvAccount.setVisibility(View.GONE);
        ivAccountMore.setVisibility(View.GONE);
    }

    @Override
    public void saveAccountData(List<UserInfo> mData) {
        presenter.saveAccountData(mData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        // A region result without extras or without the key changes nothing. In the other branch,
        // && binds tighter than ||. REQUEST_PASSWORD needs only a signed-in user, while
        // REQUEST_REGISTER also needs data whose int extra type is 1. For example, a register
        // result with type 0 does nothing even when the user is signed in.
        if (requestCode == REQUEST_REGION && data != null && data.getExtras() != null) {
            RegionInfo regionInfo = (RegionInfo) data.getExtras().getSerializable("regionInfo");
            if (regionInfo != null) {
                presenter.setRegionInfo(regionInfo);
                initRegionView(regionInfo);
            }
        } else if ((requestCode == REQUEST_PASSWORD || requestCode == REQUEST_REGISTER && data != null
                && data.getIntExtra("type", 0) == 1) && FenrofenUser.getInstance().isLogin()) {
            // A finished registration or password reset leaves the account logged in.
            loginSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with the presenter are cancelled before the presenter is torn down and
        // before the base class's destroy.
        FenrofenSdk.getInstance().cancelRequestByTag(presenter);
        presenter.onDestroy();
        super.onDestroy();
    }
}

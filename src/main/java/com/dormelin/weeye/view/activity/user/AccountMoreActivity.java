/*
 * Builds the account "more" settings screen: it shows the cache size, the app version with an
 * update dot, and a keep-alive switch backed by a stored preference, and it hides the about row.
 * onCreate sets the layout, binds views with ButterKnife, then runs initView, which fills each row
 * in turn. Clicks on the bound rows go to onViewClicked, which opens account deletion, confirms
 * and clears the cache, or starts an update check. The UpdateAppUtils made by that check is kept
 * in a field so that onActivityResult and updateCallback can follow up on it.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.util.UpdateAppUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

public class AccountMoreActivity extends BaseActivity implements UpdateAppUtils.UpdateCallBack {
    @BindView(R.id.tv_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.line_above_about_layout)
    TextView aboveAboutLine;
    @BindView(R.id.switch_keep_alive)
    SwitchButton switchButton;

    private UpdateAppUtils updateApp;
    /**
     * Cached copy of the keep-alive preference, which the switch listener flips and writes back.
     */
    private boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_more);

        // Binding must come before initView, because every init step touches the bound view
        // fields.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_more_title));

        initClearCacheLayout();
        initAppVersionLayout();
        initAboutLayout();
        initSwitchButton();
        initDeleteLayout();
    }

    private void initSwitchButton() {
        // PreferenceUtils is given this context here before the read; the listener's later write
        // reuses getInstance() without calling init again.
        isOpen = PreferenceUtils.getInstance().init(this).getForceKeepAlive();

        setSwitch(switchButton, isOpen);
        // The new state comes from flipping isOpen, not from isChecked, and is then applied to the
        // switch and saved.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isOpen = !isOpen;
            setSwitch(switchButton, isOpen );
            PreferenceUtils.getInstance().setForceKeepAlive(isOpen);
        });
    }

    private void initClearCacheLayout()
    {
        initCacheSize();
    }

    private void initDeleteLayout()
    {
    }

    private void initAppVersionLayout() {
        if (Preference.getPreference().getmVersionInfo() != null) {
            // The dot is made visible only when version info is stored and its versionID is higher
            // than the installed version code: stored 42 against installed 40 shows it, while 40
            // against 40 leaves it as the layout set it.
            if (Preference.getPreference().getmVersionInfo().getVersionID() > CommonUtils.getVersionCode(this)) {
                ivUpdateDot.setVisibility(View.VISIBLE);
            }
        }
        tvVersion.setText(CommonUtils.getVersion(this));
    }

    private void initAboutLayout()
    {
        // The divider line above the about row is hidden as well, so no stray line is left.
        aboutLayout.setVisibility(View.GONE);
        aboveAboutLine.setVisibility(View.GONE);
    }

    private void initCacheSize() {
        // Any exception while measuring the cache shows "0" and logs the message instead of
        // failing screen setup.
        try {
            String size = CommonUtils.getCacheSize(this);
            tvCacheSize.setText(size);
        } catch (Exception e) {
            tvCacheSize.setText("0");
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    @OnClick({R.id.app_version_layout, R.id.clear_cache_layout, R.id.tv_delete, R.id.about_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                Intent intent = new Intent();
                intent.setClass(this, AccountDeleteActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_cache_layout:
                // The cache is cleared only after the user confirms, and the size is measured
                // again afterwards so the row shows the new value. Cancel just closes the dialog.
                CommonUtils.showDlg(this, getString(R.string.alert_tips)
                        , getString(R.string.alert_clear_cache)
                        , getString(R.string.com_ok)
                        , (dialog, which) -> {
                            dialog.dismiss();
                            CommonUtils.clearAllCache(this);
                            initCacheSize();
                            ToastUtils.getInstance().showToast(
                                    getString(R.string.toast_clear_success));
                        }
                        , getString(R.string.com_cancel)
                        , (dialog, which) -> {
                            dialog.dismiss();
                        }
                        , true);
                break;
            case R.id.app_version_layout:
                // A new UpdateAppUtils is made on each click and kept in updateApp, so that
                // onActivityResult can reach the latest one.
                updateApp = new UpdateAppUtils(this, getSupportFragmentManager());
                updateApp.setShowDlg(true);
                updateApp.checkUpdateInfo();
                break;
        }
    }

    @Override
    public void updateCallback(boolean bhasNewVersion) {
        // The update check's result is stored in the shared Preference for use beyond this screen.
        Preference.getPreference().setbCanUpdate(bhasNewVersion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10012 is handled, and only once an update check has set updateApp;
        // otherwise the result is ignored.
        if (requestCode == 10012) {
            if (updateApp != null)
                updateApp.checkIsAndroidO(this);
        }
    }
}

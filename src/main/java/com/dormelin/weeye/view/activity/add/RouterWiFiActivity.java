/*
 * Collects the home Wi-Fi name and password for adding a device. onCreate injects the presenter
 * and hands it the saved state or the intent extras. It prepares the preference, the Wi-Fi helper
 * and two receivers before building the view, then asks for the connected Wi-Fi, posts the
 * distribution token, starts scanning and sets up sound play. The presenter fills the fields
 * through setWifiName and setWifiPwd, reads them back through the getters, and pushes scan lists
 * into scanResults. It then picks one of the go methods for the next step. An OK result from any
 * later step is passed back to this screen's caller and this screen closes.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerRouterWiFiComponent;
import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.presenter.add.RouterWiFiContract;
import com.dormelin.weeye.presenter.add.RouterWiFiPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Asks for the home Wi-Fi name and password. The presenter checks them and picks the pairing flow
 * from the distribution type.
 */
public class RouterWiFiActivity extends BaseActivity implements RouterWiFiContract.View {

    @BindView(R.id.wifi_name_et)
    EditText wifi_name_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.tv_pwd_chk)
    TextView tv_pwd_chk;
    @Inject
    RouterWiFiPresenter presenter;

    /**
     * False means the password is masked. onPwdChk flips it on each call.
     */
    private boolean showPwd = false;
    /**
     * Latest scan list from the presenter's refresh thread, offered by "change Wi-Fi".
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_wifi);
        DaggerRouterWiFiComponent.builder()
                .routerWiFiModule(new RouterWiFiModule(this))
                .build().inject(this);
        // After recreation, the state saved through saveIntentExtras replaces the intent's extras,
        // so the presenter sees the same values either way.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        // The preference and the Wi-Fi helper must exist before any Wi-Fi value is read.
        presenter.getUtilsSharedPreference();
        presenter.initWifiHelper();
        // Both receivers are removed together in onDestroy through unRegisterReceiver, so every
        // start of this screen is paired with one removal.
        presenter.registerQuitChangeReceiver();
        presenter.registerWiFiChangeReceiver();
        initView();
        presenter.getWifiInfo();
        presenter.postDistributionTokenData();
        presenter.startScanWifi();
        presenter.initSoundPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        // Tapping the title is passed on to the presenter's onCenterClick.
        title.setOnClickListener(v -> presenter.onCenterClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connected network is asked for again on each return to this screen, for example
        // after the system Wi-Fi settings opened by onChangeWiFiClick.
        presenter.getWifiInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pool is released on each pause, while the scan refresh stops only in onDestroy.
        presenter.releasePool();
    }

    @Override
    protected void onDestroy() {
        presenter.stopRefreshWifi();
        presenter.unRegisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded, whatever the request code, so a later step's success closes
        // this screen and reaches its caller. Other results leave the user here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void onPwdChk() {
        showPwd = !showPwd;
        // HideReturnsTransformationMethod shows the text as typed. PasswordTransformationMethod
        // masks each character.
        pwd_et.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Swapping the transformation moves the cursor, so it is put back at the end of the text.
        pwd_et.setSelection(pwd_et.getText().length());
    }

    /**
     * Offers the scanned networks; with none scanned yet, the system Wi-Fi settings open instead.
     */
    public void onChangeWiFiClick() {
        // The filter works on a copy of scanResults. Null entries and entries with an empty SSID
        // are dropped, so the dialog never shows a blank row.
        final List<ScanResult> list = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            if (scanResult != null && !TextUtils.isEmpty(scanResult.SSID)) {
                list.add(scanResult);
            }
        }
        if (list.isEmpty()) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        // names and list share each index i. The click handler depends on this to map a tapped row
        // back to its scan result.
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).SSID;
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    presenter.setWifiByScanResult(list.get(which));
                    dialog.dismiss();
                })
                .show();
    }

    public void btnNextClick(View v) {
        presenter.clickNext();
    }

    public void onViewClicked(View v) {
        // Closes without setting a result, so the caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void setWifiName(String ssid) {
        wifi_name_et.setText(ssid);
    }

    @Override
    public void setWifiPwd(String pwd) {
        pwd_et.setText(pwd);
    }

    @Override
    public String getWifiName() {
        return wifi_name_et.getText().toString();
    }

    @Override
    public String getWifiPwd() {
        return pwd_et.getText().toString();
    }

    /**
     * The new list is copied and assigned on the UI thread, so onChangeWiFiClick, which also runs
     * there, never sees scanResults change partway through its loop.
     */
    @Override
    public void refreshWifiList(List<ScanResult> scanResults, WifiInfo connectWifiInfo) {
        // Called from the presenter's refresh thread.
        runOnUiThread(() -> this.scanResults = new ArrayList<>(scanResults));
    }

    @Override
    public void showNetworkDialog() {
        // The dialog has only an OK button that dismisses it, because both second-button arguments
        // are null.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.add_wifi_only_24g),
                getString(R.string.com_ok), (dialog, which) -> dialog.dismiss(), null, null, true);
    }

    /**
     * Shows the same message as showGPSDialog. Here the settings button opens this app's details
     * page, built from a package: URI with the app's own package name.
     */
    @Override
    public void showLocationDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_push_location),
                getString(R.string.com_go_setting), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Shows the same message as showLocationDialog. Here the settings button opens the system
     * location settings instead.
     */
    @Override
    public void showGPSDialog() {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_push_location),
                getString(R.string.com_go_setting), (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goLightDistributionActivity(Bundle bundle) {
        intoNextStep(LightDistributionActivity.class, bundle, 66);
    }

    @Override
    public void goApConnectActivity(Bundle bundle) {
        intoNextStep(ApConnectActivity.class, bundle, 35);
    }

    /**
     * The QR way: the bundle carries the Wi-Fi name, password and type the QR code screen reads.
     */
    @Override
    public void goDeviceOperationActivity(Bundle bundle) {
        intoNextStep(QRCodeActivity.class, bundle, 36);
    }
}

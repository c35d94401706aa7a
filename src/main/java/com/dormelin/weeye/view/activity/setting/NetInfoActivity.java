/*
 * Shows a camera's network state and lets the user force 4G mode on one device type. Device type 7
 * gets a layout with separate Wi-Fi and 4G sections plus the force-4G switch; other devices get a
 * single Wi-Fi name and signal level. initView shows a loading indicator and asks the presenter
 * for the network info, which arrives in showNetInfo. Toggling the switch sends a request whose
 * result arrives in showSwitchForce4G. initData must run before initView, because initView reads
 * the camera info the presenter takes from the intent extras.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerNetInfoComponent;
import com.dormelin.weeye.di.modules.setting.NetInfoModule;
import com.dormelin.weeye.presenter.setting.NetInfoContract;
import com.dormelin.weeye.presenter.setting.NetInfoPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

/**
 * @描述: 网络信息.
 */

public class NetInfoActivity extends BaseActivity implements NetInfoContract.View {
    /**
     * Injected in onCreate right after the view binding; both must finish before initData and
     * initView use them.
     */
    @Inject
    public NetInfoPresenter presenter;
    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;

    //通用
    @BindView(R.id.ll_common)
    LinearLayout ll_common;
    @BindView(R.id.tv_common_wifi_name)
    TextView tv_common_wifi_name;
    @BindView(R.id.tv_common_wifi_level)
    TextView tv_common_wifi_level;

    //mini6c
    @BindView(R.id.ll_mini6c)
    LinearLayout ll_mini6c;
    @BindView(R.id.recycler_mode)
    RecyclerView recycler_mode;

    @BindView(R.id.ll_mini6c_wifi)
    LinearLayout ll_mini6c_wifi;
    @BindView(R.id.ll_mini6c_wifi_current)
    LinearLayout ll_mini6c_wifi_current;
    @BindView(R.id.tv_mimi6c_wifi_name)
    TextView tv_mimi6c_wifi_name;
    @BindView(R.id.tv_mini6c_wifi_level)
    TextView tv_mini6c_wifi_level;

    @BindView(R.id.ll_mini6c_4g)
    LinearLayout ll_mini6c_4g;
    @BindView(R.id.ll_mini6c_4g_current)
    LinearLayout ll_mini6c_4g_current;
    @BindView(R.id.tv_mini6c_4g_phone)
    TextView tv_mini6c_4g_phone;
    @BindView(R.id.tv_mini6c_4g_flow)
    TextView tv_mini6c_4g_flow;
    @BindView(R.id.tv_mini6c_4g_operator)
    TextView tv_mini6c_4g_operator;
    @BindView(R.id.tv_mini6c_4g_level)
    TextView tv_mini6c_4g_level;

    @BindView(R.id.switch_force_4g)
    SwitchButton switch_force_4g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_info);
        ButterKnife.bind(this);
        DaggerNetInfoComponent.builder().netInfoModule(new NetInfoModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_net_info));
        // Device type 7 picks the layout with Wi-Fi and 4G sections; any other type shows only the
        // common Wi-Fi rows.
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            ll_common.setVisibility(View.GONE);
            ll_mini6c.setVisibility(View.VISIBLE);
        } else {
            ll_common.setVisibility(View.VISIBLE);
            ll_mini6c.setVisibility(View.GONE);
        }
        switch_force_4g.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made while disabled are ignored, which lets showNetInfo and
            // showSwitchForce4G set the state without sending a request.
            if (!buttonView.isEnabled()) {
                return;
            }
            showLoading();
            if (isChecked) {
                // Forcing 4G is sent as mode 2 and turning it off as mode 0; showNetInfo checks
                // for the same value 2.
                presenter.switchForce4G(2);
            } else {
                presenter.switchForce4G(0);
            }
        });
        // showNetInfo hides the loading indicator again on success or failure.
        showLoading();
        presenter.getNetInfo();
    }

    @OnClick(R.id.layout_wifi_setting)
    public void onViewClicked() {
        // The Wi-Fi settings screen is opened with only the camera info, and no result is expected
        // back.
        Intent intent = new Intent(this, WifiSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showNetInfo(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            if (presenter.getCameraInfo().getDevTypeID() == 7) {//mini6c
                if (presenter.getDeviceNetInfo().getNetwork_mode_4G() == 2) {//强制4G
                    // Disabling around setChecked keeps the listener from treating this update as
                    // a user change.
                    switch_force_4g.setEnabled(false);
                    switch_force_4g.setChecked(true);
                    switch_force_4g.setEnabled(true);
                } else {
                    switch_force_4g.setEnabled(false);
                    switch_force_4g.setChecked(false);
                    switch_force_4g.setEnabled(true);
                }

                // Mode 1 shows the Wi-Fi section and mode 2 the 4G section; any other mode leaves
                // both sections as they were.
                if (presenter.getDeviceNetInfo().getCur_network_mode() == 1) {//wifi
                    ll_mini6c_wifi.setVisibility(View.VISIBLE);
                    ll_mini6c_4g.setVisibility(View.GONE);
                    tv_mimi6c_wifi_name.setText(presenter.getDeviceNetInfo().getWifiName());
                    // The level is shown as a percentage, so a value of 75 reads "75%".
                    tv_mini6c_wifi_level.setText(presenter.getDeviceNetInfo().getWifi_level() + "%");
                } else if (presenter.getDeviceNetInfo().getCur_network_mode() == 2) {//4g
                    ll_mini6c_wifi.setVisibility(View.GONE);
                    ll_mini6c_4g.setVisibility(View.VISIBLE);
                    // The month's byte count is formatted by CommonUtils.getFlowString before
                    // display.
                    tv_mini6c_4g_flow.setText(CommonUtils.getFlowString(presenter.getDeviceNetInfo().getBytes_for_cur_month()));
                    tv_mini6c_4g_phone.setText(presenter.getDeviceNetInfo().getPhone_number());

                    String[] net_info_operator = getResources().getStringArray(R.array.net_info_operator);
                    // The operator code is used directly as an index into the net_info_operator
                    // array, so it must lie between 0 and the array length minus one, or this line
                    // throws.
                    tv_mini6c_4g_operator.setText(net_info_operator[presenter.getDeviceNetInfo().getOperator()]);

                    tv_mini6c_4g_level.setText(presenter.getDeviceNetInfo().getSignal_4g() + "%");
                }
            } else {//common
                tv_common_wifi_name.setText(presenter.getDeviceNetInfo().getWifiName());
                tv_common_wifi_level.setText(presenter.getDeviceNetInfo().getWifi_level() + "%");
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showSwitchForce4G(boolean isSuc) {
        dismissLoading();
        if (isSuc) {
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the switch goes back to the stored mode, checked only when that mode is
            // 2, with the listener muted by disabling.
            int network_mode_4G= presenter.getDeviceNetInfo().getNetwork_mode_4G();
            switch_force_4g.setEnabled(false);
            switch_force_4g.setChecked(network_mode_4G==2);
            switch_force_4g.setEnabled(true);
            showToast(getString(R.string.toast_setting_fail));
        }
    }
}

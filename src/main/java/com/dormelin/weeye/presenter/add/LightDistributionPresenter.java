/*
 * Makes sure a setup token is saved before it sends the user on to the AP connection screen.
 * initData must run first, because goApActivity reads the context, bundle and distribution type
 * that it stores. goApActivity reuses a saved token when there is one. Otherwise it asks the SDK
 * for a token, checks Wi-Fi and the stored network name, and only then passes the same bundle to
 * the view.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

public class LightDistributionPresenter implements LightDistributionContract.Presenter {

    private final LightDistributionContract.View view;
    private Context context;
    private Bundle bundle;
    private int deviceTypeID;
    private int distributionType;

    @Inject
    public LightDistributionPresenter(LightDistributionContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // There is no null check here, so initData needs a bundle; a missing key reads as its
        // default (device type 2, distribution type 0).
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        distributionType = bundle.getInt("DistributionType", 0);
    }


    @Override
    public void goApActivity() {
        if (TextUtils.isEmpty(Preference.getPreference().getToken())) {
            view.showLoading();
            // The token request depends on distributionType. The callback may arrive after the
            // screen has closed, so each branch checks isViewClose before it touches the view.
            FenrofenUser.getInstance().getToken(distributionType, 6, new IGetTokenCallback() {
                @Override
                public void onSuccess(String token, int endState) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.dismissLoading();
                    // The new token is saved only when the phone is on Wi-Fi, so a retry after
                    // switching networks requests a new token.
                    if (!NetUtil.isWifi(context)) {
                        view.showToast(R.string.add_nvr_connect_wifi_des);
                        return;
                    }
                    Preference.getPreference().setToken(token);
                    String ssid = bundle.getString("wifi_name");
                    String wifiPwd = String.valueOf(bundle.getString("wifi_pwd"));
                    // The network name comes from the bundle an earlier step filled in; an empty
                    // or missing name stops here with a toast.
                    if (ssid != null && !ssid.isEmpty()) {
                        view.goApConnectActivity(bundle);
                    } else {
                        view.showToast(context.getString(R.string.toast_ssid_null));
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.dismissLoading();
                    view.showToast(CommonUtils.getRequestDesc(context, errorCode));
                }
            });
        } else {
            view.goApConnectActivity(bundle);
        }
    }


    @Override
    public int getDeviceTypeId() {
        return deviceTypeID;
    }

    @Override
    public int getDistributionType() {
        return distributionType;
    }
}

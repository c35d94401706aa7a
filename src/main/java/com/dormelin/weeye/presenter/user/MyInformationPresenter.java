/*
 * Fills the profile screen from the cached SDK user, including a localized region name, and logs
 * the user out. initData stores the Context and then sets photo, nickname, account and region on
 * the view. Each getter dereferences FenrofenUser's user info directly, so a user must be cached
 * before initData runs. logout delegates to the SDK; on success it reports the result code, drops
 * the MQTT connection, clears auto-login data and tells the view, and on failure it toasts a
 * message looked up with the stored Context.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class MyInformationPresenter implements MyInformationContract.Presenter {
    private String TAG = "MyInformationPresenter";
    private final MyInformationContract.View view;
    private Context context;


    @Inject
    public MyInformationPresenter(MyInformationContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        initProfilePhoto();
        initNickname();
        initAccount();
        initRegion();
    }

    @Override
    public void initProfilePhoto() {
        String photoUrl = FenrofenUser.getInstance().getUserInfo().getImageUrl();
        view.setProfilePhoto(photoUrl);
    }

    @Override
    public void initAccount() {
        String userAccount = FenrofenUser.getInstance().getUserInfo().getUserAccount();
        view.setUserAccount(userAccount);
    }

    @Override
    public void initNickname() {
        String userNickName = FenrofenUser.getInstance().getUserInfo().getNickName();
        view.setNickname(userNickName);
    }

    /**
     * A null or empty country code hides the region row. Otherwise the country is named in the
     * device language when CommonUtils.isSupportLanguage() is true, else in English; for example,
     * code "DE" with English gives "Germany". For TW, HK and MO, the name of CN in the same
     * language is appended in parentheses.
     */
    public void initRegion() {
        Locale language;
        Locale countryLocale;
        if (null == FenrofenUser.getInstance().getUserInfo().getCountryCode() || FenrofenUser.getInstance().getUserInfo().getCountryCode().isEmpty()) {
            view.hideRegionLayout();
        } else {
            if (CommonUtils.isSupportLanguage()) {
                language = new Locale(Locale.getDefault().getLanguage(), FenrofenUser.getInstance().getUserInfo().getCountryCode());
            } else {
                language = new Locale(Locale.US.getLanguage(), FenrofenUser.getInstance().getUserInfo().getCountryCode());
            }
            if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("TW") || FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("HK") || FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("MO")) {

                if (CommonUtils.isSupportLanguage()) {
                    countryLocale = new Locale(Locale.getDefault().getLanguage(), "CN");
                } else {
                    countryLocale = new Locale("en", "CN");
                }
                // Each display name is rendered in its own locale, and both locales share one
                // language, so both parts of the text come out in the same language.
                String area = language.getDisplayCountry(language) + " (" + countryLocale.getDisplayCountry(countryLocale) + ")";
                view.setRegion(area);
            } else {
                view.setRegion(language.getDisplayCountry(language));
            }
        }

        if (!TextUtils.isEmpty("") || !TextUtils.isEmpty("")) {

            view.hideRegionLayout();
        }
    }

    @Override
    public void logout() {
        FenrofenUser.getInstance().logout(this, new ILogoutCallback() {
            @Override
            public void onSuccess(int statusCode) {
                // The SDK status code is recorded as text under resultcode and reported at once,
                // before the connection teardown below.
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("resultcode", String.valueOf(statusCode));
                StatInterface.getInstance().addData(dataMap, "010301");
                StatInterface.getInstance().reportData();
                //断开mqqt长连接
                if (FenrofenUser.getInstance().isMqttConnected()) {
                    FenrofenUser.getInstance().disConnectMqttService();
                }
                //清理自动登录账号信息
                CommonUtils.clearAutoLoginData();
                //退出登录成功，更新ui
                view.logoutSuccess();
            }

            @Override
            public void onError(int errorMsg, String msg) {
                // The int code is turned into text through the Context stored by initData.
                ToastUtils.getInstance().showToast(CommonUtils.getRequestDesc(
                        context, errorMsg));
            }
        });
    }


}

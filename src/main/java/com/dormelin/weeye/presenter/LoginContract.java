/*
 * Contract for the login screen: the View, which extends BaseView, is told of login success,
 * account and region display and region errors, while the Presenter loads account and region data
 * from a Context, holds the chosen region and runs normal or third-party login.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;

public interface LoginContract {

    interface View extends BaseView {
        void loginSuccess();

        void initAccountView(UserInfo userInfo, boolean isRegister);


        void initRegionView(RegionInfo regionInfo);

        void showErrorRegionToast(String countryCode, String regionCode);
    }

    interface Presenter {
        void loadUserAccountData(Context context);

        RegionInfo getRegionInfo();

        void setRegionInfo(RegionInfo info);

        void loadRegionData(Context context);

        void initRegionData(Context context);

        void login(String account, String password);

        void loginFromOthers(String type,String account, String password, String nickname, String photoUrl);
    }
}

/*
 * Sign-up contract: the presenter holds the region and account, counts down the code's remaining
 * seconds, saves the account with its password and stops on destroy. The view shows the time left.
 */
package com.dormelin.weeye.presenter.user;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface RegisterContract {

    interface View extends BaseView {

        void setCodeEffectiveTimeView(int time);
    }

    interface Presenter extends BasePresenter {

        RegionInfo getRegionInfo();

        String getAccount();

        void startTimeCount(int time);

        void saveAccountData(UserInfo userInfo, String password);

        void onDestroy();
    }
}

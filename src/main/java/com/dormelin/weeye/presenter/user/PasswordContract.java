/*
 * Password screen, matching the sign-up contract plus getActivityType. The presenter holds the
 * region and account, counts down the code's validity, saves the account and stops on destroy. The
 * view shows the time left.
 */
package com.dormelin.weeye.presenter.user;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface PasswordContract {

    interface View extends BaseView {

        void setCodeEffectiveTimeView(int codeEffectiveTime);
    }

    interface Presenter extends BasePresenter {

        int getActivityType();

        RegionInfo getRegionInfo();

        String getAccount();

        void startTimeCount(int time);

        void saveAccountData(UserInfo userInfo, String password);

        void onDestroy();
    }
}

/*
 * Profile screen: the presenter fills in the photo, account and nickname and logs out. The view
 * shows those values and a region, can hide the region row and hears of logout success.
 */
package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface MyInformationContract {

    interface View extends BaseView {

        void setProfilePhoto(String url);

        void setUserAccount(String account);

        void setNickname(String nickname);

        void setRegion(String region);

        void hideRegionLayout();

        void logoutSuccess();
    }

    interface Presenter extends BasePresenter {

        void initProfilePhoto();

        void initAccount();

        void initNickname();

        void logout();
    }
}

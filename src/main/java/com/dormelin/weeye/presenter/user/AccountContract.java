/*
 * Account screen: the presenter fills in the photo, account and nickname and sets a push sound
 * flag. The view shows those values and a loading indicator.
 */
package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.presenter.BasePresenter;

public interface AccountContract {

    interface View {

        void setProfilePhoto(String url);

        void setUserAccount(String account);

        void setNickname(String nickname);

        void showLoading();

        void dismissLoading();
    }

    interface Presenter extends BasePresenter {

        void initProfilePhoto();

        void initAccount();

        void initNickname();

        void setPushSound(int soundFlag);
    }
}

/*
 * Declares the contact search result contract: the view shows the found contact with its mail
 * address and reports whether the share request worked, and the presenter starts sharing.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface ContactSearchResultContract {
    interface View extends BaseView{
        void showError(String msg);
        void setShareContactInfo(ShareContactInfo contactInfo, String mail);
        void loadSuccess(ShareContactInfo contactInfo, String mail);
        void shareRequestFail(String msg);
        void shareRequestSuccess();
    }
    interface Presenter{
        void shareDevice();
    }
}

/*
 * Declares the contract between an ONVIF settings screen and its presenter: requests to enable
 * ONVIF, change its password (each also in an Iot variant) and load data, with view callbacks
 * reporting success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface OnvifSettingContact {
    interface Presenter {
        void switchOnvifEnable(int enable);

        void switchOnvifEnableIot(int enable);

        void changeOnvifPwd(String pwd);

        void changeOnvifPwdIot(String pwd);

        void getOnvifData();
    }

    interface View extends BaseView {

        void showChangeOnvifPwd(boolean isSuccess);

        void showSwitchOnvifEnable(boolean isSuccess);

        void showOnvifInfo(boolean isSuccess);

        void showPwdDialog();
    }
}

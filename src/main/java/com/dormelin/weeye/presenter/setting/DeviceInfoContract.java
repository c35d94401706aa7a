package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

/**
 * Declares a view that shows device information with a cloud flag and a presenter that fetches
 * network information.
 */
public interface DeviceInfoContract {

    interface View extends BaseView {

        void showDeviceInfo(boolean isCloud);

    }

    interface Presenter {

        void getNetInfo();

    }

}

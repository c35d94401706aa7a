/*
 * The view opens the AP connection screen with a Bundle, and the presenter starts that step and
 * reports the device type id and distribution type.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface LightDistributionContract {

    interface View extends BaseView {

        void goApConnectActivity(Bundle bundle);
    }

    interface Presenter extends BasePresenter {

        void goApActivity();

        int getDeviceTypeId();

        int getDistributionType();
    }
}

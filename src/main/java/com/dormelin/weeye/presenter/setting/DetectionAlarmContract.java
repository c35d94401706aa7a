/*
 * Declares the two sides of the detection-alarm screen. The presenter takes an int status for each
 * human or cry switch, and the view receives a boolean outcome for each.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface DetectionAlarmContract {

    interface View extends BaseView {

        void showSwitchHumanDet(boolean status);

        void showSwitchCryDet(boolean status);

    }

    interface Presenter {

        void switchHumanDet(int status);

        void switchCryDet(int status);

        void switchHumanDetIot(int status);

        void switchCryDetIot(int status);

    }

}

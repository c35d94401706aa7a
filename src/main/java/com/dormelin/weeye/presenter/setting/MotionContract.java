/*
 * Declares the motion detection screen: the view reports success of each change, and the presenter
 * sets motion enable, sensitivity and human detection.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

/**
 * 移动侦测接口
 */
public interface MotionContract {
    interface View extends BaseView {

        void showSwitchMotionEnable(boolean success);

        void showSetMotionSensitivity(boolean success);

        void showSwitchHumanDet(boolean success);
    }

    interface Presenter {

        void switchMotionEnable(int enable);

        void setMotionSensitivity(SettingItemInfo info);

        void switchHumanDet(int humanDet);

        /**
         * A second set of the same three changes, each taking a plain int, sensitivity included.
         */
        void switchMotionEnableIot(int enable);

        void setMotionSensitivityIot(int sensitivity);

        void switchHumanDetIot(int humanDet);
    }
}

/*
 * Pairs each PIR switch, PIR sensitivity and human-detection setter with an IoT variant. The view
 * side gets one success flag per setting.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface PirContract {

    interface Presenter {

        void setPirEnable(int enable);

        void setPirEnableIot(int enable);

        void setPirSensitivity(SettingItemInfo info);

        void setPirSensitivityIot(SettingItemInfo info);

        void switchHumanDet(int status);

        void switchHumanDetIot(int status);

    }

    interface View extends BaseView {

        void showSetPirEnable(boolean success);

        void showSetPirSensitivity(boolean success);

        void showSwitchHumanDet(boolean success);

    }

}

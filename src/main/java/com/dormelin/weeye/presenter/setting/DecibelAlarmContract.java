/*
 * Links the sound-detection screen, told whether an on/off switch or a sensitivity change
 * succeeded, with a presenter offering device and IoT forms of each action.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface DecibelAlarmContract {
    interface View extends BaseView {
        void showSwitchSoundEnable(boolean isSuccess);

        void showSetSoundSensitivity(boolean isSuccess);
    }

    interface Presenter {
        void switchSoundEnable(int status);

        void switchSoundEnableIot(int status);

        void setSoundSensitivity(SettingItemInfo settingItemInfo);

        void setSoundSensitivityIot(int sensitivity);
    }
}

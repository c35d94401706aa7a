/*
 * Declares the view callbacks and presenter requests for a device's basic feature switches. Each
 * switch request comes in a plain form and an Iot form, and the view gets a boolean result for
 * each operation.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface BasicFeatureContract {
    interface View extends BaseView{
        void showDeviceData(boolean success);
        void showSwitchHumanTrack(boolean success);
        void showSwitchHumanFrame(boolean success);
        void showSwitchRotate(boolean success);
        void showSwitchLed(boolean success);
        void showSetMechanicalChimeEnable(boolean success);
    }
    interface Presenter{
        void getDeviceData();
        void switchHumanTrack(int switchStatus);
        void switchHumanTrackIot(int switchStatus);
        void switchHumanFrame(int switchStatus);
        void switchHumanFrameIot(int switchStatus);
        void switchRotate(int switchStatus);
        void switchRotateIot(int switchStatus);
        void switchLed(int switchStatus);
        void switchLedIot(int switchStatus);
        void setMechanicalChimeEnable(int switchStatus);
        void setMechanicalChimeEnableIot(int switchStatus);
    }
}

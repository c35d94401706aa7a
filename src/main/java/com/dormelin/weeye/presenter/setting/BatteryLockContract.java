/*
 * Declares the battery-unlock requests, in plain and Iot forms, and the view calls that report the
 * result or show unlock feedback.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface BatteryLockContract {
    interface View extends BaseView{
        void showUnlockBattery(boolean success);
        void showUnlockDialog();
        void showUnlockAnimation();
    }
    interface Presenter{
        void unlockBattery();
        void unlockBatteryIot();

    }
}

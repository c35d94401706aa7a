/*
 * Contract for the screen that adds schedule entries: the alarm plan list, sleep time list and
 * sleep mode are each sent by a player method or a separate iothub method, and results come back
 * to the view as success flags.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepTimeAddContract {
    interface View extends BaseView {
        void showSetAlarmPlanList(boolean isSuccess);

        void showSetSleepTimeList(boolean isSuccess);
    }

    interface Presenter {
        void setAlarmPlanList(String planList);
        void setAlarmPlanListIot(String planList);

        void setSleepTimeList(String planList);
        void setSleepTimeListIot(String planList);

        void setSleepMode(String sleepText);
        void setSleepModeIot(int sleepModeIot);
    }

}

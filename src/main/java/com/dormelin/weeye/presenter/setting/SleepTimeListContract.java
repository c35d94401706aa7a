/*
 * Contract for the schedule list screen. The view learns whether loading and saving succeeded, and
 * the presenter loads the list and saves sleep times or alarm plans, each with a local and an Iot
 * variant.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepTimeListContract {
    interface View extends BaseView {
        void showTimeList(boolean success);

        void showSetTimeList(boolean success);
    }

    interface Presenter {
        void getTimeListData();

        void setSleepTimeList(String sleepTimeString);

        void setSleepTimeListIot(String sleepTimeString);

        void setAlarmPlanList(String alarmPlanString);

        void setAlarmPlanListIot(String alarmPlanString);
    }
}

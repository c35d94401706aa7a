/*
 * Pairs the sleep-mode screen with its presenter: the presenter reads or writes the mode, as text
 * or as an iothub integer, and reports each outcome to the view as a success flag.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepModeContract {
    interface View extends BaseView {
        void showGetSleepMode(boolean isSuccess);

        void showSetSleepMode(boolean isSuccess);
    }

    interface Presenter {
        void getSleepModeData();

        void setSleepMode(String sleepText);
        void setSleepModeIot(int sleepModeIot);
    }
}

/*
 * Defines the presenter calls that switch PIR and set its duration, and the view callbacks that
 * report each result or show a time popup.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface LightPirContract {
    interface Presenter {
        void switchPirEnable(int isEnable);

        void setPirDuration(int time);

    }

    interface View extends BaseView {
        void showSwitchPirEnable(boolean isSuccess);

        void showSetPirDuration(boolean isSuccess);

        void showTimePop();

    }
}

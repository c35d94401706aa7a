/*
 * One call: the presenter switches radio charm with an int enable flag, and the view shows whether
 * it succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface RadioSignalContract {

    interface View extends BaseView {

        void showSwitchRadioCharmEnable(boolean success);
    }

    interface Presenter {

        void switchRadioCharmEnable(int enable);
    }
}

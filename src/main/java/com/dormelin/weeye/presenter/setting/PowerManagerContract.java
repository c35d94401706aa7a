/*
 * Declares the one power-info read a presenter offers and the view callback reporting its success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface PowerManagerContract {

    public interface Presenter {
        void getDeviceParams();
    }

    public interface View extends BaseView {
        void ShowGetDeviceParams(boolean success);
    }
}

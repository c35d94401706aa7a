/*
 * The presenter fetches network info and switches forced 4G by mode, and the view shows whether
 * each request succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface NetInfoContract {

    interface View extends BaseView {

        void showNetInfo(boolean isSuc);

        void showSwitchForce4G(boolean isSuc);
    }

    interface Presenter {

        void getNetInfo();

        void switchForce4G(int mode);
    }
}

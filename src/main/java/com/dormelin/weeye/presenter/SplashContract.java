/*
 * Pairs a launch-screen view, which can open a device's messages, the main screen, login or a bell
 * call, with a presenter that handles push Bundles.
 */
package com.dormelin.weeye.presenter;

import android.os.Bundle;

public interface SplashContract {

    interface View extends BaseView {

        void goMessageDevice(String deviceName, long deviceID, String deviceUUID, Bundle bundle);

        void goMainActivity(boolean isSystemMsg);

        void goLoginActivity();

        void goBellCallActivity(String bellInfo);
    }

    interface Presenter extends BasePresenter {

        boolean dealPushMessage(Bundle bundle);
    }
}

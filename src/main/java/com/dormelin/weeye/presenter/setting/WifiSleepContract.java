/*
 * Pairs a view that reports whether Wi-Fi binding succeeded with a presenter that binds Wi-Fi and
 * sets sleep mode locally or through the IoT model.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface WifiSleepContract {
    interface View extends BaseView {
        void showBindWifi(boolean isSuccess);
    }

    interface Presenter {
        void bindWifi();

        /**
         * 设置休眠模式
         */
        void setSleepMode(String mode);

        /**
         * 设置休眠模式，物模型
         */
        void setSleepModeIot(int mode);

    }
}

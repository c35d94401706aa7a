/*
 * Pairs the advanced settings screen with its presenter for the H265 switch: the presenter sends
 * the change by the player or iot route, and showSwitchH265Enable reports the outcome.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface AdvancedSettingsContract {
    interface View extends BaseView {
        /**
         * 显示H265编码开关
         *
         * @param status .
         */
        void showSwitchH265Enable(boolean status);
    }

    interface Presenter {
        /**
         * 修改H265编码开关
         *
         * @param status .
         */
        void switchH265Enable(final int status);

        /**
         * 修改iot的H265编码开关
         *
         * @param status .
         */
        void switchH265EnableIot(final int status);
    }
}

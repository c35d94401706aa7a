/*
 * Pairs the day/night screen, which is told only whether a change worked, with a presenter that
 * sets the mode by device item or by IoT value.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public class DayNightContract {
    public interface View extends BaseView {
        void showSetDayNightMode(boolean isSuccess);
    }

    interface Presenter {
        void setDayNightMode(SettingItemInfo settingItemInfo);
        void setDayNightModeIot(int type);
    }
}

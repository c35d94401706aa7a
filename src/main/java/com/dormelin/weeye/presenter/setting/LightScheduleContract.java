/*
 * Pairs the light schedule screen with its presenter: the presenter sends a schedule, the view
 * reports success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.BaseView;

/**
 * 灯光计划接口
 */
public interface LightScheduleContract {
    interface View extends BaseView {
        void showSetSchedule(boolean success);
    }

    interface Presenter {
        void setSchedule(LightScheduleInfo info);
    }
}

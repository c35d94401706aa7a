/*
 * Event recording settings: the presenter loads the data, switches recording with an int enable
 * flag and sets its time from a SettingItemInfo. The view reports each call's success.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface PlaybackSettingContract {

    interface View extends BaseView {

        void showGetEventRecordingData(boolean success);

        void showSwitchEventRecording(boolean success);

        void showSetEventRecordingTime(boolean success);
    }

    interface Presenter {

        void getEventRecordingData();

        void switchEventRecording(int enable);

        void setEventRecordingTime(SettingItemInfo info);
    }
}

/*
 * Lists the SD-card operations a presenter offers and the view callbacks for their results. The
 * operations read card and event-recording data, switch the record type, set event durations (with
 * a low-power variant), format the card with progress, and read and switch IoT properties. Most
 * view callbacks take a success flag; showGetSdCardInfo takes a type and showFormatPercent a
 * percent.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface SdCardContract {

    public interface Presenter {
        void getSdCardData();
        void getEventRecordingData();
        void switchSdRecordType(int recordType);
        void setEventRecordingTime(SettingItemInfo info);
        void setEventRecordingTimeLowPower(SettingItemInfo info);
        void formatSdCard();
        void formatSdCardIot();
        void getFormatPercent();
        void getIotProperty();
        void refreshProperty();
        void switchSdRecordTypeIot(int switchInt);
        void switchSdRecordDurationIot(int switchInt);
    }

    public interface View extends BaseView {
        void showGetSdCardInfo(int type);
        void showSwitchSdRecordType(boolean isSuccess);
        void showFormatSdCard(boolean isSuccess);
        void showGetEventRecordingData(boolean isSuccess);
        void showSetEventRecordingTime(boolean isSuccess);
        void showSetEventRecordingTimeLowPower(boolean isSuccess);
        void showFormatPercent(int percent);
        void showGetIotPropertyInfo(boolean isSuccess);
    }
}

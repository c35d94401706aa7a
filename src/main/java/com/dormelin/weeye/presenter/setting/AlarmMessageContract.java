/*
 * Pairs the alarm message list screen with its presenter: the presenter loads and deletes
 * messages, and the view shows loading, error, empty or loaded states plus the delete outcome.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;

import java.util.ArrayList;

public interface AlarmMessageContract {
    interface View {

        void showLoading();

        void showError(String text);

        void loadSuccess();

        void setAdapter(AlarmMessageAdapter adapter);

        void showEmpty();

        void onItemClick(DeviceMessageStatusInfo info);

        void deleteAlarmMessageSuccess();

        void deleteAlarmMessageFail();

    }

    interface Presenter {
        void getAlarmMessageList();

        /**
         * Messages to delete are given as Long time values; the view has separate success and
         * failure callbacks for the result.
         */
        void deleteAlarmMessage(ArrayList<Long> timeList);
    }
}

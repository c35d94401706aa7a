/*
 * Pairs the view and presenter for the device update screen: presenter calls fetch update data,
 * properties and progress, and results return through View methods as success flags or progress
 * values.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface UpdateDeviceContract {

    interface View extends BaseView {
        void showGetUpdateData(boolean success);

        void showUpdateProgress(int progress);

        void ShowUpdateFirmware(int progress);

        void showGetIotPropertyInfo(boolean success);
    }

    interface Presenter {
        void getUpdateData();

        void updateFirmware();

        void getIotProperty();

        void updateFirmwareIot();

        void getUpdateProgress(int type);
    }
}

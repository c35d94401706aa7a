/*
 * Declares the camera settings contract. The presenter handles nickname, deletion, LED, mirror,
 * alarm push and destroy-alarm switches, plus loading properties and status. The view gets a
 * boolean result for each, along with general set success and failure callbacks.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface CameraSettingContract {
    interface View extends BaseView{
        void setSuccess();
        void setFailed();

        void showDeleteDevice(boolean success);
        void showSetNickname(boolean success);
        void showDeviceInfo(boolean success);
        void switchLed(boolean success);
        void switchMirror(boolean success);
        void switchAlarmPush(boolean success);
        void switchDestroyAlarm(boolean success);

        void showGetIotPropertyInfo(boolean success);
    }
    interface Presenter{
        void bindCloudService();
        void setNickname(String nickname);
        void deleteDevice();
        void switchLed(int ledStatus);
        void switchMirror(int mirrorStatus);
        void switchAlarmPush(int type);
        void switchDestroyAlarm(int onOff);

        void getIotProperty();
        void initDeviceStatus();
    }

}

/*
 * Declares the wireless chime settings contract. The presenter loads device parameters, and it
 * binds, unbinds, enables, sets the volume of and picks a ringtone for the chime. Each of those
 * last five operations has a second method that goes through the IoT model. The view gets one
 * boolean result callback for each of the six operations.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface WirelessChimeSettingContract {
    interface View extends BaseView {
        void showGetDeviceParams(boolean isSuccess);

        void showBindWirelessChime(boolean isSuccess);

        void showUnbindWirelessChime(boolean isSuccess);

        void showSetWirelessChimeVolume(boolean isSuccess);

        void showSetWirelessChimeEnable(boolean isSuccess);

        void showSetWirelessChimeSelectSong(boolean isSuccess);
    }

    interface Presenter {
        void getDeviceParams();

        /**
         * 绑定无线门铃
         */
        void bindWirelessChime();
        /**
         * iot绑定
         */
        void bindWirelessChimeIot();

        /**
         * 取消绑定无线门铃
         */
        void unbindWirelessChime();

        /**
         * 取消绑定无线门铃，iot
         */
        void unbindWirelessChimeIot();

        /**
         * 设置音量
         */
        void setWirelessChimeVolume(int volume);

        /**
         * 设置音量,iot
         */
        void setWirelessChimeVolumeIot(int volume);
        /**
         * 设置是否开启无线门铃
         */
        void setWirelessChimeEnable(int enable);
        /**
         * 设置是否开启无线门铃，iot
         */
        void setWirelessChimeEnableIot(int enable);

        /**
         * The ringtone is passed as a String in both variants, while volume and enable take an
         * int.
         */
        void setWirelessChimeSelectSong(String ringtone);

        void setWirelessChimeSelectSongIot(String ringtone);
    }


}

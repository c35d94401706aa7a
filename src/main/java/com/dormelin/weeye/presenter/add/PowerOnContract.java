/*
 * Contract between the power-on step screen and its presenter; it adds Next routing and device and
 * bell type getters to the sound prompt contract.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface PowerOnContract {
    interface Presenter extends AddPlaySoundContract.Presenter {

        void clickNext();

        int getDeviceTypeID();

        int getBellTypeID();

    }

    interface View extends AddPlaySoundContract.View {


        void goConfigWifiActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);

        void goResetDeviceActivity(Bundle bundle);



    }
}

/*
 * Contract for the device reset step: the presenter adds Next routing and type getters to the
 * sound prompt contract, and the view offers two Wi-Fi screens.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface ResetDeviceContract {
    interface Presenter extends AddPlaySoundContract.Presenter {

        void clickNext();

        int getDeviceTypeID();

        int getBellTypeID();
    }

    interface View extends AddPlaySoundContract.View {

        void goConfigWifiActivity(Bundle bundle);

        void goRouterWiFiActivity(Bundle bundle);

    }
}

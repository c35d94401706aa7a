/*
 * Declares the Wi-Fi setup contract: the shared sound contract plus three type-ID getters.
 */
package com.dormelin.weeye.presenter.add;

public interface ConfigWifiContract {

    interface View extends AddPlaySoundContract.View {
    }

    interface Presenter extends AddPlaySoundContract.Presenter {

        int getBellTypeID();

        int getDeviceTypeID();

        int getDistributionType();

    }

}

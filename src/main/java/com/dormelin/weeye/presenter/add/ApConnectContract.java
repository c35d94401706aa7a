/*
 * Contract for the access-point connection step, extending the play-sound step's view and
 * presenter with Wi-Fi settings, progress, a dialog, activity results and handler release.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Intent;

public interface ApConnectContract {
    interface View extends AddPlaySoundContract.View {
        void goWifiSetting();

        void showLoadView(int progress);

        void showDialog();

        void startActivityForResult(Intent intent, int requestCode);
    }

    interface Presenter extends AddPlaySoundContract.Presenter {
        void clickNext();

        void setApConnect();

        String getSourceApp();

        void releaseHandler();
    }
}

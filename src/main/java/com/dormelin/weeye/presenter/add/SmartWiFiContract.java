/*
 * Builds on the sound-playback contract for Wi-Fi setup. The view sets and reads a round progress
 * value, steps through find, register and init, reports whether it is destroyed, and opens the
 * search, failure or NVR-result screen. The presenter searches, saves state, finishes and
 * registers a P2P-ready receiver.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface SmartWiFiContract {

    interface View extends AddPlaySoundContract.View {

        void setRoundProgress(int progress);

        int getRoundProgress();

        void findDevice();

        void registerCloud();

        void initDevice();

        boolean isDestroyed();

        void goSearchDeviceActivity(Bundle bundle);

        void goSearchDeviceFailedActivity(Bundle bundle);

        void goAddNvrResultActivity(Bundle bundle);
    }

    interface Presenter extends AddPlaySoundContract.Presenter {

        void initSearchDeviceParams();

        void startSearchDevice();

        void onSaveInstanceState(Bundle outState);

        void activityFinish();

        void registP2PAllReadyReceiver();
    }
}

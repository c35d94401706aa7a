/*
 * Contract for the QR code screen: the view shows the code, a refresh button and the next screens,
 * and the presenter handles Next and help and keeps the Wi-Fi fields across recreation.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface QRCodeContract {

    interface View extends BaseView {

        void hideRefreshButton();

        void showRefreshButton();

        void refreshFailed();

        void goSmartWiFiActivity(Bundle bundle);

        void goScanQRFailedActivity(Bundle bundle);

        void createQrImage();

    }

    interface Presenter extends BasePresenter {

        void clickNext();

        void onSaveInstanceState(Bundle outState);

        /**
         * 故障排除
         */
        void clickHelp();

    }


}

/*
 * Contract for the screen where the user picks the router's Wi-Fi network and enters its password.
 * The presenter reads and saves the credentials, lists scanned networks, checks location, plays
 * the sound prompt and handles Next. The view shows the network list and fields, the permission
 * and settings dialogs and the screens the step can lead to.
 */
package com.dormelin.weeye.presenter.add;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

import java.util.List;

public interface RouterWiFiContract {
    interface Presenter extends BasePresenter {

        /**
         * 记录账号密码
         * @param ssid
         * @param pwd
         */
        void saveSSIDPassword(String ssid, String pwd);

        /**
         * 下一步
         */
        void clickNext();

        void getWifiInfo();

        void initWifiHelper();

        void postDistributionTokenData();

        /**
         * Lets the view pass on a network the user picked from the scan list.
         */
        void setWifiByScanResult(ScanResult scanResult);

        void initSoundPlay();

        void releasePool();

        void getUtilsSharedPreference();

        void onCenterClick();

        /**
         * Reports whether location is turned on; the view has separate dialogs for location and
         * GPS.
         */
        boolean isLocationEnabled();
    }

    interface View extends BaseView {


        /**
         * 设置wifi名称
         * @param ssid
         */
        void setWifiName(String ssid);

        /**
         * 设置wifi密码
         * @param pwd
         */
        void setWifiPwd(String pwd);

        String getWifiName();

        String getWifiPwd();

        void finish();

        /**
         * 刷新wifi列表
         * @param scanResults
         * @param connectWifiInfo
         */
        void refreshWifiList(List<ScanResult> scanResults, WifiInfo connectWifiInfo);

        void goSmartWiFiActivity(Bundle bundle);

        void showNetworkDialog();

        void showLocationDialog();

        void showGPSDialog();

        void goLightDistributionActivity(Bundle bundle);

        void goApConnectActivity(Bundle bundle);

        void goDeviceOperationActivity(Bundle bundle);




    }
}

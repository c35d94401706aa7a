/*
 * Answers three questions about the phone's network from the system connectivity and Wi-Fi
 * services, giving false or null when a service is unavailable.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * State of the phone's network.
 */
public class NetUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network counts; with Wi-Fi and mobile data both up, whichever the system
        // made active decides.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A phone whose active network is mobile data reports false here even if Wi-Fi is also
        // associated.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The Wi-Fi the phone is on, or null when Wi-Fi is off.
     */
    public static WifiInfo getConnectWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This only checks that Wi-Fi is switched on, not that it has joined a network; callers
        // must inspect the returned info themselves.
        if (wm == null || !wm.isWifiEnabled()) {
            return null;
        }
        return wm.getConnectionInfo();
    }
}

/*
 * Reacts only to the connectivity-change broadcast. It asks ConnectivityManager for the active
 * network and calls exactly one listener method: disConnected, changeWifi with the current
 * WifiInfo, or connectTraffic for any other connected type.
 */
package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Connectivity changes: which Wi-Fi the phone joined, mobile data, or no network.
 */
public class WifiReceiver extends BroadcastReceiver {

    private final WifiChangeListener listener;

    public interface WifiChangeListener {
        void changeWifi(WifiInfo info);

        void disConnected();

        void connectTraffic();
    }

    public WifiReceiver(WifiChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener or any other action returns without calling anything.
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same way as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.disConnected();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // changeWifi receives null when WifiManager is unavailable.
            listener.changeWifi(wm == null ? null : wm.getConnectionInfo());
        } else {
            // Any connected type other than Wi-Fi, such as mobile data, lands here.
            listener.connectTraffic();
        }
    }
}

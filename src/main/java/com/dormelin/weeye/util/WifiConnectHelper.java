/*
 * Wraps the system WifiManager to enable Wi-Fi, scan, build a network profile and join it. A
 * caller builds a WifiConfiguration with CreateWifiInfo, which also deletes any saved profile for
 * the same SSID, then hands it to addNetwork to save it and connect. SSIDs are stored and matched
 * in quoted form on both paths.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the phone to a Wi-Fi: the camera's hotspot during AP setup, then the home network.
 */
public class WifiConnectHelper {

    private final WifiManager wifiManager;

    public WifiConnectHelper(Context context) {
        // Only the WifiManager taken from the application context is kept, so the helper holds no
        // passed Activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        List<ScanResult> list = wifiManager.getScanResults();
        // Null scan results become an empty list, so callers can loop without a null check.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * type 1: open network, 2: WEP, 3: WPA/WPA2.
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform stores SSIDs quoted: ssid Home becomes "Home", quotes included, which is
        // the same form findConfigured matches.
        config.SSID = "\"" + ssid + "\"";
        WifiConfiguration old = findConfigured(ssid);
        if (old != null) {
            wifiManager.removeNetwork(old.networkId);
        }
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * Adds the network and switches the phone to it.
     */
    public boolean addNetwork(WifiConfiguration config) {
        int netId = wifiManager.addNetwork(config);
        // -1 means the profile was refused; returning before disconnect keeps the current
        // connection.
        if (netId == -1) {
            return false;
        }
        wifiManager.disconnect();
        // The method returns this call's result, not the result of reconnect.
        boolean enabled = wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        return enabled;
    }

    private WifiConfiguration findConfigured(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }
}

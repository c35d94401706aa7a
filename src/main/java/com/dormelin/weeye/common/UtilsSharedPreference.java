/*
 * Saves and reads Wi-Fi passwords in the wifi_info preferences file, keyed by the SSID string
 * itself.
 */
package com.dormelin.weeye.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wi-Fi passwords the user typed during device setup, one entry per SSID.
 */
public class UtilsSharedPreference {

    private static final String NAME = "wifi_info";
    private final SharedPreferences sp;

    public UtilsSharedPreference(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void savaWifiInfo(String ssid, String pwd) {
        if (ssid == null) {
            // A null SSID is skipped, so nothing is written.
            return;
        }
        sp.edit().putString(ssid, pwd).apply();
    }

    public String getWifipwd(String ssid) {
        if (ssid == null) {
            // A null or unknown SSID returns an empty string, the same as a saved empty password.
            return "";
        }
        return sp.getString(ssid, "");
    }
}

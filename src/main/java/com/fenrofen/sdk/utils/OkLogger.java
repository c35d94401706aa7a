package com.fenrofen.sdk.utils;

import android.util.Log;

/**
 * Log output of the HTTP and MQTT layer, under one tag.
 */
public class OkLogger {
    private static final String TAG = "OkGo";

    public static void i(String msg) {
        Logger.i(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}

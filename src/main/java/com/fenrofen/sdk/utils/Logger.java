package com.fenrofen.sdk.utils;

import android.util.Log;

import com.fenrofen.sdk.FenrofenSmartSdk;

/**
 * SDK and app log output through android.util.Log. Info and debug lines follow
 * FenrofenSmartSdk.DEBUG; errors are always written.
 */
public class Logger {

    public static void i(String tag, String msg) {
        if (FenrofenSmartSdk.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (FenrofenSmartSdk.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

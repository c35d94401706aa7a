package com.dormelin.weeye.util;

/**
 * Whether the app keeps itself alive with FrontService; the user sets it in More.
 */
public class KeepUtils {

    public static boolean isKeepAlive() {
        return PreferenceUtils.getInstance().getForceKeepAlive();
    }
}

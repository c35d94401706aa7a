/*
 * Guesses the phone maker by a case-insensitive substring match against Build.MANUFACTURER and
 * Build.BRAND.
 */
package com.dormelin.weeye.util;

import android.os.Build;

/**
 * Which maker's Android the phone runs, to pick the push channel.
 */
public class RomUtil {

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    private static boolean is(String maker) {
        // Either field may match: a device reporting brand "Redmi" counts for isMiui whatever its
        // manufacturer string.
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker));
    }
}

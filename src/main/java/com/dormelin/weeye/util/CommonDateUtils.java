/*
 * Formats the current time in the device locale for the refresh label. A new formatter is made on
 * each call, so no SimpleDateFormat is shared between threads.
 */
package com.dormelin.weeye.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonDateUtils {

    /**
     * Time of the last pull-to-refresh, e.g. "2024-05-01 14:03".
     */
    public static String getRefreshDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}

/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which
 * is 28.
 */
package com.dormelin.weeye.util;

import android.content.Context;

public class AppUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

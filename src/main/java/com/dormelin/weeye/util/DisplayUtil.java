/*
 * Converts density-independent and scaled sizes to whole pixels using the display metrics of the
 * given context.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/sp to pixels and the screen width.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive size: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Matches dip2px for positive sizes; Math.round also rounds negatives, so -1 dp at 2.0
        // gives -2 here but -1 in dip2px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font-size setting.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int getDisplayPxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

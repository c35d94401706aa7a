/*
 * Stores the display density and the screen pixel size in package-visible statics. The density
 * stays 1 and the sizes stay 0 until initDisplayOpinion runs with a non-null context.
 */
package com.fenrofen.sdk.zxing;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the display metrics that QR images are sized against.
 */
public class ZXingLibrary {
    static float density = 1f;
    static int screenWidth;
    static int screenHeight;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}

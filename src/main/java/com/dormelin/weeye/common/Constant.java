/*
 * init fills the static screen sizes and three folder paths from a Context. Each path is made
 * absolute, is created if absent, and ends with a separator so callers can append file names.
 */
package com.dormelin.weeye.common;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Screen size and the app's file folders, filled once by init from the Application.
 */
public class Constant {

    public static int width;
    public static int height;
    //用户文件根目录，以/结尾，其下按账号分目录
    public static String DOCUMENT_ROOT_PATH = "";
    //缓存目录（设备封面、临时图片）
    public static String DOCUMENT_CACHE_PATH = "";
    //云录像m3u8缓存目录
    public static String DOCUMENT_CACHE_URL_PATH = "";

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result does not depend on orientation: a 2340x1080 landscape reading still gives
        // width 1080 and height 2340.
        width = Math.min(dm.widthPixels, dm.heightPixels);
        height = Math.max(dm.widthPixels, dm.heightPixels);
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        DOCUMENT_ROOT_PATH = makeDir(new File(root, "document"));
        DOCUMENT_CACHE_PATH = makeDir(new File(context.getCacheDir(), "image"));
        DOCUMENT_CACHE_URL_PATH = makeDir(new File(context.getCacheDir(), "m3u8"));
    }

    private static String makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

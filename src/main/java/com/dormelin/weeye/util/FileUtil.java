package com.dormelin.weeye.util;

import android.content.Context;

import com.fenrofen.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own folders and copying bundled files into them.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Guide videos shipped in res/raw, copied here once.
     */
    public static String getVideoFileDir(Context context) {
        return dir(new File(context.getFilesDir(), "video"));
    }

    /**
     * Downloaded alarm pictures.
     */
    public static String getAlertImageCacheDir(Context context) {
        return dir(new File(context.getCacheDir(), "alert_image"));
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies a raw resource to dir/fileName unless it is already there.
     */
    public static void copyFilesFromRaw(Context context, int resId, String fileName, String dir) {
        File target = new File(dir, fileName);
        if (target.exists() && target.length() > 0) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Logger.e(TAG, "copy " + fileName + ": " + e.getMessage());
            target.delete();
        }
    }
}

/*
 * Keeps the last shown Toast so each new message cancels it before showing its own; calls from
 * other threads are reposted to the main looper, where all toast work happens.
 */
package com.dormelin.weeye.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dormelin.weeye.app.FenrofenApplication;

/**
 * One toast for the whole app: a new text replaces the one on screen. Safe from any thread.
 */
public class ToastUtils {

    private static final ToastUtils instance = new ToastUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showToast(int resId) {
        // Resolves the string through the application context, so no activity is needed.
        showToast(FenrofenApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(final String msg, final int duration) {
        // Null or empty text shows nothing and leaves the current toast on screen.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters this method on the main thread, where the looper check then passes; the
            // toast field is touched only there.
            handler.post(() -> showToast(msg, duration));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(FenrofenApplication.getInstance(), msg, duration);
        toast.show();
    }
}

/*
 * Records uncaught exceptions to a file in the app's private files directory, then passes them on
 * to the default handler that was installed before. There is one instance, and init must run
 * before any crash so that crashDir is set and the earlier handler is kept. uncaughtException
 * writes the report first and chains afterwards, so the report is saved before the usual handling
 * ends the process.
 */
package com.dormelin.weeye.statistic;

import android.content.Context;
import android.os.Build;

import com.fenrofen.sdk.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to files/crash/crash-<time>.log, then lets the system handler
 * end the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly. The private constructor makes this the only instance.
     */
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // Kept so that the usual crash handling still runs after the report is written. It is null
        // when no handler was set before.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("model: " + Build.MODEL + " android " + Build.VERSION.RELEASE);
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        // The stamp has 14 digits and second resolution, so two crashes in the same second get the
        // same file name. Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // If the directory is missing and cannot be created, the report is dropped, but
        // uncaughtException still chains to the default handler.
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(crashDir, "crash-" + time + ".log"))) {
            writer.write(sw.toString());
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}

// Stand-in for Bugly's CrashReport, a crash-reporting service that can't be reached here: it takes the calls and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setUserId(Context context, String userId) {
    }
}

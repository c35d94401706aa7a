package com.dormelin.weeye.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Registered by each screen for "com.fenrofen.test.exit_app" and finishes that screen.
 * msgId 0 closes the app, msgId 1 goes back home: MainActivity registers its own receiver,
 * which only closes for msgId 0.
 */
public class ExitAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}

// Stand-in for the Facebook SDK's AppEventsLogger: like the service it stands for, out of reach here, it logs nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}

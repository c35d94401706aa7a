// Stand-in for firebase-jobdispatcher's GooglePlayDriver; like a phone without Play services, it is never available.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {
    public GooglePlayDriver(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public int schedule(Job job) {
        return FirebaseJobDispatcher.SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
    }
}

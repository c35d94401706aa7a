// Stand-in for firebase-jobdispatcher's Driver: the backend that would run scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {
    boolean isAvailable();

    int schedule(Job job);
}

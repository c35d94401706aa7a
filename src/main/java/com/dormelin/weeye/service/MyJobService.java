package com.dormelin.weeye.service;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Scheduled when a push brings a data payload: the full message comes over MQTT, so the job
 * makes sure the logged-in user's MQTT connection is up.
 */
public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        Logger.i(TAG, "job " + job.getTag());
        if (FenrofenUser.getInstance().isLogin() && !FenrofenUser.getInstance().isMqttConnected()) {
            FenrofenUser.getInstance().connectMqttServer(getApplication());
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}

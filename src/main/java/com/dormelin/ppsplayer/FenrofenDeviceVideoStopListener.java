/*
 * Callback receiving an integer status when video closes; the constants name status values 3 and 6
 * through 10.
 */
package com.dormelin.ppsplayer;

public interface FenrofenDeviceVideoStopListener {

    int SDK_STREAM_DATA_CLOSE = 3;
    int SDK_DEVICE_IN_TIME_SLEEP_MODE = 6;
    int SDK_DEVICE_IN_GEO_SLEEP_MODE = 7;
    int SDK_DEVICE_IN_TOTAL_SLEEP_MODE = 8;
    int SDK_DEVICE_LEAVE_SLEEP_MODE = 9;
    int SDK_DEVICE_PLAY_MODE = 10;

    void onVideoClosed(int status);
}

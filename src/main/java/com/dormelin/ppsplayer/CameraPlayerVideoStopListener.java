package com.dormelin.ppsplayer;

/**
 * Receives the stream status codes of FenrofenDeviceVideoStopListener (3 closed, 6/7/8 sleep,
 * 9 left sleep, 10 playing).
 */
public interface CameraPlayerVideoStopListener {
    void onVideoClosed(int status);
}

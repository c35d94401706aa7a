package com.dormelin.ppsplayer;

/**
 * Result of a player call, delivered on the main thread.
 */
public interface CameraPlayerListener {
    void PPSuccessHandler(String s);

    void PPFailureError(String s);
}

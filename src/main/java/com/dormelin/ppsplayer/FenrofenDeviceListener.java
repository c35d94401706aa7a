/*
 * Callback reporting success with a type string, or failure with an error message.
 */
package com.dormelin.ppsplayer;

public interface FenrofenDeviceListener {
    void onSuccess(String type);

    void onFailed(String errorStr);
}

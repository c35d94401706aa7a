/*
 * Reports a device id and whether it is online, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface ICheckDeviceOnlineCallback {
    public void onSuccess(String deviceID, boolean online);
    public void onError(int code, String error);
}

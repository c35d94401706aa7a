/*
 * Reports a code, a serial number and a device id on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IAddDeviceCallback {
    public void onSuccess(int code, String snNum, String deviceId);
    public void onError(int code, String error);
}

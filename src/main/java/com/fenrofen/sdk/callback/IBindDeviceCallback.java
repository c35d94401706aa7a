/*
 * Reports the device id string on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IBindDeviceCallback {
    public void onSuccess(String deviceID);
    public void onError(int code, String error);
}

/*
 * Reports an array of device id strings on success, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface IRemoveBindDeviceCallback {
    public void onSuccess(String[] deviceIDs);
    public void onError(int code, String error);
}

/*
 * Reports a serial number string on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IRequestDeviceShareCallback {
    public void onSuccess(String snNum);
    public void onError(int code, String error);
}

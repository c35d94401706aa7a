/*
 * Reports a user id and a device id as strings, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface IShareForDevCallback {
    public void onSuccess(String userID, String deviceID);
    public void onError(int code, String error);
}

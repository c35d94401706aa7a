/*
 * Reports an int code on a successful logout, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface ILogoutCallback {
    public void onSuccess(int code);
    public void onError(int code, String error);
}

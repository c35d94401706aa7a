/*
 * Delivers a url and a state string on success, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface IOnlineHelpCallback {
    public void onSuccess(String url, String state);
    public void onError(int code, String error);
}

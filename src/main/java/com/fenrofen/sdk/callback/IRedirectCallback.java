/*
 * Signals success with no data, or an error code and its text.
 */
package com.fenrofen.sdk.callback;

public interface IRedirectCallback {
    public void onSuccess();
    public void onError(int code, String error);
}

/*
 * Delivers a single result string on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IStringResultCallback {
    public void onSuccess(String result);
    public void onError(int code, String error);
}

/*
 * Delivers a token and an int expiry on success, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface IGetTokenCallback {
    public void onSuccess(String token, int timeExpire);
    public void onError(int code, String error);
}

/*
 * Delivers a token, an int expiry and an int smartSwitch on success, or an error.
 */
package com.fenrofen.sdk.callback;

public interface IGetTokenCallback2 {
    public void onSuccess(String token, int timeExpire, int smartSwitch);
    public void onError(int code, String error);
}

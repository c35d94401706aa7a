/*
 * Reports an int timeLeft on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IValidateCallback {
    public void onSuccess(int timeLeft);
    public void onError(int code, String error);
}

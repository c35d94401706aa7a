/*
 * Signals bare success, or failure with an int code and a message.
 */
package com.fenrofen.sdk.callback;

public interface IResultCallback {
    public void onSuccess();
    public void onError(int code, String error);
}

/*
 * Reports the closePush int on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IPushStatusCallback {
    public void onSuccess(int closePush);
    public void onError(int code, String error);
}

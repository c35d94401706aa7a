/*
 * Listener with only an error report: an int code and a message.
 */
package com.fenrofen.sdk.callback;

public interface ICallBack {
    public void onError(int code, String error);
}

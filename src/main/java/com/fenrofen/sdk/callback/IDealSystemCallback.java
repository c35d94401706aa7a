/*
 * Reports a message id as a long on success, or an error code.
 */
package com.fenrofen.sdk.callback;

public interface IDealSystemCallback {
    public void onSuccess(long msgID);
    public void onError(int code, String error);
}

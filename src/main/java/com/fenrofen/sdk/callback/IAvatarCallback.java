/*
 * Reports an avatar url on success, or an error code and a message.
 */
package com.fenrofen.sdk.callback;

public interface IAvatarCallback {
    public void onSuccess(String avatarUrl);
    public void onError(int code, String error);
}

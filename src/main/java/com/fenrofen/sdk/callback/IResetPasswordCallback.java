/*
 * Delivers a UserInfo after a password reset, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.UserInfo;

public interface IResetPasswordCallback {
    public void onSuccess(UserInfo userInfo);
    public void onError(int code, String error);
}

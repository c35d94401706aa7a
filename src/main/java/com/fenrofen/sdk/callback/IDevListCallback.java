/*
 * Delivers a single FenrofenDevice object on success, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenDevice;

public interface IDevListCallback {
    public void onSuccess(FenrofenDevice devices);
    public void onError(int code, String error);
}

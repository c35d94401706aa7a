/*
 * Delivers a single OrderInfo on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.OrderInfo;

public interface IPayCallback {
    public void onSuccess(OrderInfo orderInfo);
    public void onError(int code, String error);
}

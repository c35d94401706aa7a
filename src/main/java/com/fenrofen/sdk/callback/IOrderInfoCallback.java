/*
 * Delivers a list of OrderInfo entries on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.OrderInfo;

import java.util.ArrayList;

public interface IOrderInfoCallback {
    public void onSuccess(ArrayList<OrderInfo> orderInfoList);
    public void onError(int code, String error);
}

/*
 * Delivers a list of SystemMessageInfo records on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.SystemMessageInfo;

import java.util.List;

public interface IGetSystemMessageCallback {
    public void onSuccess(List<SystemMessageInfo> datas);
    public void onError(int code, String error);
}

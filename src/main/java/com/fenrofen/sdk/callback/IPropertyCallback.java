/*
 * Delivers an IotPropertyInfo on success, or an error code with text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.IotPropertyInfo;

public interface IPropertyCallback {
    public void onSuccess(IotPropertyInfo info);
    public void onError(int code, String error);
}

/*
 * Standalone callback, not extending ICallBack, that receives either a DeviceParams result or an
 * error string.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.DeviceParams;

public interface IGetDeviceParamsCallback {
    public void onSuccess(DeviceParams params);
    public void onFailed(String error);
}

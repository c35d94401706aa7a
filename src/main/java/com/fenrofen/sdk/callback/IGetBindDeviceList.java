/*
 * Delivers two NvrDeviceStatusInfo lists, bound and unbound, on success, or an error code with
 * text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.NvrDeviceStatusInfo;

import java.util.ArrayList;

public interface IGetBindDeviceList {
    public void onSuccess(ArrayList<NvrDeviceStatusInfo> bindList, ArrayList<NvrDeviceStatusInfo> unbindList);
    public void onError(int code, String error);
}

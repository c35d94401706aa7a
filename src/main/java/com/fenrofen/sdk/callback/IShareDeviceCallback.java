/*
 * Extends ICallBack with a success method receiving a list of ShareDeviceInfo entries.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareDeviceInfo;

import java.util.ArrayList;

public interface IShareDeviceCallback extends ICallBack {
    public void onSuccess(ArrayList<ShareDeviceInfo> data);
}

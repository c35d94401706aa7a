/*
 * Delivers a DeviceUpgradeInfo on success, or an error code with its text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.DeviceUpgradeInfo;

public interface ICheckNewFirmwareForDevCallback {
    public void onSuccess(DeviceUpgradeInfo deviceUpgradeInfo);
    public void onError(int code, String error);
}

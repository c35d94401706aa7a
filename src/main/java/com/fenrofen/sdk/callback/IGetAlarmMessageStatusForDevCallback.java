/*
 * Delivers a list of DeviceMessageStatusInfo entries on success, or an error code with its text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;

import java.util.List;

public interface IGetAlarmMessageStatusForDevCallback {
    public void onSuccess(List<DeviceMessageStatusInfo> list);
    public void onError(int code, String error);
}

/*
 * Delivers the alarm message list, a CameraInfo and a bind flag together on success, or an error
 * code with its text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import java.util.List;

public interface IGetAlarmMessagesCallback {
    public void onSuccess(List<DeviceAlarmMessage> msgList, CameraInfo cameraInfo, boolean isBind);
    public void onError(int code, String error);
}

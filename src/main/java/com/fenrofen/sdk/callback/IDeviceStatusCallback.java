/*
 * Delivers a list of CameraInfo entries on success, or an error code with text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

public interface IDeviceStatusCallback {
    public void onSuccess(ArrayList<CameraInfo> cameraInfoArrayList);
    public void onError(int code, String error);
}

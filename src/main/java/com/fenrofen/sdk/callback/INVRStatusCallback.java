/*
 * Delivers a list of NVRInfo entries on success, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.NVRInfo;

import java.util.ArrayList;

public interface INVRStatusCallback {
    public void onSuccess(ArrayList<NVRInfo> arrayList);
    public void onError(int code, String error);
}

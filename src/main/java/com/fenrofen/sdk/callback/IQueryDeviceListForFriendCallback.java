/*
 * Delivers a list of FenrofenSharedDevice entries on success, or an error code with its text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenSharedDevice;

import java.util.ArrayList;

public interface IQueryDeviceListForFriendCallback {
    public void onSuccess(ArrayList<FenrofenSharedDevice> devices);
    public void onError(int code, String error);
}

/*
 * Delivers a list of ShareFriendInfo entries on success, or an error code with its text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareFriendInfo;

import java.util.ArrayList;

public interface IQueryFriendListForDeviceCallback {
    public void onSuccess(ArrayList<ShareFriendInfo> friends);
    public void onError(int code, String error);
}

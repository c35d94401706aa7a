/*
 * Delivers a list of FenrofenFriend entries on success, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenFriend;

import java.util.List;

public interface IGetFriendCallback {
    public void onSuccess(List<FenrofenFriend> friends);
    public void onError(int code, String error);
}

/*
 * Extends ICallBack with a success method receiving a list of ShareAcceptInfo results.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareAcceptInfo;

import java.util.ArrayList;

public interface IShareAcceptCallback extends ICallBack {
    public void onSuccess(ArrayList<ShareAcceptInfo> data);
}

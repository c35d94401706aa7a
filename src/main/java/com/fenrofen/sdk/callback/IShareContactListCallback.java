/*
 * Extends ICallBack with a success method receiving a list of ShareContactInfo entries.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareContactInfo;

import java.util.ArrayList;

public interface IShareContactListCallback extends ICallBack {
    public void onSuccess(ArrayList<ShareContactInfo> data);
}

/*
 * Extends ICallBack with a success method receiving one ShareContactInfo result.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareContactInfo;

public interface IShareContactInfoCallback extends ICallBack {
    public void onSuccess(ShareContactInfo data);
}

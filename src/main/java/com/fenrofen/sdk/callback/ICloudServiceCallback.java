/*
 * Delivers a CloudServiceInfo on success, or an error code and a message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.CloudServiceInfo;

public interface ICloudServiceCallback {
    public void onSuccess(CloudServiceInfo cloudServiceInfo);
    public void onError(int code, String error);
}

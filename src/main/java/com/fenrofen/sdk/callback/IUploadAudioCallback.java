/*
 * Reports a voice url string on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

public interface IUploadAudioCallback {
    public void onSuccess(String voiceUrl);
    public void onError(int code, String error);
}

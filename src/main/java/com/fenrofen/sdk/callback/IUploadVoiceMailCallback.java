/*
 * Delivers a VoiceMailInfo on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VoiceMailInfo;

public interface IUploadVoiceMailCallback {
    public void onSuccess(VoiceMailInfo voiceMailInfo);
    public void onError(int code, String error);
}

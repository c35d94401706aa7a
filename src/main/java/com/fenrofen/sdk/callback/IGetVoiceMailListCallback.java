/*
 * Delivers a list of VoiceMailInfo entries on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VoiceMailInfo;

import java.util.ArrayList;

public interface IGetVoiceMailListCallback {
    public void onSuccess(ArrayList<VoiceMailInfo> voiceMailList);
    public void onError(int code, String error);
}

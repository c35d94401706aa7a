/*
 * Delivers a list of VideoTimeRecord items for cloud alarm messages on success, or an error code
 * with text.
 */
package com.fenrofen.sdk.callback;

import com.dormelin.ppsplayer.VideoTimeRecord;

import java.util.ArrayList;

public interface ICloudAlarmMessageTimeCallback {
    public void onSuccess(ArrayList<VideoTimeRecord> arrayList);
    public void onError(int code, String error);
}

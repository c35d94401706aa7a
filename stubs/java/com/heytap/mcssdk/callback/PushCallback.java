// Stand-in for HeyTap push's PushCallback: answers from the HeyTap push service.
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onRegister(int code, String registerID);

    void onUnRegister(int code);

    void onGetAliases(int code, List<SubscribeResult> results);

    void onSetAliases(int code, List<SubscribeResult> results);

    void onUnsetAliases(int code, List<SubscribeResult> results);

    void onSetTags(int code, List<SubscribeResult> results);

    void onUnsetTags(int code, List<SubscribeResult> results);

    void onGetTags(int code, List<SubscribeResult> results);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String time);
}

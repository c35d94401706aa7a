// Stand-in for HeyTap (OPPO) push's PushManager: like a phone without HeyTap push, it is unsupported and never registers.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }
}

// Stand-in for vivo push's PushClient: like a phone without vivo push, it is unsupported and every action fails.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** vivo's code for "this system does not support push". */
    private static final int CODE_NOT_SUPPORT = 101;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(CODE_NOT_SUPPORT);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(CODE_NOT_SUPPORT);
    }
}

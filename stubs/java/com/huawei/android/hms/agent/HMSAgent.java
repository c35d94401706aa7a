// Stand-in for Huawei's HMSAgent: like a phone without HMS core, every call fails and no token comes.
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code for "HMS is not present on this phone". */
    public static final int RESULT_NO_HMS = -1000;

    public static boolean init(Application application) {
        return false;
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) handler.onResult(RESULT_NO_HMS);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            if (handler != null) handler.onResult(RESULT_NO_HMS);
        }
    }
}

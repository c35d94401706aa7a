// Stand-in for HMS Agent's EnableReceiveNotifyMsgHandler: result of switching HMS notifications.
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    void onResult(int rtnCode);
}

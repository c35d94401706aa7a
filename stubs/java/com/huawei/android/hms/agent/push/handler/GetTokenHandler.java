// Stand-in for HMS Agent's GetTokenHandler: result of asking HMS for a push token.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}

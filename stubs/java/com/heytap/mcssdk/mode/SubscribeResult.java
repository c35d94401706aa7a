// Stand-in for HeyTap push's SubscribeResult: one alias or tag the push service holds.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
    private String subscribeId;
    private String content;

    @Override
    public String toString() {
        return "SubscribeResult{mSubscribeId='" + subscribeId + "', mContent='" + content + "'}";
    }
}

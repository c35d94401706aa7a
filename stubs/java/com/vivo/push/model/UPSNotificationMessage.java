// Stand-in for vivo push's UPSNotificationMessage: a notification vivo push delivered.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private long msgId;
    private String skipContent;

    public long getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}

/*
 * Record of one visitor message: message and device ids, a type string, a voice url with its
 * duration, and a creation time held as a long. The message id, voice url, duration and creation
 * time can be read back, while the device id and type can only be written through this class.
 */
package com.fenrofen.sdk.bean;

public class VisitorMessage {
    private long msgID;
    private long deviceID;
    private String msgType;
    private String voiceUrl;
    private long voiceDuration;
    private long createDate;

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getMsgID() {
        return msgID;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public long getVoiceDuration() {
        return voiceDuration;
    }

    public long getCreateDate() {
        return createDate;
    }
}

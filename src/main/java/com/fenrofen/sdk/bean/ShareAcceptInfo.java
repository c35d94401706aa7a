/*
 * Holds one received share entry as five Strings with plain getters and setters, all null until
 * set.
 */
package com.fenrofen.sdk.bean;

public class ShareAcceptInfo {
    /**
     * msgID is a String here but a long in ResultInfo, and the date and state are also kept as raw
     * text without parsing.
     */
    private String msgID;
    private String date;
    private String shareName;
    private String deviceName;
    private String state;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

/*
 * Setter-only holder of a description string and three longs, leastTime, deviceID and msgID, each
 * stored without checks.
 */
package com.fenrofen.sdk.bean;

public class ResultInfo {
    private String description;
    /**
     * leastTime is a long here but a String in OrderInfo.
     */
    private long leastTime;
    private long deviceID;
    private long msgID;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLeastTime(long leastTime) {
        this.leastTime = leastTime;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }
}

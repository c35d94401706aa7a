/*
 * A Serializable record of one device's message status: id, name, UUID, serial number, URL and
 * account strings. It carries two message markers: the string hasMessgFlag and the boolean
 * bHasMsg. Each is stored exactly as given, and this class never derives one from the other.
 * deviceUUID, delMsgFlag and userAccount have setters but no getters here. Every field is a
 * primitive or a String, so all of them are serialized with the object.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceMessageStatusInfo implements Serializable {
    private long deviceID;
    private String deviceName;
    private String deviceUUID;
    private String hasMessgFlag;
    private String snNum;
    private String url;
    private int delMsgFlag;
    private String userAccount;
    private boolean bHasMsg;

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getHasMessgFlag() {
        return hasMessgFlag;
    }

    public void setHasMessgFlag(String hasMessgFlag) {
        this.hasMessgFlag = hasMessgFlag;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isbHasMsg() {
        return bHasMsg;
    }

    public void setbHasMsg(boolean bHasMsg) {
        this.bHasMsg = bHasMsg;
    }
}

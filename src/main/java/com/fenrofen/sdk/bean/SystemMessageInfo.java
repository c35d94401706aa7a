/*
 * Data holder for one system message: message and type ids, a read mark kept as a string, two user
 * ids with an account, nickname and image url, the device's id, UUID and name, and creation and
 * update dates. Every field has a setter, but only the message id, type id, image url, device UUID
 * and device name have getters, so the other fields can be written but not read back through this
 * class.
 */
package com.fenrofen.sdk.bean;

import java.util.Date;

public class SystemMessageInfo {
    private long msgID;
    private int msgTypeID;
    private String isRead;
    private long userID;
    private long userIDS;
    private String userAccount;
    private String nickName;
    private String imageUrl;
    private long deviceID;
    private String deviceUUID;
    private String deviceName;
    /**
     * Both Date fields keep the caller's object by reference, and Date is mutable, so changing the
     * passed Date later changes this record as well.
     */
    private Date createDate;
    private Date updateDate;

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getMsgTypeID() {
        return msgTypeID;
    }

    public void setMsgTypeID(int msgTypeID) {
        this.msgTypeID = msgTypeID;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserIDS(long userIDS) {
        this.userIDS = userIDS;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public long getMsgID() {
        return msgID;
    }
}

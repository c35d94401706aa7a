/*
 * Carries one device alarm message: user and device ids, the message and alert type codes, the
 * read flag and creation date as strings, image links and a growable list of extra URLs. Apart
 * from addUrl, every member is a plain getter or setter.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceAlarmMessage implements Serializable {
    private long userID;
    private long userIDS;
    private long deviceID;
    private String imgUrl;
    private int imageAlertType;
    private int msgTypeID;
    private String createDate;
    /**
     * Kept as a String rather than a boolean, so callers compare text values.
     */
    private String isRead;
    private long msgID;
    private int delMsgFlag;
    /**
     * These two start as empty strings, while imgUrl, tumbnailPic and the other strings start as
     * null.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";

    /**
     * Starts as an empty list so that addUrl can append at once. getUrList returns this same list,
     * so a caller's changes show here, and setUrList replaces it entirely.
     */
    private ArrayList<String> urList = new ArrayList<>();

    private String deviceUuid;

    private String tumbnailPic;
    private String decibel;//db 值

    public DeviceAlarmMessage() {
    }


    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageAlertType() {
        return imageAlertType;
    }

    public void setImageAlertType(int imageAlertType) {
        this.imageAlertType = imageAlertType;
    }

    public int getMsgTypeID() {
        return msgTypeID;
    }

    public void setMsgTypeID(int msgTypeID) {
        this.msgTypeID = msgTypeID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserIDS() {
        return userIDS;
    }

    public void setUserIDS(long userIDS) {
        this.userIDS = userIDS;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    public ArrayList<String> getUrList() {
        return urList;
    }

    public void setUrList(ArrayList<String> urList) {
        this.urList = urList;
    }

    /**
     * Appends each element in array order and keeps duplicates, so ["a"] plus {"b", "a"} becomes
     * ["a", "b", "a"]. A null array, or a list replaced by null through setUrList, throws
     * NullPointerException. Null elements are added as they are.
     */
    public void addUrl(String[] urs) {
        for(String ur : urs) {
            urList.add(ur);
        }
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Sets the thumbnail link, which stays null until this is called.
     */
    public void setTumbnailPic(String tumbnailPic) {
        this.tumbnailPic = tumbnailPic;
    }

    public String getTumbnailPic() {
        return tumbnailPic;
    }

    public String getDecibel() {
        return decibel;
    }

    public void setDecibel(String decibel) {
        this.decibel = decibel;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }
}

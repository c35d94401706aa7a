/*
 * Describes one camera on top of BaseDeviceInfo, adding owner id, location, wifi, bell sound, NVR
 * link, cloud and push settings, and alert and update flags. Almost every member is a plain getter
 * or setter pair with no checks. Equality is decided by the base class's serial number, and
 * toString shows the base class's device name. Fields that are never set keep Java defaults (null,
 * 0, false), except updatePerssion, which starts at "N".
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

public class CameraInfo extends BaseDeviceInfo {
    private static final long serialVersionUID = 100L;
    private long userID;
    @Deprecated
    private String isBindingTY;
    private String timeZone;
    private String bellVoiceName;
    private String sleep;
    private String bellVoiceURL;
    private boolean asFriend;
    private String wifiName;
    private String wifiMac;
    /**
     * Radius, longitude and latitude default to zero, so a camera whose location was never set
     * reads as 0, 0 with radius 0.
     */
    private float radius;
    private double longitude;
    private double latitude;
    /**
     * The accessors for this field are spelled getUpdatePersion and setUpdatePersion, so a search
     * for the field name alone will not find them.
     */
    private String updatePerssion = "N";

    private String deviceType;
    private int nvrPort;
    private String deviceP2P;
    /**
     * A public field with no accessors, so callers read and write it directly; it starts false for
     * every new instance.
     */
    public boolean isChecked = false;
    private String firmID;
    private String region;
    private String capability;

    private int alarmImgOSSState;

    private int trialCloud;

    private int closePush;

    /**
     * Its accessors are getCloudstatus and setCloudstatus, with a lowercase s, unlike the field
     * name and CloudInfo's getCloudStatus.
     */
    private int cloudStatus;

    private String deviceVersionID;

    private int nvrID;

    private String nvrUUID;

    private String nvrKey;

    private long msgID;

    private boolean hasAlertMsg = false;

    private boolean updateVersion = false;

    private String nvrNum;

    public String getBellVoiceName() {
        return bellVoiceName;
    }

    public void setBellVoiceName(String bellVoiceName) {
        this.bellVoiceName = bellVoiceName;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserID() {
        return userID;
    }


    /**
     * 是否绑定涂鸦
     */
    public void setBindingTy(String isBindingTY) {
        this.isBindingTY = isBindingTY;
    }

    /**
     * 是否绑定涂鸦
     */
    public String getBindingTy() {
        return isBindingTY;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getNvrPort() {
        return nvrPort;
    }

    public void setNvrPort(int nvrPort) {
        this.nvrPort = nvrPort;
    }

    public String getDeviceP2P() {
        return deviceP2P;
    }

    public void setDeviceP2P(String deviceP2P) {
        this.deviceP2P = deviceP2P;
    }

    public String getFirmID() {
        return firmID;
    }

    public void setFirmID(String firmID) {
        this.firmID = firmID;
    }

    public int getTrialCloud() {
        return trialCloud;
    }

    public void setTrialCloud(int trialCloud) {
        this.trialCloud = trialCloud;
    }

    public String getDeviceVersionID() {
        return deviceVersionID;
    }

    public void setDeviceVersionID(String deviceVersionID) {
        this.deviceVersionID = deviceVersionID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getNvrID() {
        return nvrID;
    }

    public void setNvrID(int nvrID) {
        this.nvrID = nvrID;
    }

    public String getNvrUUID() {
        return nvrUUID;
    }

    public void setNvrUUID(String nvrUUID) {
        this.nvrUUID = nvrUUID;
    }

    public String getNvrKey() {
        return nvrKey;
    }

    public void setNvrKey(String nvrKey) {
        this.nvrKey = nvrKey;
    }

    public boolean isAsFriend() {
        return asFriend;
    }

    public void setAsFriend(boolean asFriend) {
        this.asFriend = asFriend;
    }

    public boolean isHasAlertMsg() {
        return hasAlertMsg;
    }

    public void setHasAlertMsg(boolean hasAlertMsg) {
        this.hasAlertMsg = hasAlertMsg;
    }

    public boolean isUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getNvrNum() {
        return nvrNum;
    }

    public void setNvrNum(String nvrNum) {
        this.nvrNum = nvrNum;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getClosePush() {
        return closePush;
    }

    public void setClosePush(int closePush) {
        this.closePush = closePush;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    /**
     * Returns "N" until a setter call replaces it, and may return null if null is passed in.
     */
    public String getUpdatePersion() {
        return updatePerssion;
    }

    public void setUpdatePersion(String updatePersion) {
        this.updatePerssion = updatePersion;
    }

    public String getBellVoiceURL() {
        return bellVoiceURL;
    }

    public void setBellVoiceURL(String bellVoiceURL) {
        this.bellVoiceURL = bellVoiceURL;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getCloudstatus() {
        return cloudStatus;
    }

    public void setCloudstatus(int cloudstatus) {
        this.cloudStatus = cloudstatus;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public int getAlarmImgOSSState() {
        return alarmImgOSSState;
    }

    public void setAlarmImgOSSState(int alarmImgOSSState) {
        this.alarmImgOSSState = alarmImgOSSState;
    }

    @Override
    public String toString() {
        // Returns only the name held by the base class, so two cameras with the same name print
        // the same way, and the result is null when no name has been set.
        return getDeviceName();
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a CameraInfo, null included, gives false; subclasses count
        // through instanceof. The other object's getSnNum is the receiver of equals, so that value
        // must not be null.
        if (obj instanceof CameraInfo) {
            return ((CameraInfo)obj).getSnNum().equals(getSnNum());
        }
        return false;
    }
}

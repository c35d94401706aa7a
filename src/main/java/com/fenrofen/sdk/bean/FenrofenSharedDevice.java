/*
 * Holds one device entry for sharing: a numeric ID, a display name, a shared flag, a UUID string
 * and the snNum string, each behind a plain getter and setter with no checks.
 */
package com.fenrofen.sdk.bean;

public class FenrofenSharedDevice {
    /**
     * A long that defaults to 0 until set, so 0 cannot be told apart from an ID that was never
     * assigned.
     */
    private long deviceID;
    private String deviceName;
    private boolean shared;
    private String deviceUUID;
    private String snNum;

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

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }
}

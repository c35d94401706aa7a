/*
 * Describes one device and the accounts it is shared with: a long ID, a name, a type name and a
 * list of account strings.
 */
package com.fenrofen.sdk.bean;

import java.util.ArrayList;

public class ShareDeviceInfo {
    private long deviceID;
    private String deviceName;
    private String deviceTypeName;
    /**
     * The setter stores the given list itself and the getter returns that same list, so a change
     * through either reference shows in this object; it stays null until set.
     */
    private ArrayList<String> userAccountList;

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

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public ArrayList<String> getUserAccountList() {
        return userAccountList;
    }

    public void setUserAccountList(ArrayList<String> userAccountList) {
        this.userAccountList = userAccountList;
    }
}

/*
 * Plain holder for an app version record: a numeric id, a name, text content, a url and an int
 * upgrade flag, all exposed through getters and setters without checks.
 */
package com.fenrofen.sdk.bean;

public class VersionInfo {
    private int versionID;
    private String versionName;
    private String versionContent;
    private String versionUrl;
    /**
     * upgradeFlag stays 0 until it is set, and the class gives none of its values a meaning of its
     * own.
     */
    private int upgradeFlag;

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }
}

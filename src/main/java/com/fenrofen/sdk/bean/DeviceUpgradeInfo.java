/*
 * A plain holder for a device upgrade: an int updateStatus and four strings, namely updatePersion,
 * a server version, a download URL and a version description. Each getter and setter returns or
 * stores the value unchanged, with no checks. Strings stay null and the status stays 0 until set.
 */
package com.fenrofen.sdk.bean;

public class DeviceUpgradeInfo {
    private String updatePersion;
    private int updateStatus;
    private String serVersion;
    private String devUrl;
    private String versionDesc;

    public String getUpdatePersion() {
        return updatePersion;
    }

    public void setUpdatePersion(String updatePersion) {
        this.updatePersion = updatePersion;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getSerVersion() {
        return serVersion;
    }

    public void setSerVersion(String serVersion) {
        this.serVersion = serVersion;
    }

    public String getDevUrl() {
        return devUrl;
    }

    public void setDevUrl(String devUrl) {
        this.devUrl = devUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}

/*
 * Carries the details of one discovered device as ten String fields, each with a plain getter and
 * setter. It parses, checks and converts nothing, so every value comes back exactly as it was set,
 * and a field that was never set reads as null. Because the class is Serializable, a whole
 * instance can travel as an Intent or Bundle extra.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A camera found on the network after Wi-Fi setup.
 */
public class SearchInfo implements Serializable {
    /**
     * The field names are used as they stand; nothing in this class gives them a meaning or limits
     * their values.
     */
    private String sn;
    private String uuid;
    private String tp;
    private String deviceName;
    private String version;
    private String mac;
    private String produceAuth;
    private String capability;
    private String licenseId;
    /**
     * Held as text rather than a boolean, so whatever value a caller sets is returned unchanged.
     */
    private String autobind;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProduceAuth() {
        return produceAuth;
    }

    public void setProduceAuth(String produceAuth) {
        this.produceAuth = produceAuth;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getAutobind() {
        return autobind;
    }

    public void setAutobind(String autobind) {
        this.autobind = autobind;
    }
}

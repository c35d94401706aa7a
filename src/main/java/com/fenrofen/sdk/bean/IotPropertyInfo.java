/*
 * Plain mutable holder for one device's settings and status, with one private field per property,
 * setters for all but one, and getters for most; no method checks or converts a value, so whatever
 * the caller passes is kept as is. Being Serializable with no declared serialVersionUID, its
 * serial version is computed from the class shape, so adding, removing or retyping a field stops
 * earlier serialized copies from loading.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * Device settings read from the IoT property map (see JsonUtil.getPropertyInfo). OTAUpgradeStatus
 * has no setter: nothing in the property map fills it, so it stays 0.
 */
public class IotPropertyInfo implements Serializable {
    /**
     * Account and device identity strings, stored as given; null or empty values are accepted
     * because no setter checks its argument.
     */
    private String userId;
    private String deviceKey;
    /**
     * firmwareCode and firmwareVersion are kept as separate strings and neither is parsed, so any
     * version comparison is left to the caller.
     */
    private String firmwareCode;
    private String firmwareVersion;
    /**
     * Settings named Enable are ints, not booleans, so any integer is stored; this class does not
     * fix which values mean on or off, and an unset field reads 0.
     */
    private int cloudUploadEnable;
    private int rotateEnable;
    private int ledEnable;
    private String wifiName;
    /**
     * wifiStrength is a bare int with no unit or range applied here.
     */
    private int wifiStrength;
    /**
     * ip and mac are plain strings, and no address format is checked.
     */
    private String ip;
    /**
     * netMode is an int code, as it is in SettingInfo, so it copies between the two classes
     * without conversion.
     */
    private int netMode;
    private String mac;
    /**
     * Motion, sound and pir detection each pair an enable int with a sensitivity int, while the
     * human and cry fields have enable flags only; no range is enforced on any sensitivity.
     */
    private int motionDetEnable;
    private int motionDetSensitivity;
    private int soundDetEnable;
    private int soundDetSensitivity;
    private int humanDetEnable;
    private int humanTrackEnable;
    private int humanFrameEnable;
    private int cryDetEnable;
    private int dayNightMode;
    private int sdRecordType;
    private int sdRecordDuration;
    /**
     * sdStatus, sdRecordType and sdRecordDuration are ints, but sdCapacity and sdRemainingCapacity
     * are strings here and ints in SettingInfo, so moving capacities between the two needs a
     * string-to-int conversion that must handle null or non-numeric text.
     */
    private int sdStatus;
    private String sdCapacity;
    private String sdRemainingCapacity;
    /**
     * sleepMode is an int here but a String in SettingInfo, so the two classes do not share one
     * representation for it.
     */
    private int sleepMode;
    /**
     * sleepTimeList and alarmPlanList each hold a whole schedule in one string; this class neither
     * parses nor validates their contents.
     */
    private String sleepTimeList;
    private String sleepWifi;
    private String alarmPlanList;
    private int onvifEnable;
    /**
     * onvifPwd is an ordinary field, not transient, so it is written out with the rest whenever
     * the object is serialized.
     */
    private String onvifPwd;
    private String onvifUrl;
    private int h265Enable;
    /**
     * temperature and humidity are ints, so this class can hold only whole numbers for them.
     */
    private int temperature;
    private int humidity;
    private int flightSwitchStatus;
    private int pirDetEnable;
    private int pirDetSensitivity;
    private int speakVolume;
    /**
     * powerType and chargeStatus are int codes here, whereas SettingInfo keeps them as Strings, so
     * converting between the two needs a mapping that this class does not define.
     */
    private int powerType;
    /**
     * batteryPercent is not clamped to 0 to 100 by its setter; a value such as 150 is stored
     * unchanged.
     */
    private int batteryPercent;
    private int batteryRemaining;
    private int chargeStatus;
    private int mechanicalChimeEnable;
    private int wirelessChimeEnable;
    private int wirelessChimeVolume;
    /**
     * wirelessChimeSongs holds the whole song list in one string and wirelessChimeSelectSong the
     * chosen entry; nothing checks that the selection appears in the list.
     */
    private String wirelessChimeSongs;
    private String wirelessChimeSelectSong;
    private int OTAUpgradeStatus;

    /**
     * Each setter touches only its own field and has no other side effect, so setters can run in
     * any order and be repeated, with the last value winning.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Getters return the field as last set, or the type default (0 or null) if it was never set,
     * so an unset int reads the same as a reported 0.
     */
    public int getCloudUploadEnable() {
        return cloudUploadEnable;
    }

    public void setCloudUploadEnable(int cloudUploadEnable) {
        this.cloudUploadEnable = cloudUploadEnable;
    }

    public int getRotateEnable() {
        return rotateEnable;
    }

    public void setRotateEnable(int rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMotionDetEnable() {
        return motionDetEnable;
    }

    public void setMotionDetEnable(int motionDetEnable) {
        this.motionDetEnable = motionDetEnable;
    }

    public int getMotionDetSensitivity() {
        return motionDetSensitivity;
    }

    public void setMotionDetSensitivity(int motionDetSensitivity) {
        this.motionDetSensitivity = motionDetSensitivity;
    }

    public int getSoundDetEnable() {
        return soundDetEnable;
    }

    public void setSoundDetEnable(int soundDetEnable) {
        this.soundDetEnable = soundDetEnable;
    }

    public int getSoundDetSensitivity() {
        return soundDetSensitivity;
    }

    public void setSoundDetSensitivity(int soundDetSensitivity) {
        this.soundDetSensitivity = soundDetSensitivity;
    }

    public int getHumanDetEnable() {
        return humanDetEnable;
    }

    public void setHumanDetEnable(int humanDetEnable) {
        this.humanDetEnable = humanDetEnable;
    }

    public int getHumanTrackEnable() {
        return humanTrackEnable;
    }

    public void setHumanTrackEnable(int humanTrackEnable) {
        this.humanTrackEnable = humanTrackEnable;
    }

    public int getHumanFrameEnable() {
        return humanFrameEnable;
    }

    public void setHumanFrameEnable(int humanFrameEnable) {
        this.humanFrameEnable = humanFrameEnable;
    }

    public int getCryDetEnable() {
        return cryDetEnable;
    }

    public void setCryDetEnable(int cryDetEnable) {
        this.cryDetEnable = cryDetEnable;
    }

    public int getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
    }

    public int getSdRecordType() {
        return sdRecordType;
    }

    public void setSdRecordType(int sdRecordType) {
        this.sdRecordType = sdRecordType;
    }

    public int getSdRecordDuration() {
        return sdRecordDuration;
    }

    public void setSdRecordDuration(int sdRecordDuration) {
        this.sdRecordDuration = sdRecordDuration;
    }

    public int getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public String getSdCapacity() {
        return sdCapacity;
    }

    /**
     * The capacity strings are stored without trimming or format checks, so an empty string and
     * null stay distinct.
     */
    public void setSdCapacity(String sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public String getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(String sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }

    public int getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(int sleepMode) {
        this.sleepMode = sleepMode;
    }

    public String getSleepTimeList() {
        return sleepTimeList;
    }

    public void setSleepTimeList(String sleepTimeList) {
        this.sleepTimeList = sleepTimeList;
    }

    public void setSleepWifi(String sleepWifi) {
        this.sleepWifi = sleepWifi;
    }

    public String getAlarmPlanList() {
        return alarmPlanList;
    }

    public void setAlarmPlanList(String alarmPlanList) {
        this.alarmPlanList = alarmPlanList;
    }

    public int getOnvifEnable() {
        return onvifEnable;
    }

    public void setOnvifEnable(int onvifEnable) {
        this.onvifEnable = onvifEnable;
    }

    public String getOnvifPwd() {
        return onvifPwd;
    }

    public void setOnvifPwd(String onvifPwd) {
        this.onvifPwd = onvifPwd;
    }

    public String getOnvifUrl() {
        return onvifUrl;
    }

    public void setOnvifUrl(String onvifUrl) {
        this.onvifUrl = onvifUrl;
    }

    public int getH265Enable() {
        return h265Enable;
    }

    public void setH265Enable(int h265Enable) {
        this.h265Enable = h265Enable;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setFlightSwitchStatus(int flightSwitchStatus) {
        this.flightSwitchStatus = flightSwitchStatus;
    }

    public int getPirDetEnable() {
        return pirDetEnable;
    }

    public int getPirDetSensitivity() {
        return pirDetSensitivity;
    }

    /**
     * Only these two setters fill the pir fields, so both stay 0 unless a caller sets them.
     */
    public void setPirDetEnable(int pirDetEnable) {
        this.pirDetEnable = pirDetEnable;
    }

    public void setPirDetSensitivity(int pirDetSensitivity) {
        this.pirDetSensitivity = pirDetSensitivity;
    }

    public int getSpeakVolume() {
        return speakVolume;
    }

    public void setSpeakVolume(int speakVolume) {
        this.speakVolume = speakVolume;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setBatteryRemaining(int batteryRemaining) {
        this.batteryRemaining = batteryRemaining;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getMechanicalChimeEnable() {
        return mechanicalChimeEnable;
    }

    public void setMechanicalChimeEnable(int mechanicalChimeEnable) {
        this.mechanicalChimeEnable = mechanicalChimeEnable;
    }

    public int getWirelessChimeEnable() {
        return wirelessChimeEnable;
    }

    public void setWirelessChimeEnable(int wirelessChimeEnable) {
        this.wirelessChimeEnable = wirelessChimeEnable;
    }

    public int getWirelessChimeVolume() {
        return wirelessChimeVolume;
    }

    public void setWirelessChimeVolume(int wirelessChimeVolume) {
        this.wirelessChimeVolume = wirelessChimeVolume;
    }

    public String getWirelessChimeSongs() {
        return wirelessChimeSongs;
    }

    public void setWirelessChimeSongs(String wirelessChimeSongs) {
        this.wirelessChimeSongs = wirelessChimeSongs;
    }

    public String getWirelessChimeSelectSong() {
        return wirelessChimeSelectSong;
    }

    public void setWirelessChimeSelectSong(String wirelessChimeSelectSong) {
        this.wirelessChimeSelectSong = wirelessChimeSelectSong;
    }

    /**
     * Because the name begins with two capitals, JavaBeans introspection keeps the property name
     * as OTAUpgradeStatus rather than lowercasing its first letter.
     */
    public int getOTAUpgradeStatus() {
        return OTAUpgradeStatus;
    }
}

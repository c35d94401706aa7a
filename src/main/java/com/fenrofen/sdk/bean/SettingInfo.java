/*
 * Plain mutable holder for a device's reported settings, with one private field per value, setters
 * for each field and getters for most; no method checks ranges or converts units. It overlaps
 * IotPropertyInfo, but several shared names have different types and some fields exist only here,
 * so copying between the two needs care field by field. Being Serializable with no declared
 * serialVersionUID, any change to its fields changes the computed serial version, and earlier
 * serialized copies then fail to load.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * Device settings as the device reports them over P2P, kept in the device's own units and
 * texts (power, charge status and sleep mode stay as the device's words).
 */
public class SettingInfo implements Serializable {
    /**
     * pirDetEnable and pirDetSensitivity are ints like their IotPropertyInfo counterparts, so they
     * copy across directly; sensitivity has no range check.
     */
    private int pirDetEnable;
    private int pirDetSensitivity;
    private int speakVolume;
    /**
     * powerType and chargeStatus are Strings here but ints in IotPropertyInfo, so moving them
     * between the two classes needs a mapping from text to code.
     */
    private String powerType;
    /**
     * batteryPercent and batteryRemaining are stored unchanged, and the setter does not clamp a
     * percentage to 0 to 100.
     */
    private int batteryPercent;
    private int batteryRemaining;
    private String chargeStatus;
    private int mechanicalChimeEnable;
    private int wirelessChimeEnable;
    private int wirelessChimeVolume;
    private String wirelessChimeSongs;
    private String wirelessChimeSelectSong;
    /**
     * wirelessChimeRepeat has no field in IotPropertyInfo to copy into.
     */
    private int wirelessChimeRepeat;
    private int soundDetEnable;
    private int soundDetSensitivity;
    private int dayNightMode;
    /**
     * cloudEnable differs in name from IotPropertyInfo's cloudUploadEnable, so copying by matching
     * field names does not connect the two.
     */
    private int cloudEnable;
    private String firmwareVersion;
    private int motionDetEnable;
    private int motionDetSensitivity;
    /**
     * motionDetAlarmType and lightBrightness have no fields in IotPropertyInfo.
     */
    private int motionDetAlarmType;
    private int ledEnable;
    private int rotateEnable;
    private int lightBrightness;
    private int h265Enable;
    private int onvifEnable;
    /**
     * onvifPwd is not transient, so serializing the object writes it along with the other fields.
     */
    private String onvifPwd;
    private String onvifUrl;
    private int netMode;
    private String ip;
    /**
     * gateway and mask are plain strings with setters only, and, like ip and mac, no address
     * format is checked.
     */
    private String gateway;
    private String mask;
    private String mac;
    private String wifiName;
    private int wifiStrength;
    /**
     * deviceTimeZone is free-form text, and nothing here parses it into a time zone.
     */
    private String deviceTimeZone;
    private int humanTrackEnable;
    private int humanDetEnable;
    private int humanFrameEnable;
    private int cryDetEnable;
    private int sdRecordType;
    private int sdRecordDuration;
    private int sdStatus;
    /**
     * sdCapacity and sdRemainingCapacity are ints here but Strings in IotPropertyInfo; as ints
     * they can hold at most 2147483647 in whatever unit the device uses.
     */
    private int sdCapacity;
    private int sdRemainingCapacity;
    /**
     * sleepMode is a String here and an int in IotPropertyInfo, while sleepTimeList and
     * alarmPlanList are strings in both.
     */
    private String sleepMode;
    private String sleepTimeList;
    private String alarmPlanList;

    /**
     * Each getter returns the field as last set, or the type default (0 or null) if it was never
     * set.
     */
    public int getPirDetEnable() {
        return pirDetEnable;
    }

    /**
     * Setters overwrite without checks; repeated calls keep the last value, and the order between
     * different setters does not matter.
     */
    public void setPirDetEnable(int pirDetEnable) {
        this.pirDetEnable = pirDetEnable;
    }

    public int getPirDetSensitivity() {
        return pirDetSensitivity;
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

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setBatteryRemaining(int batteryRemaining) {
        this.batteryRemaining = batteryRemaining;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getPowerType() {
        return powerType;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getBatteryRemaining() {
        return batteryRemaining;
    }

    public String getChargeStatus() {
        return chargeStatus;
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

    public int getWirelessChimeRepeat() {
        return wirelessChimeRepeat;
    }

    public void setWirelessChimeRepeat(int wirelessChimeRepeat) {
        this.wirelessChimeRepeat = wirelessChimeRepeat;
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

    public int getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
    }

    public void setCloudEnable(int cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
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

    public int getMotionDetAlarmType() {
        return motionDetAlarmType;
    }

    public void setMotionDetAlarmType(int motionDetAlarmType) {
        this.motionDetAlarmType = motionDetAlarmType;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public int getRotateEnable() {
        return rotateEnable;
    }

    public void setRotateEnable(int rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    /**
     * Returns the stored int as is; no scale is applied here.
     */
    public int getLightBrightness() {
        return lightBrightness;
    }

    public void setLightBrightness(int lightBrightness) {
        this.lightBrightness = lightBrightness;
    }

    public int getH265Enable() {
        return h265Enable;
    }

    public void setH265Enable(int h265Enable) {
        this.h265Enable = h265Enable;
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

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public int getHumanTrackEnable() {
        return humanTrackEnable;
    }

    public void setHumanTrackEnable(int humanTrackEnable) {
        this.humanTrackEnable = humanTrackEnable;
    }

    public int getHumanDetEnable() {
        return humanDetEnable;
    }

    public void setHumanDetEnable(int humanDetEnable) {
        this.humanDetEnable = humanDetEnable;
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

    /**
     * Returns 0 both when the device reported zero and when the value was never set, since the
     * field starts at 0.
     */
    public int getSdCapacity() {
        return sdCapacity;
    }

    public void setSdCapacity(int sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public int getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(int sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }

    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode;
    }

    public String getSleepTimeList() {
        return sleepTimeList;
    }

    public void setSleepTimeList(String sleepTimeList) {
        this.sleepTimeList = sleepTimeList;
    }

    public String getAlarmPlanList() {
        return alarmPlanList;
    }

    /**
     * The plan list is kept as one string, and this class does not parse or validate its entries.
     */
    public void setAlarmPlanList(String alarmPlanList) {
        this.alarmPlanList = alarmPlanList;
    }
}

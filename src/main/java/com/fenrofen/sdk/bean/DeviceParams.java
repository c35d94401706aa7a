/*
 * Holds one device's settings and status as a flat, mutable bean: a plain value carrier with no
 * behaviour beyond reading and writing fields. Each field has exactly one getter and one setter
 * that pass the value straight through, with no validation, conversion or defaulting. Objects
 * start empty through the implicit no-argument constructor and are filled one setter at a time in
 * any order, since no field depends on another. Nothing is synchronized, so an instance shared
 * between threads gets no coordination of its reads and writes from this class.
 */
package com.fenrofen.sdk.bean;

/**
 * 设备参数
 */
public class DeviceParams {
    /**
     * Every String field, starting here, stays null until its setter is called, because no
     * constructor or initializer assigns it; callers reading a field the device never reported get
     * null, not an empty string.
     */
    private String userId;// 用户id

    private String deviceTimeZone;// 设备时区

    private String deviceKey;// 设备key

    private String capability;// 设备能力

    private String snNum;// sn号

    private String firmwareCode;// 固件标签code

    private String firmwareVersion;// 固件版本

    private String ip;// ip地址

    private String mac;// mac地址

    private String wifiName;// wifi名称

    /**
     * Every int field, starting here, defaults to 0 when never set, so a reading of 0 cannot be
     * told apart from a device that explicitly reported 0 unless the caller tracks which setters
     * ran.
     */
    private int wifiStrength;// wifi信号强度

    private int netMode;// 联网方式

    private int rotateEnable;// 翻转开关

    private int ledEnable;// 指示灯开关

    private int dayNightMode;// 日夜模式

    private int sleepMode;// 休眠模式

    /**
     * List-like values such as this one, alarmPlanList and wirelessChimeSongs are kept as a single
     * String; the bean never splits or parses them, so whatever text format is passed in comes
     * back out unchanged.
     */
    private String sleepTimeList;// 休眠时间段列表

    private String sleepWifi;// 休眠wifi

    private int onvifEnable;// onvif开关

    private String onvifPwd;// onvif密码

    private String onvifUrl;// onvif地址

    private int h265Enable;// h265开关

    private String alarmPlanList;// 报警时间列表

    private int sdRecordType;// sd录像方式

    private int sdRecordDuration;// sd录像时长

    private int sdStatus;// sd卡状态

    /**
     * Capacity values are Strings rather than numbers, so comparing sdCapacity with
     * sdRemainingCapacity, or computing used space, needs the caller to parse both first; the bean
     * does no arithmetic on them.
     */
    private String sdCapacity;// sd容量

    private String sdRemainingCapacity;// sd剩余容量

    private String cloudRecordType;// 云录像方式

    private String cloudSaveCycle;// 云录像保存周期

    private String cloudExpireDate;// 云服务到期时间

    private int cloudUploadEnable;// 是否云上传

    private int motionDetEnable;// 移动侦测开关

    private int motionDetSensitivity;// 移动侦测灵敏度

    /**
     * The field name starts with an uppercase letter while its accessors are getPirDetEnable and
     * setPirDetEnable; standard bean introspection decapitalizes "PirDetEnable" to the property
     * "pirDetEnable", so code that maps by field name and code that maps by getter see different
     * keys. The same holds for PirDetSensitivity below.
     */
    private int PirDetEnable;// pir侦测开关

    private int PirDetSensitivity;// pir侦测灵敏度

    private int soundDetEnable;// 声音侦测开关

    private int soundDetSensitivity;// 声音侦测灵敏度

    private int cryDetEnable;// 哭声侦测开关

    private int humanDetEnable;// 人形侦测开关

    private int humanFrameEnable;// 人形侦测框

    private int humanTrackEnable;// 人形跟踪

    private int speakVolume;// 说话音量

    private int powerType;// 供电方式

    private int batteryPercent;// 电量百分比

    /**
     * batteryPercent and batteryRemaining are stored independently; nothing here derives one from
     * the other or keeps them consistent, so a caller may see, for example, 80 and 0 together if
     * only one was set.
     */
    private int batteryRemaining;// 剩余电量

    private int chargeStatus;// 充电状态

    private int wirelessChimeEnable;// 无线铃铛开关

    private int wirelessChimeVolume;// 无线铃铛音量

    private String wirelessChimeSongs;// 无线铃铛铃声多选

    /**
     * The selected song is a separate String from the multi-choice list above; no check ensures it
     * appears in wirelessChimeSongs.
     */
    private String wirelessChimeSelectSong;// 无线铃铛铃声

    private int mechanicalChimeEnable;// 机械铃铛开关

    private int temperature;// 温度

    private int humidity;// 湿度

    private int flightSwitchStatus;// 飞行模式状态

    private int wirelessChimeRepeat;// 无线铃铛响铃模式

    /**
     * The four upgrade values are independent ints; OTAUpgradeTotal is not computed from download
     * and update progress, so each must be set on its own. Because the accessor names begin with
     * two capitals, bean introspection leaves "OTAUpgradeStatus" undecapitalized, so here the
     * property name matches the field name.
     */
    private int OTAUpgradeStatus;// 设备升级状态
    private int OTAUpgradeDownload;// 设备升级下载进度
    private int OTAUpgradeUpdate;// 设备升级更新进度
    private int OTAUpgradeTotal;// 设备升级总进度

    /**
     * cloudEnable is unrelated in code to cloudUploadEnable, cloudRecordType or cloudExpireDate;
     * setting one never changes the others.
     */
    private int cloudEnable;// 云服务是否开通

    /**
     * mask and gateway, like ip and mac, are free-form Strings with no format check, so any text,
     * including an empty string, is stored as given.
     */
    private String mask;// 子网掩码

    private String gateway;// 网关

    /**
     * Each getter returns the field as currently stored, with no copy, fallback or default
     * substitution; a getter called before its setter returns null for Strings or 0 for ints.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Each setter overwrites the previous value without checking range or format; for example,
     * setBatteryPercent(150) or setWifiStrength(-70) is stored as given, so any limits must be
     * enforced by the caller.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceTimeZone() {
        return deviceTimeZone;
    }

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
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

    public int getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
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

    public String getSleepWifi() {
        return sleepWifi;
    }

    public void setSleepWifi(String sleepWifi) {
        this.sleepWifi = sleepWifi;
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

    public String getAlarmPlanList() {
        return alarmPlanList;
    }

    public void setAlarmPlanList(String alarmPlanList) {
        this.alarmPlanList = alarmPlanList;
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

    public void setSdCapacity(String sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public String getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(String sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }

    public String getCloudRecordType() {
        return cloudRecordType;
    }

    public void setCloudRecordType(String cloudRecordType) {
        this.cloudRecordType = cloudRecordType;
    }

    public String getCloudSaveCycle() {
        return cloudSaveCycle;
    }

    public void setCloudSaveCycle(String cloudSaveCycle) {
        this.cloudSaveCycle = cloudSaveCycle;
    }

    public String getCloudExpireDate() {
        return cloudExpireDate;
    }

    public void setCloudExpireDate(String cloudExpireDate) {
        this.cloudExpireDate = cloudExpireDate;
    }

    public int getCloudUploadEnable() {
        return cloudUploadEnable;
    }

    public void setCloudUploadEnable(int cloudUploadEnable) {
        this.cloudUploadEnable = cloudUploadEnable;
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

    public int getPirDetEnable() {
        return PirDetEnable;
    }

    /**
     * The assignment has no this prefix because the parameter pirDetEnable differs in case from
     * the field PirDetEnable, so the bare name already refers to the field.
     */
    public void setPirDetEnable(int pirDetEnable) {
        PirDetEnable = pirDetEnable;
    }

    public int getPirDetSensitivity() {
        return PirDetSensitivity;
    }

    public void setPirDetSensitivity(int pirDetSensitivity) {
        PirDetSensitivity = pirDetSensitivity;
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

    public int getCryDetEnable() {
        return cryDetEnable;
    }

    public void setCryDetEnable(int cryDetEnable) {
        this.cryDetEnable = cryDetEnable;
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

    public int getHumanTrackEnable() {
        return humanTrackEnable;
    }

    public void setHumanTrackEnable(int humanTrackEnable) {
        this.humanTrackEnable = humanTrackEnable;
    }

    public int getSpeakVolume() {
        return speakVolume;
    }

    public void setSpeakVolume(int speakVolume) {
        this.speakVolume = speakVolume;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBatteryRemaining() {
        return batteryRemaining;
    }

    public void setBatteryRemaining(int batteryRemaining) {
        this.batteryRemaining = batteryRemaining;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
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

    public int getMechanicalChimeEnable() {
        return mechanicalChimeEnable;
    }

    public void setMechanicalChimeEnable(int mechanicalChimeEnable) {
        this.mechanicalChimeEnable = mechanicalChimeEnable;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getFlightSwitchStatus() {
        return flightSwitchStatus;
    }

    public void setFlightSwitchStatus(int flightSwitchStatus) {
        this.flightSwitchStatus = flightSwitchStatus;
    }

    public int getOTAUpgradeStatus() {
        return OTAUpgradeStatus;
    }

    /**
     * Here the parameter has exactly the field's name, so the this prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay 0.
     */
    public void setOTAUpgradeStatus(int OTAUpgradeStatus) {
        this.OTAUpgradeStatus = OTAUpgradeStatus;
    }

    public int getOTAUpgradeDownload() {
        return OTAUpgradeDownload;
    }

    public void setOTAUpgradeDownload(int OTAUpgradeDownload) {
        this.OTAUpgradeDownload = OTAUpgradeDownload;
    }

    public int getOTAUpgradeUpdate() {
        return OTAUpgradeUpdate;
    }

    public void setOTAUpgradeUpdate(int OTAUpgradeUpdate) {
        this.OTAUpgradeUpdate = OTAUpgradeUpdate;
    }

    public int getOTAUpgradeTotal() {
        return OTAUpgradeTotal;
    }

    public void setOTAUpgradeTotal(int OTAUpgradeTotal) {
        this.OTAUpgradeTotal = OTAUpgradeTotal;
    }

    /**
     * These accessors sit after the upgrade ones although the field is declared before them;
     * member order has no effect on behaviour.
     */
    public int getWirelessChimeRepeat() {
        return wirelessChimeRepeat;
    }

    public void setWirelessChimeRepeat(int wirelessChimeRepeat) {
        this.wirelessChimeRepeat = wirelessChimeRepeat;
    }

    /**
     * Returns 0 until setCloudEnable is called, the same as an explicit 0, so it alone does not
     * show whether cloud state was ever reported.
     */
    public int getCloudEnable() {
        return cloudEnable;
    }

    public void setCloudEnable(int cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    /**
     * Like every setter here, passing null clears the gateway, and a later getGateway returns that
     * null.
     */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}

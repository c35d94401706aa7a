package com.fenrofen.sdk.common;

/**
 * @Description: Iot物模型属性常量配置
 */
public interface IotConstants {
    /**
     * Property ids below are strings, not ints, so they must be compared with equals() and used as
     * string map keys.
     */
    String mqttIotFirstKey = "items";
    String mqttIotThirdKey = "value";

    /**
     * Ids are not in numeric order and jump between ranges (1, 3, 51..161, 806..1010), so look a
     * key up by name, never by position.
     */
    String wifiName = "100";//wifi名称
    String deviceKey = "3";//设备key
    String userId = "1";//用户ID
    String rotateEnable = "102";//翻转
    String ledEnable = "103";//led灯
    String sdRecordType = "104";//录像模式
    String sdRecordDuration = "105";//SD卡录像时长
    String motionDetEnable = "106";//移动检测开关
    String motionDetSensitivity = "107";//移动检测灵敏度

    String humanDetEnable = "108";//人形检测开关
    String soundDetEnable = "109";//声音检测开关
    String soundDetSensitivity = "110";//声音检测灵敏度
    String cryDetEnable = "111";//哭声检测开关
    String humanTrackEnable = "112";//人形追踪开关
    String dayNightMode = "113";//日夜切换模式
    String sdStatus = "114";//SD卡状态
    String sdCapacity = "115";//总容量
    String sdRemainingCapacity = "116";//可用空间
    String humanFrameEnable = "117";//人形框
    String sleepMode = "118";//休眠模式
    String sleepTimeList = "119";//休眠时间表
    String sleepWifi = "120";//休眠断网
    String onvifEnable = "121";//ONVIF开关
    String onvifPwd = "122";//onvif用户名密码
    String onvifUrl = "123";//onvif链接
    String h265Enable = "124";//编码格式设置
    String alarmPlanList = "125";//报警计划链表
    String ip = "126";//设备IP地址
    String netMode = "127";//网络模式
    String OTAUpgradeStatus = "128";//OTA状态

    /**
     * The battery ids here are listed out of order, 152, 155, 154, 156, 153; each name keeps its
     * own value.
     */
    String speakVolume = "152";//音量
    String batteryRemaining = "155";//容量剩余量(电量)
    String batteryPercent = "154";//容量百分比(电量)
    String chargeStatus = "156";//充电状态
    String powerType = "153";//电池类型
    /**
     * These ids, like 803 and 806..809 below, name actions sent to the device rather than stored
     * settings.
     */
    String bindWirelessChime = "811"; //绑定门铃
    String unbindWirelessChime = "812";//解绑门铃
    String unlockBattery = "813";//解锁电量锁
    String flightSwitchStatus = "1010";//飞行开关状态

    String firmwareCode = "51";
    String firmwareVersion = "52";
    String cloudUploadEnable = "53";
    String mac = "56";
    String PirDetEnable = "150";
    String PirDetSensitivity = "151";

    /**
     * Ids from 1001 upward are a separate range from the 100..161 settings; a new id must not
     * reuse any value already listed.
     */
    String wifiStrength = "1007";//wifi信号强度
    String temperature = "1008";
    String humidity = "1009";

    //门铃MQTT属性
    String wirelessChimeEnable = "157";//无线门铃开关
    String wirelessChimeVolume = "158";//无线门铃音量
    String wirelessChimeSongs = "159";//无线门铃歌曲列表
    String wirelessChimeSelectSong = "160";//无线门铃选择歌曲
    String mechanicalChimeEnable = "161";//有线门铃使能(机械门铃)

    //功耗MQTT属性
    String stopPTZ = "808";//停止云台
    String startPTZ = "807";//云台运动
    String formatSdcard = "806";//格式化SD卡
    String refreshProperty = "809";//查询属性信息
    //OTA MQTT属性
    String sdFormatProgress = "1004";//SD卡格式化进度
    String OTAUpgrade = "803";//OTA升级请求
    String OTAUpgradeDownload = "1001";//OTA升级下载进度
    String OTAUpgradeUpdate = "1002";//OTA升级更新进度
    String OTAUpgradeTotal = "1003";//OTA升级总进度


}

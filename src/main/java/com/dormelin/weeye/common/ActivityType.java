/*
 * Declares int codes that each name a target activity to jump to. Codes run in hex from 0x0000 to
 * 0x003d and then go on in decimal from 62 to 73, so 62 is the next value after 0x003d (61). The
 * values are not unique: six pairs of names and one group of three share a number. A receiver that
 * holds only the number cannot tell which of those names was meant, and one switch cannot use two
 * equal constants as case labels.
 */
package com.dormelin.weeye.common;

/**
 *跳转到目标Activity的标识
 */
public class ActivityType {

    public static final int ACTIVITY_REGISTER = 0x0000;

    public static final int ACTIVITY_FRAMERATE = 0x0001;

    public static final int ACTIVITY_MIRROR = 0x0002;

    public static final int ACTIVITY_MOTION = 0x0003;

    public static final int ACTIVITY_FORMATSD = 0x0004;

    public static final int ACTIVITY_SHAREDEVICE = 0x0005;

    public static final int ACTIVITY_MESSAGESYS = 0x0006;

    public static final int ACTIVITY_MESSAGEDEVICE = 0x0007;

    public static final int ACTIVITY_CAMERSSETINT = 0x0008;

    public static final int ACTIVITY_WIFILIST = 0x0009;

    public static final int ACTIVITY_SIGPLAY = 0x000a;

    public static final int ACTIVITY_PWD = 0x000b;

    public static final int ACTIVITY_TIMEZONR = 0x000c;

    public static final int ACTIVITY_UPDATEDEVICE = 0x000d;

    public static final int ACTIVITY_APSETTING = 0x000e;

    public static final int ACTIVITY_USERACCOUNT = 0x000f;

    public static final int ACTIVITY_EDITNICKNAME = 0x0010;

    public static final int ACTIVITY_ADDMETHOD = 0x0011;

    public static final int ACTIVITY_SCAN = 0x0012;

    public static final int ACTIVITY_NVR_ADDMEDTHOD = 0x0013;

    public static final int ACTIVITY_NVR_SETTING = 0x0014;

    public static final int ACTIVITY_FORMATNVRSD = 0x0015;

    public static final int ACTIVITY_CHANGE_ICON = 0x0016;

    public static final int ACTIVITY_WELCOM = 0x0017;

    public static final int ACTIVITY_ADV = 0x0018;

    public static final int ACTIVITY_NVRSETTING = 0x0019;

    public static final int ACTIVITY_ADD_NVR_CAMERA = 0x001a;

    public static final int ACTIVITY_REMOVE_CAMERA = 0x001b;

    public static final int ACTIVITY_SETSLEEPTIME = 0x001c;

    public static final int ACTIVITY_HOMESETTING = 0x001d;

    public static final int ACTIVITY_HOMEMODE = 0x001e;

    public static final int ACTIVITY_NVRWIFI = 0x001f;

    public static final int ACTICITY_LOCARION = 0x0020;

    /**
     * Declared before ACTIVITY_SLEEPMODE but one higher than it (0x0022 against 0x0021); only the
     * values matter, not the order of declaration.
     */
    public static final int ACTIVITY_HPMODEMETHMODOMEMODE = 0x0022;

    public static final int ACTIVITY_SLEEPMODE = 0x0021;

    public static final int ACTIVITY_SEARCHCANERARESLUT = 0x0023;

    public static final int ACTIVITY_QR_CODE = 0x0024;

    public static final int ACTIVITY_APMODE = 0x0025;

    public static final int ACTIVITY_ROISETTING = 0x0026;

    public static final int ACTIVITY_FORCEUPDATEDEVICE = 0x0027;

    public static final int ACTIVITY_ClOUD_PAY = 0x0028;

    public static final int ACTIVITY_CLOUID = 0x0029;

    public static final int ACTIVITY_DECIBEL = 0x002a;

    public static final int ACTIVITY_FRIEND = 0x002b;

    public static final int ACTIVITY_PIR =  0x002c;

    /**
     * 0x002e is one past ACTIVITY_WORD's 0x002d below, so these two are also declared out of
     * numeric order.
     */
    public static final int ACTIVITY_BELL_VOLUME =  0x002e;

    public static final int ACTIVITY_WORD =  0x002d;

    public static final int ACTIVITY_BELL_POWER =  0x002f;

    public static final int ACTIVITY_CHARM_SETTING =  0x0030;

    public static final int ACTIVITY_BELL_LOCK =  0x0031;

    public static final int ACTIVITY_BELL_SETTING =  0x0032;

    public static final int ACTIVITY_BEG_PERMISSION =  0x0033;

    public static final int ACTIVITY_REGION =  0x0034;

    public static final int DISTRBUTION_ACTIVITY = 0x0035;

    public static final int ACTIIVTY_ADD4GDEV = 0x0036;

    public static final int ACTIIVTY_QR_HELP = 0x0037;

    public static final int ACTIVITY_MESSAGE_SETTING = 0x0038;

    public static final int ACTIVITY_SCAN_OPERATION = 0x0039;

    public static final int ACTIVITY_ADD_SERIES_TYPE = 0x003a;

    public static final int ACTIVITY_POWER_ON = 0x003b;

    public static final int ACTIVITY_RESET_DEVICE = 0x003c;

    public static final int ACTIVITY_CONFIG_WIFI = 0x003d;

    /**
     * Same value as ACTIVITY_CONFIG_WIFI (0x003d, which is 61).
     */
    public static final int ACTIVITY_LIGHT_SCHEDULE = 0x003d;

    /**
     * 62 is 0x3e, the next code after 0x003d; ACTIVITY_SELECT_VISUAL_BELL has the same value.
     */
    public static final int ACTIVITY_LIGHT_MOTION = 62;

    public static final int ACTIVITY_SELECT_VISUAL_BELL = 62;

    public static final int ACTIVITY_PREP_INSTALL_BELL = 63;

    /**
     * Same value, 63, as ACTIVITY_PREP_INSTALL_BELL.
     */
    public static final int ACTIVITY_FLIGHT_LIGHT = 63;

    public static final int ACTIVITY_GUIDE_INSTALL_BELL = 64;

    public static final int ACTIVITY_DONE_INSTALL_BELL = 65;

    public static final int ACTIVITY_LIGHT_DISTRIBUTION = 66;

    /**
     * Same value, 66, as ACTIVITY_LIGHT_DISTRIBUTION above and Activity_BASIC_FEATURE below.
     */
    public static final int ACTIVITY_DISTRIBUTION = 66;

    /**
     * Same value, 64, as ACTIVITY_GUIDE_INSTALL_BELL; likewise Activity_DETECTION_ALARM below
     * equals ACTIVITY_DONE_INSTALL_BELL at 65.
     */
    public static final int Activity_INPUT_ACTIVITY = 64;

    public static final int Activity_DETECTION_ALARM = 65;

    public static final int Activity_BASIC_FEATURE = 66;

    /**
     * 67 is the first decimal code that no other name here uses; from 67 to 73 each value belongs
     * to one name only.
     */
    public static final int Activity_ONVIF = 67;

    /**
     * 54 is 0x0036, the same value as ACTIIVTY_ADD4GDEV.
     */
    public static final int ACTIVITY_DAY_NIGHT = 54;

    public static final int ACTIVITY_MY_INFORMATION = 68;

    public static final int ACTIVITY_DEVICE_SHARE_TYPE = 69;

    public static final int ACTIVITY_SCAN_QR_CODE = 70;

    public static final int ACTIVITY_INPUT_SHARE_ACCOUNT = 71;

    public static final int ACTIVITY_SLEEP_TIME_LIST = 72;

    public static final int ACTIVITY_CONTACT_SEARCH_RESULT = 73;
}

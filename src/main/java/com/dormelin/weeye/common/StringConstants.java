/*
 * Collects shared string keys, base addresses, format patterns and a few int codes as interface
 * fields, which Java makes public, static and final, so any class can read them by name or by
 * implementing the interface. Being compile-time constants, their values are copied into the
 * classes that use them, so changing one needs those classes rebuilt. Several names share one
 * value, noted where they occur.
 */
package com.dormelin.weeye.common;

public interface StringConstants {
    /**
     * A constant expression, so any if on it is settled when compiling, not at run time.
     */
    boolean IS_TEST = true;

    String MOTION = "motion";
    String MOTION_DETECT = "motion_detect";
    String SLEEP = "sleep";
    String OFF = "off";
    String SEARCH_MODE = "search_mode";
    String BACK_HOME = "back_home";
    String VERSION_IGNORE = "version_ignore";
    String SP_KEY_LOGIN_TYPE = "login_type";
    String SP_KEY_LOGIN_PWD = "login_password";
    String SP_KEY_BASE_URL = "base_url";
    String SP_KEY_FIRST_ENTER_CHARM = "firstEnterCharm";
    String SP_KEY_AGREE_POLICY = "agree_policy";
    String SP_KEY_COUNTRY_CODE = "country_code";
    String SP_KEY_PHONE_CODE = "phone_code";
    String SP_KEY_KEEP_ALIVE = "keep_alive";//保活
    String SP_KEY_HARD_DECODING = "hard_decoding";
    String JINGLE_VOLUME = "jingle_volume";
    String NOISE_TYPE = "noise_type";
    String UPGRADE_PLAN = "upgrade_plan";
    String SP_KEY_DOOR_EXSIT = "door_exsit";
    String SP_KEY_REMEMBER_PWD = "remember_password";
    String PHONE_CODE = "phoneCode";
    String ACCOUNT = "account";
    String ACCOUNT_PREFERENCES = "pps_account";
    String PASSWORD = "password";
    String DEVICE_LIST_ORDER = "device_list_order";
    String REGION_MAP = "region_map";
    /**
     * Connection attempt codes, 0 for the first and 1 for a retry; CONNECT_RETRY shares its value
     * with RETRY_CONNECT_SET_1.
     */
    int CONNECT_FIRST = 0;
    int CONNECT_RETRY = 1;
    String VERIFICATION_CODE = "verificationCode";
    String CAMERAS = "cameras";
    String CAMERA_INFO = "cameraInfo";
    String DATA = "data";
    String DEVICE_UUID = "deviceUUID";
    String DEVICE_ID = "deviceID";
    String DEVICE_TYPE_ID = "deviceTypeID";
    String SERIES_TYPE_ID = "seriesTypeID";
    String DEV_TYPE_ID = "devTypeID";
    String CHIME_TYPE_ID = "chimeTypeID";
    String BELL_TYPE_ID = "bellTypeID";
    String NICKNAME = "nickname";

    String T = "t";
    String FQ = "fq";
    String UUID = "uuid";
    String TOKEN = "token";
    String VERSION = "version";
    /**
     * SERVER_API_FENROFEN holds this same base address, so switching between these two names
     * changes no request target; the rest are separate hosts.
     */
    String SERVER_API = "https://apis.cloud.example";
    String SERVER_API_FENROFEN = "https://apis.cloud.example";
    String SERVER_API_USA = "https://apis-us-west.cloud.example";
    String SERVER_API_HZ = "https://apis-cn-hangzhou.cloud.example";
    String SERVER_API_HK_PRE = "https://pre-apis.cloud.example";
    String SERVER_API_HZ_PRE = "https://pre-apis-cn-hangzhou.cloud.example";
    String COUNTRY_CODE_CHINA = "CN";

    String US = "US";
    String DURATION = "duration";
    String TIME = "time";
    String COMMON_PREFERENCES = "com_preference";
    /**
     * These two names hold the same string, so both address one and the same preference name.
     */
    String VOICE_STATUS_PREFERENCE = "videoType_Preference";
    String VIDEO_TYPE_PREFERENCE = "videoType_Preference";
    String CLOSE_PREVIEW = "closePreview";
    String XIAOMI_APPID = "XIAOMI_APPID";
    String XIAOMI_APPKEY = "XIAOMI_APPKEY";
    String OPPO_KEY = "com.oppo.push.api_key";
    String OPPO_SECRET = "com.oppo.push.app_secret";
    String CHANNEL_ID_UPDATE = "11111";
    String FROM_PREVIEW = "fromPreview";

    String NVR_INFO = "NVRInfo";
    String VIDEO_PATH = "videoPath";
    String LIGHT_INFO = "lightScheduleInfo";
    String ACTIVITY_TYPE = "activityType";
    String MESSAGE = "message";
    String MSG = "msg";
    String SMART_CONFIG = "smartConfig";
    String SOURCEAPP = "SOURCEAPP";
    String IS_FROM_MESSAGE = "isFromMessage";
    String REGION_INFO = "regionInfo";
    String REGIONS = "regions";
    String BELL_VOLUME = "bellVolume";
    /**
     * Differs from SeriesType.BELL_VOICE, which is "voicebell", so the two are not interchangeable
     * in comparisons.
     */
    String BELL_VOICE = "bellVoice";
    String SSID = "ssid";
    String WIFI_DESC = "wifidesc";
    /**
     * Same value as SeriesType.NVR, so either matches that series type string.
     */
    String NVR = "NVR";
    String DESIRED = "desired";
    String REPORTED = "reported";
    String IOTHUB = "iothub";
    String REGION = "region";
    String DEVICE_NAME = "deviceName";
    String DEVICE_VERSION = "device_version";
    String WIFI_PWD = "wifi_pwd";
    String WIFI_NAME = "wifi_name";
    String LOG_LOGIN_TIME = "logintime";
    String LOG_INVALID_TIME = "invalidtime";
    String LOG_INVALID_TYPE = "invalidtype";
    String LOG_REMOTE_LOGIN_URL = "url";
    String MODE = "mode";
    String IS_ADD_MODE = "isAddMode";
    String IS_ALARM_PLAN = "isAlarmPlan";
    /**
     * Consecutive codes 1 to 5; the first equals CONNECT_RETRY, so a plain int check cannot tell
     * the two sets apart.
     */
    int RETRY_CONNECT_SET_1 = 1;
    int RETRY_CONNECT_SET_2 = 2;
    int RETRY_CONNECT_SET_3 = 3;
    int RETRY_CONNECT_SET_4 = 4;
    int RETRY_CONNECT_SET_5 = 5;
    /**
     * Shares the value "bellVolume" with BELL_VOLUME, so both names address one key.
     */
    String CONNECT_SET = "bellVolume";
    String SPEECH = "speed";
    String SLEEP_TIME = "sleep_time";
    String SHOW_OTHER = "show_other";
    String UPLOAD = "upload";
    String UPLOAD_STATUS = "uploadStatus";
    String MQTT_DATA = "mqttData";
    String SHARE_CONTACT_INFO = "ShareContactInfo";
    String IOT_PROPERTY_INFO = "iotPropertyInfo";
    String SETTING_INFO = "settingInfo";
    String SETTING_MOTION_INFO = "settingMotionInfo";
    String SETTING_DAY_NIGHT_INFO = "settingDayNightInfo";
    String SETTING_ITEM_INFO = "settingItemInfo";
    String SETTING_PIR_INFO = "settingPirInfo";
    String DISTRIBUTION_TYPE = "DistributionType";
    String TIME_STAMP = "timeStamp";
    String HAS_CONNECTED = "hasConnected";
    String SETTING_SOUND_INFO = "settingSoundInfo";
    /**
     * Two-letter language codes in the lowercase form Locale.getLanguage() returns.
     */
    String SPANISH_LANGUAGE = "es";
    String FRENCH_LANGUAGE = "fr";
    String GERMAN_LANGUAGE = "de";
    String KOREAN_LANGUAGE = "ko";
    String CHINESE_LANGUAGE = "zh";
    String ENGLISH_LANGUAGE = "en";
    String JAPAN_LANGUAGE = "ja";
    String APP_UPDATE_URL = "apk_url";
    String ONLINE_HELP_URL = "onlineHelpUrl";
    String TYPE = "type";
    String IS_BINDING_TY = "isBindingTY";
    String PUSH_MESSAGE = "push_message";

    /**
     * With String.format, hours 1, minutes 5, seconds 9 give "01:05:09"; values of 100 or more
     * print all their digits.
     */
    String TIME_FORMAT = "%02d:%02d:%02d";
    /**
     * Zero-pads to four, two and two digits, so 5, 6, 7 give "00050607".
     */
    String YEAR_MONTH_DAY = "%04d%02d%02d";
    /**
     * Joins two strings with no separator, so "a" and "b" give "ab".
     */
    String REGION_FORMAT = "%s%s";

    /**
     * "9.99" formats to "$9.99"; the next pattern puts one fixed character before the amount
     * instead.
     */
    String PRICE_US_FORMAT = "$%s";
    String PRICE_RMB_FORMAT = "\uFFE5%s";
    String SP_NAME_COMMON = "sp_common";
    /**
     * Filling both %s with "a" and "b" gives /point/set/a/b/+, where the trailing + is the MQTT
     * single-level wildcard matching any one further level.
     */
    String MQTT_TOPIC_FORMAT = "/point/set/%s/%s/+";

    String SCREEN_SHOT = "screenshot";
    String SCAN_RESULT = "ScanResult";
    /**
     * Same value as COMMON_PREFERENCES, so both names refer to one preference store.
     */
    String SP_PLAY_SOUND = "com_preference";
    String SP_PLAY_SOUND_ISPLAY = "isPlay";

    /**
     * Joins three values with colons, the same character as CHARACTER_COLON; a value that itself
     * holds a colon cannot be told apart from a separator once joined.
     */
    String SAVE_ACCOUNT_FORMAT = "%s:%s:%s";
    String CHARACTER_COLON = ":";
    String CHARACTER_PLUS = "+";
    String CHARACTER_SEMICOLON = ";";

    String DB_NAME_LOGIN_INFO = "login_info.db";
    String TABLE_NAME_ACCOUNT_PWD = "ACCOUNT_PWD";
    String BSSID = "bssid";
    String WLAN_2G = "2.4G";
    String WLAN_5G = "5G";
    /**
     * Differs from SP_KEY_COUNTRY_CODE, which is "country_code", so the two spellings address
     * separate keys.
     */
    String COUNTRY_CODE = "countryCode";

    String IS_CANCEL = "is_cancel";
    String SN_NUM = "snNum";
    String AUTO_BIND_SN_NUMS = "auto_bind_sn_nums";
    String URL_LIST = "urlList";
    String BELL_INFO = "bellInfo";
    String PIR_LEVEL = "PirLevel";

    String MSG_INFO = "msgInfo";
    String SIGN = "sign";
    String SOUNDINFOS = "SOUNDINFOS";
    String PARTNER_ID = "partnerId";
    String WIFI_MODE = "wifi_mode";
    String AP_MODE = "ApMode";
    String ADVINFOS = "advInfos";
    String API_SERVER = "apiServer";

    String MSG_TYPE = "msgType";
    String MSG_TIME = "msgTime";
    String USER_QR_CODE_KEY = "WYQRCodeAccount";
    String ENABLE = "enable";
    String SLEEP_TIME_INFO_LIST = "SleepTimeInfoList";
    String SLEEP_TIME_INFO = "SleepTimeInfo";
    String SENSITIVITY = "sensitivity";
    String ALARM_TYPE = "alarmtype";

    String USER_ACCOUNT = "userAccount";

    String CONNECT_IPC_SUCCESS = "connect_ipc_success";
    String SYS_MESSAGE = "sysMessage";
    String USER_INFO = "userInfo";
}

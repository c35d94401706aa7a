/*
 * Shared constants for request signing, result messages, broadcast action names and message ids.
 * As interface fields they are implicitly public static final, and as compile-time constants their
 * values are copied into the classes that use them, so those classes must be recompiled after an
 * edit here.
 */
package com.fenrofen.sdk.common;

public interface ProtocalConstants {
    String APP_SECRET = "APP_SECRET_PLACEHOLDER";
    String APP_KEY = "APP_KEY_PLACEHOLDER";
    /**
     * Template with four %s slots filled in order by API path, key, timestamp and nonce, joined by
     * pipes; arguments p, k, t, n give api=p|X-Ca-Key=k|X-Ca-Timestamp=t|X-Ca-Nonce=n.
     */
    String APP_LOGIN_SIGN_FORMAT = "api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s";
    /**
     * Same layout with the api value fixed, so it takes only three arguments in order: key,
     * timestamp, nonce.
     */
    String APP_SIGN_FORMAT = "api=/ppstrongs/redirect_server1|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s";

    /**
     * The error_ constants below are numbered by result code; numbers without a constant, such as
     * 1034, 1038 and 1041 to 1047, have no message here.
     */
    String STATUS = "resultCode";
    // 返回结果解析
    String error_1001 = "Success";
    String error_1002 = "Server process failed, please try again later";
    String error_1003 = "The parameter is null";
    String error_1004 = "Verification code has been sent";
    String error_1005 = "System error";
    String error_1006 = "Database error";
    String error_1007 = "Data is not exist";
    String error_1008 = "Verification code is error";
    String error_1009 = "Verification code overtime";
    String error_1010 = "Is already friends";
    String error_1011 = "Wait for dealing";
    String error_1012 = "Deal OK.";
    String error_1013 = "Device is already exist";
    String error_1014 = "You have some messages unread";
    String error_1015 = "You have no messages unread";
    String error_1016 = "Share.";
    String error_1017 = "Incorrect password";
    String error_1018 = "This account is not exist";
    String error_1019 = "This account is already registered";
    String error_1020 = "Password is correct";
    String error_1021 = "Device is shared to you!";
    String error_1022 = "Can not add yourself";
    String error_1023 = "Your account logined in other place, to ensure the security of the account, please login again!";
    String error_1024 = "This friend have added you,Please check your friend message list";
    String error_1025 = "Money data is wrong";
    String error_1026 = "The order has expired";
    String error_1027 = "Order data error";
    String error_1028 = "Unpaid";
    String error_1029 = "In trial";
    String error_1030 = "The device is not recognized";
    String error_1031 = "The mailbox does not exist";
    String error_1032 = "Binding camera to NVR,Max support 8channels for each NVR";
    String error_1033 = "You do not have permission";
    String error_1035 = "The device is offline";
    String error_1036 = "The device is online";
    String error_1037 = "Qr code is invalid, please retrieve it again";
    String error_1039 = "Operation is too frequent, please try again after 60 seconds";
    String error_1040 = "It is not your friend";
    /**
     * The trailing space separates this text from whatever is appended directly after it.
     */
    String error_1048 = "This account is already registered in ";//后面拼接绑定的version
    String error_1050 = "Device has been unshared";
    String error_1051 = "The order has been paid, do not repeat payment";
    String error_1052 = "pay failed";
    String error_1057 = "Equipment information is not certified";

    String network_server_unavailable = "The network or server is busy, please check your network settings.";


    // 广播
    String DEVICE_ON_OFF_LINE = "fenrofen.camera.status";
    /**
     * Starts with the text of DEVICE_ON_OFF_LINE but is a different exact string, so an action
     * matched by equality never hits both.
     */
    String DEVICE_REFRESH_STATUS = "fenrofen.camera.status_RESH";
    String DEVICE_P2P_ALL_READY = "fenrofen.camera.p2pallready";
    String BELL_CALL = "fenrofen.bell.call";
    String BELL_CALLCALL = "fenrofen.bell.callcall";
    String EXIT_ACTION_QUIT = "com.fenrofen.test.quit";
    String REFRESH_ALARM_MESSAGE_LIST = "refresh_alarm_message_list";
    String REFRESH_MESSAGE_RED_DOT = "refresh_message_red_dot";

    String MESSAGE_EXIT_APP = "com.fenrofen.test.exit_app";

    /**
     * Ids 0 and 1 must stay distinct so code switching on them can tell exit from token change.
     */
    int MESSAGE_ID_EXIT_APP = 0;
    int MESSAGE_ID_TOKEN_CHANGE = 1;

    // IOT配置
    String SERVER_MQTT = "mqtt_server";//iot
}

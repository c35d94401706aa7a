/*
 * Defines seven series type names as public string constants; values mix case and format, so
 * comparisons must use these exact strings.
 */
package com.dormelin.weeye.common;

public class SeriesType {
    public static final String NVR = "NVR";
    public static final String BELL = "bell";
    public static final String CAMERA_4G = "4g_camera";
    public static final String BELL_VOICE = "voicebell";//视频门灯
    public static final String CAMERA = "camera";
    public static final String BATTERY_CAMERA = "batterycamera";
    public static final String FLIGHT_CAMERA = "flightcamera";//飞行机

}

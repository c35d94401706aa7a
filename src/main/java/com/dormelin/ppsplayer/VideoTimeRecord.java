package com.dormelin.ppsplayer;

/**
 * One recorded span of a day. recordType is 0 for a plain SD card recording.
 */
public class VideoTimeRecord {
    public static final int TYPE_PIR = 1;
    public static final int TYPE_VISIT = 2;
    public static final int TYPE_CRY = 3;

    public int StartHour;
    public int StartMinute;
    public int StartSecond;
    public int EndHour;
    public int EndMinute;
    public int EndSecond;
    public int recordType;
}

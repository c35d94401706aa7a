package com.dormelin.weeye.util;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.fenrofen.sdk.bean.TimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a day of cloud recordings. The server marks each minute of the day with '1' (recorded)
 * or '0'; within every group of eight the order is reversed (bit order of a byte), so character
 * i stands for minute 8 * (i / 8) + 7 - i % 8. The day is played in 30-minute slots, each slot one
 * playlist holding only its recorded minutes.
 */
public class TimeVideoRecordManger {

    private static final int SLOT_MINUTES = 30;
    private static final int SLOTS = 24 * 60 / SLOT_MINUTES;

    public interface VideoTimeUtilsCallback {
        TimeInfo getCurTimeInfo();
    }

    private VideoTimeUtilsCallback callback;
    //所有视频最早时间
    private TimeInfo firstTimeInfo;
    private boolean[] minutes = new boolean[24 * 60];
    private final List<VideoTimeRecord> urlsList = new ArrayList<>();
    private int firstSecond;

    public void setScaleTimeViewImplement(VideoTimeUtilsCallback callback) {
        this.callback = callback;
    }

    /**
     * The time of the oldest recording kept in the cloud; on that day recording starts at its
     * second, not at the start of its minute.
     */
    public void setTimeInfo(TimeInfo timeInfo) {
        this.firstTimeInfo = timeInfo;
    }

    /**
     * The recorded stretches of the day, in order; also rebuilds the 30-minute slots.
     */
    public synchronized ArrayList<VideoTimeRecord> getVideoMin(String source, int year, int month, int day) {
        minutes = new boolean[24 * 60];
        for (int i = 0; i < source.length(); i++) {
            int minute = 8 * (i / 8) + 7 - i % 8;
            if (minute < minutes.length && source.charAt(i) == '1') {
                minutes[minute] = true;
            }
        }
        firstSecond = 0;
        if (firstTimeInfo != null && firstTimeInfo.getYear() == year && firstTimeInfo.getMonth() == month
                && firstTimeInfo.getDay() == day) {
            firstSecond = firstTimeInfo.getSecond();
        }
        ArrayList<VideoTimeRecord> list = new ArrayList<>();
        int start = -1;
        for (int m = 0; m <= minutes.length; m++) {
            boolean on = m < minutes.length && minutes[m];
            if (on && start < 0) {
                start = m;
            } else if (!on && start >= 0) {
                list.add(record(start * 60 + (list.isEmpty() ? firstSecond : 0), m * 60 - 1));
                start = -1;
            }
        }
        urlsList.clear();
        for (int slot = 0; slot < SLOTS; slot++) {
            int first = -1;
            int last = -1;
            for (int m = slot * SLOT_MINUTES; m < (slot + 1) * SLOT_MINUTES; m++) {
                if (minutes[m]) {
                    if (first < 0) {
                        first = m;
                    }
                    last = m;
                }
            }
            if (first < 0) {
                urlsList.add(record(slot * SLOT_MINUTES * 60, (slot + 1) * SLOT_MINUTES * 60 - 1));
            } else {
                urlsList.add(record(first * 60, last * 60 + 59));
            }
        }
        return list;
    }

    /**
     * One entry per 30-minute slot of the day (index = minute of day / 30).
     */
    public List<VideoTimeRecord> getUrlsList() {
        if (urlsList.isEmpty()) {
            for (int slot = 0; slot < SLOTS; slot++) {
                urlsList.add(record(slot * SLOT_MINUTES * 60, (slot + 1) * SLOT_MINUTES * 60 - 1));
            }
        }
        return urlsList;
    }

    /**
     * The time of day reached after playing `seconds` of slot `index`, whose playlist holds only
     * the recorded minutes.
     */
    public synchronized VideoTimeRecord getVideoMinByTime(int index, long seconds) {
        long left = seconds;
        int slotStart = index * SLOT_MINUTES;
        int lastMinute = slotStart;
        for (int m = slotStart; m < slotStart + SLOT_MINUTES && m < minutes.length; m++) {
            if (!minutes[m]) {
                continue;
            }
            lastMinute = m;
            if (left < 60) {
                int t = m * 60 + (int) left;
                return record(t, t);
            }
            left -= 60;
        }
        int t = Math.min(lastMinute * 60 + 59, slotStart * 60 + (int) seconds);
        return record(t, t);
    }

    private static VideoTimeRecord record(int startSec, int endSec) {
        VideoTimeRecord r = new VideoTimeRecord();
        r.StartHour = startSec / 3600;
        r.StartMinute = startSec % 3600 / 60;
        r.StartSecond = startSec % 60;
        r.EndHour = endSec / 3600;
        r.EndMinute = endSec % 3600 / 60;
        r.EndSecond = endSec % 60;
        return r;
    }
}

// Stand-in for hdl ruler's TimeSlot: one span of a day (video or alarm) shown on the RulerView.
package com.hdl.ruler.bean;

public class TimeSlot {
    public static final long DAY_MILLIS = 86400000L;
    /** Alarm slots of this type are drawn in the visitor color, the rest in the alarm color. */
    public static final int TYPE_VISITOR = 2;

    private final long currentDayStartTimeMillis;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private int type;

    /** Start and end are on the same scale as the day start and are cut to that day. */
    public TimeSlot(long currentDayStartTimeMillis, long startTimeMillis, long endTimeMillis) {
        this.currentDayStartTimeMillis = currentDayStartTimeMillis;
        this.startTimeMillis = Math.max(startTimeMillis, currentDayStartTimeMillis);
        this.endTimeMillis = Math.min(endTimeMillis, currentDayStartTimeMillis + DAY_MILLIS);
    }

    public long getCurrentDayStartTimeMillis() {
        return currentDayStartTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

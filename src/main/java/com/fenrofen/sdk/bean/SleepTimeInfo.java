/*
 * Serializable holder for a sleep-time setting: an on/off flag, start and end times kept as
 * strings, a list of integers for repeat, and an int flag, all read and written through plain
 * getters and setters with no checks.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepTimeInfo implements Serializable {
    private boolean enable;
    private String startTime;
    private String endTime;
    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it show
     * here too; setRepeat also accepts null.
     */
    private ArrayList<Integer> repeat;
    private int delMsgFlag;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(ArrayList<Integer> repeat) {
        this.repeat = repeat;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }
}

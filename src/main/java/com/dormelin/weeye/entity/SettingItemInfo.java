/*
 * Serializable holder for one selectable setting: a display name plus three int fields (value,
 * enable and alarm type), each with a plain getter and setter and each 0 until set.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * One choice of a settings list (sensitivity, day/night mode, …) with the switch it belongs to.
 */
public class SettingItemInfo implements Serializable {
    private String name;
    private int value;
    /**
     * An int, not a boolean; nothing here limits it to 0 or 1.
     */
    private int enable;
    private int alarmType;

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }


    public void setValue(int value) {
        this.value = value;
    }

    public int getEnable() {
        return enable;
    }


    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getAlarmType() {
        return alarmType;
    }


    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}

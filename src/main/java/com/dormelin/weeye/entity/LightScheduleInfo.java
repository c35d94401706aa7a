/*
 * Holds a light schedule as an int enable flag, two strings named from and to, and two pir-related
 * ints, with one getter and setter per field. Serializable lets the whole object pass through Java
 * serialization.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * Floodlight schedule (flight.schedule) and light-on-motion settings.
 */
public class LightScheduleInfo implements Serializable {
    /**
     * An int flag rather than a boolean. It reads 0 until set, and the setter accepts any int.
     */
    private int enable;
    /**
     * from and to are stored as raw strings with no format or ordering check, so null or any text
     * is accepted.
     */
    private String from;
    private String to;
    private int pirEnable;
    /**
     * No unit or range is fixed by this class, and the field defaults to 0.
     */
    private int pirDuration;

    public int getEnable() {
        return enable;
    }


    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getFrom() {
        return from;
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }


    public void setTo(String to) {
        this.to = to;
    }

    public int getPirEnable() {
        return pirEnable;
    }


    public void setPirEnable(int pirEnable) {
        this.pirEnable = pirEnable;
    }

    public int getPirDuration() {
        return pirDuration;
    }


    public void setPirDuration(int pirDuration) {
        this.pirDuration = pirDuration;
    }
}

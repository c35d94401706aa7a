/*
 * Serializable holder for one sleep choice: an int tag plus name, type and description strings,
 * with plain accessors; type is text rather than a number, and nothing here checks its value.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A sleep mode choice: off, on, on a schedule, or by location.
 */
public class SleepMethodInfo implements Serializable {
    private int tag;
    private String name;
    private String type;
    private String desc;

    public int getTag() {
        return tag;
    }


    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

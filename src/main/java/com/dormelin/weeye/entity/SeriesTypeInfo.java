/*
 * Serializable pair of an int series id and a series name with plain accessors; the id reads 0 and
 * the name null until set.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A device series offered when adding a device.
 */
public class SeriesTypeInfo implements Serializable {
    private int seriesId;
    private String seriesName;

    public int getSeriesId() {
        return seriesId;
    }


    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }


    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}

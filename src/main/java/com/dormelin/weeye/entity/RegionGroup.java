/*
 * Groups RegionInfo entries under a first-letter string. The list is stored and returned by
 * reference, not copied, so a caller that changes it changes this object too.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The countries under one first letter of the region list.
 */
public class RegionGroup implements Serializable {
    private String firstLetter;
    /**
     * Null until setRegions is called.
     */
    private List<RegionInfo> regions;

    public String getFirstLetter() {
        return firstLetter;
    }


    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<RegionInfo> getRegions() {
        return regions;
    }


    public void setRegions(List<RegionInfo> regions) {
        this.regions = regions;
    }
}

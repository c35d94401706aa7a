/*
 * Serializable holder for one network entry: the ssid string exactly as set, with no decoding done
 * here, and four int fields (sig, ch, mgmt and cfg), each with a plain getter and setter and each
 * 0 until set.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A Wi-Fi network the camera sees (wifi_list entry; ssid encoded).
 */
public class WifiInfo implements Serializable {
    private String ssid;
    private int sig;
    private int ch;
    private int mgmt;
    private int cfg;

    public String getSsid() {
        return ssid;
    }


    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSig() {
        return sig;
    }


    public void setSig(int sig) {
        this.sig = sig;
    }

    public int getCh() {
        return ch;
    }


    public void setCh(int ch) {
        this.ch = ch;
    }

    public int getMgmt() {
        return mgmt;
    }


    public void setMgmt(int mgmt) {
        this.mgmt = mgmt;
    }

    public int getCfg() {
        return cfg;
    }


    public void setCfg(int cfg) {
        this.cfg = cfg;
    }
}

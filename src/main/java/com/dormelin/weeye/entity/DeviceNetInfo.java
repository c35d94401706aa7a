/*
 * Carries a device's network state in twenty plain fields, each with one getter and one setter and
 * no logic between them. Booleans start false, ints start at 0 and Strings start null, so a field
 * that was never set cannot be told apart from a real false or 0. Because the class implements
 * Serializable, the whole object can be written through Java serialization.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * Network state of a device (GET /devices/settings and /devices/network).
 */
public class DeviceNetInfo implements Serializable {
    /**
     * An int code with no range enforced here, so any int value is kept as given.
     */
    private int cur_network_mode;
    /**
     * wifi, eth and is4g are independent flags, and nothing in this class stops more than one of
     * them from being true at once.
     */
    private boolean wifi;
    private boolean eth;
    /**
     * The accessors are named isIs4g and setIs4g because the field name already begins with "is".
     */
    private boolean is4g;
    private boolean support4g;
    /**
     * A plain int stored unchanged, with no check against cur_network_mode or support4g.
     */
    private int network_mode_4G;
    private String wifiName;
    /**
     * Held as a String rather than a number, so this class does no numeric parsing or comparison.
     */
    private String wifi_level;
    /**
     * ip, bssid, gateway, macAddress and mask are all kept as raw strings, with no parsing or
     * format validation.
     */
    private String ip;
    private String bssid;
    private String gateway;
    private String macAddress;
    private String mask;
    private String timeZone;
    /**
     * operator, signal_4g and mode are plain ints, and the setters accept any value, negative
     * values included.
     */
    private int operator;
    private int signal_4g;
    private int mode;
    private String phone_number;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored unchanged.
     */
    private int sim_card_existed;
    /**
     * Being an int, this field holds at most 2,147,483,647.
     */
    private int bytes_for_cur_month;

    public int getCur_network_mode() {
        return cur_network_mode;
    }


    public void setCur_network_mode(int cur_network_mode) {
        this.cur_network_mode = cur_network_mode;
    }

    public boolean isWifi() {
        return wifi;
    }


    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isEth() {
        return eth;
    }


    public void setEth(boolean eth) {
        this.eth = eth;
    }

    public boolean isIs4g() {
        return is4g;
    }


    public void setIs4g(boolean is4g) {
        this.is4g = is4g;
    }

    public boolean isSupport4g() {
        return support4g;
    }


    public void setSupport4g(boolean support4g) {
        this.support4g = support4g;
    }

    public int getNetwork_mode_4G() {
        return network_mode_4G;
    }


    public void setNetwork_mode_4G(int network_mode_4G) {
        this.network_mode_4G = network_mode_4G;
    }

    public String getWifiName() {
        return wifiName;
    }


    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifi_level() {
        return wifi_level;
    }


    public void setWifi_level(String wifi_level) {
        this.wifi_level = wifi_level;
    }

    public String getIp() {
        return ip;
    }


    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBssid() {
        return bssid;
    }


    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getGateway() {
        return gateway;
    }


    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMacAddress() {
        return macAddress;
    }


    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMask() {
        return mask;
    }


    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getTimeZone() {
        return timeZone;
    }


    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getOperator() {
        return operator;
    }


    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getSignal_4g() {
        return signal_4g;
    }


    public void setSignal_4g(int signal_4g) {
        this.signal_4g = signal_4g;
    }

    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPhone_number() {
        return phone_number;
    }


    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public int getSim_card_existed() {
        return sim_card_existed;
    }


    public void setSim_card_existed(int sim_card_existed) {
        this.sim_card_existed = sim_card_existed;
    }

    public int getBytes_for_cur_month() {
        return bytes_for_cur_month;
    }


    public void setBytes_for_cur_month(int bytes_for_cur_month) {
        this.bytes_for_cur_month = bytes_for_cur_month;
    }
}

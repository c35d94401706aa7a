/*
 * Serializable holder for one order's fields, read and written only through plain getters and
 * setters with no checks or conversions. The amount is kept as BigDecimal, so decimal values keep
 * their exact scale.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {
    private String createDate;
    /**
     * Stays null until setPayMoney is called, so callers reading it from a fresh object should
     * expect null.
     */
    private BigDecimal payMoney;
    /**
     * Starts at -1 rather than the int default of 0, so an order whose status was never set can be
     * told apart from one set to 0.
     */
    private int payStatus = -1;
    private String orderNum;
    private int serverTime;
    /**
     * Start and end times are longs while serverTime and storageTime are ints; the class stores
     * whatever numbers it is given and never relates them to each other.
     */
    private long serverStartTime;
    private String mealType;
    private long serverEndTime;
    private String userID;
    private int storageTime;
    private String deviceID;
    /**
     * The capitalised field name is kept as it is. Its accessors are getLeastTime and
     * setLeastTime, and the setter assigns it without this because the parameter name differs in
     * case.
     */
    private String LeastTime;
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getLeastTime() {
        return LeastTime;
    }

    public void setLeastTime(String leastTime) {
        LeastTime = leastTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public long getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(long serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}

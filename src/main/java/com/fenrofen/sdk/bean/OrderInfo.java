/*
 * Holds one order as setter-only fields: identifiers, plan type, amount, two int durations, start
 * and end times as longs, and the creation date, leastTime and payment link as strings.
 */
package com.fenrofen.sdk.bean;

public class OrderInfo {
    private String orderNum;
    private String userID;
    /**
     * deviceID is a String here, while ResultInfo and the share classes keep device IDs as long,
     * so matching them needs a conversion.
     */
    private String deviceID;
    private String mealType;
    /**
     * payMoney is a double, so a decimal amount such as 0.1 is stored as the nearest binary value
     * rather than exactly.
     */
    private double payMoney;
    private int serverTime;
    private int storageTime;
    private long serverStartTime;
    private long serverEndTime;
    private String createDate;
    private String leastTime;
    private String payUrl;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public void setServerStartTime(long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public void setServerEndTime(long serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLeastTime(String leastTime) {
        this.leastTime = leastTime;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}

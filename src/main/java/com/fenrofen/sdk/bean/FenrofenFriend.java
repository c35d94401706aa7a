package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * A Serializable record of one friend entry. It holds an id, account and nick names, and an image
 * URL as strings, two long dates, and isDeal, also kept as a string. Each getter and setter stores
 * or returns its value unchanged. Strings are null and dates are 0 until set, and nothing here
 * checks any value.
 */
public class FenrofenFriend implements Serializable {
    private String userFriendID;
    private String accountName;
    private String nickName;
    private long createDate;
    private long cancelDate;
    private String imageUrl;
    /**
     * isDeal is a String rather than a boolean, so callers compare its text.
     */
    private String isDeal;

    public String getUserFriendID() {
        return userFriendID;
    }

    public void setUserFriendID(String userFriendID) {
        this.userFriendID = userFriendID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(long cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }
}

/*
 * Holds one friend entry, made of an ID, an account, a nickname and an image address as Strings
 * plus a boolean share flag, each with a plain getter and setter.
 */
package com.fenrofen.sdk.bean;

public class ShareFriendInfo {
    private String userId;
    private String userAccount;
    private String nickName;
    private String imageUrl;
    /**
     * share defaults to false, and because its getter is isShare, bean tools name the property
     * share.
     */
    private boolean share;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}

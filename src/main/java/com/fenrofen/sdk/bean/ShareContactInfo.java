/*
 * Holds one share contact's account, display name, image address and state as Strings with plain
 * accessors; unlike ShareAcceptInfo, ShareDeviceInfo and ShareFriendInfo, it is Serializable.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ShareContactInfo implements Serializable {
    private String shareAccount;
    private String shareName;
    private String shareImageUrl;
    /**
     * state is free text, and no set of allowed values is enforced.
     */
    private String state;

    public String getShareAccount() {
        return shareAccount;
    }

    public void setShareAccount(String shareAccount) {
        this.shareAccount = shareAccount;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

/*
 * Account and session data of a user, passed between Android components as a Parcelable. Besides
 * the profile fields it holds a token, a push alias and the addresses of API, log and audio
 * servers, all as strings. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private long userID;
    private String userAccount;
    private String nickName;
    private String imageUrl;
    private String userToken;
    private String jpushAlias;
    private String soundFlag;
    private String clientID;
    private String countryCode;
    private String phoneCode;
    /**
     * loginType is the only int among these fields. It is written with writeInt between phoneCode
     * and ringDuration, and it must be read back at that same position.
     */
    private int loginType;
    private String ringDuration;
    private String apiServer;
    private String logServer;
    private String audioServer;
    private String partnerId;
    /**
     * loginTime is a string and comes last in the parcel, so a new field added after it has to go
     * at the end of both the write list and the read list.
     */
    private String loginTime;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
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

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    public void setJpushAlias(String jpushAlias) {
        this.jpushAlias = jpushAlias;
    }

    public String getSoundFlag() {
        return soundFlag;
    }

    public void setSoundFlag(String soundFlag) {
        this.soundFlag = soundFlag;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getRingDuration() {
        return ringDuration;
    }

    public void setRingDuration(String ringDuration) {
        this.ringDuration = ringDuration;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public String getAudioServer() {
        return audioServer;
    }

    public void setAudioServer(String audioServer) {
        this.audioServer = audioServer;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * No-argument constructor for filling an instance through the setters. Until then every string
     * is null and userID and loginType are zero.
     */
    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a long, nine strings, an int, then six
     * strings. If a field is moved or added on only one side, every later read shifts and the
     * values end up in the wrong fields.
     */
    protected UserInfo(Parcel in) {
        userID = in.readLong();
        userAccount = in.readString();
        nickName = in.readString();
        imageUrl = in.readString();
        userToken = in.readString();
        jpushAlias = in.readString();
        soundFlag = in.readString();
        clientID = in.readString();
        countryCode = in.readString();
        phoneCode = in.readString();
        loginType = in.readInt();
        ringDuration = in.readString();
        apiServer = in.readString();
        logServer = in.readString();
        audioServer = in.readString();
        partnerId = in.readString();
        loginTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, since Parcel.writeString accepts null and
        // readString returns it.
        dest.writeLong(userID);
        dest.writeString(userAccount);
        dest.writeString(nickName);
        dest.writeString(imageUrl);
        dest.writeString(userToken);
        dest.writeString(jpushAlias);
        dest.writeString(soundFlag);
        dest.writeString(clientID);
        dest.writeString(countryCode);
        dest.writeString(phoneCode);
        dest.writeInt(loginType);
        dest.writeString(ringDuration);
        dest.writeString(apiServer);
        dest.writeString(logServer);
        dest.writeString(audioServer);
        dest.writeString(partnerId);
        dest.writeString(loginTime);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}

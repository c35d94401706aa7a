/*
 * Keeps three records (the user, its MQTT data and its IoT MQTT data), each cached in a field and
 * stored as JSON text under its own preference key. Each getter loads its record lazily on first
 * use. Each save method replaces the cache and rewrites the JSON, and removeUser clears the caches
 * and the whole preference file. All public methods synchronize on the instance, so lazy loads and
 * saves do not interleave.
 */
package com.fenrofen.sdk.user;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONException;

/**
 * The logged-in user with its MQTT data, cached in memory and kept in UserPreferences as JSON in
 * the server's field names, so JsonUtil reads it back. While a user is logged in, getUser fills
 * the SDK's server addresses that are empty (after a restart) from the user's saved ones.
 */
public class UserModel {
    private static final String TAG = "UserModel";
    private static final String KEY_USER = "user";
    private static final String KEY_MQTT = "mqtt";
    private static final String KEY_MQTT_IOT = "mqtt_iot";

    private final UserPreferences preferences;
    /**
     * Null means not loaded yet or nothing saved; while a field stays null, its getter retries the
     * preferences on each call.
     */
    private UserInfo user;
    private MqttInfo mqtt;
    private MqttIotInfo mqttIot;

    public UserModel(Context context, UserPreferences preferences) {
        this.preferences = preferences;
    }

    /** The saved user, or null when nobody is logged in. */
    public synchronized UserInfo getUser() {
        if (user == null) {
            BaseJSONObject json = read(KEY_USER);
            if (json != null) {
                user = JsonUtil.getUserInfo(json);
                // Fields stored beyond the server's response are read back here. optString gives
                // "" for a missing key, and loginTime falls back to "0".
                user.setLoginTime(json.optString("loginTime", "0"));
                user.setApiServer(json.optString("apiServer"));
                user.setPartnerId(json.optString("partnerId"));
                user.setLogServer(json.optString("logServer"));
                user.setAudioServer(json.optString("audioServer"));
            }
        }
        // Runs on every call that has a user, not only on first load, so an SDK server address
        // that is emptied later is refilled from the saved user.
        if (user != null) {
            FenrofenSmartSdk.apiServer = orSaved(FenrofenSmartSdk.apiServer, user.getApiServer());
            FenrofenSmartSdk.logServer = orSaved(FenrofenSmartSdk.logServer, user.getLogServer());
            FenrofenSmartSdk.audioServer = orSaved(FenrofenSmartSdk.audioServer, user.getAudioServer());
        }
        return user;
    }

    public synchronized MqttInfo getMqtt() {
        if (mqtt == null) {
            BaseJSONObject json = read(KEY_MQTT);
            if (json != null) {
                mqtt = JsonUtil.getMqttInfo(json);
            }
        }
        return mqtt;
    }

    public synchronized MqttIotInfo getMqttIot() {
        if (mqttIot == null) {
            BaseJSONObject json = read(KEY_MQTT_IOT);
            if (json != null) {
                mqttIot = JsonUtil.getMqttIotInfo(json);
            }
        }
        return mqttIot;
    }

    /** false when the preferences could not be written. */
    public synchronized boolean saveUser(UserInfo userInfo) {
        // The cache is replaced before writing, so the in-memory user changes even when the write
        // fails and false is returned.
        user = userInfo;
        BaseJSONObject json = new BaseJSONObject();
        // Keys use the server's field names that JsonUtil reads back. In org.json, putting a null
        // value removes the key, so null fields are simply absent from the saved text.
        json.put("userID", userInfo.getUserID());
        json.put("nickName", userInfo.getNickName());
        json.put("imageUrl", userInfo.getImageUrl());
        json.put("userToken", userInfo.getUserToken());
        json.put("userAccount", userInfo.getUserAccount());
        json.put("jpushAlias", userInfo.getJpushAlias());
        json.put("soundFlag", userInfo.getSoundFlag());
        json.put("clientID", userInfo.getClientID());
        json.put("countryCode", userInfo.getCountryCode());
        json.put("phoneCode", userInfo.getPhoneCode());
        json.put("loginType", userInfo.getLoginType());
        json.put("ringDuration", userInfo.getRingDuration());
        // loginTime and the server fields are saved so that getUser can restore them itself.
        json.put("loginTime", userInfo.getLoginTime());
        json.put("apiServer", userInfo.getApiServer());
        json.put("partnerId", userInfo.getPartnerId());
        json.put("logServer", userInfo.getLogServer());
        json.put("audioServer", userInfo.getAudioServer());
        return preferences.putString(KEY_USER, json.toString());
    }

    public synchronized void saveUserMqtt(MqttInfo mqttInfo) {
        mqtt = mqttInfo;
        BaseJSONObject json = new BaseJSONObject();
        json.put("tlsport", mqttInfo.getTlsport());
        json.put("hostname", mqttInfo.getHostname());
        json.put("port", mqttInfo.getPort());
        json.put("cacert", mqttInfo.getCacert());
        json.put("username", mqttInfo.getUsername());
        json.put("clientid", mqttInfo.getClientid());
        json.put("keepalive", mqttInfo.getKeepalive());
        json.put("protocol", mqttInfo.getProtocol());
        json.put("subTopic", mqttInfo.getSubTopic());
        json.put("pubTopic", mqttInfo.getPubTopic());
        json.put("password", mqttInfo.getPassword());
        json.put("iotSecret", mqttInfo.getIotSecret());
        json.put("productKey", mqttInfo.getProductKey());
        json.put("deviceName", mqttInfo.getDeviceName());
        preferences.putString(KEY_MQTT, json.toString());
    }

    public synchronized void saveUserMqttIot(MqttIotInfo mqttIotInfo) {
        mqttIot = mqttIotInfo;
        // The connection fields go in a nested object under "mqtt" next to iotVersion. When read
        // back, parsing through BaseJSONObject turns that nested object into a BaseJSONObject too.
        BaseJSONObject mqttJson = new BaseJSONObject();
        mqttJson.put("subTopic", mqttIotInfo.getSubTopic());
        mqttJson.put("iotId", mqttIotInfo.getIotId());
        mqttJson.put("protocol", mqttIotInfo.getProtocol());
        mqttJson.put("clientId", mqttIotInfo.getClientId());
        mqttJson.put("port", mqttIotInfo.getPort());
        mqttJson.put("crtUrls", mqttIotInfo.getCrtUrls());
        mqttJson.put("keepalive", mqttIotInfo.getKeepalive());
        mqttJson.put("host", mqttIotInfo.getHost());
        mqttJson.put("iotToken", mqttIotInfo.getIotToken());
        BaseJSONObject json = new BaseJSONObject();
        json.put("iotVersion", mqttIotInfo.getIotVersion());
        json.put("mqtt", mqttJson);
        preferences.putString(KEY_MQTT_IOT, json.toString());
    }

    /** Forgets the user and its MQTT data; false when the preferences could not be written. */
    public synchronized boolean removeUser() {
        user = null;
        mqtt = null;
        mqttIot = null;
        // Clears the whole preference file, so all three records go at once.
        return preferences.clear();
    }

    public synchronized boolean isLogin() {
        UserInfo info = getUser();
        // A saved user without a non-empty token counts as logged out; getUser also refills the
        // SDK server addresses here.
        return info != null && !TextUtils.isEmpty(info.getUserToken());
    }

    private static String orSaved(String current, String saved) {
        // Keeps current unless it is empty and saved is not, e.g. (null, "s") gives "s", ("c",
        // "s") gives "c", and ("", "") gives "".
        return TextUtils.isEmpty(current) && !TextUtils.isEmpty(saved) ? saved : current;
    }

    private BaseJSONObject read(String key) {
        String text = preferences.getString(key);
        // Missing, empty or unparsable text all yield null, so a corrupt record reads as nothing
        // saved; parse errors are only logged.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BaseJSONObject(text);
        } catch (JSONException e) {
            Logger.e(TAG, "read " + key + ": " + e.getMessage());
            return null;
        }
    }
}

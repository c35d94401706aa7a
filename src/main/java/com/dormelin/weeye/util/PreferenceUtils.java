/*
 * Reads and writes named boolean switches in one private preference file through a singleton whose
 * file handle is opened on first use. Setters mostly use apply; the keep-alive setter commits and
 * then posts an event on RxBus so listeners react to the stored value.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;

/**
 * Local switches of the app, one key each in "app_settings".
 */
public class PreferenceUtils {

    private static final String NAME = "app_settings";
    private static final String KEY_FORCE_KEEP_ALIVE = "force_keep_alive";
    private static final String KEY_CONSENT_POLICY = "consent_policy";
    private static final String KEY_DOOR_IS_EXIST = "door_is_exist";
    private static final String KEY_FIRST_ENTER_WIRELESS_CHIME = "first_enter_wireless_chime";
    private static final String KEY_HARD_DECODING = "hard_decoding";

    private static final PreferenceUtils instance = new PreferenceUtils();
    private SharedPreferences sp;

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return instance;
    }

    /**
     * Only the first call opens the file; later calls do nothing, and returning this allows
     * chaining.
     */
    public PreferenceUtils init(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return this;
    }

    /**
     * Every accessor goes through here, so a read before init falls back to the application
     * instance instead of failing on a null handle.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            init(FenrofenApplication.getInstance());
        }
        return sp;
    }

    public boolean getForceKeepAlive() {
        return sp().getBoolean(KEY_FORCE_KEEP_ALIVE, false);
    }

    /**
     * Saves the keep-alive switch and tells BellCallService, which starts or stops FrontService.
     */
    public void setForceKeepAlive(boolean keepAlive) {
        // commit writes to disk before returning, so the value is stored before the event goes
        // out; the in-memory value is current for readers either way.
        sp().edit().putBoolean(KEY_FORCE_KEEP_ALIVE, keepAlive).commit();
        RxBus.getInstance().post(RxEvent.EVENT_KEEP_CHANGE);
    }

    public void setConsentPolicy(boolean consent) {
        sp().edit().putBoolean(KEY_CONSENT_POLICY, consent).apply();
    }

    public void setDoorIsExist(boolean exist) {
        sp().edit().putBoolean(KEY_DOOR_IS_EXIST, exist).apply();
    }

    public boolean getIsFirstEnterWirelessChime() {
        // Defaults to true, so it reads true until false has been saved.
        return sp().getBoolean(KEY_FIRST_ENTER_WIRELESS_CHIME, true);
    }

    public void setIsFirstEnterWirelessChime(boolean first) {
        sp().edit().putBoolean(KEY_FIRST_ENTER_WIRELESS_CHIME, first).apply();
    }

    public boolean getHardDecoding(boolean defValue) {
        // The caller's default applies only until a value has been saved.
        return sp().getBoolean(KEY_HARD_DECODING, defValue);
    }

    public void setHardDecoding(boolean hardDecoding) {
        sp().edit().putBoolean(KEY_HARD_DECODING, hardDecoding).apply();
    }
}

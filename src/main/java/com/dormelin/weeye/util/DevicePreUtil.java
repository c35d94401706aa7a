/*
 * Keeps one list of device IDs in private preferences as a JSON array string, so a later run can
 * compare it with what was shown before. initSharedPreference must run first; until then reads
 * return null and writes are dropped.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The device IDs the alarm-message list showed last time, to drop the local messages of devices
 * that are gone.
 */
public class DevicePreUtil {

    private static final String NAME = "device_pre";
    private static final String KEY_DEVICE_ID_LIST = "device_id_list";
    private static final DevicePreUtil instance = new DevicePreUtil();
    /**
     * Static and shared by every caller; opened once from the application context.
     */
    private static SharedPreferences sp;

    private DevicePreUtil() {
    }

    public static void initSharedPreference(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static DevicePreUtil getInstance() {
        return instance;
    }

    /** Null until a list has been saved. */
    public List<Long> getDeviceIDList() {
        List<Long> list = new ArrayList<>();
        // An absent key gives null rather than an empty list, so a caller can tell "never saved"
        // from "saved with no devices".
        if (sp == null || !sp.contains(KEY_DEVICE_ID_LIST)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(sp.getString(KEY_DEVICE_ID_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getLong(i));
            }
        } catch (JSONException e) {
            // If the stored text is malformed, the IDs parsed before the bad element are kept and
            // returned.
            Logger.e("DevicePreUtil", e.getMessage());
        }
        return list;
    }

    public void putDeviceIDList(List<Long> deviceIDList) {
        if (sp == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Long id : deviceIDList) {
            array.put(id);
        }
        // apply updates the in-memory value at once and writes to disk in the background.
        sp.edit().putString(KEY_DEVICE_ID_LIST, array.toString()).apply();
    }
}

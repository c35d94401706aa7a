/*
 * Stores string values in one private SharedPreferences file. Writes use commit, so they finish
 * before returning and report success as a boolean.
 */
package com.fenrofen.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the logged-in user's data, kept across restarts.
 */
public class UserPreferences {
    private static final String NAME = "fenrofen_sdk_user";

    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * Removes every key in the file, not only the ones a given caller wrote.
     */
    public boolean clear() {
        return preferences.edit().clear().commit();
    }
}

package com.dormelin.weeye.peferences;

import android.content.Context;

/**
 * Which first-use guides the user has already seen, one entry per screen.
 */
public class PromptSharedPreferences {

    private static final String NAME = "prompt_guide";

    public void saveSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * True once the guide of this screen has been seen.
     */
    public boolean takeSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).contains(key);
    }
}

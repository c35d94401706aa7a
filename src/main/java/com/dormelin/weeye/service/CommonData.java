package com.dormelin.weeye.service;

import android.content.Context;

/**
 * App-wide references: the application, and the screen in front (set by the activity lifecycle
 * callbacks) for dialogs raised from outside a screen.
 */
public class CommonData {

    public static Context applicationContext;
    public static Context mNowContext;
}

/*
 * Single SQLiteOpenHelper for weeye.db at version 1. getInstance keeps the application context, so
 * the helper can outlive any screen, and onCreate builds the EVENT table and the ALERT_MSG table
 * that AlertMsgDb reads and writes.
 */
package com.dormelin.weeye.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: statistics events (EVENT) and alarm messages (ALERT_MSG).
 */
public class OpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "weeye.db";
    private static final int DB_VERSION = 1;
    private static OpenHelper instance;

    private OpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized OpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives EVENT rows increasing _id values that are not reused after a delete.
        db.execSQL("create table if not exists EVENT(_id integer primary key autoincrement, EVENT_CONTENT text)");
        // The composite key (MSG_ID, USER_ID) lets one message be stored once per user, and it is
        // what makes AlertMsgDb's CONFLICT_IGNORE insert skip repeats.
        db.execSQL("create table if not exists ALERT_MSG(MSG_ID integer, USER_ID integer, DEVICE_ID integer,"
                + " DEVICE_UUID text, IMG_URL text, URL_LIST text, IMAGE_URL1 text, IMAGE_URL2 text,"
                + " IMAGE_ALERT_TYPE integer, MSG_TYPE_ID integer, USER_IDS integer, CREATE_DATE text,"
                + " IS_READ text, TUMBNAIL_PIC text, DECIBEL text, primary key(MSG_ID, USER_ID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

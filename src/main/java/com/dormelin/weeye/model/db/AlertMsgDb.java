/*
 * Stores alarm messages in the ALERT_MSG table of the shared OpenHelper database, one row per
 * message id and user id. addAlertMsg merges batches from the server, findAlertMsg reads one
 * device's rows back newest first, and the update and delete methods set the read flag, record
 * loaded picture addresses or remove rows. Every public instance method is synchronized on the
 * single instance, so calls from different threads run one at a time. The picture address list is
 * stored as a JSON array string, written by toJson and read back by fromJson.
 */
package com.dormelin.weeye.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm messages kept on the phone (ALERT_MSG), per user and device, read page by page.
 */
public class AlertMsgDb {

    private static final String TAG = "AlertMsgDb";
    private static final String TABLE = "ALERT_MSG";
    //每页10条
    private static final int PAGE_SIZE = 10;

    /**
     * Made once by getInstance; a Context passed on any later call is ignored.
     */
    private static AlertMsgDb instance;
    private final OpenHelper openHelper;

    /**
     * Only the helper is kept, and OpenHelper stores the application context, so this singleton
     * does not hold on to an Activity.
     */
    private AlertMsgDb(Context context) {
        openHelper = OpenHelper.getInstance(context);
    }

    public static synchronized AlertMsgDb getInstance(Context context) {
        if (instance == null) {
            instance = new AlertMsgDb(context);
        }
        return instance;
    }

    /**
     * New messages are inserted; a message already kept keeps its local read state and
     * downloaded pictures, and only turns read when the server says so.
     */
    public synchronized void addAlertMsg(List<DeviceAlarmMessage> list) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // One transaction covers the whole batch: if any insert throws, endTransaction runs
        // without setTransactionSuccessful and every row of the batch is rolled back.
        db.beginTransaction();
        try {
            for (DeviceAlarmMessage msg : list) {
                ContentValues cv = new ContentValues();
                cv.put("MSG_ID", msg.getMsgID());
                cv.put("USER_ID", msg.getUserID());
                cv.put("DEVICE_ID", msg.getDeviceID());
                cv.put("DEVICE_UUID", msg.getDeviceUuid());
                cv.put("IMG_URL", msg.getImgUrl());
                cv.put("URL_LIST", toJson(msg.getUrList()));
                cv.put("IMAGE_URL1", msg.getImageUrl1());
                cv.put("IMAGE_URL2", msg.getImageUrl2());
                cv.put("IMAGE_ALERT_TYPE", msg.getImageAlertType());
                cv.put("MSG_TYPE_ID", msg.getMsgTypeID());
                cv.put("USER_IDS", msg.getUserIDS());
                cv.put("CREATE_DATE", msg.getCreateDate());
                cv.put("IS_READ", msg.getIsRead());
                cv.put("TUMBNAIL_PIC", msg.getTumbnailPic());
                cv.put("DECIBEL", msg.getDecibel());
                // With CONFLICT_IGNORE, the insert returns -1 instead of throwing when (MSG_ID,
                // USER_ID) already exists, and it leaves that row as it is.
                long row = db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                // Example: message 42 of user 7 is stored here and already marked 'Y'. The server
                // sends it again as 'N', so the insert is skipped and nothing is updated, and the
                // message stays read. Had the stored row been 'N' and the server sent 'Y', this
                // update would mark it read.
                if (row == -1 && "Y".equals(msg.getIsRead())) {
                    db.execSQL("update " + TABLE + " set IS_READ = 'Y' where MSG_ID = ? and USER_ID = ?",
                            new Object[]{msg.getMsgID(), msg.getUserID()});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Pages 1..pageNum of one device's messages, newest first.
     */
    public synchronized List<DeviceAlarmMessage> findAlertMsg(long deviceID, long userID, int pageNum) {
        List<DeviceAlarmMessage> list = new ArrayList<>();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        // There is no offset: the limit is pageNum * PAGE_SIZE, so pageNum 3 returns the newest 30
        // rows, pages 1 and 2 included, and pageNum 0 returns none. CREATE_DATE is text, so rows
        // are ordered by string comparison, and MSG_ID desc settles rows that share a date.
        Cursor cursor = db.rawQuery("select * from " + TABLE + " where DEVICE_ID = ? and USER_ID = ?"
                        + " order by CREATE_DATE desc, MSG_ID desc limit ?",
                new String[]{String.valueOf(deviceID), String.valueOf(userID), String.valueOf(pageNum * PAGE_SIZE)});
        try {
            while (cursor.moveToNext()) {
                list.add(readMsg(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The devices of this user that have messages kept here.
     */
    public synchronized List<Long> findAlertMsgStatus(long userID) {
        List<Long> list = new ArrayList<>();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select distinct DEVICE_ID from " + TABLE + " where USER_ID = ?",
                new String[]{String.valueOf(userID)});
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Matches on MSG_ID alone, so the message is marked read under every user id that stored it.
     */
    public synchronized void updateAlertMsgIsRead(long msgID) {
        openHelper.getWritableDatabase().execSQL("update " + TABLE + " set IS_READ = 'Y' where MSG_ID = ?",
                new Object[]{msgID});
    }

    public synchronized void updateAlertMsgIsReadByDeviceId(long deviceID) {
        openHelper.getWritableDatabase().execSQL("update " + TABLE + " set IS_READ = 'Y' where DEVICE_ID = ?",
                new Object[]{deviceID});
    }

    /**
     * Keeps the address of a picture once it is loaded: position 0 is the first picture,
     * 1 the second; the message's own URL list is stored with it.
     */
    public synchronized void updateAlertMsgImageUrl(DeviceAlarmMessage msg, String url, int position) {
        ContentValues cv = new ContentValues();
        // A position other than 0 or 1 changes no picture column, but URL_LIST is still rewritten
        // from msg.
        if (position == 0) {
            cv.put("IMAGE_URL1", url);
        } else if (position == 1) {
            cv.put("IMAGE_URL2", url);
        }
        cv.put("URL_LIST", toJson(msg.getUrList()));
        // The where clause names the whole primary key, so at most one row changes; if the message
        // was never stored, nothing happens.
        openHelper.getWritableDatabase().update(TABLE, cv, "MSG_ID = ? and USER_ID = ?",
                new String[]{String.valueOf(msg.getMsgID()), String.valueOf(msg.getUserID())});
    }

    public synchronized void deleteAlertMsgByDevice(long deviceID, long userID) {
        openHelper.getWritableDatabase().delete(TABLE, "DEVICE_ID = ? and USER_ID = ?",
                new String[]{String.valueOf(deviceID), String.valueOf(userID)});
    }

    /**
     * All deletes share one transaction, so a failure part way leaves every listed device's rows
     * in place; an empty list simply commits nothing.
     */
    public synchronized void deleteAlertMsgByDeviceID(List<Long> deviceIDList, long userID) throws JSONException {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long deviceID : deviceIDList) {
                db.delete(TABLE, "DEVICE_ID = ? and USER_ID = ?",
                        new String[]{String.valueOf(deviceID), String.valueOf(userID)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the listed messages.
     */
    public synchronized void deleteAlertMsgIsRead(List<Long> msgIdList) {
        // Matches on MSG_ID alone, so each message is removed for every user id that stored it;
        // IS_READ is not looked at.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long msgID : msgIdList) {
                db.delete(TABLE, "MSG_ID = ?", new String[]{String.valueOf(msgID)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the cursor
     * must carry every ALERT_MSG column, as select * does.
     */
    private DeviceAlarmMessage readMsg(Cursor c) {
        DeviceAlarmMessage msg = new DeviceAlarmMessage();
        msg.setMsgID(c.getLong(c.getColumnIndexOrThrow("MSG_ID")));
        msg.setUserID(c.getLong(c.getColumnIndexOrThrow("USER_ID")));
        msg.setDeviceID(c.getLong(c.getColumnIndexOrThrow("DEVICE_ID")));
        msg.setDeviceUuid(c.getString(c.getColumnIndexOrThrow("DEVICE_UUID")));
        msg.setImgUrl(c.getString(c.getColumnIndexOrThrow("IMG_URL")));
        msg.setUrList(fromJson(c.getString(c.getColumnIndexOrThrow("URL_LIST"))));
        // A null picture address or read flag comes back as an empty string, so callers can call
        // methods on these values without a null check.
        msg.setImageUrl1(nonNull(c.getString(c.getColumnIndexOrThrow("IMAGE_URL1"))));
        msg.setImageUrl2(nonNull(c.getString(c.getColumnIndexOrThrow("IMAGE_URL2"))));
        msg.setImageAlertType(c.getInt(c.getColumnIndexOrThrow("IMAGE_ALERT_TYPE")));
        msg.setMsgTypeID(c.getInt(c.getColumnIndexOrThrow("MSG_TYPE_ID")));
        msg.setUserIDS(c.getLong(c.getColumnIndexOrThrow("USER_IDS")));
        msg.setCreateDate(c.getString(c.getColumnIndexOrThrow("CREATE_DATE")));
        msg.setIsRead(nonNull(c.getString(c.getColumnIndexOrThrow("IS_READ"))));
        msg.setTumbnailPic(c.getString(c.getColumnIndexOrThrow("TUMBNAIL_PIC")));
        msg.setDecibel(c.getString(c.getColumnIndexOrThrow("DECIBEL")));
        // The delete flag has no column in the table, so every message read from here starts with
        // 0.
        msg.setDelMsgFlag(0);
        return msg;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String toJson(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s == null ? "" : s);
            }
        }
        return array.toString();
    }

    /**
     * A null column gives an empty list. Text that is not a JSON array makes the constructor
     * throw; the error is logged and the result is also an empty list.
     */
    private static ArrayList<String> fromJson(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return list;
    }
}

/*
 * Buffers analytics events as JSON rows in an SQLite EVENT table and uploads them to a log server
 * in batches, as files. addData turns a parameter map and the first event id into a timestamped
 * JSON string and inserts it; every maxSum counted inserts it calls reportData. reportData packs
 * all stored rows into one report file under files/json, clears the table, then posts every file
 * in that directory. An optional StatCallback given to reportData(callback) is told the outcome
 * once and then cleared. init must run before reporting, since it sets db and baseFile.
 */
package com.dormelin.weeye.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.model.db.OpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 统计接口
 */

public class StatInterface {

    private final String TAG = "StatInterface";

    /**
     * Created eagerly, so getInstance hands out this one shared instance.
     */
    private static StatInterface statInterface = new StatInterface();

    //数据库工具类
    private OpenHelper openHelper;
    private SQLiteDatabase db;
    private Context context;
    /**
     * Counts inserts made through this instance since the last automatic report, not rows in the
     * table, and starts at 0 on every launch; with maxSum 1000 the 1000th insert resets it and
     * reports.
     */
    private int dataSum = 0;
    private int maxSum = 1000;
    private File baseFile;
    private StatCallback statCallback;
    /**
     * Filled by getReportFile just before getReportJson reads it, so getReportJson depends on that
     * call order.
     */
    private List<String> events;

    public StatInterface() {
    }

    public static StatInterface getInstance() {
        return statInterface == null ? new StatInterface() : statInterface;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        openHelper = OpenHelper.getInstance(context);
        db = openHelper.getWritableDatabase();
        // Every file in this directory is uploaded by getReportFile, including ones left from
        // earlier failed uploads.
        baseFile = new File(context.getFilesDir(), "json");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
    }

    /**
     * 添加一个事件
     *
     * @param map      参数内容
     * @param eventIds 事件Id
     */
    public void addData(@Nullable Map<String, String> map, String... eventIds) {
        // Without a log server address, events are dropped instead of stored.
        if (TextUtils.isEmpty(FenrofenSmartSdk.logServer)) {
            Logger.i(TAG, "------StatInterface：地址为空，不再添加");
            return;
        }
        ContentValues cv = new ContentValues();
        String eventJson = getEventString(map, eventIds);
        cv.put("EVENT_CONTENT", eventJson);
        Logger.i(TAG, "------StatInterface：添加");
        // Before init, db is null and the event is discarded without being counted.
        if (db != null) {
            db.insert("EVENT", null, cv);
            dataSum++;
            if (dataSum >= maxSum) {
                dataSum = 0;
                reportData();
            }
        }
    }

    /**
     * Only eventIds[0] is used, so calling with no ids throws ArrayIndexOutOfBoundsException; the
     * "data" key is left out when the map is null or empty.
     */
    private String getEventString(@Nullable Map<String, String> map, String... eventIds) {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONObject data = new BaseJSONObject();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
            baseJSONObject.put("data", data);
        }
        baseJSONObject.put("eventid", eventIds[0]);
        baseJSONObject.put("time", getCurrentTime());
        return baseJSONObject.toString();
    }

    //时间戳获取当前时间
    private String getCurrentTime() {
        // Gives a 14-digit local-time stamp: year, month, day, hour, minute and second, each
        // zero-padded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * With no rows and no files left, the callback succeeds at once and is cleared.
     */
    public void reportData() {
        List<File> reportFile = getReportFile();
        if (reportFile.size() > 0) {
            PostData(reportFile);
        } else if (statCallback != null) {
            statCallback.onSuccess();
            statCallback = null;
        }
    }

    /**
     * A callback stored here replaces any earlier one still waiting.
     */
    public void reportData(StatCallback statCallback) {
        this.statCallback = statCallback;
        reportData();
    }


    private void PostData(List<File> files) {

        RequestParams params = new RequestParams();
        String mac = "";
        params.put("equipmentNo", mac);
        if (!TextUtils.isEmpty("")) {
            FenrofenSmartSdk.logServer = "";
        }
        if (!TextUtils.isEmpty(FenrofenSmartSdk.logServer)) {
            // Sends the files as "logFile" parts, with headers built for the same path; the
            // callback runs when the request completes.
            OkGo.post(FenrofenSmartSdk.logServer + "/log/putAppLog")
                    .addFileParams("logFile", files)
                    .params(params.getParams())
                    .headers(SdkUtils.getOKHttpHeader("/log/putAppLog"))
                    .id(0)
                    .tag(this)
                    .execute(new StringCallback((result, errcode) -> {
                        // 1001 counts as success. Only the files that were posted are then deleted.
                        if (result.getResultCode() == 1001) {
                            Logger.i(TAG, "------StatInterface：上传成功" + result.getResult());
                            for (File f : files) {
                                f.delete();
                            }
                            if (statCallback != null) {
                                statCallback.onSuccess();
                                statCallback = null;
                            }
                        } else {
                            Logger.i(TAG, "------StatInterface：上传失败");
                            if (statCallback != null) {
                                statCallback.onFailed(errcode);
                                statCallback = null;
                            }
                        }
                    }));
        } else {
            // With no address, every file in baseFile is deleted, not just the given list, and no
            // callback is notified.
            Logger.i(TAG, "------StatInterface：地址为空，不再上传，删除文件");
            if (baseFile != null) {
                File[] files1 = baseFile.listFiles();
                if (files1 != null && files1.length > 0) {
                    for (File f : files1) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Reads the EVENT_CONTENT column of every row, with no ordering given to the query.
     */
    private List<String> getAllData() {
        List<String> stringList = new ArrayList<>();
        Cursor cursor = db.query("EVENT", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String res = cursor.getString(cursor.getColumnIndex("EVENT_CONTENT"));
            stringList.add(res);
        }
        cursor.close();
        return stringList;
    }

    /**
     * Builds {"userid", "model", "monitor"}, where "monitor" holds one object per stored event;
     * rows that fail to parse are skipped, and userid is "" when no user info exists.
     */
    private String getReportJson() {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONArray baseJSONArray = new BaseJSONArray();
        for (int i = 0; i < events.size(); i++) {
            try {
                baseJSONArray.put(new BaseJSONObject(events.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (FenrofenUser.getInstance().getUserInfo() != null) {
            baseJSONObject.put("userid", FenrofenUser.getInstance().getUserInfo().getUserID());
        } else {
            baseJSONObject.put("userid", "");
        }
        // Device model and Android release, joined by a separator.
        baseJSONObject.put("model", Build.MODEL + " ：" + Build.VERSION.RELEASE);
        baseJSONObject.put("monitor", baseJSONArray);
        return baseJSONObject.toString();
    }

    /**
     * A new file is written only when the table has rows; the returned list then holds every file
     * in the directory.
     */
    private List<File> getReportFile() {
        List<File> files = new ArrayList<>();
        events = getAllData();
        if (events.size() > 0) {
            String reportJson = getReportJson();
            createReportFile(reportJson);
        }
        File[] files1 = baseFile.listFiles();
        if (files1 != null && files1.length > 0) {
            Collections.addAll(files, files1);
        }
        return files;
    }

    /**
     * Named by the current millisecond time; writing starts at the file's end, so an existing file
     * of that name would be appended to.
     */
    private void createReportFile(String json) {
        File seria = new File(baseFile, System.currentTimeMillis() + ".json");
        if (!seria.exists()) {
            try {
                seria.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RandomAccessFile accessFile = null;
        try {
            // Mode "rwd" creates the file if it is missing and writes content through to storage
            // synchronously.
            accessFile = new RandomAccessFile(seria, "rwd");
            accessFile.seek(seria.length());
            accessFile.write(json.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write error the method returns before clearing the table, so the rows stay for
            // the next report.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.i(TAG, "------StatInterface：生成文件:" + seria.getPath());
        // Rows are cleared only after their report file was written, so stored events are kept
        // until they exist on disk.
        db.execSQL("delete from EVENT");
    }

}

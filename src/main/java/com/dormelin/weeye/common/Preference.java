/*
 * Lazily created, process-wide singleton over the sp_common preferences file. Only the play flag
 * is persisted there. The token, OSS client, bucket, version info, update flags and the list of
 * marked serials live in memory and are lost when the process ends. The player accessors keep no
 * field of their own and forward to CommonUtils.
 */
package com.dormelin.weeye.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.OSSClient;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.util.CommonUtils;
import com.fenrofen.sdk.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings (sp_common) and the values screens hand to each other in this run.
 */
public class Preference {

    //是否需要数据迁移及迁移的国家码
    public static boolean MIGRATE = false;
    public static String MIGRATE_COUNTRY_CODE = "";

    private static final String SP_COMMON = "sp_common";
    private static final String KEY_PLAY = "add_voice_play";

    /**
     * volatile lets the double-checked locking in getPreference hand other threads a fully
     * constructed instance.
     */
    private static volatile Preference preference;

    private SharedPreferences commonPreferences;
    private boolean play;
    private String token;
    private OSSClient oss;
    private String bucket;
    private VersionInfo mVersionInfo;
    //启动后只自动检查一次更新
    private boolean bUpdate = true;
    private boolean bCanUpdate;
    public boolean isAutoAdd;
    //已提示过可选升级的设备序列号
    private final List<String> updateMarkArray = new ArrayList<>();

    private Preference() {
        // The first getPreference call therefore needs FenrofenApplication.getInstance() to return
        // a usable Context, since the preferences file is opened here.
        freshSharedPreferences();
    }

    public static Preference getPreference() {
        if (preference == null) {
            synchronized (Preference.class) {
                if (preference == null) {
                    preference = new Preference();
                }
            }
        }
        return preference;
    }

    /**
     * Calling this again reopens the file and reloads play from it.
     */
    public void freshSharedPreferences() {
        commonPreferences = FenrofenApplication.getInstance()
                .getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        play = commonPreferences.getBoolean(KEY_PLAY, true);
    }

    public SharedPreferences getCommonPreferences() {
        return commonPreferences;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
        // The field changes at once, while apply writes the file in the background.
        commonPreferences.edit().putBoolean(KEY_PLAY, play).apply();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public OSSClient getOss() {
        return oss;
    }

    public void setOss(OSSClient oss) {
        this.oss = oss;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * The player is the one CommonUtils shares with the settings screens.
     */
    public CameraPlayer getSdkNativeUtil() {
        return CommonUtils.getSdkUtil();
    }

    public void setSdkNativeUtil(CameraPlayer cameraPlayer) {
        CommonUtils.setSdkUtil(cameraPlayer);
    }

    public VersionInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.mVersionInfo = versionInfo;
    }

    public boolean isbUpdate() {
        return bUpdate;
    }

    public void setbUpdate(boolean bUpdate) {
        this.bUpdate = bUpdate;
    }

    public void setbCanUpdate(boolean bCanUpdate) {
        this.bCanUpdate = bCanUpdate;
    }

    /**
     * Toggles rather than sets, so two calls restore the earlier value.
     */
    public void setIsAutoAdd() {
        isAutoAdd = !isAutoAdd;
    }

    /**
     * Returns the live list, so callers add serials through it directly.
     */
    public List<String> getUpdateMarkArray() {
        return updateMarkArray;
    }

    public boolean showDialogBySn(String sn) {
        // True only when sn is already in updateMarkArray; an empty list gives false.
        return updateMarkArray.contains(sn);
    }

    public void removeDeviceBySn(String sn) {
        // List.remove(Object) drops only the first match if a serial was added twice.
        updateMarkArray.remove(sn);
    }
}

/*
 * Keeps SDK-wide settings in static fields shared by the whole process: the context, either an app
 * key and secret or a partner id, the server addresses and a debug flag. Each init overload fills
 * one of those sets, and only the partner-id overload changes the singleton's init type, setting
 * it to 1. A map of per-account server URLs, keyed as "user:pwd", is read by getServerUrl and
 * handed out for filling by getServerHash.
 */
package com.fenrofen.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class FenrofenSmartSdk {
    public static final String ttid = "a";
    private static Context mContext;

    private static FenrofenSmartSdk mInstance;

    public static String mAppKey;
    public static String mAppSecret;
    /**
     * Stays true until setDebugMode is called.
     */
    public static boolean DEBUG = true;

    public static String partnerId = "-1";
    public static String apiServer = "";
    public static String logServer = "";
    public static String audioServer = "";

    public static int supportClient = 0;
    public static int pushPriority = 0;

    public static boolean isOffsiteLogin = false;

    //存储各自摄服务器URL
    private static HashMap<String,String> mUrlServerHash = new HashMap<>();

    private int mInitType = 0;

    static {
        // Netty reads these properties when its classes initialise, so they take effect only if
        // this class loads before Netty does; "pooled" selects the pooled buffer allocator and
        // noUnsafe stops Netty from using sun.misc.Unsafe.
        System.setProperty("io.netty.allocator.type", "pooled");
        System.setProperty("io.netty.noUnsafe","true");
    }

    public static FenrofenSmartSdk getInstance() {
        if (mInstance == null) {
            synchronized (FenrofenSmartSdk.class) {
                if (mInstance == null) {
                    mInstance = new FenrofenSmartSdk();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context, String appKey, String appSecret) {
        mContext = context;
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    public static void init(Context context, int partnerId) {
        mContext = context;
        // Stored as a decimal string, so 42 becomes "42" and replaces the default "-1".
        FenrofenSmartSdk.partnerId = String.valueOf(partnerId);
        getInstance().setInitType(1);
    }

    public static void setDebugMode(boolean isDebug) {
        FenrofenSmartSdk.DEBUG = isDebug;
    }


    public static Context getContext() {
        return mContext;
    }

    public static void destroy() {
    }

    public static void addUserServerUrl(String user, String pwd, String url) {
    }

    public String getServerUrl(String user, String pwd) {
        if (mUrlServerHash == null) {
            return null;
        }
        // The lookup key joins both arguments with a colon, so user "u1" and pwd "p1" look up
        // "u1:p1"; no matching entry gives null.
        return mUrlServerHash.get(String.format(Locale.CHINA, "%s:%s",user,pwd));
    }

    /**
     * Returns the live map, so any entry a caller puts here is what getServerUrl later finds.
     */
    public HashMap<String, String> getServerHash() {
        if (mUrlServerHash == null) {
            mUrlServerHash = new HashMap<>();
        }
        return mUrlServerHash;
    }

    public int getInitType() {
        return mInitType;
    }

    public void setInitType(int mInitType) {
        this.mInitType = mInitType;
    }
}

package com.fenrofen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.sdk.callback.IMessageCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.utils.SdkUtils;
import com.fenrofen.sdk.zxing.ZXingLibrary;
import com.vc.audio.MwAudioSdk;

/**
 * Process-wide entry point. Every static init overload stores the context in this singleton and in
 * FenrofenSmartSdk before doing anything else.
 */
public class FenrofenSdk {

    private static  FenrofenSdk mInstance;

    private boolean isDebug = false;

    private Context mContext;

    private IMessageCallback mCallback;

    private boolean isPreUrl;

    /**
     * Starts at 2 until setLoginType changes it.
     */
    private int loginType = 2;

    /**
     * The instance is created lazily. The second null check inside the lock stops two threads from
     * each constructing one on first access.
     */
    public static FenrofenSdk getInstance() {
        if (mInstance == null) {
            synchronized (FenrofenSdk.class) {
                if (mInstance == null) {
                    mInstance = new FenrofenSdk();
                }
            }
        }
        return mInstance;
    }

    /**
     * FenrofenSmartSdk receives the key and secret before the private init checks them. An empty
     * value therefore throws only after both are already stored there.
     */
    public static void init(Context context, IMessageCallback callback) {
        getInstance().setContext(context);
        String appKey = SdkUtils.getAppkey();
        String appSecret = SdkUtils.getAppSecret();
        FenrofenSmartSdk.init(context, appKey, appSecret);
        getInstance().init(context, callback, appKey, appSecret);
        FenrofenUser.getInstance();
    }

    /**
     * No app key or secret is read or checked on this path, and FenrofenSmartSdk's init type becomes
     * 1.
     */
    public static void init(Context context, int partnerId, IMessageCallback callback, boolean isPreUrl) {
        getInstance().setContext(context);
        getInstance().setCallback(callback);
        getInstance().isPreUrl = isPreUrl;
        FenrofenSmartSdk.init(context, partnerId);
        FenrofenUser.getInstance();
        // audio and QR code libraries are initialised off the calling thread
        new Thread(() -> {
            MwAudioSdk.sdkInit(context);
            ZXingLibrary.initDisplayOpinion(context);
        }).start();
    }

    /**
     * This writes a static field, so the URL applies to all users of UserRequestManager.
     */
    public void setPrivateCloudUrl(String apiUrl) {
        UserRequestManager.apiUrl = apiUrl;
    }

    /**
     * isPreUrl is set last, so an exception for an empty key or secret leaves the flag unchanged.
     */
    public static void init(Context context, IMessageCallback callback, boolean isPreUrl) {
        getInstance().setContext(context);
        String appKey = SdkUtils.getAppkey();
        String appSecret = SdkUtils.getAppSecret();
        FenrofenSmartSdk.init(context, appKey, appSecret);
        getInstance().init(context, callback, appKey, appSecret);
        FenrofenUser.getInstance();
        getInstance().isPreUrl = isPreUrl;
    }

    /**
     * Context and callback are stored before the check, so they stay set even when the exception
     * is thrown.
     */
    private void init(Context context, IMessageCallback callback, String appKey, String appSecret) {
        setContext(context);
        setCallback(callback);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            throw new RuntimeException("appkey and appSecret cannot be null ");
        }
        // audio and QR code libraries are initialised off the calling thread
        new Thread(() -> {
            MwAudioSdk.sdkInit(mContext);
            ZXingLibrary.initDisplayOpinion(context);
        }).start();
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        // This only sets FenrofenSmartSdk.DEBUG. The isDebug field below is separate and is changed
        // only by setDebug.
        FenrofenSmartSdk.setDebugMode(isDebug);
    }

    public IMessageCallback getCallback() {
        return mCallback;
    }

    public void setCallback(IMessageCallback mCallback) {
        this.mCallback = mCallback;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setSpeakerOn(boolean speakerOn) {
        MwAudioSdk.setPlayoutSpeaker(speakerOn);
    }

    public boolean isPreUrl() {
        return isPreUrl;
    }

    public void setPreUrl(boolean isPreUrl) {
        this.isPreUrl = isPreUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void cancelRequestByTag(Object tag) {
        // A null tag returns here and is never passed to OkGo.
        if (tag == null) {
            return;
        }
        OkGo.getInstance().cancelTag(tag);
    }

    public void cancelAllRequest() {
        OkGo.getInstance().cancelAll();
    }

    private String configApiServer = "";
    private String configLogServer = "";

    public String getConfigApiServer() {
        return configApiServer;
    }

    /**
     * The value is also copied into FenrofenSmartSdk.apiServer. Writing that static directly leaves
     * this getter out of step.
     */
    public void setConfigApiServer(String configApiServer) {
        this.configApiServer = configApiServer;
        FenrofenSmartSdk.apiServer = configApiServer;
    }

    public String getConfigLogServer() {
        return configLogServer;
    }

    /**
     * The value is also copied into FenrofenSmartSdk.logServer, so both places must be written
     * through this setter to stay equal.
     */
    public void setConfigLogServer(String configLogServer) {
        this.configLogServer = configLogServer;
        FenrofenSmartSdk.logServer = configLogServer;
    }
}

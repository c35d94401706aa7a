/*
 * Sets up and tears down push messaging for the logged-in user, choosing between Firebase Cloud
 * Messaging, JPush and phone-vendor services by country code, Google Play services availability
 * and ROM checks, and turns a clicked push message's JSON into the matching screen. One shared
 * instance holds the cached FCM token, the context given to init and two main-looper handlers;
 * init must run first because the JPush, alias and retry paths read the user and context it
 * stores. Each token goes through postPushToken, which uploads it after a delay that grows by five
 * seconds per failure and re-queues failed uploads through handlerPostToken until one succeeds or
 * stopPush clears the queue. Vivo alias binding retries the same way through handlerBindAlias.
 */
package com.dormelin.weeye.push;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.huawei.android.hms.agent.HMSAgent;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.RomUtil;
import com.dormelin.weeye.util.TagAliasOperatorHelper;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PushManageUtil {

    /**
     * Static, unlike the other state, so the static setMiPushAlias can read it; set by init and
     * dereferenced without a null check by initJPush, initPush, bindVivoAlias and setMiPushAlias,
     * so init must come first.
     */
    private static UserInfo mUserInfo;
    /**
     * Created eagerly when the class loads; getInstance only builds a new one if this field is
     * null.
     */
    private static PushManageUtil pushManageUtil = new PushManageUtil();
    private String TAG = "PushManageUtil";
    /**
     * Cached FCM token, filled by either FCM listener. Once it holds a non-empty value,
     * postPushToken drops every JPush (type 0) upload, including queued retries, and initFCMPush
     * stops JPush instead of starting it.
     */
    private String fcmToken;
    /**
     * Set only by initJPush; stopPush removes the JPush alias only when this is true, so that step
     * is skipped if JPush was never set up on this instance.
     */
    private boolean isJPush = false;
    /**
     * The what codes for the two handlers below: 1000 and 1001 go to handlerPostToken, 1002 and
     * 1003 to handlerBindAlias.
     */
    private static final int MSG_POST_PUSH_TOKEN_SUCCESS = 1000;
    private static final int MSG_POST_PUSH_TOKEN_FAILED = 1001;
    private static final int MSG_BIND_ALIAS_SUCCESS = 1002;
    private static final int MSG_BIND_ALIAS_FAILED = 1003;
    /**
     * Application context saved by init; used by retried uploads, the vivo alias binding and as a
     * fallback when an upload's own context is null.
     */
    private Context mContext;
    /**
     * Seconds to wait before the next scheduled upload. It grows by 5 on each failed upload and is
     * shared by all push types, so a failure for one type also delays later uploads of other
     * types: 0, then 5, then 10 seconds after successive failures.
     */
    private int postTokenDelay = 0;

    public static PushManageUtil getInstance() {
        if (pushManageUtil == null) {
            pushManageUtil = new PushManageUtil();
        }
        return pushManageUtil;
    }

    /**
     * Private so the instance handed out by getInstance is the one all callers share.
     */
    private PushManageUtil() {
    }

    /**
     * 初始化推送
     *
     * @param application
     */
    public void init(Application application, UserInfo user) {
        // The user and its country code must be non-null, since both are dereferenced. Outside CN,
        // FCM is used when Google Play services report SUCCESS, otherwise JPush; pushPriority only
        // changes where the Huawei check runs: with 0 it runs before the Play services test, with
        // any other value only on the JPush fallback path. CN users go through initPush.
        this.mContext = application;
        mUserInfo = user;
        if (!mUserInfo.getCountryCode().equals("CN")) {
            //中国以外 谷歌推送优先，不可用时使用极光推送
            if (FenrofenSmartSdk.pushPriority == 0) {
                isSupportHuaweiPush(application);
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) ==
                        ConnectionResult.SUCCESS) {
                    initFCMPush(application);
                } else {
                    initJPush(application);
                }
            } else {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) ==
                        ConnectionResult.SUCCESS) {
                    initFCMPush(application);
                } else {
                    isSupportHuaweiPush(application);
                    initJPush(application);
                }
            }
        } else {
            initPush(application);
        }
    }

    /**
     * 初始化FCM推送
     *
     * @param application
     */
    private void initFCMPush(Application application) {
        // getInstanceId is asynchronous, so the listener below runs after this method returns; the
        // fcmToken test at the end of this method therefore sees only a token cached earlier, for
        // example by getFcmToken.
        Logger.i("tag", "push-获取 FCM Token");
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // Statistics record for the token request, sent under event code 080101
                        // whether the request failed or succeeded; userid is the text null when no
                        // user info is available.
                        Map<String, String> statisticMap = new HashMap<>();
                        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                        if (userInfo != null) {
                            statisticMap.put("userid", ((userInfo.getUserID()) + ""));
                        } else {
                            statisticMap.put("userid", "null");
                        }
                        statisticMap.put("type", "FCM");

                        if (!task.isSuccessful()) {
                            statisticMap.put("result", "失败");
                            if (task.getException() != null)  //注意：getException可能为 null
                                statisticMap.put("result_des", "Message: " + task.getException().getMessage() + "; LocalizedMessage: " + task.getException().getLocalizedMessage());
                        } else {
                            statisticMap.put("result", "成功");
                            if (task.getResult() != null)
                                statisticMap.put("token", task.getResult().getToken());
                            else
                                statisticMap.put("token", "");

                        }
                        StatInterface.getInstance().addData(statisticMap, "080101");

                        // Only a successful task with a non-empty token is cached and uploaded as
                        // type 1; the success of that upload is what later stops JPush inside
                        // postPushToken.
                        if (!task.isSuccessful()) {
                            Logger.i("tag", "push-get FCM token failed:" + task.getException());
                            return;
                        }
                        if (task.getResult() != null) {
                            String token = task.getResult().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                fcmToken = token;
                                Logger.i("tag", "push-get FCM token success:" + token);
                                postPushToken(application, fcmToken, 1);
                            }
                        }
                    }
                });

        //还没有fcmToken时先用极光推送，否则停止极光推送
        if (TextUtils.isEmpty(fcmToken)) {
            initJPush(application);
        } else {
            Logger.i("tag", "push-停止极光推送");
            JPushInterface.stopPush(application);
        }
    }

    /**
     * 获取fcmToken
     *
     * @param context
     */
    public void getFcmToken(Context context) {
        // Only caches the token and uploads nothing; calling it before init lets initFCMPush find
        // a token already set and stop JPush instead of starting it. Does nothing when Google Play
        // services are not available.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS) {
            Logger.i("tag", "push-提前获取 FCM Token");
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Logger.i("tag", "push-get FCM token failed:" + task.getException());
                                return;
                            }
                            if (task.getResult() != null) {
                                String token = task.getResult().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    fcmToken = token;
                                    Logger.i("tag", "push-get FCM token success:" + token);
                                }
                            }
                        }
                    });

        }
    }

    /**
     * 上传消息token
     *
     * @param context   Context
     * @param pushToken token
     * @param pushType  0、极光，1、谷歌，2、华为，3、小米，4、oppo，7、vivo
     */
    public synchronized void postPushToken(Context context, String pushToken, int pushType) {
        //已有fcmToken时不上传极光token
        if (pushType == 0 && !TextUtils.isEmpty(fcmToken)) {
            return;
        }
        // The upload runs on the main looper after postTokenDelay seconds, read when this call is
        // made. On failure the callback raises the delay and sends MSG_POST_PUSH_TOKEN_FAILED at
        // once; the handler calls this method again, which schedules the retry with the raised
        // delay. Example: first attempt at 0 s fails, retry after 5 s fails, next retry after 10
        // s. The JPush check above runs again on every retry, so a queued JPush retry is dropped
        // once an FCM token arrives.
        handlerPostToken.postDelayed(new Runnable() {
            @Override
            public void run() {
                FenrofenUser.getInstance().postPushToken(pushType, pushToken, context, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // This message clears queued retry messages carrying this token. Scheduled
                        // uploads and retries for other push types are left running.
                        handlerPostToken.obtainMessage(MSG_POST_PUSH_TOKEN_SUCCESS, pushToken).sendToTarget();
                        // Only a successful FCM (type 1) upload stops JPush; the context falls
                        // back to mContext when the caller passed null.
                        if (pushType == 0) {
                            Logger.i("tag", "push-上传极光 Token成功: " + pushToken);
                        } else if (pushType == 1) {
                            Logger.i("tag", "push-上传谷歌 Token成功: " + pushToken);
                            Logger.i("tag", "push-停止极光推送");
                            if (context != null) {
                                JPushInterface.stopPush(context);
                            } else {
                                JPushInterface.stopPush(mContext);
                            }
                        } else if (pushType == 2) {
                            Logger.i("tag", "push-上传华为 Token成功: " + pushToken);
                        }else if (pushType == 3) {
                            Logger.i("tag", "push-上传小米 Token成功: " + pushToken);
                        } else if (pushType == 4) {
                            Logger.i("tag", "push-上传oppo Token成功: " + pushToken);

                        } else if (pushType == 7) {
                            Logger.i("tag", "push-上传vivo Token成功: " + pushToken);
                        }
                        // Each success is recorded under event code 080102 with the push type,
                        // token and result.
                        Map<String, String> statisticMap = new HashMap<>();
                        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                        if (userInfo != null) {
                            statisticMap.put("userid", ((userInfo.getUserID()) + ""));
                        } else {
                            statisticMap.put("userid", "null");
                        }
                        statisticMap.put("type", (pushType + ""));
                        statisticMap.put("token", pushToken);
                        statisticMap.put("result", "成功");
                        StatInterface.getInstance().addData(statisticMap, "080102");
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The shared delay is raised before the retry is queued, so the
                        // rescheduled upload waits 5 s longer than this one did.
                        int tempPostTokenDelay = postTokenDelay + 5;
                        postTokenDelay = tempPostTokenDelay;
                        // The retry message carries the token in obj and the type in arg1, which
                        // the handler passes back to postPushToken together with mContext.
                        Message msg = Message.obtain();
                        msg.what = MSG_POST_PUSH_TOKEN_FAILED;
                        msg.obj = pushToken;
                        msg.arg1 = pushType;
                        handlerPostToken.sendMessage(msg);
                        if (pushType == 0) {
                            Logger.i("tag", "push-上传极光 Token失败");
                        } else if (pushType == 1) {
                            Logger.i("tag", "push-上传谷歌 Token失败");
                        } else if (pushType == 2) {
                            Logger.i("tag", "push-上传华为 Token失败");
                        } else if (pushType == 3) {
                            Logger.i("tag", "push-上传小米 Token失败");
                        } else if (pushType == 4) {
                            Logger.i("tag", "push-上传oppo Token失败");
                        } else if (pushType == 7) {
                            Logger.i("tag", "push-上传vivo Token失败");
                        }

                        // Failures use the same event code as successes, with the error code as
                        // result and its message as result_des.
                        Map<String, String> statisticMap = new HashMap<>();
                        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                        if (userInfo != null) {
                            statisticMap.put("userid", ((userInfo.getUserID()) + ""));
                        } else {
                            statisticMap.put("userid", "null");
                        }
                        statisticMap.put("type", (pushType + ""));
                        statisticMap.put("token", pushToken);
                        statisticMap.put("result", (i + ""));
                        statisticMap.put("result_des", s);
                        StatInterface.getInstance().addData(statisticMap, "080102");
                    }
                });

            }
        }, postTokenDelay * 1000);

    }

    /**
     * 初始化推送
     */
    private void initPush(Application application) {

        //处理fcm推送
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) ==
                ConnectionResult.SUCCESS) {
            // Deleting the Firebase instance ID comes first; if it throws IOException, the sound
            // flag assignment after it is skipped and only the error is logged.
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
                MyFirebaseMessagingService.mSoundFlag = (mUserInfo.getSoundFlag());
            } catch (IOException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
        }
        //初始化推送
        if (isSupportHuaweiPush(application) && RomUtil.isEmui()) {
            initJPush(application);
        } else if (isSupportVivoPush(application) && RomUtil.isVivo()) {
            initJPush(application);
        } else if (isSupportMiPush(application) && RomUtil.isMiui()) {
            initJPush(application);
        } else if (isSupportOppoPush(application) && RomUtil.isOppo()) {
            initJPush(application);
        } else {
            //初始化极光推送
            initJPush(application);
        }
    }

    /**
     * 判断是否为华为或荣耀手机
     *
     * @return
     */
    public boolean isHuawei() {
        // Compares the lower-cased build brand with huawei and honor; an empty or null brand gives
        // false.
        String brand = android.os.Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            return (brand.toLowerCase().equals("huawei") || brand.toLowerCase().equals("honor"));
        } else {
            return false;
        }
    }

    /**
     * 是否支持小米推送
     */
    private boolean isSupportMiPush(Application application) {
        // Each support check calls the vendor SDK twice, once for the log line and once for the
        // return value.
        Logger.i(TAG, "push-xiaoMi-是否支持: " + MiPushClient.shouldUseMIUIPush(application));
        return MiPushClient.shouldUseMIUIPush(application);
    }

    /**
     * 是否支持oppo推送
     *
     * @param application
     * @return
     */
    private boolean isSupportOppoPush(Application application) {
        Logger.i(TAG, "push-oppo-是否支持: " + PushManager.isSupportPush(application));
        return PushManager.isSupportPush(application);
    }

    /**
     * vivo推送
     *
     * @param application
     * @return
     */
    private boolean isSupportVivoPush(Application application) {
        Logger.i(TAG, "push-vivo-是否支持: " + PushClient.getInstance(application).isSupport());
        return PushClient.getInstance(application).isSupport();
    }

    /**
     * 是否支持华为推送，目前始终返回 false
     *
     * @param context
     */
    public boolean isSupportHuaweiPush(Context context) {
        return false;
    }

    /**
     * 初始化华为推送
     *
     * @param application
     */
    public void initHuaweiPush(Application application) {
        Logger.i("tag", "push-初始化华为推送");
        // The agent is initialized before the token is requested through it.
        HMSAgent.init(application);
        getHuaweiToken();
    }

    /**
     * 初始化小米推送
     *
     * @param application
     */
    private void initMiPush(Application application) {
        //APP_ID：小米推送平台申请的id  APP_KEY:小米推送平台申请的key
        MiPushClient.registerPush(application, "xx", "xx");
    }

    /**
     * 设置小米推送别名
     *
     * @param context
     */
    public static void setMiPushAlias(Context context) {
        // Static, so it reads the static mUserInfo; init must have run first or this dereferences
        // null.
        MiPushClient.setAlias(context, mUserInfo.getJpushAlias(), null);
    }

    /**
     * 初始化oppo推送
     *
     * @param application
     */
    private void initOppoPush(final Application application) {
        // Keys come from manifest meta-data; registration results arrive in mPushCallback, which
        // uploads the registration ID as type 4.
        PushManager.getInstance().register(application,
                CommonUtils.getStringMateData("com.oppo.push.api_key", application),
                CommonUtils.getStringMateData("com.oppo.push.app_secret", application),
                mPushCallback);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        // NotificationChannel exists only from API 26, so older devices skip channel creation; on
        // newer ones, creating a channel whose ID already exists does not add a second one.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("oppo_default_channel", "oppo Notification",
                NotificationManager.IMPORTANCE_DEFAULT);

        NotificationChannel channel_com = new NotificationChannel("oppo_channel_com", "oppo普通消息",
                NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
        manager.createNotificationChannel(channel_com);
    }

    /**
     * 初始化vivo推送
     *
     * @param application
     */
    private void initVivoPush(final Application application) {
        // initialize comes before turnOnPush; the upload here passes an empty token string as type
        // 7, and turnOnPush's callback only logs, treating code 0 as success.
        PushClient.getInstance(application).initialize();
        //上报token
        postPushToken(application, "", 7);
        PushClient.getInstance(application).turnOnPush(code -> {
            if (code == 0) {
                Logger.i("tag", "push-turnOnPushVivo:" + code);
            } else {
                Logger.i("tag", "push-turnOnPushVivo:" + "失败");
            }
        });
    }

    /**
     * 绑定别名
     */
    private int bindAliasDelay = 0;

    /**
     * 绑定vivo别名
     */
    public void bindVivoAlias() {

        // Binds the user's alias after bindAliasDelay seconds, the field declared above. A
        // non-zero result adds 5 seconds and sends MSG_BIND_ALIAS_FAILED, whose handler calls this
        // method again, so attempts run at 0, 5, 10 s and so on until code 0 arrives; success
        // clears every pending alias callback and message. Needs init first for mContext and
        // mUserInfo.
        handlerBindAlias.postDelayed(new Runnable() {
            @Override
            public void run() {

                PushClient.getInstance(mContext).bindAlias(mUserInfo.getJpushAlias(),code -> {
                    Logger.i("tag", "push-bindAliasVivo:" + code);
                    if (code == 0) {
                        handlerBindAlias.sendEmptyMessage(MSG_BIND_ALIAS_SUCCESS);
                    } else {
                        bindAliasDelay = bindAliasDelay + 5;
                        handlerBindAlias.sendEmptyMessage(MSG_BIND_ALIAS_FAILED);
                    }
                });
            }
        }, bindAliasDelay * 1000);
    }

    private void initJPush(Context context) {
        // resumePush undoes an earlier stopPush from the FCM path, so JPush delivers again after
        // this method runs.
        JPushInterface.init(context);
        JPushInterface.resumePush(context);

        String alias = mUserInfo.getJpushAlias();
        // The alias request goes through TagAliasOperatorHelper; its shared static sequence is
        // incremented first so this request gets a new sequence number.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

        //设置通知样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_app;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        // Sound flag 1 drops DEFAULT_SOUND and keeps vibration and lights; any other value keeps
        // all three. getSoundFlag must not return null here.
        if (mUserInfo.getSoundFlag().equals("1")) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //振动+指示灯
        } else {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS;  //铃声+振动+指示灯
        }
        // The same builder serves as the default and is also registered under builder ID 1.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        JPushInterface.setPushNotificationBuilder(1, builder);

        // Keeps at most 10 JPush notifications in the status bar.
        JPushInterface.setLatestNotificationNumber(context, 10);
        // Marks JPush as set up so stopPush later removes the alias, then uploads as type 0 with
        // an empty token string; postPushToken drops that upload if an FCM token is already
        // cached.
        isJPush = true;

        Logger.i("tag", "push-初始化极光推送");
        postPushToken(context, "", 0);
    }


    private void getHuaweiToken() {
        // The token request's callback only logs its return code, and notification messages are
        // switched on with an empty callback.
        HMSAgent.Push.getToken(rtnCode -> Logger.e(TAG, "push-华为推送获取token: " + rtnCode));

        //turn on push notify message or data message
        HMSAgent.Push.enableReceiveNotifyMsg(true, rtnCode -> {
        });
    }


    /**
     * Only onRegister acts, uploading the registration ID on code 0 with the application instance
     * as context; every other callback just logs, treating code 0, and status 0 for the status
     * queries, as success.
     */
    private PushCallback mPushCallback = new PushAdapter() {
        @Override
        public void onRegister(int code, String registerID) {
            if (code == 0) {
                //上传oppo推送token
                postPushToken(FenrofenApplication.getInstance(), registerID, 4);
                Logger.i(TAG, "push-oppo-注册成功: code: " + code + "--RegisterID: " + registerID);
            } else {
                Logger.i(TAG, "push-oppo-注册失败: code: " + code + "--s: " + registerID);
            }

        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-注销成功: code=" + code);
            } else {
                Logger.i(TAG, "push-oppo-注销失败: code=" + code);
            }
        }

        @Override
        public void onGetAliases(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-获取别名成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-获取别名失败: code=" + code);
            }
        }

        @Override
        public void onSetAliases(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-设置别名成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-设置别名失败: code=" + code);
            }
        }

        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-取消别名成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-取消别名失败: code=" + code);
            }
        }

        @Override
        public void onSetTags(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-设置标签成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-设置标签失败: code=" + code);
            }
        }

        @Override
        public void onUnsetTags(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-取消标签成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-取消标签失败: code=" + code);
            }
        }

        @Override
        public void onGetTags(int code, List<SubscribeResult> mSubscribeResults) {
            if (code == 0) {
                Logger.i(TAG, "push-oppo-获取标签成功: code=" + code + ",msg=" + Arrays.toString(mSubscribeResults.toArray()));
            } else {
                Logger.i(TAG, "push-oppo-获取标签失败: code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Logger.i(TAG, "push-oppo-Push状态正常: code=" + code + ",status=" + status);
            } else {
                Logger.i(TAG, "push-oppo-Push状态错误: code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Logger.i(TAG, "push-oppo-通知状态正常: code=" + code + ",status=" + status);
            } else {
                Logger.i(TAG, "push-oppo-通知状态错误: code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String s) {
            Logger.i(TAG, "push-oppo-SetPushTime: code=" + code + ",result:" + s);
        }
    };


    /**
     * 处理消息点击事件
     *
     * @param context
     * @param msg
     */
    public void onMessageClick(Context context, String msg) {
        // A message that fails to parse is logged and ignored.
        BaseJSONObject jsonObject = null;
        try {
            jsonObject = new BaseJSONObject(msg);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        if (jsonObject == null) {
            return;
        }
        System.out.println("=====json:" + jsonObject.toString());

        String msgType = "";
        String msgId = "";
        // Only these five keys are read; a missing key keeps its initial value, so a message
        // without msgType matches none of the type branches below.
        Iterator<String> iterator = jsonObject.keys();
        String deviceName = "";
        long deviceId = 0;
        String deviceUuid = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            switch (key) {
                case "msgID":// 消息id
                    msgId = jsonObject.optString(key, "0");
                    break;
                case "msgType":// 消息 类型
                    msgType = jsonObject.optString(key, "0");
                    break;
                case "deviceName":// 设备名称
                    deviceName = jsonObject.optString(key, "");
                    break;
                case "deviceID":// 设备ID
                    deviceId = jsonObject.optLong(key, 0);
                    break;
                case "uuid":// 设备uuid
                    deviceUuid = jsonObject.optString(key, "");
                    break;
            }
        }
        // Login is checked before any routing, so a logged-out user is sent to LoginActivity even
        // for a doorbell call. NEW_TASK is needed because the context may not be an Activity.
        if (!FenrofenUser.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        // 门铃呼叫消息，超过15秒视为过期
        if (msg != null && msg.contains("bellVoice") && (msg.contains("timeStamp") || msg.contains("msgTime"))) {

            long timestamp = 0;
            // timeStamp wins when both are present; a msgTime value is parsed from its string form
            // and copied into timeStamp, so the bellInfo passed on always carries timeStamp.
            if (msg.contains("timeStamp")) {
                timestamp = jsonObject.getLong("timeStamp");
            } else if (msg.contains("msgTime")) {
                timestamp = Long.valueOf(jsonObject.getString("msgTime"));
                jsonObject.put("timeStamp", timestamp);
            }

            // Both times are in milliseconds: a call clicked 14,999 ms after its stamp opens, one
            // clicked at 15,000 ms shows the expired toast and stops. A BellCallActivity still
            // open is finished before the new one starts.
            if ((System.currentTimeMillis() - timestamp) < 15000) {
                if (BellCallActivity.getInstance() != null) {
                    BellCallActivity.getInstance().finish();
                }
            } else {
                CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
                return;
            }
            // MQTT is reconnected before the call screen opens when the connection is down.
            if (!FenrofenUser.getInstance().isMqttConnected()) {
                FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
            }

            Intent intent = new Intent(context, BellCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("bellInfo", jsonObject.toString());
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        }

        // Type 0 opens the device message screen for the parsed device; 1 and 3 open MainActivity
        // with sysMessage set; 8 opens the share message screen with msgID; any other type does
        // nothing.
        if (msgType.equals("0")) {
            try {
                Intent intent = new Intent();
                intent.setClass(context, MessageDeviceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DeviceMessageStatusInfo messageStatusInfo = new DeviceMessageStatusInfo();
                messageStatusInfo.setDeviceName(deviceName);
                messageStatusInfo.setDeviceID(deviceId);
                messageStatusInfo.setDeviceUUID(deviceUuid);
                Bundle bundle = new Bundle();
                bundle.putSerializable("msgInfo", messageStatusInfo);
                intent.putExtras(bundle);

                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (msgType.equals("1") || msgType.equals("3")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("sysMessage", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (msgType.equals("8")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("msgID", msgId);
            intent.putExtras(bundle);
            intent.setClass(context, DeviceShareMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    private static void lambdaStopPush(int code) {

    }

    /**
     * 停止推送
     */
    public void stopPush(Application application) {

        // Clearing both handlers first keeps queued token uploads, upload retries and vivo alias
        // retries from running after this call.
        if (handlerPostToken != null) {
            handlerPostToken.removeCallbacksAndMessages(null);
        }
        if (handlerBindAlias != null) {
            handlerBindAlias.removeCallbacksAndMessages(null);
        }

        // The JPush alias removal is queued with a fresh sequence number, and only if initJPush
        // ran on this instance.
        if (isJPush) {
            //删除极光推送别名
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 3;
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(application.getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }
        if (isHuawei()) {
            isSupportHuaweiPush(application);
        }

        // Each check writes a log line saying whether that vendor's service is supported.
        isSupportVivoPush(application);
        isSupportOppoPush(application);
        isSupportMiPush(application);

        //解除注册fcm
        try {
            // Deleting the Firebase instance ID unregisters FCM for this install; an IOException
            // is printed and the method still returns normally.
            FirebaseInstanceId.getInstance().deleteInstanceId();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper, so retries and success handling happen on the main thread whatever
     * thread the SDK callback used. Returning false lets Handler.handleMessage also see the
     * message, which is empty for a plain Handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerPostToken = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POST_PUSH_TOKEN_SUCCESS:
                    if (handlerPostToken != null) {
                        // A success clears only queued retry messages for the same token, so
                        // uploads for other push types still run.
                        handlerPostToken.removeMessages(MSG_POST_PUSH_TOKEN_FAILED, msg.obj);
                    }
                    break;
                case MSG_POST_PUSH_TOKEN_FAILED:
                    // A failed upload re-enters postPushToken with the saved token and type, using
                    // mContext because the original context is not kept in the message.
                    postPushToken(mContext, (String) msg.obj, msg.arg1);
                    break;
            }
            return false;
        }
    });

    /**
     * Success empties the whole alias queue, including any retry still waiting; a failure runs
     * bindVivoAlias again, which reads the already raised bindAliasDelay.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerBindAlias = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_ALIAS_SUCCESS:
                    if (handlerBindAlias != null) {
                        handlerBindAlias.removeCallbacksAndMessages(null);
                    }
                    break;
                case MSG_BIND_ALIAS_FAILED:
                    bindVivoAlias();
                    break;
            }
            return false;
        }
    });
}

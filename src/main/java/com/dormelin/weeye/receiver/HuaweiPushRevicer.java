/*
 * Receives callbacks from the push SDK's PushReceiver: tokens, pass-through messages, connection
 * state and notification events. Token and state updates are wrapped in Intents and fanned out to
 * every IPushCallback in a static list. The token is also handed to PushManageUtil. Pass-through
 * JSON is shown as a notification that opens SplashActivity with the message's "data" fields as
 * extras. Notification events pass the first "pushMsg" entry to PushManageUtil.onMessageClick.
 */
package com.dormelin.weeye.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.support.api.push.PushReceiver;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.push.PushManageUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * 华为推送接收接口类
 */
public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    /**
     * Guards the static list for registering, unregistering and dispatch; callbacks run while it
     * is held, so other threads that register or unregister wait until dispatch ends.
     */
    private static final Object CALLBACK_LOCK = new Object();
    public static final String ACTION_UPDATEUI = "action.updateUI";

    public static final String ACTION_TOKEN = "action.updateToken";

    /**
     * Duplicates are allowed: a callback registered twice gets each intent twice, and one
     * unregister removes only its first occurrence.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<>();

    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    private static void callBack(Intent intent) {
        synchronized (CALLBACK_LOCK) {
            // Callbacks run in registration order; null entries are skipped.
            for (IPushCallback callback : pushCallbacks) {
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }

    @Override
    public void onToken(final Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "push-tokenIn\uff1a" + token + "---belongId\uff1a" + belongId;
        Logger.i("tag", content);

        //将获取到的token通过回调传回工程
        Intent tokenIntent = new Intent();
        tokenIntent.setAction(ACTION_TOKEN);
        // ACTION_TOKEN serves as both the action and the extra key that carries the token.
        tokenIntent.putExtra(ACTION_TOKEN, token);
        callBack(tokenIntent);

        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
        callBack(intent);

        // Registered listeners are notified before the token is passed on to PushManageUtil.
        PushManageUtil.getInstance().postPushToken(context, token, 2);
    }

    /**
     * 透传消息回调接口
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Logger.i("=====onPushMsg", "onPushMsg");
        String msg1;
        // StandardCharsets needs API 19; below it, the platform default charset decodes the bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            msg1 = new String(msg, StandardCharsets.UTF_8);
        } else {
            msg1 = new String(msg);
        }
        sendNotification(context, msg1);
        return false;
    }

    /**
     * 判断当前的Push连接状态
     *
     * @param context context
     * @param pushState true表示当前与Push建立了长连接
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        String pushStateString = "The Push connection status is:" + pushState;
        //将连接透传回工程
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", pushStateString);
        callBack(intent);
    }

    /**
     * The message is parsed twice. The first pass copies each key of the "data" object into the
     * bundle as a string, defaulting to "". The second pass decides whether to notify. For
     * example, {"title":"T","content":"C","data":{"sn":"1"}} shows T / C with extra sn=1.
     */
    private void sendNotification(Context context, String remoteMessage) {
        // 获取额外参数
        Bundle b = new Bundle();
        BaseJSONObject baseJSONObject;
        try {
            BaseJSONObject data = new BaseJSONObject(remoteMessage)
                    .optBaseJSONObject("data");
            if (data != null) {
                Iterator BaseJSONObjectIterator = data.keys();
                while (BaseJSONObjectIterator.hasNext()) {
                    String temp = (String) BaseJSONObjectIterator.next();
                    b.putString(temp, data.optString(temp, ""));
                }
            }
        } catch (JSONException e) {
            // On invalid JSON the bundle stays empty, and the second parse fails too, so no
            // notification is shown.
            Logger.e(this.getClass().getName(), e.getMessage());
        }
        try {
            baseJSONObject = new BaseJSONObject(remoteMessage);
        } catch (JSONException e) {
            baseJSONObject = null;
            Logger.e(this.getClass().getName(), e.getMessage());
        }
        // A notification appears only for valid JSON that has a "data" object; any other message
        // is dropped.
        if (baseJSONObject != null && baseJSONObject.optBaseJSONObject("data") != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtras(b);
            String message = baseJSONObject.optString("content", "");
            // A missing title falls back to the app name; missing content gives empty text.
            String title = baseJSONObject.optString("title", context.getString(R.string.android_app_name));
            // Request code 0 with FLAG_UPDATE_CURRENT makes each message overwrite the extras of
            // the same pending intent, and FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            String channelId = "fcm_default_channel";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.mipmap.ic_small_app)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager =  (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists leaves its importance unchanged, so
                // this can run on every message.
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.android_app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Fixed ID 0 makes each new message replace the previous notification instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);

        Logger.i("=====onEvent", extras.toString());

        try {
            // "pushMsg" must be a JSON array whose first element is a JSON object. A missing key,
            // an empty array or bad JSON is caught and only printed, so no click is forwarded.
            String msgStr = new BaseJSONArray(extras.getString("pushMsg")).get(0).toString();
            String customContentString = new BaseJSONObject(msgStr).toString();
            PushManageUtil.getInstance().onMessageClick(context, customContentString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the token intent (ACTION_TOKEN) and the log intents (ACTION_UPDATEUI) built above.
     */
    public interface IPushCallback {
        void onReceive(Intent intent);
    }
}

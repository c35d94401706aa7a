/*
 * Receives Firebase Cloud Messaging pushes, forwards new tokens to PushManageUtil, and turns each
 * message into a system notification. The tap target depends on whether the app is running,
 * whether the user is logged in, and the payload. onMessageReceived schedules a MyJobService job
 * when a data payload is present and then always hands the message to sendNotification.
 * sendNotification reads msgID, msgType, deviceName, uuid and deviceID from the data map, picks an
 * activity Intent, and posts the notification under the static requestCode, which it then
 * increments. The static mSoundFlag, written by AccountPresenter.setSound, decides whether the
 * notification plays the default sound.
 */
package com.dormelin.weeye.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.service.MyJobService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.util.Map;

/**
 * fcm推送
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared with AccountPresenter.setSound; only "0" makes sendNotification attach the default
     * notification sound. It starts at "0" in each new process until setSound runs.
     */
    public static String mSoundFlag = "0";

    private static final String TAG = "MyFirebaseMsgService";

    public static int MESSAGE_TOAST = 0x10000;

    @Override
    public void onDeletedMessages() {
        Log.i("tag", "push-google消息service：收到消息22");
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        PushManageUtil.getInstance().postPushToken(MyFirebaseMessagingService.this,s,1);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("tag", "push-google消息service：收到消息11:"+remoteMessage.getFrom());
        Log.i("tag", "push-google消息service：收到消息11:"+remoteMessage.getData());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        sendNotification(remoteMessage);
    }


    /**
     * Schedule async work using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // The job carries only a tag and none of the message fields, so MyJobService gets no
        // payload from here.
        FirebaseJobDispatcher dispatcher =
                new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * The count goes up after every notification, so each one gets its own notification id and
     * PendingIntent request code. With FLAG_UPDATE_CURRENT, reusing a code would replace the
     * extras of an earlier pending intent. The count is kept for the process, as the service is
     * recreated between pushes.
     */
    static int requestCode = 0;

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        Map<String, String> data = remoteMessage.getData();
        // Missing keys leave empty strings and a deviceId of 0, so the branches below always get
        // non-null values.
        String msgId = "";
        String msgType = "";
        String deviceName = "";
        long deviceId = 0;
        String uuid = "";
        if (data.containsKey("msgID")) {
            msgId = data.get("msgID");
        }
        if (data.containsKey("msgType")) {
            msgType = data.get("msgType");
        }
        if (data.containsKey("deviceName")) {
            deviceName = data.get("deviceName");
        }
        if (data.containsKey("uuid")) {
            uuid = data.get("uuid");
        }
        if (data.containsKey("deviceID")) {
            String deviceIdString = data.get("deviceID");
            // A non-numeric deviceID is logged and leaves deviceId at 0, and building the
            // notification continues.
            try {
                deviceId = Long.parseLong(deviceIdString);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Invalid deviceID: " + deviceIdString);
            }
        }

        Intent intent = null;
        // Routing works like this: if the app is not alive, the tap goes to the splash screen; if
        // it is alive but logged out, to login; if logged in, it goes by payload, with bell calls
        // taking priority over msgType.
        if (CommonUtils.isAppAlive(this, getPackageName())) {
            if (!FenrofenUser.getInstance().isLogin()) {
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setClass(this, LoginActivity.class);
            } else {
                BaseJSONObject json = new BaseJSONObject();
                // A bellVoice key marks a doorbell call. All data entries are copied into the JSON
                // that BellCallActivity receives as bellInfo, and this branch sends none of the
                // refresh broadcasts.
                if (data.containsKey("bellVoice")) {
                    json.put("bellVoice", data.get("bellVoice"));
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                    // Without timeStamp or msgTime, the bell branch leaves intent null and no
                    // notification is posted. msgTime wins when both exist: msgTime "123" and
                    // timeStamp "99" end up as timeStamp "123".
                    if (data.containsKey("timeStamp") || data.containsKey("msgTime")) {
                        if (data.containsKey("msgTime"))
                            data.put("timeStamp", data.get("msgTime"));
                        json.put("timeStamp", data.get("timeStamp"));
                        intent = new Intent(this, BellCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bellBundle = new Bundle();
                        bellBundle.putString("bellInfo", json.toString());
                        intent.putExtras(bellBundle);
                    }
                } else {
                    try {
                        // msgType "0" opens the message list for the sending device, "1" and "3"
                        // open MainActivity with sysMessage set, and "8" opens the share message
                        // for msgID. Any other type leaves intent null, so only the broadcasts
                        // below run.
                        if (msgType.equals("0")) {//设备消息
                            intent = new Intent();
                            intent.setClass(this, MessageDeviceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            DeviceMessageStatusInfo info = new DeviceMessageStatusInfo();
                            info.setDeviceName(deviceName);
                            info.setDeviceID(deviceId);
                            info.setDeviceUUID(uuid);
                            bundle.putSerializable("msgInfo", info);
                            intent.putExtras(bundle);
                        } else if (msgType.equals("1") || msgType.equals("3")) {//系统消息
                            intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setClass(this, MainActivity.class);
                            bundle.putBoolean("sysMessage", true);
                            intent.putExtras(bundle);
                        } else if (msgType.equals("8")) {//分享消息
                            intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("msgID", msgId);
                            intent.putExtras(mBundle);
                            intent.setClass(this, DeviceShareMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } catch (Exception e) {

                    }
                    // These three local broadcasts ask open screens to refresh camera status, the
                    // unread dot and the alarm list. They go out for every non-bell message from a
                    // logged-in user, even one that ends up showing no notification.
                    Intent rIntent = new Intent("fenrofen.camera.status_RESH");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(rIntent);
                    Intent mIntent = new Intent("refresh_message_red_dot");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
                    //刷新报警提醒列表
                    Intent aIntent = new Intent("refresh_alarm_message_list");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(aIntent);
                }
            }
        } else {
            // With the app not running, the tap opens SplashActivity with push_message set and the
            // whole RemoteMessage under "data", so the app can route the message after start-up.
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putBoolean("push_message", true);
            bundle.putParcelable("data",remoteMessage);
            intent.putExtras(bundle);
        }

        // A null intent means no branch above chose a tap target; nothing is shown and requestCode
        // does not advance.
        if (intent == null) {
            return;
        }
        //添加一个新的任务,而不是复用原有的任务,即每次触发通知后都生产一个新的任务,确保多次推送的信息都可以分别得到它们各自的信息
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // One channel id serves every FCM notification.
        String channelId = "fcm_default_channel";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_small_app)
                        .setContentTitle(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null)
                        .setContentText(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(this, R.color.color_main))
                        .setSound(mSoundFlag.equals("0") ? defaultSoundUri : null)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "FCM Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The notification id equals the PendingIntent request code, so each push stays as its own
        // entry in the shade.
        notificationManager.notify(requestCode, notificationBuilder.build());
        requestCode++;
    }
}

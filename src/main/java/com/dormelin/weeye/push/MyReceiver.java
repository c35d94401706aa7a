/*
 * Handles JPush broadcasts: it registers the JPush registration id with the server, refreshes open
 * screens when a notification arrives, and routes notification taps to the matching activity.
 * onReceive dispatches on the intent action and drops intents without extras. Taps go to
 * onMessageClick, which reads msgID, msgType, deviceName, deviceID and uuid from the JSON in
 * cn.jpush.android.EXTRA. It then opens login, a doorbell call, device messages, system messages
 * or a share message. Doorbell calls 45 seconds old or older are not opened.
 */
package com.dormelin.weeye.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PutRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.util.Iterator;

import org.json.JSONException;

/**
 * 自定义接收JPush通知消息的广播
 *
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    private Handler mTimeHandler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras is dropped before its action is checked, so every case below,
        // even the connection change, needs a bundle.
        if (null == bundle) {
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            postRegId(context, regId);
            Logger.i(TAG, "push-jpush-Registration Id: " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.i(TAG, "push-jpush-customMessage: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            /*******如被主动清除是不在接收的*********/
            if (MainActivity.getInstance() != null) {
                Logger.i(TAG, "push-jpush-notificationMessage：" + bundle.getString("cn.jpush.android.EXTRA"));
                Intent rIntent = new Intent("fenrofen.camera.status_RESH");
                LocalBroadcastManager.getInstance(context).sendBroadcast(rIntent);
                Intent mIntent = new Intent("refresh_message_red_dot");
                LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                //刷新报警提醒列表
                Intent aIntent = new Intent("refresh_alarm_message_list");
                LocalBroadcastManager.getInstance(context).sendBroadcast(aIntent);
            }
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.i(TAG, "push-jpush-notificationClicked！");
            try {
                // A JSONException raised while building the bell JSON is logged, and the tap then
                // opens nothing.
                onMessageClick(bundle, context);
            } catch (JSONException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Registers the JPush id for the signed-in user with a PUT to /push/token/0/<userID>/<regId>.
     * With no cached user nothing is sent, and the callback does not read the response.
     */
    private void postRegId(Context context, String regId) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }
        RequestParams mParams = new RequestParams(2);
        String api = String.format("/push/token/%s/%s/%s", "0", userInfo.getUserID(), regId);
        // Headers are built from the empty params together with the user's token.
        PutRequest request = OkGo.put(FenrofenSmartSdk.apiServer + api).headers(
                SdkUtils.getOKHttpHeaderParams(mParams.getParams(), userInfo.getUserToken())).id(7).tag(this);
        request.execute(new StringCallback(new HttpRequestCallback() {
            @Override
            public void callback(ResponseData responseData, int id) {
            }
        }));
    }

    /**
     * Parses the tap payload and opens the target screen. The same EXTRA string is parsed once per
     * bundle key, so the fields come from its keys, and absent keys keep their defaults: "" for
     * strings and 0 for deviceID. A missing or empty EXTRA skips parsing, and a JSON parse error
     * makes the tap do nothing.
     */
    private void onMessageClick(Bundle bundle, Context context) throws JSONException {
        StringBuilder sb = new StringBuilder();
        String msgType = "";
        String msgId = "";
        String deviceName = "";
        String uuid = "";
        long deviceId = 0;
        for (String key : bundle.keySet()) {
            if (bundle.getString("cn.jpush.android.EXTRA", "").isEmpty()) {
                continue;
            }
            try {
                /**
                 * 一个Bundle里可能有多个key
                 */
                BaseJSONObject json = new BaseJSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String _key = it.next();
                    if (_key.equals("msgID")) {
                        msgId = json.optString(_key, "0");
                    } else if (_key.equals("msgType")) {
                        msgType = json.optString(_key, "0");
                    } else if (_key.equals("deviceName")) {
                        deviceName = json.optString(_key, "");
                    } else if (_key.equals("deviceID")) {
                        deviceId = json.optLong(_key, 0);
                    } else if (_key.equals("uuid")) {
                        uuid = json.optString(_key, "");
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
        // A logged-out user is sent to login whatever the payload says.
        if (!FenrofenUser.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            BaseJSONObject json = new BaseJSONObject(bundle.getString("cn.jpush.android.EXTRA", ""));
            String bellStr = json.toString();
            // The bell check is a substring test on the serialized JSON, so these words match
            // whether they appear as keys or inside values.
            if (bellStr != null && bellStr.contains("bellVoice") && (bellStr.contains("timeStamp") || bellStr.contains("msgTime"))) {
                long timeStamp;
                // timeStamp is preferred; otherwise msgTime is parsed and copied into timeStamp,
                // so BellCallActivity always finds that key in bellInfo.
                if (bellStr.contains("timeStamp")) {
                    timeStamp = json.getLong("timeStamp");
                } else {
                    timeStamp = Long.valueOf(json.getString("msgTime"));
                    json.put("timeStamp", timeStamp);
                    bellStr = json.toString();
                }
                // timeStamp is compared in milliseconds: a call 30,000 ms old opens, while one
                // 50,000 ms old shows the expiry toast and stops.
                long timeDis = System.currentTimeMillis() - timeStamp;
                if (timeDis >= 45 * 1000) {//大于45s则不弹出
                    CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
                    return;
                }
                // An open call screen is finished first, so only the newest call is shown.
                if (BellCallActivity.getInstance() != null) {
                    BellCallActivity.getInstance().finish();
                }
                Intent intent = new Intent(context, BellCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bellBundle = new Bundle();
                bellBundle.putString("bellInfo", bellStr);
                intent.putExtras(bellBundle);
                context.startActivity(intent);
            } else {
                // msgType "0" opens the message list for the device in the payload, with deviceID
                // 0 when the key was absent. Any msgType other than 0, 1, 3 or 8 opens nothing.
                if (msgType.equals("0")) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, MessageDeviceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DeviceMessageStatusInfo info = new DeviceMessageStatusInfo();
                        info.setDeviceName(deviceName);
                        info.setDeviceID(deviceId);
                        info.setDeviceUUID(uuid);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("msgInfo", info);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (msgType.equals("1") || msgType.equals("3")) {
                    Intent intent = null;
                    // System messages open only while MainActivity has a live instance; otherwise
                    // the tap does nothing.
                    if (MainActivity.getInstance() == null) {
                        return;
                    }
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, MainActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("sysMessage", true);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                } else if (msgType.equals("8")) {//分享消息
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("msgID", msgId);
                    intent.putExtras(mBundle);
                    intent.setClass(context, DeviceShareMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        }
    }
}

/*
 * Receives pushed message strings through IMessageCallback, parses them as JSON and dispatches on
 * the numeric msgid. Most ids become local broadcasts on the application context that carry either
 * a small Bundle (deviceID and state) or the whole message JSON, so the registered screens do the
 * real work. A few ids ask the application to show share dialogs or post an RxBus event. Id 104
 * leads to loginInvalid, which together with dealLout ends playback, shows the token dialog on the
 * activity in CommonData.mNowContext and disconnects MQTT, push and the camera SDK.
 */
package com.dormelin.weeye.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IMessageCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.push.PushManageUtil;
import com.dormelin.weeye.service.CommonData;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class ArrivedMessage implements IMessageCallback {
    @Override
    public void messageArrived(String message) {
        Logger.i("ArrivedMessage", message);
        try {
            // Messages may arrive either wrapped as {"msg":{...}} or bare. When a "msg" key
            // exists, the nested object replaces the outer one, so every later lookup (msgid,
            // data, t) reads the inner object.
            BaseJSONObject messageJson = new BaseJSONObject(message);
            if (messageJson.has("msg")) {
                messageJson = messageJson.optBaseJSONObject("msg");
            }
            // A missing or non-numeric msgid becomes 0, which matches no case and falls to
            // default, so the message is dropped after logging.
            int msgid = messageJson.optInt("msgid", 0);
            switch (msgid) {
                // Device went offline: listeners on fenrofen.camera.status get the deviceID with
                // state false. Case 101 below sends the same action with state true, so receivers
                // must read "state" to tell them apart.
                case 102:
                    BaseJSONObject object = messageJson.optBaseJSONObject("data");
                    Intent closeIntent = new Intent();
                    Bundle closeBundle = new Bundle();
                    closeBundle.putString("deviceID", object.optString("deviceID", ""));
                    closeBundle.putBoolean("state", false);
                    closeIntent.putExtras(closeBundle);
                    closeIntent.setAction("fenrofen.camera.status");
                    if (FenrofenApplication.getInstance() != null) {
                        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(closeIntent);
                    }
                    break;
                case 101:
                    BaseJSONObject objectOpne = messageJson.optBaseJSONObject("data");
                    Intent openIntent = new Intent();
                    Bundle openBundle = new Bundle();
                    openBundle.putString("deviceID", objectOpne.optString("deviceID", ""));
                    openBundle.putBoolean("state", true);
                    openIntent.putExtras(openBundle);
                    openIntent.setAction("fenrofen.camera.status");
                    if (FenrofenApplication.getInstance() != null) {
                        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(openIntent);
                    }
                    break;
                // Share cancelled. deviceName and deviceID are read from "data" when that key
                // exists, otherwise from the top level. Either field defaults to an empty string
                // when absent.
                case 103:
                    String cancelDeviceName;
                    String cancelDeviceId;
                    if (messageJson.has("data")) {
                        BaseJSONObject cancelData = messageJson.optBaseJSONObject("data");
                        cancelDeviceName = cancelData.optString("deviceName", "");
                        cancelDeviceId = cancelData.optString("deviceID", "");
                    } else {
                        cancelDeviceName = messageJson.optString("deviceName", "");
                        cancelDeviceId = messageJson.optString("deviceID", "");
                    }
                    if (FenrofenApplication.getInstance() != null) {
                        FenrofenApplication.getInstance().showCancelShareChange(cancelDeviceName, cancelDeviceId);
                    }
                    break;
                // Ids 170, 140 and 180 all send the same fenrofen.camera.status_RESH refresh
                // broadcast.
                case 170:
                    Logger.i("=====", "添加成功170");
                    Intent addIntent = new Intent("fenrofen.camera.status_RESH");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(addIntent);
                    // continues into the 171 handling and also forwards the message
                case 171:
                    // Because 170 falls through, p2pallready listeners receive both 170 and 171
                    // with identical extras. Only the msgid inside the jsonObject string tells
                    // success from failure.
                    Logger.i("=====", "添加失败171");
                    Bundle failBundle = new Bundle();
                    failBundle.putString("jsonObject", messageJson.toString());
                    Intent failIntent = new Intent();
                    failIntent.setAction("fenrofen.camera.p2pallready");
                    failIntent.putExtras(failBundle);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(failIntent);
                    break;
                // Same p2pallready forwarding as 171, so that action carries ids 170, 171 and 172.
                case 172:
                    Bundle bundle = new Bundle();
                    bundle.putString("jsonObject",messageJson.toString());
                    Intent intent=new Intent();
                    intent.setAction("fenrofen.camera.p2pallready");
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intent);
                    break;
                case 140:
                    Intent refreshSDIntent = new Intent("fenrofen.camera.status_RESH");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(refreshSDIntent);
                    break;
                // Login invalidated. invalidtype and invalidtime are collected for statistics, but
                // only when user info exists. loginInvalid runs in every case, even with no user
                // info.
                case 104:
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("invalidtype", messageJson.optString("invalidtype"));
                    hashMap.put("invalidtime", messageJson.optString("invalidtime"));
                    UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                    if (null != userInfo) {
                        if (null != userInfo.getLoginTime()) {
                            // The stored login time is parsed as epoch milliseconds and printed as
                            // yyyy-MM-dd HH:mm:ss.SSS in the device's default time zone;
                            // Locale.CHINA sets only the locale, not the zone.
                            long times = Long.valueOf(userInfo.getLoginTime());
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                            hashMap.put("logintime", format.format(times));
                        }
                        hashMap.put("url", messageJson.optString("url"));
                        StatInterface.getInstance().addData(hashMap, "070301");
                    }
                    loginInvalid();
                    break;
                // OTA upgrade progress: the full message JSON is forwarded under the "mqttData"
                // key, the same key used by 809 and 806.
                case 803:
                    Bundle upgradeBundle = new Bundle();
                    upgradeBundle.putString("mqttData", messageJson.toString());
                    Intent upgradeIntent = new Intent();
                    upgradeIntent.setAction("fenrofen.device.ota.upgrade");
                    upgradeIntent.putExtras(upgradeBundle);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(upgradeIntent);
                    break;
                case 809:
                    Bundle property = new Bundle();
                    property.putString("mqttData", messageJson.toString());
                    Intent intentProperty = new Intent();
                    intentProperty.setAction("fenrofen.device.refresh.property");
                    intentProperty.putExtras(property);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(intentProperty);
                    break;
                // Share invitation: the dialog flag is true here and false in 182, which is
                // otherwise identical. Both cases then refresh the message red dot and the alarm
                // message list.
                case 181:
                    String msgId = messageJson.optString("msgID", "");
                    String shareName = messageJson.optString("shareName", "");
                    String deviceName = messageJson.optString("deviceName", "");
                    if (FenrofenApplication.getInstance() != null) {
                        FenrofenApplication.getInstance().showAcceptShareDialog(true, shareName, deviceName, msgId);
                    }
                    Intent messageIntent = new Intent("refresh_message_red_dot");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(messageIntent);
                    Intent alarmIntent = new Intent("refresh_alarm_message_list");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(alarmIntent);
                    break;
                case 182:
                    String msgId1 = messageJson.optString("msgID", "");
                    String shareName1 = messageJson.optString("shareName", "");
                    String deviceName1 = messageJson.optString("deviceName", "");
                    if (FenrofenApplication.getInstance() != null) {
                        FenrofenApplication.getInstance().showAcceptShareDialog(false, shareName1, deviceName1, msgId1);
                    }
                    Intent messageIntent1 = new Intent("refresh_message_red_dot");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(messageIntent1);
                    Intent alarmIntent1 = new Intent("refresh_alarm_message_list");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(alarmIntent1);
                    break;
                // Bell call or image event. The outer timestamp "t" (0 if absent) is copied into
                // the data object before the Bundle is built, so both broadcasts below carry it.
                case 111:
                case 134:
                    BaseJSONObject dataObject = messageJson.optBaseJSONObject("data");
                    // 附带消息时间戳
                    dataObject.put("t", messageJson.optLong("t"));
                    Bundle bellBundle = new Bundle();
                    bellBundle.putString("bellInfo", dataObject.toString());
                    // A non-empty hostKey means a live call and goes to fenrofen.bell.call.
                    // Without one, the data is posted to RxBus as a RefreshImage event instead.
                    if (dataObject.optString("hostKey") != null && !dataObject.optString("hostKey").equals("")) {
                        Intent bellIntent = new Intent();
                        bellIntent.setAction("fenrofen.bell.call");
                        bellIntent.putExtras(bellBundle);
                        LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(bellIntent);
                    } else {
                        RxBus.getInstance().postSticky(new RxEvent.RefreshImage(dataObject.toString()));
                    }
                    // Sent for every 111 and 134 message, whichever branch ran above, with the
                    // same bellInfo extra.
                    Intent bellIntent = new Intent();
                    bellIntent.setAction("fenrofen.bell.callcall");
                    bellIntent.putExtras(bellBundle);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(bellIntent);
                    break;
                case 806:
                    Bundle bundle101 = new Bundle();
                    bundle101.putString("mqttData", messageJson.toString());
                    Intent itent = new Intent();
                    itent.setAction("fenrofen.device.format.sdcard");
                    itent.putExtras(bundle101);
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(itent);
                    break;
                case 180:
                    Intent refreshIntent = new Intent("fenrofen.camera.status_RESH");
                    LocalBroadcastManager.getInstance(FenrofenApplication.getInstance()).sendBroadcast(refreshIntent);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A message that fails to parse is logged with the exception text and otherwise
            // ignored.
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    /**
     * Runs in two stages. The synchronous part closes an open bell call screen (and schedules
     * dealLout after 1000 ms) and stops the single video player at its current position. The
     * posted part then shows the token-change dialog and disconnects everything. When a bell call
     * was open, the dialog, push stop and IPC disconnect therefore run twice: once now and once a
     * second later.
     */
    private void loginInvalid() {

        if (BellCallActivity.getInstance() != null) {
            BellCallActivity.getInstance().finish();
            dealLout(1000);
        }
        if (SingleVideoPlayActivity.getInstance() != null) {
            SingleVideoPlayActivity.getInstance().stopPlay(SingleVideoPlayActivity.getInstance().getCurrentPosition());
        }
        // new Handler() binds to the calling thread's Looper, so the runnable runs after the
        // current message finishes and the calling thread must have a Looper.
        Handler handler = new Handler();
        handler.post(() -> {
            if (CommonData.mNowContext instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) CommonData.mNowContext).showTokenChangeDialog();
            }
            // MQTT is disconnected only when it reports connected; dealLout instead calls
            // CommonUtils.clearMqttData.
            if (FenrofenUser.getInstance().isMqttConnected()) {
                FenrofenUser.getInstance().disConnectMqttService();
            }
            PushManageUtil.getInstance().stopPush(FenrofenApplication.getInstance());
            CameraPlayer cameraPlayer = CommonUtils.getSdkUtil();
            // The camera SDK is disconnected only when it reports being logged in; both listener
            // callbacks are empty, so the outcome is ignored.
            if (cameraPlayer.IsLogined()) {
                cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                    }

                    @Override
                    public void PPFailureError(String s) {

                    }
                });
            }
        });

    }

    /**
     * Delayed teardown used after a bell call screen is finished. time is in milliseconds and is
     * 1000 from loginInvalid. It repeats the dialog, push and SDK steps but clears MQTT data
     * instead of checking the connection.
     */
    private void dealLout(int time) {
        final Handler handler1 = new Handler();
        handler1.postDelayed(() -> {
            if (CommonData.mNowContext instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) CommonData.mNowContext).showTokenChangeDialog();
            }
            CommonUtils.clearMqttData();
            PushManageUtil.getInstance().stopPush(FenrofenApplication.getInstance());
            CameraPlayer cameraPlayer = CommonUtils.getSdkUtil();
            if (cameraPlayer.IsLogined()) {
                cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                    }

                    @Override
                    public void PPFailureError(String s) {

                    }
                });
            }
        }, time);
    }
}

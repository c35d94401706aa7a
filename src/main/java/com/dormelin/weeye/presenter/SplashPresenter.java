/*
 * Decides where the splash screen goes when it is launched from a push message. dealPushMessage
 * reads the message type, device name, uuid and device id from the bundle, sends users who are not
 * logged in to the login screen, and otherwise opens the device message screen, the main screen or
 * the doorbell call screen according to the type. It returns true when it sends the user to login
 * or does not handle the message, and false after opening a target screen.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.View view;
    @Inject
    public SplashPresenter(SplashContract.View view) {
        this.view = view;
    }
    @Override
    public void initData(Context context, Bundle bundle) {

    }

    /**
     * Routes a push message; returns false when a target screen was opened from the message.
     */
    public boolean dealPushMessage(Bundle bundle) {
        Log.i("tag", "push-google消息splash：" + bundle.toString());

        long deviceID = 0;
        String deviceName = "";
        String UUID = "";

        String msgType = "";
        if (bundle.containsKey("msgType")) {
            msgType = bundle.getString("msgType", "");
        }

        if (bundle.containsKey("deviceName")) {
            deviceName = bundle.getString("deviceName");
        }

        if (bundle.containsKey("uuid")) {
            UUID = bundle.getString("uuid");
        }

        if (bundle.containsKey("deviceID")) {
            // The device id arrives as a string; a present but non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            deviceID = Long.parseLong(bundle.getString("deviceID", "2"));
        }
        Log.i("tag", "--->login:" + FenrofenUser.getInstance().isLogin());
        if (!FenrofenUser.getInstance().isLogin()) {

            view.goLoginActivity();
            return true;

        } else {
            BaseJSONObject message = new BaseJSONObject();
            // Type "0" opens the device message screen, "1" and "3" open the main screen, and "2"
            // is a bell call; any other type returns true without navigating.
            if (msgType.equals("0")) {

                view.goMessageDevice(deviceName,deviceID,UUID,bundle);


            } else if (msgType.equals("1") || msgType.equals("3")) {
                view.goMainActivity(true);
            } else if (msgType.equals("2")) {

                message.put("bellVoice", bundle.get("bellVoice"));

                // Every bundle entry is copied as its string value, and getString returns "" for
                // non-string values, so this loop can overwrite keys that were put earlier,
                // including bellVoice.
                for (String key : bundle.keySet()) {
                    message.put(key, bundle.getString(key, ""));
                }
                long time = 0;
                // A bell message with neither timeStamp nor msgTime is dropped with true.
                // timeStamp wins when both keys exist, and the parsed number replaces the string
                // copied in the loop.
                if (bundle.containsKey("timeStamp") || bundle.containsKey("msgTime")) {
                    if (bundle.containsKey("timeStamp")) {
                        time = Long.valueOf(bundle.getString("timeStamp", "0"));
                    } else {
                        time = Long.valueOf(bundle.getString("msgTime", "0"));
                    }
                    message.put("timeStamp", time);
                } else {
                    return true;
                }
                // Any bell call screen that is already open is finished before the new one starts,
                // and MQTT is connected first if it is not already connected.
                if (BellCallActivity.getInstance() != null) {
                    BellCallActivity.getInstance().finish();
                }
                if (!FenrofenUser.getInstance().isMqttConnected()) {
                    FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
                }
                view.goBellCallActivity(message.toString());
            } else {
                return true;
            }

        }
        return false;

    }
}

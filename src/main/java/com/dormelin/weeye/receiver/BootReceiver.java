/*
 * Restores background work when its broadcast arrives. This happens only if a user is logged in
 * and KeepUtils reports keep-alive. It then starts FrontService, reinitialises push with the
 * current user info, and connects MQTT if the SDK reports no connection. In every other case the
 * broadcast is ignored.
 */
package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.push.PushManageUtil;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.util.KeepUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FenrofenUser.getInstance().isLogin()) {
            if (KeepUtils.isKeepAlive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O, a background app must use startForegroundService, and the
                    // service must then promote itself to the foreground shortly after starting.
                    context.startForegroundService(new Intent(context, FrontService.class));
                } else {
                    context.startService(new Intent(context, FrontService.class));
                }
                PushManageUtil.getInstance().init(FenrofenApplication.getInstance(), FenrofenUser.getInstance().getUserInfo());
                // The check avoids opening a second MQTT connection when one is already up.
                if (!FenrofenUser.getInstance().isMqttConnected()) {
                    FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
                }
            }

        }
    }
}

/*
 * Reacts to a bell-call broadcast when a user is logged in and the intent has extras. It wakes the
 * screen, then forwards the "bellInfo" string extra as a DoorEvent on the shared RxBus so
 * subscribers elsewhere can show the call.
 */
package com.dormelin.weeye.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;

/**
 * PowerManager.isInteractive, used in wakeupScreen, exists only from API 20, which this level
 * covers.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BellCallReceiver extends BroadcastReceiver {

    private RxBus rxBus = RxBus.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FenrofenUser.getInstance().isLogin() && intent.getExtras() != null) {
            // The screen is woken even when bellInfo is empty; only posting the event depends on
            // it.
            wakeupScreen(context);
            String bellInfo = intent.getExtras().getString("bellInfo");
            if (!TextUtils.isEmpty(bellInfo)) {
                rxBus.post(new RxEvent.DoorEvent(bellInfo));
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void wakeupScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) {// 如果没亮屏
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquisition instead of only keeping an
            // already lit screen on.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "bright");
            // The lock is never released explicitly, so the 10000 ms (10 s) timeout is what ends
            // it.
            wakeLock.acquire(10000);
        }
    }
}

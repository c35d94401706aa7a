/*
 * Keeps the app in the foreground with an ongoing low-importance notification that opens
 * SplashActivity and carries a close action. The close action sends an intent back to this same
 * service, recognised by its flag value. That intent stops the service and exits the app, and when
 * keep-alive is off it also stops BellCallService and ends the process. The static isStart flag is
 * set in onCreate and cleared in stopFrontService, so startFrontService does nothing while the
 * service is marked running.
 */
package com.dormelin.weeye.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.util.KeepUtils;

public class FrontService extends Service {

    /**
     * Static so the static start and stop helpers can read it without an instance. It reflects
     * state for the process only.
     */
    private static boolean isStart;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = true;
        Intent show = new Intent(this, SplashActivity.class);
        // REORDER_TO_FRONT brings an existing SplashActivity forward rather than starting a second
        // one.
        show.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Intent off = new Intent(this, FrontService.class);
        // The close intent is marked by storing FLAG_CANCEL_CURRENT in its Intent flags.
        // onStartCommand compares getFlags() with that exact value to tell it apart from a normal
        // start.
        off.setFlags(PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent offPendingIntent = PendingIntent.getService(this, 0, off, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = getNotificationBuilder();
        // On API 24 and later the notification gets its own group and is not a summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup("FrontService").setGroupSummary(false);
        }
        Notification notification = builder.setContentIntent(PendingIntent.getActivity(this, 0, show, 0))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app))
                .setContentTitle(getString(R.string.com_app_running))
                .setSmallIcon(R.mipmap.ic_small_app)
                .setColor(getResources().getColor(R.color.color_main))
                .setSound(null)
                .setContentText("...")
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.com_off), offPendingIntent)
                .build();
        // The id must be non-zero. Calling startForeground in onCreate meets the requirement that
        // follows startForegroundService on API 26 and later.
        startForeground(1, notification);
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getText(R.string.app_name);
            // The channel id is the class's simple name, and the builder below uses the same id;
            // creating a channel that already exists with the same values does nothing.
            NotificationChannel channel = new NotificationChannel(FrontService.class.getSimpleName(), name, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return new NotificationCompat.Builder(this, FrontService.class.getSimpleName());
        }
        // Before API 26 channels do not exist, so the builder without a channel is used.
        return new NotificationCompat.Builder(this);
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lint suppression covers comparing Intent flags with a PendingIntent constant.
        if (intent != null && intent.getFlags() == PendingIntent.FLAG_CANCEL_CURRENT) {
            stopFrontService(getApplicationContext());
            if (!KeepUtils.isKeepAlive()) {
                BellCallService.clearDisposable();
                stopService(new Intent(this, BellCallService.class));
                // System.exit does not return, so exitApp(0) below runs only when keep-alive is
                // on.
                System.exit(0);
            }
            FenrofenApplication.getInstance().exitApp(0);
            return Service.START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动常驻进程service
     */
    public static void startFrontService(Context context) {
        // On API 26 and later, startForegroundService is used, and onCreate fulfils its contract
        // by calling startForeground.
        if (!isStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, FrontService.class));
            } else {
                context.startService(new Intent(context, FrontService.class));
            }
        }
    }

    /**
     * 关闭常驻进程service
     */
    public static void stopFrontService(Context context) {
        context.stopService(new Intent(context, FrontService.class));
        // Cleared at once, without waiting for the service to be destroyed, so the next
        // startFrontService call goes ahead.
        isStart = false;
    }
}

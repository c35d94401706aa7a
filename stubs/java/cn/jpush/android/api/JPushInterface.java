// Stand-in for JPush's JPushInterface: no JPush service here, so no registration id or message ever
// arrives; local notifications are posted through the NotificationManager.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    private static final String CHANNEL = "jpush_local";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static final Set<Integer> shown = new LinkedHashSet<>();
    private static int latestNumber = 5;

    /**
     * JPush's init, resumePush, stopPush, setAlias and deleteAlias talk to its push service; here
     * these five do nothing with their arguments.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        builders.put(0, builder);
    }

    /**
     * Kept but never read: every notification here is styled by the builder under 0, whereas JPush
     * uses the builder whose id a message names.
     */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNumber = maxNum;
    }

    public static synchronized void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : shown) {
            nm.cancel(id);
        }
        shown.clear();
    }

    public static synchronized void removeLocalNotification(Context context, long notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel((int) notificationId);
        shown.remove((int) notificationId);
    }

    /** Posts the notification; a tap sends NOTIFICATION_OPENED with the extras to the app, as JPush does. */
    public static synchronized void addLocalNotification(Context context, JPushLocalNotification ln) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_HIGH));
        }
        int id = (int) ln.getNotificationId();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(context.getPackageName());
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", ln.getTitle());
        opened.putExtra("cn.jpush.android.ALERT", ln.getContent());
        opened.putExtra("cn.jpush.android.EXTRA", ln.getExtras() == null ? "" : ln.getExtras());
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        BasicPushNotificationBuilder style = builders.get(0);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(style != null ? style.statusBarDrawable : context.getApplicationInfo().icon)
                .setContentTitle(ln.getTitle())
                .setContentText(ln.getContent())
                .setContentIntent(tap)
                .setDefaults(style != null ? style.notificationDefaults : Notification.DEFAULT_ALL);
        Notification n = b.build();
        n.flags |= style != null ? style.notificationFlags : Notification.FLAG_AUTO_CANCEL;
        nm.notify(id, n);
        shown.remove(id);
        shown.add(id);
        while (shown.size() > latestNumber) {
            int oldest = shown.iterator().next();
            nm.cancel(oldest);
            shown.remove(oldest);
        }
    }
}

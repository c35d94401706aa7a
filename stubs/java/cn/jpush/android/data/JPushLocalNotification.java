// Stand-in for JPush's JPushLocalNotification: a notification the app posts locally through JPush.
package cn.jpush.android.data;

/**
 * Unlike JPush's class, it has no builder id or broadcast time.
 */
public class JPushLocalNotification {
    private long notificationId;
    private String title;
    private String content;
    private String extras;

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }
}

/*
 * Tests alarm messages from the Messages tab down to the snapshot viewer. camera signs an account
 * in, binds a camera and posts the given number of JPEG alarms on the cloud. openDeviceMessages
 * goes from AlarmMessageActivity to one device's MessageDeviceActivity. unreadFlag and
 * cloudAlarmCount query the SDK and block on a one-slot array until the callback fills it, so the
 * tests can check the cloud's state and not only the screen. Cases: the tab dot and sysMessage
 * start, which devices the list keeps, mark-read, deleting all versus some, sharing a snapshot and
 * swipe delete.
 */
package com.dormelin.weeye.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.DevicePreUtil;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.AlarmMessageActivity;
import com.dormelin.weeye.view.activity.device.ImagePagerActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.callback.IGetAlarmMessageStatusForDevCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessagesCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** The messages tab, alarm messages per device, one device's messages, the snapshot viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class AlarmMessagesTest {

    /** A signed-in account owning sn, with alarms alarms on it. */
    static String camera(String account, String sn, int alarms) throws Exception {
        AppRun.signedIn(account, "pw1234");
        CameraStandIn.add(sn, "admin", 2);
        // The bind returns the device id as a string; callers parse it to long for the SDK
        // queries.
        String id = DeviceSide.bindToAccount(sn, account);
        // Each alarm carries the same small JPEG, with the other arguments fixed at 1 and 0.
        for (int i = 0; i < alarms; i++) DeviceSide.alarm(sn, 1, jpeg(), 0);
        return id;
    }

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8×8 ARGB bitmap compressed as JPEG at quality 80 gives a real image body in memory.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The cloud's read flag for the device ("Y" unread) as the SDK reports it. */
    static String unreadFlag(String sn) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().getAlarmMessageStatusForDev(null, new IGetAlarmMessageStatusForDevCallback() {
            public void onSuccess(List<DeviceMessageStatusInfo> list) {
                // "-" means the serial was not in the returned list. Any later match overwrites
                // the flag, so the last entry for the serial wins.
                String flag = "-";
                for (DeviceMessageStatusInfo i : list) if (sn.equals(i.getSnNum())) flag = i.getHasMessgFlag();
                r[0] = flag;
            }
            // An error becomes "error <code>", which never equals "N", so an await comparing to
            // "N" keeps polling.
            public void onError(int code, String s) { r[0] = "error " + code; }
        });
        AppRun.await(() -> r[0] != null);
        return (String) r[0];
    }

    static int cloudAlarmCount(long deviceID) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().getAlarmMessagesForDev(deviceID, null, new IGetAlarmMessagesCallback() {
            // Only the size of the returned list is kept; the camera and next-page flag are
            // ignored.
            public void onSuccess(List<DeviceAlarmMessage> list, com.fenrofen.sdk.bean.CameraInfo c, boolean next) { r[0] = list.size(); }
            // An error is stored as the negated code, so a positive code shows as a negative
            // count.
            public void onError(int code, String s) { r[0] = -code; }
        });
        AppRun.await(() -> r[0] != null);
        return (Integer) r[0];
    }

    /** AlarmMessageActivity as the messages tab opens it, then the tap on the device's row. */
    static MessageDeviceActivity openDeviceMessages(String sn) {
        Activity list = Robolectric.buildActivity(AlarmMessageActivity.class, new Intent()).setup().get();
        AppRun.await(() -> AppRun.shownText(list).contains(sn));
        RecyclerView rv = list.findViewById(R.id.rv_alarm);
        // Taps row 0. That is the wanted device only when it is the sole row, which holds for each
        // caller here since one device per account has alarms.
        rv.getChildAt(0).findViewById(R.id.layout_item).performClick();
        return (MessageDeviceActivity) AppRun.next(list);
    }

    static RecyclerView rows(Activity screen) {
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void messagesTabShowsTheAlarmDotAndOpensAlarmMessages() throws Exception {
        camera("t6tab@example.com", "T6TAB01", 1);
        // Clears the stored user so the next start goes through the login screen; AppRun.logIn
        // returns the screen after login.
        FenrofenUser.getInstance().removeUserInfo();
        Activity home = AppRun.logIn(AppRun.start(), "t6tab@example.com", "pw1234");
        // The tab views sit in child 2 of the bottom bar, the same index Home.tabDot uses; index 1
        // is the Messages tab.
        ViewGroup tabs = (ViewGroup) ((MainActivity) home).nv_bottom_tap.getChildAt(2);
        tabs.getChildAt(1).performClick();
        AppRun.await(() -> home.findViewById(R.id.iv_alarm_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.iv_share_dot).getVisibility());
        home.findViewById(R.id.alarm_message_layout).performClick();
        assertEquals(AlarmMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A MainActivity started with sysMessage true must select tab 1 at once.
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("sysMessage", true)).setup().get();
        assertEquals(1, pushed.getTabSelect());
    }

    @Test
    public void alarmListKeepsDevicesWithMessagesAndOpensOne() throws Exception {
        String id = camera("t6list@example.com", "T6LIST01", 1);
        CameraStandIn.add("T6LIST02", "admin", 2);
        DeviceSide.bindToAccount("T6LIST02", "t6list@example.com");
        MessageDeviceActivity screen = openDeviceMessages("T6LIST01");
        DeviceMessageStatusInfo info = (DeviceMessageStatusInfo) screen.getIntent().getSerializableExtra("msgInfo");
        // The msgInfo extra carries the same cloud device id that the bind returned.
        assertEquals(Long.parseLong(id), info.getDeviceID());
        Activity list = Robolectric.buildActivity(AlarmMessageActivity.class, new Intent()).setup().get();
        AppRun.await(() -> AppRun.shownText(list).contains("T6LIST01"));
        assertTrue(!AppRun.shownText(list).contains("T6LIST02"));
        // Compares by the List's string form, so the saved id list must be exactly the one device
        // with alarms, "[" + id + "]".
        AppRun.await(() -> String.valueOf(DevicePreUtil.getInstance().getDeviceIDList()).equals("[" + id + "]"));
    }

    @Test
    public void alarmListWithoutMessagesShowsTheEmptyText() throws Exception {
        AppRun.signedIn("t6none@example.com", "pw1234");
        Activity list = Robolectric.buildActivity(AlarmMessageActivity.class, new Intent()).setup().get();
        String empty = list.getString(R.string.toast_null_alert);
        AppRun.await(() -> AppRun.shownText(list).contains(empty));
    }

    @Test
    public void deviceMessagesListMarkReadAndDeleteAll() throws Exception {
        String id = camera("t6dev@example.com", "T6DEV01", 2);
        MessageDeviceActivity screen = openDeviceMessages("T6DEV01");
        AppRun.await(() -> rows(screen).getAdapter() != null && rows(screen).getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.pps_message_mark_btn).performClick();
        // The mark button must set the cloud's flag for the device to "N", read through the SDK.
        AppRun.await(() -> "N".equals(unreadFlag("T6DEV01")));

        // Enters selection mode, selects every row, deletes and confirms the dialog.
        screen.findViewById(R.id.iv_submit).performClick();
        screen.findViewById(R.id.select_all_layout).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        confirm();
        // Deleting all must empty the device's alarms on the cloud and close the screen.
        AppRun.await(() -> cloudAlarmCount(Long.parseLong(id)) == 0 && screen.isFinishing());
    }

    @Test
    public void deletingSomeMessagesKeepsThemOnTheCloud() throws Exception {
        String id = camera("t6some@example.com", "T6SOME01", 2);
        MessageDeviceActivity screen = openDeviceMessages("T6SOME01");
        AppRun.await(() -> rows(screen).getAdapter() != null && rows(screen).getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.iv_submit).performClick();
        // Measures and lays the rows out at 1080×1920 by hand, so getChildAt(0) has a view to
        // click.
        rows(screen).measure(0, 0);
        rows(screen).layout(0, 0, 1080, 1920);
        rows(screen).getChildAt(0).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        confirm();
        AppRun.await(() -> rows(screen).getAdapter().getItemCount() == 1);
        // Deleting only some rows drops the row from the screen while the cloud still holds both
        // alarms.
        assertEquals(2, cloudAlarmCount(Long.parseLong(id)));
    }

    @Test
    public void tappingASnapshotOpensTheViewerWhichSharesIt() throws Exception {
        camera("t6img@example.com", "T6IMG01", 1);
        MessageDeviceActivity screen = openDeviceMessages("T6IMG01");
        AppRun.await(() -> rows(screen).getAdapter() != null && rows(screen).getAdapter().getItemCount() == 1);
        rows(screen).measure(0, 0);
        rows(screen).layout(0, 0, 1080, 1920);
        rows(screen).getChildAt(0).findViewById(R.id.img_pre).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("image_index", -1));
        // Grants write storage before the viewer runs its share path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // FileProvider keeps, in a static, the paths of an earlier test's app (its own data dir) in this JVM.
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        Intent[] shared = new Intent[1];
        // Clicks share inside the await until a chooser intent is recorded; each pass pops one
        // started intent, so a pass that records nothing is simply retried.
        AppRun.await(() -> {
            pager.findViewById(R.id.iv_share_image).performClick();
            shared[0] = shadowOf(pager).getNextStartedActivity();
            return shared[0] != null && Intent.ACTION_CHOOSER.equals(shared[0].getAction());
        });
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }

    @Test
    public void swipingADeviceDeletesItsAlarms() throws Exception {
        String id = camera("t6swipe@example.com", "T6SWIPE01", 1);
        Activity list = Robolectric.buildActivity(AlarmMessageActivity.class, new Intent()).setup().get();
        AppRun.await(() -> AppRun.shownText(list).contains("T6SWIPE01"));
        // Swiping away the only row must delete the device's alarms on the cloud and leave the
        // empty text.
        Swipe.deleteFirstRow(list.findViewById(R.id.rv_alarm));
        AppRun.await(() -> cloudAlarmCount(Long.parseLong(id)) == 0);
        String empty = list.getString(R.string.toast_null_alert);
        AppRun.await(() -> AppRun.shownText(list).contains(empty));
    }
}

/*
 * Robolectric tests of cloud storage. They cover the status screen before and after payment,
 * playback of uploaded minutes in the live view's cloud tab, a refused trial, and the purchase
 * flow through the package and checkout screens for PayPal and Alipay. Each test signs up its own
 * account and camera against the stubbed cloud and camera, and TestBilling marks a camera as paid.
 * Screens are built directly with Robolectric, and the intent each screen starts is taken from its
 * shadow to build the next one.
 */
package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.view.activity.setting.CloudOrderActivity;
import com.dormelin.weeye.view.activity.setting.CloudOrderPayActivity;
import com.dormelin.weeye.view.activity.setting.CloudPacketActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.hdl.ruler.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;
import stubs.cloud.TestBilling;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class CloudStorageTest {
    /**
     * Reads the text of a view by id. A view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CloudStatusActivity open(CameraInfo info) {
        // Builds the status screen from the same intent the card's cloud icon starts. It then
        // waits until the buy button's label has text, so the assertions see the filled-in screen
        // and not the bare layout.
        CloudStatusActivity status = Robolectric.buildActivity(CloudStatusActivity.class, Cloud.fromCard(info)).setup().get();
        AppRun.await(() -> !text(status, R.id.tv_buy_cloud).isEmpty());
        return status;
    }

    @Test
    public void statusShowsUnopenedAndThenThePaidExpiryWithTheUploadSwitch() throws Exception {
        Cloud.signedIn("t7status@example.com", "US", "1", "T7CLOUD01");
        CloudStatusActivity unpaid = open(Cloud.card("T7CLOUD01"));
        assertEquals(unpaid.getString(R.string.cloud_service_status_unopened), text(unpaid, R.id.status_tv));
        assertEquals(unpaid.getString(R.string.alert_siren_activate), text(unpaid, R.id.tv_buy_cloud));
        assertEquals(View.GONE, unpaid.findViewById(R.id.ll_cloud_upload).getVisibility());

        // Thirty days ahead: 30 × 86400000 ms, one day being 86400000 ms. The L suffix keeps the
        // product in long arithmetic.
        long until = System.currentTimeMillis() + 30L * 86400000;
        TestBilling.setCloudStoragePaidForTest("T7CLOUD01", until);
        CloudStatusActivity paid = open(Cloud.card("T7CLOUD01"));
        assertEquals(paid.getString(R.string.cloud_service_status_opened), text(paid, R.id.status_tv));
        // Only the day is compared, formatted as yyyy-MM-dd with Locale.CHINA.
        assertTrue(text(paid, R.id.validity_tv).contains(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(until))));
        // The upload switch turns visible later than the status text, so the test waits for it.
        AppRun.await(() -> paid.findViewById(R.id.sb_upload_cloud).getVisibility() == View.VISIBLE);
    }

    /** The minutes a paid camera uploaded are found in the cloud tab and make up the playlist it plays. */
    @Test
    public void cloudTabPlaysTheMinutesAPaidCameraUploaded() throws Exception {
        paidCloudCamera("t7play@example.com", "T7CLOUD05");
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // Records the last ten minutes (600000 ms) but never starts before today's midnight.
        // Seconds are not cleared, so at 00:04:30 the recording starts at 00:00:30 and not ten
        // minutes earlier.
        DeviceSide.record("T7CLOUD05", Math.max(today.getTimeInMillis(), now - 600000), now);
        Activity live = Cloud.cloudTab("t7play@example.com", "T7CLOUD05");
        // Only playlist files written from one second before now onward are read, which leaves out
        // files from earlier runs. The wait ends once one of them names a path under /oss/cloud/.
        AppRun.await(() -> playlistSince(now - 1000).contains("/oss/cloud/"));
        IjkVideoView video = live.findViewById(R.id.video_view);
        AppRun.await(video::isPlaying);

        // The time line, zoomed in and dragged some minutes on, plays from the time it shows.
        RulerView ruler = live.findViewById(R.id.tr_line);
        TextView time = live.findViewById(R.id.tv_time);
        ruler.setZoom(9600);
        // The drag starts at the middle of the ruler and moves left 3 px on each of 10 steps, then
        // lifts 30 px left of where it began.
        float x = ruler.getWidth() / 2f;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - step * 3, 10, 0));
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 30, 10, 0));
        // The time the ruler shows right after release is the target. Playback must then show a
        // later time, but by less than 10 seconds.
        LocalTime asked = LocalTime.parse(time.getText());
        AppRun.await(() -> {
            LocalTime shown = LocalTime.parse(time.getText());
            return video.isPlaying() && shown.isAfter(asked) && shown.isBefore(asked.plusSeconds(10));
        });
    }

    /** A later half hour, reached when the first one has played, stays shown after the two-minute refresh. */
    @Test
    public void cloudTabKeepsTheLaterHalfHourAfterTheRefresh() throws Exception {
        paidCloudCamera("t7next@example.com", "T7CLOUD06");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 10);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // 00:10:00.000 today; seconds and milliseconds are cleared so the offsets below land on
        // exact minutes.
        long first = today.getTimeInMillis();
        DeviceSide.record("T7CLOUD06", first, first + 60000);
        // One minute from 00:10 and six minutes from 00:40, which puts the two recordings in
        // different half hours (00:00–00:30 and 00:30–01:00).
        DeviceSide.record("T7CLOUD06", first + 30 * 60000, first + 36 * 60000);
        Activity live = Cloud.cloudTab("t7next@example.com", "T7CLOUD06");
        IjkVideoView video = live.findViewById(R.id.video_view);
        AppRun.await(video::isPlaying);
        TextView time = live.findViewById(R.id.tv_time);
        // The first minute plays out and the next half hour's recording follows.
        long end = System.currentTimeMillis() + 60000;
        // Steps the app's clock one second at a time, with a short real sleep so cloud answers can
        // arrive. It stops once the player shows a 00:4x time, which only the second recording
        // covers. The loop fails after 60 real seconds.
        while (!(video.isPlaying() && time.getText().toString().startsWith("00:4"))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // Two minutes on, the periodic refresh has come and gone; the time shown stays there.
        for (int second = 0; second < 130; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        long start = System.currentTimeMillis();
        // Three more real seconds let any background answer to the refresh land before the final
        // checks.
        AppRun.await(() -> System.currentTimeMillis() - start > 3000);
        assertTrue(video.isPlaying());
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("00:4"));
    }

    /** Registers the account and binds a cloud-capable camera to it, paid for a day. */
    private static void paidCloudCamera(String account, String sn) throws Exception {
        AppRun.register(account, Me.PW);
        // Adds the camera with extra JSON that enables cloud storage and supplies a capability
        // string, passed exactly as written.
        CameraStandIn.add(sn, "admin", 2, "{\"cloud_storage\":{\"enable\":1},"
                + "\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"sd\\\":1,\\\"cst\\\":1}}\"}");
        DeviceSide.bindToAccount(sn, account);
        // Paid for one day from now (86400000 ms).
        TestBilling.setCloudStoragePaidForTest(sn, System.currentTimeMillis() + 86400000L);
    }

    /** The playlists the cloud tab wrote for its player since a time. */
    private static String playlistSince(long since) {
        StringBuilder text = new StringBuilder();
        File[] lists = new File(Constant.DOCUMENT_CACHE_URL_PATH).listFiles();
        // A null from listFiles, for example when the directory is missing, counts as no files. A
        // read failure fails the test.
        for (File f : lists == null ? new File[0] : lists) {
            try {
                if (f.lastModified() >= since) text.append(new String(Files.readAllBytes(f.toPath())));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return text.toString();
    }

    @Test
    public void trialIsRefusedAndTheServiceStaysUnopened() throws Exception {
        Cloud.signedIn("t7trial@example.com", "US", "1", "T7CLOUD02");
        CameraInfo info = Cloud.card("T7CLOUD02");
        // Status 1 is set only on this local copy and not on the server. The buy label then
        // contains the digit 7.
        info.setCloudstatus(1);
        CloudStatusActivity status = open(info);
        assertTrue(text(status, R.id.tv_buy_cloud).contains("7"));
        Me.tap(status.findViewById(R.id.tv_buy_cloud));
        // Me.toast returns the text "null" while no toast exists, so this waits for any toast at
        // all.
        AppRun.await(() -> !"null".equals(Me.toast()));
        assertEquals(status.getString(R.string.cloud_service_status_unopened), text(status, R.id.status_tv));
        status.finish();
        // The result intent hands the local copy back with status 1, while the device list read
        // afresh still reports 2.
        CameraInfo back = (CameraInfo) shadowOf(status).getResultIntent().getSerializableExtra("cameraInfo");
        assertEquals(1, back.getCloudstatus());
        assertEquals(2, Cloud.card("T7CLOUD02").getCloudstatus());
    }

    @Test
    public void buyingGoesThroughPackageAndCheckoutButPayPalCannotStartSoNothingIsPaid() throws Exception {
        Cloud.signedIn("t7buy@example.com", "US", "1", "T7CLOUD03");
        CloudStatusActivity status = open(Cloud.card("T7CLOUD03"));
        Me.tap(status.findViewById(R.id.tv_buy_cloud));
        // Answers OK on the confirmation dialog that the buy tap opened.
        Me.answer(true);
        ShadowActivity.IntentForResult toPacket = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(40, toPacket.requestCode);
        assertEquals(CloudPacketActivity.class.getName(), toPacket.intent.getComponent().getClassName());
        // The package screen is started for result with request code 40, and the intent must carry
        // both storage extras.
        assertTrue(toPacket.intent.hasExtra("storageEvent") && toPacket.intent.hasExtra("storageContinue"));

        CloudPacketActivity packet = Robolectric.buildActivity(CloudPacketActivity.class, toPacket.intent).setup().get();
        Me.tap(packet.findViewById(R.id.record_month_btn));
        Me.tap(packet.findViewById(R.id.year_buy_btn));
        Me.tap(packet.findViewById(R.id.increase));
        // After choosing the monthly recording, the yearly plan and one increase, the total shown
        // must end in $199.98.
        assertTrue(text(packet, R.id.price_tv), text(packet, R.id.price_tv).endsWith("$199.98"));
        // Empties the app-wide queue of started screens, so the null check after the first pay tap
        // looks only at what that tap started.
        Me.drain();
        Me.tap(packet.findViewById(R.id.pay_btn));
        // Without the terms box ticked, pay only shows the agree-terms toast and starts nothing.
        assertEquals(packet.getString(R.string.cloud_agree_terms), Me.toast());
        assertNull(shadowOf(packet).getNextStartedActivity());
        Me.tap(packet.findViewById(R.id.cb_agree));
        Me.tap(packet.findViewById(R.id.pay_btn));
        Intent toPay = shadowOf(packet).getNextStartedActivityForResult().intent;
        assertEquals(CloudOrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        CloudOrderPayActivity pay = Robolectric.buildActivity(CloudOrderPayActivity.class, toPay).setup().get();
        assertEquals("$199.98", text(pay, R.id.order_amount));
        // The pay screen raises a dialog on its own. Pressing OK on it finishes the screen with
        // payStatus 0.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Me.answer(true);
        assertTrue(pay.isFinishing());
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals(0, result.getIntExtra("payStatus", -1));
        // Delivers that result to the package screen as onActivityResult would. The package screen
        // stays open and the server status stays at 2.
        shadowOf(packet).receiveResult(toPay, Activity.RESULT_OK, result);
        assertFalse(packet.isFinishing());
        assertEquals(2, Cloud.card("T7CLOUD03").getCloudstatus());
    }

    /** The order history lists the periods bought, not an order whose payment failed. */
    @Test
    public void alipayOrderIsCreatedUnpaidAndListedInTheOrderHistoryOncePaid() throws Exception {
        // A CN account with phone code 86 is priced in yuan, as the ￥ amount below shows.
        Cloud.signedIn("t7order@example.com", "CN", "86", "T7CLOUD04");
        CloudStatusActivity status = open(Cloud.card("T7CLOUD04"));
        Me.tap(status.findViewById(R.id.tv_buy_cloud));
        Me.answer(true);
        Intent toPacket = shadowOf(status).getNextStartedActivityForResult().intent;
        CloudPacketActivity packet = Robolectric.buildActivity(CloudPacketActivity.class, toPacket).setup().get();
        Me.tap(packet.findViewById(R.id.cb_agree));
        Me.tap(packet.findViewById(R.id.pay_btn));
        Intent toPay = shadowOf(packet).getNextStartedActivityForResult().intent;
        CloudOrderPayActivity pay = Robolectric.buildActivity(CloudOrderPayActivity.class, toPay).setup().get();
        assertEquals("￥3.99", text(pay, R.id.order_amount));
        Me.drain();
        Me.tap(pay.findViewById(R.id.alipay_rl));
        // An order number appearing means the order was created. The pay-fail toast then follows,
        // and no screen is started.
        AppRun.await(() -> !text(pay, R.id.order_num_tv).isEmpty());
        AppRun.await(() -> pay.getString(R.string.toast_pay_fail).equals(Me.toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(2, Cloud.card("T7CLOUD04").getCloudstatus());

        // tv_right_text on the status screen opens the order history.
        Me.tap(status.findViewById(R.id.tv_right_text));
        Activity unpaid = AppRun.next(status);
        assertEquals(CloudOrderActivity.class, unpaid.getClass());
        AppRun.await(() -> AppRun.shownText(unpaid).contains(unpaid.getString(R.string.cloud_order_empty)));
        // The failed, unpaid order must not show its amount in the history.
        assertFalse(AppRun.shownText(unpaid).contains("￥3.99"));

        // Ninety days of paid storage, 90 × 86400000 ms.
        long until = System.currentTimeMillis() + 90L * 86400000;
        TestBilling.setCloudStoragePaidForTest("T7CLOUD04", until);
        Me.tap(status.findViewById(R.id.tv_right_text));
        Activity orders = AppRun.next(status);
        AppRun.await(() -> AppRun.shownText(orders).contains("￥3.99"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String shown = AppRun.shownText(orders);
        // The creation date is today and the due date is the paid-until day, each as yyyy.MM.dd
        // after its label string.
        assertTrue(shown, shown.contains(orders.getString(R.string.cloud_creat_order_date) + day.format(new Date())));
        assertTrue(shown, shown.contains(orders.getString(R.string.cloud_order_date_due) + day.format(new Date(until))));
    }
}

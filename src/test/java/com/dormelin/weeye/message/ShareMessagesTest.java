/*
 * Robolectric tests of the friend's side of sharing. offered prepares a pending request, and each
 * test then logs in as the account it needs. messages opens the share message screen and waits
 * until the owner's account is shown; rows are then tapped or swiped, and outcomes are read back
 * through Sdk. The MQTT tests call homeOnline to start the home screen and the service it starts,
 * then send a request or cancellation from the owner's session in the same SDK instance and read
 * the dialog that arrives.
 */
package com.dormelin.weeye.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.service.BellCallService;
import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Share messages in the list and as they arrive over MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class ShareMessagesTest {

    /** owner owns sn and has asked friend to accept it; returns the deviceID. Nobody is logged in. */
    static String offered(String owner, String friend, String sn) throws Exception {
        AppRun.register(owner, Sdk.PW);
        AppRun.register(friend, Sdk.PW);
        CameraStandIn.add(sn, "admin", 2);
        String id = DeviceSide.bindToAccount(sn, owner);
        // Sending the request goes through Sdk.share, which logs in as owner to do it.
        Sdk.share(owner, id, friend);
        return id;
    }

    static Activity messages(Intent intent, String shown) {
        // setup() takes the activity through create, start and resume before the wait for the
        // expected text.
        Activity screen = Robolectric.buildActivity(DeviceShareMessageActivity.class, intent).setup().get();
        AppRun.await(() -> AppRun.shownText(screen).contains(shown));
        return screen;
    }

    static void tapFirstRow(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_accept);
        // Takes the first attached child without forcing a layout, so it depends on the list
        // having already laid out at least one row.
        rv.getChildAt(0).findViewById(R.id.layout_item).performClick();
    }

    @Test
    public void acceptingAShareMessageSharesTheDevice() throws Exception {
        String id = offered("t6own1@example.com", "t6fr1@example.com", "T6SHM01");
        Sdk.login("t6fr1@example.com");
        Activity screen = messages(new Intent(), "t6own1@example.com");
        tapFirstRow(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Accepting is checked in the friend's own list: the first entry's state turns to "1".
        AppRun.await(() -> "1".equals(Sdk.acceptList().get(0).getState()));
        Sdk.login("t6own1@example.com");
        // The exact string follows shareList's "account:state" format, so the device must have
        // exactly this one share.
        assertEquals("t6fr1@example.com:1", Sdk.shareList(id));
    }

    @Test
    public void rejectingAShareMessageWithdrawsTheShare() throws Exception {
        String id = offered("t6own2@example.com", "t6fr2@example.com", "T6SHM02");
        Sdk.login("t6fr2@example.com");
        Activity screen = messages(new Intent(), "t6own2@example.com");
        tapFirstRow(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // After rejecting, the entry's state becomes "0" and the owner's share list for the device
        // is expected to be empty.
        AppRun.await(() -> "0".equals(Sdk.acceptList().get(0).getState()));
        Sdk.login("t6own2@example.com");
        assertEquals("", Sdk.shareList(id));
    }

    @Test
    public void aPushForAMessageAlreadyGoneSaysItWasHandled() throws Exception {
        offered("t6own3@example.com", "t6fr3@example.com", "T6SHM03");
        Sdk.login("t6fr3@example.com");
        String handled = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.com_message_deal);
        // A msgID that matches no message makes the screen show com_message_deal; with the real
        // msgID afterwards no toast may appear.
        messages(new Intent().putExtra("msgID", "424242"), "t6own3@example.com");
        AppRun.await(() -> handled.equals(ShadowToast.getTextOfLatestToast()));
        // Resets recorded toasts so that the null check below only covers the second screen.
        ShadowToast.reset();
        String id = Sdk.acceptList().get(0).getMsgID();
        messages(new Intent().putExtra("msgID", id), "t6own3@example.com");
        assertTrue(ShadowToast.getTextOfLatestToast() == null);
    }

    /** The text of the dialog shown last, once one is showing. */
    static String dialogText() {
        // Waits until a dialog exists and is showing, then reads its tv_message text.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Starts the app for the logged-in account and the service the home screen starts, which joins MQTT. */
    static Activity homeOnline() {
        // Disconnects and waits until disconnected, so the connection checked below is one made
        // after this home screen starts.
        FenrofenUser.getInstance().disConnectMqttService();
        AppRun.await(() -> !FenrofenUser.getInstance().isMqttConnected());
        Activity home = AppRun.start();
        assertEquals(MainActivity.class, home.getClass());
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Drains the recorded service starts until BellCallService; if it was never started, the
        // queue runs out and getComponent on the null result throws.
        while (!BellCallService.class.getName().equals((service = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        // Robolectric only records startService, so the service is built and created by hand to
        // make it connect to MQTT.
        Robolectric.buildService(BellCallService.class, service).create();
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        // Gives the new connection one more second of wall-clock time after it reports connected
        // before the test goes on.
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);
        return home;
    }

    @Test
    public void aShareRequestArrivingAnywhereCanBeAccepted() throws Exception {
        AppRun.register("t6own4@example.com", Sdk.PW);
        AppRun.register("t6fr4@example.com", Sdk.PW);
        CameraStandIn.add("T6SHM04", "admin", 2);
        String id = DeviceSide.bindToAccount("T6SHM04", "t6own4@example.com");
        Sdk.login("t6fr4@example.com");
        homeOnline();
        // Sent after the app is online, so the request reaches this phone as an MQTT push; this
        // also switches the session to the owner.
        Sdk.share("t6own4@example.com", id, "t6fr4@example.com");
        assertTrue(dialogText().contains("t6own4@example.com"));
        // This phone's own session comes back; the broker's 104 for it must not reach the app meanwhile.
        FenrofenUser.getInstance().disConnectMqttService();
        // Runs queued main-thread work left by the disconnect before the friend's login and the
        // tap on the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Sdk.login("t6fr4@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        AppRun.await(() -> "1".equals(Sdk.acceptList().get(0).getState()));
    }

    @Test
    public void anOwnerCancellingAShareIsToldOnScreen() throws Exception {
        String id = offered("t6own5@example.com", "t6fr5@example.com", "T6SHM05");
        Sdk.login("t6fr5@example.com");
        // The friend accepts first, so there is an active share for the owner to cancel.
        Sdk.ok(cb -> FenrofenUser.getInstance().dealShareMessage("t6",
                Long.parseLong(Sdk.acceptList().get(0).getMsgID()), "1", cb));
        Activity home = homeOnline();
        // Logs in as the owner after the home screen is online; the cancellation then comes back
        // to the app over MQTT.
        Sdk.login("t6own5@example.com");
        Sdk.ok(cb -> FenrofenUser.getInstance().cancelShare("t6", "t6fr5@example.com", id, cb));
        String name = home.getString(R.string.toast_cancel_share_device);
        // The pushed dialog's text must begin with toast_cancel_share_device.
        assertTrue(dialogText().startsWith(name));
    }

    @Test
    public void systemMessagesShowACancelledShareAndDeleteIt() throws Exception {
        String id = offered("t6own6@example.com", "t6fr6@example.com", "T6SHM06");
        Sdk.login("t6fr6@example.com");
        Sdk.ok(cb -> FenrofenUser.getInstance().dealShareMessage("t6", Long.parseLong(Sdk.acceptList().get(0).getMsgID()), "1", cb));
        Sdk.login("t6own6@example.com");
        // The owner cancels a share the friend had accepted, which is expected to leave a system
        // message naming the serial T6SHM06.
        Sdk.ok(cb -> FenrofenUser.getInstance().cancelShare("t6", "t6fr6@example.com", id, cb));
        Sdk.login("t6fr6@example.com");
        Activity screen = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup().get();
        AppRun.await(() -> AppRun.shownText(screen).contains("T6SHM06"));
        RecyclerView rv = screen.findViewById(R.id.rv_list);
        // Laid out by hand, as in laidOutRow, so the holder at position 0 exists to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        String none = screen.getString(R.string.toast_no_message);
        AppRun.await(() -> AppRun.shownText(screen).contains(none));
        // A new screen must also show toast_no_message, so the deletion has to hold in the cloud,
        // not only on the first screen.
        Activity again = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup().get();
        AppRun.await(() -> AppRun.shownText(again).contains(none));
    }

    @Test
    public void swipingDeletesHandledAndPendingShareMessages() throws Exception {
        offered("t6own7@example.com", "t6fr7@example.com", "T6SHM07");
        Sdk.login("t6fr7@example.com");
        Activity screen = messages(new Intent(), "t6own7@example.com");
        // The first swipe removes a still-pending request, after which the friend's accept list
        // must be empty.
        Swipe.deleteFirstRow(screen.findViewById(R.id.rv_accept));
        AppRun.await(() -> Sdk.acceptList().isEmpty());

        // A second owner shares with the same friend, and the friend rejects it with "0", so the
        // next swipe deletes an already handled message.
        AppRun.register("t6own8@example.com", Sdk.PW);
        CameraStandIn.add("T6SHM08", "admin", 2);
        Sdk.share("t6own8@example.com", DeviceSide.bindToAccount("T6SHM08", "t6own8@example.com"), "t6fr7@example.com");
        Sdk.login("t6fr7@example.com");
        Sdk.ok(cb -> FenrofenUser.getInstance().dealShareMessage("t6", Long.parseLong(Sdk.acceptList().get(0).getMsgID()), "0", cb));
        Activity again = messages(new Intent(), "t6own8@example.com");
        Swipe.deleteFirstRow(again.findViewById(R.id.rv_accept));
        AppRun.await(() -> Sdk.acceptList().isEmpty());
    }
}

package com.dormelin.weeye.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.ContactSearchResultActivity;
import com.dormelin.weeye.view.activity.setting.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.DeviceShareActivity;
import com.dormelin.weeye.view.activity.setting.DeviceShareTypeActivity;
import com.dormelin.weeye.view.activity.setting.InputShareAccountActivity;
import com.dormelin.weeye.view.activity.setting.ScanQRCodeActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** The device sharing screens on the owner's side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class DeviceSharingTest {

    /**
     * Runs after every test and removes the picture property that
     * scanningAFriendsAccountCodeFindsTheFriend sets, so its QR image file is not left named for
     * later tests.
     */
    @After
    public void noCamera() {
        System.clearProperty(CameraManager.PICTURE_PROPERTY);
    }

    /** owner (logged in at the end) owns sn; friend is registered. Returns the deviceID. */
    static String owned(String owner, String friend, String sn) throws Exception {
        // Both accounts get the shared Sdk.PW, so Sdk.login can later sign in as either of them.
        AppRun.register(owner, Sdk.PW);
        AppRun.register(friend, Sdk.PW);
        CameraStandIn.add(sn, "admin", 2);
        String id = DeviceSide.bindToAccount(sn, owner);
        // Logging in last leaves the SDK session on the owner, which is the session the owner-side
        // screens are opened under.
        Sdk.login(owner);
        return id;
    }

    /** friend has dealt with owner's request for id ("1" accept, "0" reject); owner is logged in again. */
    static void dealt(String owner, String friend, String id, String flag) {
        // Sdk.share logs in as owner itself before sending, so the caller does not need to be
        // logged in as anyone.
        Sdk.share(owner, id, friend);
        Sdk.login(friend);
        // The request handled is the first entry of the friend's accept list, whose string msgID
        // is parsed to the long that dealShareMessage takes.
        Sdk.ok(cb -> FenrofenUser.getInstance().dealShareMessage("t6", Long.parseLong(Sdk.acceptList().get(0).getMsgID()), flag, cb));
        // Returns to the owner's session so callers continue in the same state that owned leaves.
        Sdk.login(owner);
    }

    /**
     * Builds the extras the per-device sharing screens are given: deviceID as a long parsed from
     * the id string, so a non-numeric id throws NumberFormatException, and the serial as
     * deviceName.
     */
    static Intent device(Class<?> cls, String id, String sn) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("deviceID", Long.parseLong(id)).putExtra("deviceName", sn);
    }

    /**
     * Forces a measure and layout in a 1080 by 1920 box so that a holder for adapter position 0
     * can be bound; findViewHolderForAdapterPosition returns null when no laid-out holder has that
     * position.
     */
    static RecyclerView.ViewHolder laidOutRow(RecyclerView rv) {
        // A measure spec of 0 is UNSPECIFIED mode with size 0, which leaves the list free to size
        // its children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void accountTabOpensSharingWithMyDevices() throws Exception {
        String id = owned("t6dsa@example.com", "t6dsaf@example.com", "T6DSA01");
        CameraStandIn.add("T6DSA02", "admin", 2);
        CameraStandIn.add("T6DSA03", "admin", 2);
        // Here the roles are reversed: the friend account owns T6DSA02 and only asks to share it
        // with the test account, so that request stays pending.
        Sdk.share("t6dsaf@example.com", DeviceSide.bindToAccount("T6DSA02", "t6dsaf@example.com"), "t6dsa@example.com");
        // The friend account owns T6DSA03 and the test account rejects it with "0". dealt ends in
        // the friend's session, which is why the next line logs in again.
        dealt("t6dsaf@example.com", "t6dsa@example.com", DeviceSide.bindToAccount("T6DSA03", "t6dsaf@example.com"), "0");
        Sdk.login("t6dsa@example.com");
        Activity home = AppRun.start();
        // The account tab is reached by child index 2 of nv_bottom_tap and then child index 2
        // inside that, so any change to the bottom bar's view tree moves this target.
        ViewGroup tabs = (ViewGroup) ((MainActivity) home).nv_bottom_tap.getChildAt(2);
        tabs.getChildAt(2).performClick();
        home.findViewById(R.id.device_share_layout).performClick();
        // AppRun.next is given home to obtain the activity started from it, here the sharing
        // screen.
        Activity sharing = AppRun.next(home);
        assertEquals(DeviceShareActivity.class, sharing.getClass());
        AppRun.await(() -> AppRun.shownText(sharing).contains("T6DSA01"));
        ((TabLayout) sharing.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab is expected to list T6DSA02, whose request is still pending, while the
        // next assertion requires that T6DSA03, whose request was rejected, is absent.
        AppRun.await(() -> AppRun.shownText(sharing).contains("T6DSA02"));
        assertTrue(!AppRun.shownText(sharing).contains("T6DSA03"));
        RecyclerView rv = sharing.findViewById(R.id.rv_share);
        // The row tapped must be T6DSA01, because the assertion below compares its CameraInfo
        // extra with the owner's own deviceID.
        laidOutRow(rv).itemView.performClick();
        // getNextStartedActivity only returns the recorded Intent, so the settings screen is not
        // created in this test.
        Intent next = shadowOf(sharing).getNextStartedActivity();
        assertEquals(DeviceSettingShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, ((CameraInfo) next.getSerializableExtra("cameraInfo")).getDeviceID());
    }

    @Test
    public void ownerSeesWhoADeviceIsSharedWithAndCancelsIt() throws Exception {
        String id = owned("t6dsb@example.com", "t6dsbf@example.com", "T6DSB01");
        // The friend accepts with "1", so the device has one active share for the owner to cancel.
        dealt("t6dsb@example.com", "t6dsbf@example.com", id, "1");
        // The CameraInfo extra is built by hand so the settings screen can be opened directly
        // instead of from the list.
        CameraInfo info = new CameraInfo();
        info.setDeviceID(id);
        info.setDeviceName("T6DSB01");
        Activity screen = Robolectric.buildActivity(DeviceSettingShareActivity.class,
                new Intent().putExtra("cameraInfo", info)).setup().get();
        AppRun.await(() -> AppRun.shownText(screen).contains("t6dsbf@example.com"));
        // The action bar's iv_submit is clicked first, and only then the first row's iv_delete and
        // the confirmation dialog's positive button.
        screen.findViewById(R.id.layout_action_bar).findViewById(R.id.iv_submit).performClick();
        laidOutRow(screen.findViewById(R.id.rv_share)).itemView.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // shareList yields "" only when the device has no share entries left, because an SDK error
        // yields "error <code>" instead.
        AppRun.await(() -> "".equals(Sdk.shareList(id)));
    }

    @Test
    public void pastContactIsOfferedAgainOnTheShareScreen() throws Exception {
        String id = owned("t6dsc@example.com", "t6dscf@example.com", "T6DSC01");
        // A rejected request with "0" is enough for the friend to appear among the past contacts
        // on the share-type screen.
        dealt("t6dsc@example.com", "t6dscf@example.com", id, "0");
        Activity screen = Robolectric.buildActivity(DeviceShareTypeActivity.class, device(DeviceShareTypeActivity.class, id, "T6DSC01")).setup().get();
        AppRun.await(() -> AppRun.shownText(screen).contains("t6dscf@example.com"));
        laidOutRow(screen.findViewById(R.id.rv_history)).itemView.findViewById(R.id.layout_item).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The history route is expected to pass activityType 69, while the scan and direct-search
        // tests pass or expect 70.
        assertEquals(69, next.getIntExtra("activityType", 0));
        assertEquals("t6dscf@example.com", next.getStringExtra("userAccount"));
    }

    @Test
    public void scanningAFriendsAccountCodeFindsTheFriend() throws Exception {
        String id = owned("t6dsd@example.com", "t6dsdf@example.com", "T6DSD01");
        // The QR payload is a JSON object whose WYQRCodeAccount field holds the friend's account;
        // QRCodeWriter scales the code to fill the requested 240 by 240 matrix.
        BitMatrix m = new QRCodeWriter().encode("{\"WYQRCodeAccount\":\"t6dsdf@example.com\"}", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Each set module becomes an opaque black pixel and each unset one an opaque white pixel,
        // copying the matrix one pixel at a time.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) code.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        File png = File.createTempFile("t6qr", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Names the PNG in CameraManager's picture property before the scan screen opens; noCamera
        // clears it after the test.
        System.setProperty(CameraManager.PICTURE_PROPERTY, png.getPath());
        Activity type = Robolectric.buildActivity(DeviceShareTypeActivity.class, device(DeviceShareTypeActivity.class, id, "T6DSD01")).setup().get();
        // Camera permission is granted before the click that opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        type.findViewById(R.id.tv_qr_code_share).performClick();
        Activity scan = AppRun.next(type);
        assertEquals(ScanQRCodeActivity.class, scan.getClass());
        Intent[] found = new Intent[1];
        // Repeatedly takes the next recorded start until one has an explicit component, discarding
        // those without; the one-slot array lets the lambda keep that Intent, because a lambda can
        // only capture effectively final locals.
        AppRun.await(() -> (found[0] = shadowOf(scan).getNextStartedActivity()) != null && found[0].getComponent() != null);
        assertEquals(ContactSearchResultActivity.class.getName(), found[0].getComponent().getClassName());
        assertEquals(70, found[0].getIntExtra("activityType", 0));
        assertEquals("t6dsdf@example.com", found[0].getStringExtra("userAccount"));
    }

    @Test
    public void typingAFriendsAccountFindsTheFriendButNotMyself() throws Exception {
        String id = owned("t6dse@example.com", "t6dsef@example.com", "T6DSE01");
        Activity type = Robolectric.buildActivity(DeviceShareTypeActivity.class, device(DeviceShareTypeActivity.class, id, "T6DSE01")).setup().get();
        type.findViewById(R.id.tv_account_share).performClick();
        Activity input = AppRun.next(type);
        assertEquals(InputShareAccountActivity.class, input.getClass());
        ((EditText) input.findViewById(R.id.et_account)).setText("t6dse@example.com");
        // Entering the owner's own account must give the com_share_self_empty toast; only the
        // second try, with the friend's account, is expected to start a search.
        input.findViewById(R.id.tv_next).performClick();
        assertEquals(input.getString(R.string.com_share_self_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_account)).setText("t6dsef@example.com");
        input.findViewById(R.id.tv_next).performClick();
        Intent[] found = new Intent[1];
        AppRun.await(() -> (found[0] = shadowOf(input).getNextStartedActivity()) != null && found[0].getComponent() != null);
        assertEquals(ContactSearchResultActivity.class.getName(), found[0].getComponent().getClassName());
        assertEquals("t6dsef@example.com", found[0].getStringExtra("userAccount"));
    }

    @Test
    public void sendingTheRequestWaitsForTheFriend() throws Exception {
        String id = owned("t6dsf@example.com", "t6dsff@example.com", "T6DSF01");
        // activityType 70 together with userAccount sends the screen straight to a lookup of the
        // friend, the same values the scan route produced.
        Intent intent = device(ContactSearchResultActivity.class, id, "T6DSF01").putExtra("userAccount", "t6dsff@example.com").putExtra("activityType", 70);
        Activity screen = Robolectric.buildActivity(ContactSearchResultActivity.class, intent).setup().get();
        String request = screen.getString(R.string.toast_request_share);
        // The toast_request_share text appears once the friend has been found and can be sent a
        // request.
        AppRun.await(() -> AppRun.shownText(screen).contains(request));
        screen.findViewById(R.id.tv_share).performClick();
        AppRun.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_friend_wait_deal), ShadowToast.getTextOfLatestToast());
        // Reopening with the same Intent checks the state the cloud now reports: waiting text
        // shown and tv_share disabled.
        Activity again = Robolectric.buildActivity(ContactSearchResultActivity.class, intent).setup().get();
        String waiting = again.getString(R.string.device_share_waiting_acceptance);
        AppRun.await(() -> AppRun.shownText(again).contains(waiting));
        assertTrue(!again.findViewById(R.id.tv_share).isEnabled());
        Sdk.login("t6dsff@example.com");
        // The friend sees the request in state "2", distinct from the "1" and "0" flags that dealt
        // sends to accept or reject.
        assertEquals("2", Sdk.acceptList().get(0).getState());
    }

    @Test
    public void searchingAnUnknownAccountSaysSoAndCloses() throws Exception {
        String id = owned("t6dsg@example.com", "t6dsgf@example.com", "T6DSG01");
        Intent intent = device(ContactSearchResultActivity.class, id, "T6DSG01").putExtra("userAccount", "nobody-t6@example.com").putExtra("activityType", 70);
        Activity screen = Robolectric.buildActivity(ContactSearchResultActivity.class, intent).setup().get();
        // For an account that does not exist the screen finishes by itself, and its toast must
        // equal the SDK's error_1018 text.
        AppRun.await(screen::isFinishing);
        assertEquals(com.fenrofen.sdk.common.ProtocalConstants.error_1018, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingAPastContactDeletesIt() throws Exception {
        String id = owned("t6dsh@example.com", "t6dshf@example.com", "T6DSH01");
        // A rejected request is used here, so the friend is present as a past contact to swipe
        // away.
        dealt("t6dsh@example.com", "t6dshf@example.com", id, "0");
        Activity screen = Robolectric.buildActivity(DeviceShareTypeActivity.class, device(DeviceShareTypeActivity.class, id, "T6DSH01")).setup().get();
        AppRun.await(() -> AppRun.shownText(screen).contains("t6dshf@example.com"));
        Swipe.deleteFirstRow(screen.findViewById(R.id.rv_history));
        // A fresh screen is built so the check reads the history again rather than the list the
        // swipe just changed, and com_last_record is expected where the contact used to be.
        Activity again = Robolectric.buildActivity(DeviceShareTypeActivity.class, device(DeviceShareTypeActivity.class, id, "T6DSH01")).setup().get();
        String none = again.getString(R.string.com_last_record);
        AppRun.await(() -> AppRun.shownText(again).contains(none));
    }
}

/*
 * Robolectric tests of the device hub: renaming and its refused names, removal, online status and
 * version, paid cloud upload, unbinding from an NVR and the LED switch. Each test makes an owned
 * device, opens the hub with Devices.hub and answers its dialogs found by Devices.dialogWith. It
 * then checks the outcome in the cloud device list through Devices.listed, or in the device's
 * settings through Devices.setting. The @After hook calls Devices.leave after every test.
 */
package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.activity.setting.NvrRemoveCameraActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IBindDeviceCallback;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;
import stubs.cloud.TestBilling;

/**
 * The tests use different serials, SNHUB01 to SNHUB07 plus SNHUBNVR, so their devices do not share
 * records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class HubTest {
    @After
    public void leave() {
        Devices.leave();
    }

    /** Renaming in the hub renames the device on the cloud. */
    @Test
    public void renamesTheDevice() throws Exception {
        CameraInfo camera = Devices.owned("SNHUB01", 2, null);
        Activity hub = Devices.hub(camera);
        hub.findViewById(R.id.layout_nickname).performClick();
        // Devices.dialogWith returns the dialog holding the given view id, here the name field.
        Dialog dialog = Devices.dialogWith(R.id.et_input);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Porch");
        dialog.findViewById(R.id.positiveButton).performClick();
        Devices.awaitToast(R.string.toast_modify_success);
        // The new name is checked on the cloud device list, not on the screen.
        assertEquals("Porch", Devices.listed("SNHUB01").getDeviceName());
    }

    /** Removing the device takes it off the account and closes live view. */
    @Test
    public void removesTheDevice() throws Exception {
        Activity hub = Devices.hub(Devices.owned("SNHUB02", 2, null));
        hub.findViewById(R.id.tv_delete).performClick();
        // Confirms the delete prompt through its positive button.
        Devices.dialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
        Devices.awaitToast(R.string.toast_delete_success);
        assertNull(Devices.listed("SNHUB02"));
        assertTrue(hub.isFinishing());
        // The hub's result intent carries type 1. The default of 0 would fail this check if the
        // extra were absent.
        assertEquals(1, Devices.result(hub).getIntExtra("type", 0));
    }

    /** The hub shows whether the device is online, and its firmware version. */
    @Test
    public void showsWhetherTheDeviceIsOnline() throws Exception {
        CameraInfo camera = Devices.owned("SNHUB03", 2, null);
        Activity hub = Devices.hub(camera);
        // Waits for the online label, after which the version shown is the one the device reports,
        // 1.0.0.
        AppRun.await(() -> AppRun.shownText(hub).contains(hub.getString(R.string.device_setting_online)));
        assertEquals("1.0.0", ((TextView) hub.findViewById(R.id.tv_version)).getText().toString());
        CameraStandIn.setOnline("SNHUB03", false);
        // Both the camera side and the cloud side are marked offline, and a fresh hub is opened
        // because the first one already shows the online state.
        stubs.cloud.DeviceSide.setOnline("SNHUB03", false);
        Activity again = Devices.hub(camera);
        AppRun.await(() -> AppRun.shownText(again).contains(again.getString(R.string.device_setting_offline)));
    }

    /** The upload switch is offered only with paid cloud storage, and grants the camera upload. */
    @Test
    public void grantsCloudUploadOnlyWhenPaid() throws Exception {
        CameraInfo camera = Devices.owned("SNHUB04", 2, null);
        camera.setCst(1);
        Activity unpaid = Devices.open(Devices.hub(camera), R.id.layout_cloud);
        assertEquals(CloudStatusActivity.class, unpaid.getClass());
        // Waiting for the screen to load keeps the hidden upload row from being only an early, not
        // yet drawn, state.
        Devices.loaded(unpaid);
        assertFalse(unpaid.findViewById(R.id.ll_cloud_upload).isShown());

        // Paid until thirty days from now: one day is 86400000 ms, so the term is 2592000000 ms.
        // That is above the int range, hence the long literal.
        TestBilling.setCloudStoragePaidForTest("SNHUB04", System.currentTimeMillis() + 86400000L * 30);
        CameraInfo paid = Devices.listed("SNHUB04");
        // setCst(1) is applied to the CameraInfo read back from the list before its hub is opened.
        paid.setCst(1);
        Activity status = Devices.open(Devices.hub(paid), R.id.layout_cloud);
        View upload = status.findViewById(R.id.sb_upload_cloud);
        // The upload switch appears only once the paid status has loaded.
        AppRun.await(upload::isShown);
        upload.performClick();
        AppRun.await(() -> Integer.valueOf(1).equals(Devices.setting("SNHUB04", "cloud_storage.enable")));
    }

    /** A camera bound to an NVR offers the NVR's row, which takes it off the NVR. */
    @Test
    public void removesTheCameraFromItsNvr() throws Exception {
        CameraInfo camera = Devices.owned("SNHUB07", 2, null);
        CameraStandIn.add("SNHUBNVR", "admin", 1);
        String nvrID = DeviceSide.bindToAccount("SNHUBNVR", "snhub07@example.com");
        // The array cell lets the anonymous callback report back. It holds the device id on
        // success or the error code on failure, so the wait below ends either way.
        Object[] bound = new Object[1];
        FenrofenUser.getInstance().bindDevice(nvrID, camera.getDeviceID(), null, new IBindDeviceCallback() {
            public void onSuccess(String deviceID) { bound[0] = deviceID; }
            public void onError(int code, String error) { bound[0] = code; }
        });
        AppRun.await(() -> bound[0] != null);
        Activity hub = Devices.hub(Devices.listed("SNHUB07"));
        assertTrue(hub.findViewById(R.id.layout_nvr_remove).isShown());
        Activity remove = Devices.open(hub, R.id.layout_nvr_remove);
        assertEquals(NvrRemoveCameraActivity.class, remove.getClass());
        // The removal screen names the NVR's serial.
        assertTrue(AppRun.shownText(remove).contains("SNHUBNVR"));
        remove.findViewById(R.id.btn_remove).performClick();
        Devices.awaitToast(R.string.device_nvr_remove);
        // An NVR id of 0 in the cloud list means the camera is no longer bound.
        assertEquals(0, Devices.listed("SNHUB07").getNvrID());
    }

    /** A name that is empty, unchanged or over 32 characters is refused before any request. */
    @Test
    public void refusesBadNames() throws Exception {
        Activity hub = Devices.hub(Devices.owned("SNHUB05", 2, null));
        // The three bad names are blank (two spaces), the current name, and a 35-character name
        // that is over the 32 limit. They are paired by index with the toasts below.
        String[] names = {"  ", "SNHUB05", "A name that is much too long for it"};
        int[] toasts = {R.string.toast_null_nickname, R.string.toast_nickname_unchanged, R.string.toast_nickname_too_long};
        for (int i = 0; i < names.length; i++) {
            hub.findViewById(R.id.layout_nickname).performClick();
            Dialog dialog = Devices.dialogWith(R.id.et_input);
            ((EditText) dialog.findViewById(R.id.et_input)).setText(names[i]);
            dialog.findViewById(R.id.positiveButton).performClick();
            Devices.awaitToast(toasts[i]);
            // A refused name leaves the dialog open for another try.
            assertTrue("name " + i, dialog.isShowing());
            dialog.dismiss();
            // The dialog is dismissed and the looper idled so the next round's dialogWith finds
            // the new dialog, not this one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cloud name is unchanged, so none of the three reached a rename request.
        assertEquals("SNHUB05", Devices.listed("SNHUB05").getDeviceName());
    }

    /** The hub's LED switch of a P2P camera sets its LED; a failed set puts the switch back. */
    @Test
    public void switchesTheLedOverP2p() throws Exception {
        CameraInfo camera = Devices.owned("SNHUB06", 2, null);
        camera.setSpp(1);
        Activity hub = Devices.hub(camera);
        CompoundButton led = hub.findViewById(R.id.switch_led);
        // The LED switch starts shown and on.
        assertTrue(led.isShown() && led.isChecked());
        led.performClick();
        Devices.awaitToast(R.string.toast_set_success);
        // One click turns the LED off: led.all.enable becomes 0.
        assertEquals(0, Devices.setting("SNHUB06", "led.all.enable"));

        CameraStandIn.setOnline("SNHUB06", false);
        led.performClick();
        Devices.awaitToast(R.string.toast_setting_fail);
        // With the camera offline, the click moves the switch from off to on, the set fails, and
        // the switch goes back to off.
        assertFalse(led.isChecked());
    }
}

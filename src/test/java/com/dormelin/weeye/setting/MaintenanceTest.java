/*
 * Robolectric tests of the maintenance screens opened from a device's hub: the SD card with
 * format, firmware upgrade and its failures, device and network information, the advanced H.265
 * and ONVIF settings, and the camera's Wi-Fi. Helpers open a screen and confirm its prompt
 * (confirmUpgrade, confirm), or build a camera with two listed networks and pick one (wifiScreen,
 * choose). Values are seeded through Devices.owned JSON or CameraStandIn and CloudServer before a
 * screen opens. Results are read back from camera settings, toasts or button labels. Devices.leave
 * runs after every test.
 */
package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.BaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudServer;

/** SD card, firmware, device information and advanced settings, opened from the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class MaintenanceTest {
    @After
    public void leave() {
        Devices.leave();
    }

    /**
     * Clicks the positive button of the dialog that holds one. This is the shared confirmation
     * step for the format, upgrade and H.265 prompts.
     */
    private static void confirm() {
        Devices.dialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
    }

    /** The screen shows the camera recording events; formatting runs to "done" and empties the camera's card. */
    @Test
    public void formatsTheSdCard() throws Exception {
        CameraInfo camera = Devices.owned("SNMNT01", 2, null);
        camera.setEvs(1);
        Activity sd = Devices.open(Devices.hub(camera), R.id.layout_sd_card);
        assertEquals(SdCardActivity.class, sd.getClass());
        // With setEvs(1), the event-record switch opens checked.
        assertTrue(((CompoundButton) sd.findViewById(R.id.switch_event_record)).isChecked());
        TextView format = sd.findViewById(R.id.btn_format);
        // The format button is hidden until the card details arrive.
        AppRun.await(() -> format.getVisibility() == View.VISIBLE);
        // The shown text is the assertion message, so a failure prints what the screen held
        // instead of the 29.10G capacity.
        assertTrue(AppRun.shownText(sd), AppRun.shownText(sd).contains("29.10G"));
        // The low-power playback row stays hidden for this device type.
        assertFalse(sd.findViewById(R.id.layout_playback_low_power).isShown());
        format.performClick();
        confirm();
        // Formatting is complete when the button's label turns to the done string.
        AppRun.await(() -> sd.getString(R.string.com_done).equals(format.getText().toString()));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH counts from 0, hence the +1: January gives 0 + 1 = 1. An empty list for
        // yesterday shows that the camera's records were cleared.
        assertEquals("[]", CameraStandIn.recordsOfDay("SNMNT01", yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH)));
    }

    /** Without a card the screen says so and offers no format. */
    @Test
    public void showsAMissingSdCard() throws Exception {
        CameraInfo camera = Devices.owned("SNMNT05", 2, null);
        camera.setSpp(1);
        CameraStandIn.setSdCard("SNMNT05", 0, 0);
        Activity sd = Devices.open(Devices.hub(camera), R.id.layout_sd_card);
        // The screen should reach the no-card text, and the format button then stays hidden.
        AppRun.await(() -> AppRun.shownText(sd).contains(sd.getString(R.string.camera_setting_no_sdcard)));
        assertFalse(sd.findViewById(R.id.btn_format).isShown());
    }

    /** Opens the camera's firmware screen from the hub and confirms the offered upgrade. */
    private static Activity confirmUpgrade(CameraInfo camera) {
        Activity update = Devices.open(Devices.hub(camera), R.id.layout_version);
        TextView button = update.findViewById(R.id.btn_update);
        // Waits until the button shows the update label, so the offered version has loaded. The
        // helper returns right after confirming, without waiting for the upgrade.
        AppRun.await(() -> button.isShown() && update.getString(R.string.device_update).equals(button.getText().toString()));
        button.performClick();
        confirm();
        return update;
    }

    /** Upgrading the firmware puts the offered version on the camera. */
    @Test
    public void upgradesTheFirmware() throws Exception {
        CloudServer.setFirmware("IPC-2.0.0", "Fixes", false);
        Activity update = confirmUpgrade(Devices.owned("SNMNT02", 2, null));
        assertEquals(UpdateDeviceActivity.class, update.getClass());
        TextView button = update.findViewById(R.id.btn_update);
        AppRun.await(() -> update.getString(R.string.com_done).equals(button.getText().toString()));
        // The camera now reports the offered version.
        assertEquals("IPC-2.0.0", Devices.setting("SNMNT02", "device.firmware_version"));
    }

    /** A camera that stops answering before it reports any progress ends the upgrade as failed. */
    @Test
    public void anUpgradeWithNoProgressFromTheCameraFails() throws Exception {
        CloudServer.setFirmware("IPC-2.0.0", "Fixes", false);
        CameraInfo camera = Devices.owned("SNMNT11", 2, null);
        camera.setSpp(1);
        Activity update = confirmUpgrade(camera);
        TextView button = update.findViewById(R.id.btn_update);
        // The camera goes offline right after the confirmation, before it reports any progress.
        CameraStandIn.setOnline("SNMNT11", false);
        // The button hides while the upgrade runs, and the loop below waits for it to return.
        AppRun.await(() -> !button.isShown());
        // The progress queries retry a second apart, about a hundred times.
        for (int i = 0; i < 300 && !button.isShown(); i++) {
            // idleFor moves the looper clock on by a second per turn, so retries scheduled a
            // second apart run without real waiting. The 10 ms sleep gives background threads time
            // to deliver replies, and 300 turns leave room for about a hundred retries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        assertEquals(update.getString(R.string.device_update), button.getText().toString());
        assertTrue(button.isShown());
        // The latest toast must be the failure message, not a success.
        assertEquals(update.getString(R.string.toast_update_device_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A doorbell with a low battery refuses the upgrade with the low-power message. */
    @Test
    public void refusesAnUpgradeOnLowBattery() throws Exception {
        CloudServer.setFirmware("IPC-2.0.0", "Fixes", false);
        // The device JSON reports a battery of 10 percent.
        CameraInfo camera = Devices.owned("SNMNT06", 4, "{\"bell\":{\"battery\":{\"percent\":10}}}");
        camera.setSpp(1);
        Activity update = confirmUpgrade(camera);
        TextView button = update.findViewById(R.id.btn_update);
        Devices.awaitToast(R.string.toast_low_power_update);
        assertTrue(button.isShown());
        // The camera keeps IPC-1.0.0, so no upgrade was sent.
        assertEquals("IPC-1.0.0", Devices.setting("SNMNT06", "device.firmware_version"));
    }

    /** Device and network information show what the camera reports. */
    @Test
    public void showsDeviceInformation() throws Exception {
        CameraInfo camera = Devices.owned("SNMNT03", 2, null);
        camera.setSpp(1);
        Activity info = Devices.open(Devices.hub(camera), R.id.layout_device_info);
        assertEquals(DeviceInfoActivity.class, info.getClass());
        // The IP address appearing signals that the camera's reply has been shown.
        AppRun.await(() -> AppRun.shownText(info).contains("10.0.0.20"));
        String text = AppRun.shownText(info);
        // The serial, MAC address and Wi-Fi name must all appear.
        assertTrue(text, text.contains("SNMNT03") && text.contains("00:00:00:00:00:20") && text.contains("home"));
        // The time zone shown is the test JVM's default ID.
        assertTrue(text, text.contains(TimeZone.getDefault().getID()));
        // Network information is opened from a fresh hub, not from the device screen.
        Activity net = Devices.open(Devices.hub(camera), R.id.layout_net_info);
        AppRun.await(() -> AppRun.shownText(net).contains("80%"));
        assertTrue(AppRun.shownText(net).contains("home"));
    }

    /** A camera on a Wi-Fi whose name holds "4G" shows its device and network information. */
    @Test
    public void showsInformationOnAWifiNamedWith4g() throws Exception {
        // The Wi-Fi name holds "4G". Both screens must still show it as the Wi-Fi name.
        CameraInfo camera = Devices.owned("SNMNT09", 2, "{\"wlan\":{\"ssid\":\"home 4G\"}}");
        camera.setSpp(1);
        Activity info = Devices.open(Devices.hub(camera), R.id.layout_device_info);
        AppRun.await(() -> AppRun.shownText(info).contains("10.0.0.20"));
        assertTrue(AppRun.shownText(info), AppRun.shownText(info).contains("home 4G"));
        Activity net = Devices.open(Devices.hub(camera), R.id.layout_net_info);
        AppRun.await(() -> AppRun.shownText(net).contains("80%"));
        assertTrue(AppRun.shownText(net), AppRun.shownText(net).contains("home 4G"));
    }

    /** A 4G camera's network information names its operator and its phone number. */
    @Test
    public void showsThe4gOperator() throws Exception {
        CameraInfo camera = Devices.owned("SNMNT08", 7, "{\"4G\":{\"phone_number\":\"13800138000\"}}");
        camera.setSpp(1);
        Activity net = Devices.open(Devices.hub(camera), R.id.layout_net_info);
        AppRun.await(() -> AppRun.shownText(net).contains("70%"));
        // The operator name is entry 1 of the net_info_operator array.
        assertTrue(AppRun.shownText(net), AppRun.shownText(net).contains(net.getResources().getStringArray(R.array.net_info_operator)[1]));
        assertTrue(AppRun.shownText(net).contains("13800138000"));
    }

    /** H.265 (only once confirmed) and ONVIF with a password of at most 16 characters are set on the camera. */
    @Test
    public void setsH265AndOnvif() throws Exception {
        CameraInfo camera = Devices.owned("SNMNT04", 2, null);
        camera.setVec(1);
        camera.setSvc(1);
        Activity advanced = Devices.open(Devices.hub(camera), R.id.layout_advanced);
        assertEquals(AdvancedSettingsActivity.class, advanced.getClass());
        Activity onvif = Devices.open(advanced, R.id.layout_onvif_settings);
        onvif.findViewById(R.id.switch_onvif).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        EditText password = onvif.findViewById(R.id.edt_pwd);
        // At 19 characters this is over the 16 limit and is refused before any set.
        password.setText("a password too long");
        onvif.findViewById(R.id.iv_sent_pwd).performClick();
        Devices.awaitToast(R.string.toast_onvif_pwd_length);
        password.setText("onvif123");
        // Clears earlier toasts so the wait below can pass only on one shown after this click.
        ShadowToast.reset();
        onvif.findViewById(R.id.iv_sent_pwd).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(1, Devices.setting("SNMNT04", "onvif_enable"));
        assertEquals("onvif123", Devices.iot("SNMNT04").getOnvifPwd());

        CompoundButton h265 = advanced.findViewById(R.id.switch_encode_mode);
        h265.performClick();
        // Declining the prompt leaves the switch off and video_enc still 0.
        Devices.dialogWith(R.id.negativeButton).findViewById(R.id.negativeButton).performClick();
        assertFalse(h265.isChecked());
        assertEquals(0, Devices.setting("SNMNT04", "video_enc"));
        h265.performClick();
        confirm();
        // After confirming, video_enc becomes 1 on the camera.
        AppRun.await(() -> Integer.valueOf(1).equals(Devices.setting("SNMNT04", "video_enc")));
    }

    /** The camera's Wi-Fi screen, reached through its network information; its list holds "home" and "office". */
    private static Activity wifiScreen(String sn, boolean sessionClosed) throws Exception {
        // The SSIDs are passed through BaseUtils.getEncodedString, the same form as the camera's
        // list, with sig 80 and 60 and cfg 4.
        String list = new JSONArray().put(new JSONObject().put("ssid", BaseUtils.getEncodedString("home")).put("sig", 80).put("cfg", 4))
                .put(new JSONObject().put("ssid", BaseUtils.getEncodedString("office")).put("sig", 60).put("cfg", 4)).toString();
        CameraInfo camera = Devices.owned(sn, 2, "{\"wifi_list\":" + list + "}");
        camera.setSpp(1);
        Activity net = Devices.open(Devices.hub(camera), R.id.layout_net_info);
        if (sessionClosed) {
            // Closing the session before the Wi-Fi screen opens makes that screen connect on its
            // own. The wait makes sure the SDK reports being logged out first.
            Devices.leave();
            AppRun.await(() -> !CommonUtils.getSdkUtil().IsLogined());
        }
        Activity wifi = Devices.open(net, R.id.layout_wifi_setting);
        RecyclerView networks = wifi.findViewById(R.id.recycler_wifi);
        // Exactly two rows, home and office, must be listed.
        AppRun.await(() -> networks.getChildCount() == 2);
        return wifi;
    }

    /**
     * Taps the network at index network, types password into the dialog's key field and confirms
     * it.
     */
    private static void choose(Activity wifi, int network, String password) {
        ((RecyclerView) wifi.findViewById(R.id.recycler_wifi)).getChildAt(network).performClick();
        Dialog dialog = Devices.dialogWith(R.id.et_pwd);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /** Choosing another Wi-Fi with its password moves the camera there once it reconnects, and so does a second choice. */
    @Test
    public void changesTheCamerasWifi() throws Exception {
        Activity wifi = wifiScreen("SNMNT07", false);
        choose(wifi, 1, "office-pass");
        Devices.awaitToast(R.string.toast_set_success);
        // After the first choice the camera's wlan.ssid is office.
        assertEquals("office", Devices.setting("SNMNT07", "wlan.ssid"));
        // The second success toast has the same text as the first, so a higher toast count is what
        // proves that a new toast was shown.
        int toasts = ShadowToast.shownToastCount();
        choose(wifi, 0, "home-pass");
        AppRun.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(wifi.getString(R.string.toast_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals("home", Devices.setting("SNMNT07", "wlan.ssid"));
    }

    /** Opened after the camera's session closed, the screen connects and lists the camera's networks. */
    @Test
    public void listsTheCamerasWifiAfterItsSessionClosed() throws Exception {
        wifiScreen("SNMNT12", true);
    }

    /** A key the camera refuses ends the wait with a message; the camera stays on its network. */
    @Test
    public void aRefusedWifiKeyEndsTheWait() throws Exception {
        Activity wifi = wifiScreen("SNMNT13", false);
        Object before = Devices.setting("SNMNT13", "wlan.ssid");
        // The five-character key "short" is expected to be refused by the camera.
        choose(wifi, 1, "short");
        AppRun.await(() -> ShadowToast.shownToastCount() > 0);
        // The screen must finish loading, ending the wait, before the network is compared.
        Devices.loaded(wifi);
        assertEquals(before, Devices.setting("SNMNT13", "wlan.ssid"));
    }
}

package com.dormelin.weeye.play;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.widget.playcontrolview.HumitureView;
import com.dormelin.weeye.view.widget.playcontrolview.LightSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class DeviceKindsTest {
    @Test
    public void floodlightSwitchTurnsTheLightOn() throws Exception {
        Activity live = PlayRun.live("flood1@example.com", "SNFLD001", 8,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"md\\\":1,\\\"sd\\\":1,\\\"nst\\\":1}}\"}");
        PlayRun.playing(live);
        View page = PlayRun.page(live, LiveFragment.class);
        View light = PlayRun.control(page, LightSwitchView.class);
        // Waiting for isEnabled keeps the tap from landing before the control is ready.
        AppRun.await(light::isEnabled);
        PlayRun.tap(light);
        AppRun.await(() -> CameraStandIn.getSettings("SNFLD001").optJSONObject("flight").optInt("light_state") == 1);
    }

    @Test
    public void babyMonitorShowsRoomTemperatureAndHumidity() throws Exception {
        // The settings give the camera 23.6 degrees and 45 percent humidity, with both error
        // fields at 0.
        Activity live = PlayRun.live("baby1@example.com", "SNBABY01", 3, "{\"temperature_c\":23.6,\"temperature_error\":0,"
                + "\"humidity\":45,\"humidity_error\":0,"
                + "\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"hmd\\\":1,\\\"tmpr\\\":1}}\"}");
        PlayRun.playing(live);
        PlayRun.tap(PlayRun.control(PlayRun.page(live, LiveFragment.class), HumitureView.class));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows 23.6 as "23℃", so the temperature is cut to whole degrees rather than
        // rounded, which would give 24.
        AppRun.await(() -> PlayRun.find(pop, "23\u2103") != null && PlayRun.find(pop, "45%") != null);
    }

    @Test
    public void newFirmwareIsOfferedAndDecliningAForcedOneClosesLiveView() throws Exception {
        // Offers IPC-2.0.0 with the note "fixes", not forced.
        CloudServer.setFirmware("IPC-2.0.0", "fixes", false);
        try {
            // On the cloud (IoT) channel the app checks no firmware whose version holds "1.0.0".
            String firmware = "{\"device\":{\"firmware_version\":\"IPC-1.2.0\"}}";
            Activity live = PlayRun.live("fw1@example.com", "SNFW0001", 2, firmware);
            AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            // Accepting the offer starts UpdateDeviceActivity with the offered version and type
            // 10, and live view stays open.
            PlayRun.click(offer.getWindow().getDecorView(), live.getString(R.string.com_ok));
            Intent update = shadowOf(live).getNextStartedActivity();
            assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
            assertEquals("IPC-2.0.0", update.getStringExtra("devVersionID"));
            assertEquals(10, update.getIntExtra("type", 0));
            assertFalse(live.isFinishing());

            // A forced offer is checked with a second account and camera.
            CloudServer.setFirmware("IPC-3.0.0", "must", true);
            Activity forced = PlayRun.live("fw2@example.com", "SNFW0002", 2, firmware);
            // Comparing against offer skips the first test's dialog and waits for the new one.
            AppRun.await(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
            // Declining a forced offer closes live view.
            PlayRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.getString(R.string.com_cancel));
            AppRun.await(forced::isFinishing);
        } finally {
            // Empty values take the server back to offering no firmware.
            CloudServer.setFirmware("", "", false);
        }
    }
}

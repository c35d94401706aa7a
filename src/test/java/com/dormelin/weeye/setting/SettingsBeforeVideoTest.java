/*
 * Drives the app from a fresh MQTT state through sign-in, the camera card, live view and the
 * settings hub. The camera is added through CameraStandIn with capability JSON whose led flag is
 * 1, and it is bound to the account on the cloud side before login. Live view's pause and stop are
 * placed around the hub's creation. The test passes only when the hub shows version 1.0.0 and a
 * checked LED switch.
 */
package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** The settings hub opened from live view before the video plays reads the camera over its own connect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SettingsBeforeVideoTest {

    @Test
    public void hubOpenedBeforeTheVideoPlaysShowsTheCamerasState() throws Exception {
        // Drops any broker connection an earlier test in the same JVM left open, so the login
        // below starts with none.
        FenrofenUser.getInstance().disConnectMqttService();
        AppRun.register("snhubearly@example.com", "secret1");
        CameraStandIn.add("SNHUBEARLY", "admin", 2, "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"led\\\":1}}\"}");
        DeviceSide.bindToAccount("SNHUBEARLY", "snhubearly@example.com");
        Activity home = AppRun.logIn(AppRun.start(), "snhubearly@example.com", "secret1");
        AppRun.await(() -> AppRun.shownText(home).contains("SNHUBEARLY"));
        home.findViewById(R.id.pps_device_layout).performClick();
        Intent[] card = new Intent[1];
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final; the wait ends on the first non-null intent, the one the card click
        // started.
        AppRun.await(() -> (card[0] = shadowOf(home).getNextStartedActivity()) != null);
        // setup() takes the live screen through create, start and resume with the card's intent.
        ActivityController<SingleVideoPlayActivity> live = Robolectric.buildActivity(SingleVideoPlayActivity.class, card[0]).setup();
        live.get().findViewById(R.id.iv_submit).performClick();
        // As on a phone, live view is paused before the hub is made and stopped after it shows.
        live.pause();
        Activity hub = AppRun.next(live.get());
        live.stop();
        // The version is awaited rather than read at once, and only then is the LED switch
        // checked, matching the led flag of 1 in the capability added above.
        AppRun.await(() -> "1.0.0".equals(((TextView) hub.findViewById(R.id.tv_version)).getText().toString()));
        assertEquals(true, ((CompoundButton) hub.findViewById(R.id.switch_led)).isChecked());
    }
}

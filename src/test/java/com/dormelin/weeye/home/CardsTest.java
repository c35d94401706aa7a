/*
 * Checks which screen each tap on a Camera tab card starts. Home.open binds devices given as
 * "SN:type" or "SN:type:off", and Home.card waits for a card's holder. Robolectric records started
 * activities instead of launching them, so opened pops the next recorded intent and checks its
 * target class; except for the NVR settings screen, the started screens are not run. Further
 * cases: an offline card starts nothing and shows its loading image, a live-view result with a
 * renamed camera updates its card, and a long press shows a dialog without starting anything.
 */
package com.dormelin.weeye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.activity.setting.VisitorMessageActivity;
import com.dormelin.weeye.view.adapter.CameraSquareAdapter.CameraSquareHolder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.NVRInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** What a tap on a card of the Camera tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class CardsTest {
    /**
     * Each call consumes one recorded start, so two calls in a row inspect two different starts.
     * If nothing was started, the intent is null and the next line fails the test.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tappingAnOnlineCardOpensLiveViewAndItsResultUpdatesTheCard() throws Exception {
        MainActivity home = Home.open("t2live@example.com", "T2LIVE01:2", "T2LIVE02:2:off");
        CameraSquareHolder offline = Home.card(home, "T2LIVE02");
        // Waits for the offline card to show img_rotate_state, so the click below acts on its
        // settled state.
        AppRun.await(() -> offline.img_rotate_state.getVisibility() == View.VISIBLE);
        offline.status_layout.performClick();
        // An offline card starts no activity; the assertion after it expects loadImage to appear
        // instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, offline.loadImage.getVisibility());

        CameraSquareHolder card = Home.card(home, "T2LIVE01");
        assertTrue(card.status_layout.isShown());
        card.status_layout.performClick();
        Intent live = opened(home, SingleVideoPlayActivity.class);
        CameraInfo camera = (CameraInfo) live.getSerializableExtra("cameraInfo");
        assertEquals("T2LIVE01", camera.getSnNum());
        // The default of -1 makes a missing type extra fail the check; the card must pass type 0
        // for live view.
        assertEquals(0, live.getIntExtra("type", -1));

        camera.setDeviceName("Porch");
        // Hands the live-view intent back to home as if that screen finished with RESULT_OK. The
        // renamed camera in the cameraInfo extra must then appear on the card.
        shadowOf(home).receiveResult(live, Activity.RESULT_OK, new Intent().putExtra("cameraInfo", camera));
        AppRun.await(() -> AppRun.shownText(home).contains("Porch"));
    }

    @Test
    public void cardIconsOpenAlarmMessagesAndCloudStatus() throws Exception {
        // Only T2ICON01 gets a capability string whose caps hold cst 1. Home.open skips adding a
        // serial that already exists, so this entry survives. T2ICON02 gets none, and its cloud
        // icon stays GONE.
        CameraStandIn.add("T2ICON01", "admin", 2, "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"cst\\\":1}}\"}");
        MainActivity home = Home.open("t2icons@example.com", "T2ICON01:2", "T2ICON02:2");
        CameraSquareHolder card = Home.card(home, "T2ICON01");
        assertEquals(View.GONE, Home.<CameraSquareHolder>card(home, "T2ICON02").img_cloud.getVisibility());

        card.btn_message.performClick();
        DeviceMessageStatusInfo msg = (DeviceMessageStatusInfo) opened(home, MessageDeviceActivity.class).getSerializableExtra("msgInfo");
        assertEquals("T2ICON01", msg.getSnNum());

        // The cloud icon turns visible only after the card loads, so it is awaited before the
        // click.
        AppRun.await(() -> card.img_cloud.getVisibility() == View.VISIBLE);
        card.img_cloud.performClick();
        Intent cloud = opened(home, CloudStatusActivity.class);
        assertEquals("T2ICON01", ((CameraInfo) cloud.getSerializableExtra("cameraInfo")).getSnNum());
    }

    @Test
    public void voiceBellCardOpensVisitorMessagesAndNvrTileOpensSettings() throws Exception {
        MainActivity home = Home.open("t2bell@example.com", "T2BELL01:6", "T2NVR01:1");
        Home.<CameraSquareHolder>card(home, "T2BELL01").deviceLayout.performClick();
        CameraInfo bell = (CameraInfo) opened(home, VisitorMessageActivity.class).getSerializableExtra("cameraInfo");
        assertEquals("T2BELL01", bell.getSnNum());

        Home.<CameraSquareHolder>card(home, "T2NVR01").layout_nvr.performClick();
        Intent settings = opened(home, CameraSettingActivity.class);
        assertEquals("T2NVR01", ((NVRInfo) settings.getSerializableExtra("NVRInfo")).getSnNum());
        // Runs CameraSettingActivity with the exact intent the NVR tile produced and checks the
        // version text it shows.
        Activity nvrSettings = org.robolectric.Robolectric.buildActivity(CameraSettingActivity.class, settings).setup().get();
        assertEquals("1.0.0", ((android.widget.TextView) nvrSettings.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void longPressOnACardAsksToRemoveItWithoutOpeningLiveView() throws Exception {
        MainActivity home = Home.open("t2press@example.com", "T2PRESS01:2");
        CameraSquareHolder card = Home.card(home, "T2PRESS01");
        // Waits until the card shows imgViewState before pressing it.
        AppRun.await(() -> card.imgViewState.getVisibility() == View.VISIBLE);
        long down = SystemClock.uptimeMillis();
        // Fakes a long press: a down event, then one second of main-looper time so the long-press
        // timeout fires, then an up event with the same down time. Both touches are at (1,1) with
        // meta state 0.
        card.status_layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.status_layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles so the dialog posted by the long press is showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

/*
 * Robolectric tests that drive the basic-feature screens reached from a device's hub, plus the
 * music and pan controls of the live view, and check what each action writes to the device's
 * settings or its cloud record. Each test builds an owned device with Devices.owned and sets flags
 * on its CameraInfo before the hub opens, because the screens read them when they start. It then
 * walks from screen to screen by clicking layout ids through Devices.open. Results are confirmed
 * by waiting for a toast or polling a value with AppRun.await, and the @After hook calls
 * Devices.leave.
 */
package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.MusicPlayActivity;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.LightScheduleActivity;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.playcontrolview.MusicPlayView;
import com.dormelin.weeye.view.widget.playcontrolview.PtzControlView;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;

/** Basic features and the screens under them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class FeatureTest {
    /**
     * Runs after every test, including a failed one, so teardown does not depend on the test
     * reaching its last line.
     */
    @After
    public void leave() {
        Devices.leave();
    }

    /**
     * Clicks child number row of the RecyclerView with id list. The wait is needed because the
     * adapter may fill in after the screen opens. getChildAt counts only attached views, so row
     * must be on screen: row 2, for example, needs at least three children laid out.
     */
    static void clickRow(Activity a, int list, int row) {
        RecyclerView recycler = a.findViewById(list);
        AppRun.await(() -> recycler.getChildCount() > row);
        recycler.getChildAt(row).performClick();
    }

    /** The human-tracking switch turns tracking on on the camera (IoT path). */
    @Test
    public void switchesHumanTrackingOn() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS01", 2, null);
        camera.setPtr(1);
        Activity basic = Devices.open(Devices.hub(camera), R.id.layout_basic_feature);
        // group3 stays hidden for this device, while in switchesTheLightScheduleOn a type 8 device
        // with setFlt(1) shows it.
        assertEquals(View.GONE, basic.findViewById(R.id.group3).getVisibility());
        assertEquals(BasicFeatureActivity.class, basic.getClass());
        basic.findViewById(R.id.switch_human_track).performClick();
        // Waiting for the success toast first means the setting is read only after the write has
        // answered.
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(1, Devices.setting("SNBAS01", "people_track.enable"));
    }

    /** Picking night mode on a P2P camera sets it on the camera and shows it back in basic features. */
    @Test
    public void setsNightModeOverP2p() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS02", 2, null);
        camera.setSpp(1);
        camera.setDnm(1);
        Activity hub = Devices.hub(camera);
        Activity basic = Devices.open(hub, R.id.layout_basic_feature);
        Activity dayNight = Devices.open(basic, R.id.layout_day_night);
        assertEquals(DayNightActivity.class, dayNight.getClass());
        // Row index 2 of the day/night list is expected to write day_night_mode 2, as checked
        // below.
        clickRow(dayNight, R.id.recyclerView, 2);
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(2, Devices.setting("SNBAS02", "day_night_mode"));
        dayNight.finish();
        // Robolectric does not pass results between activities by itself, so the test finishes the
        // picker and hands its result intent back to basic through receiveResult.
        shadowOf(basic).receiveResult(dayNight.getIntent(), Activity.RESULT_OK, Devices.result(dayNight));
        // The label in basic is updated from that result, so the check polls rather than asserting
        // at once.
        AppRun.await(() -> AppRun.shownText(basic).contains("Night"));
    }

    /** Choosing "on" in sleep mode puts the camera to sleep on the cloud. */
    @Test
    public void turnsSleepModeOn() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS03", 2, null);
        camera.setSlp(1);
        Activity basic = Devices.open(Devices.hub(camera), R.id.layout_basic_feature);
        Activity sleep = Devices.open(basic, R.id.layout_sleep);
        assertEquals(SleepModeActivity.class, sleep.getClass());
        // Row 1 of the sleep list is expected to store the cloud sleep value "on".
        clickRow(sleep, R.id.sleep_mode_recycler, 1);
        Devices.awaitToast(R.string.toast_set_success);
        // Read back through the cloud device list, not from the camera's settings.
        assertEquals("on", Devices.listed("SNBAS03").getSleep());
    }

    /** The doorbell's speaker volume follows the seek bar. */
    @Test
    public void setsSpeakerVolume() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS04", 4, null);
        Activity basic = Devices.open(Devices.hub(camera), R.id.layout_basic_feature);
        Activity volume = Devices.open(basic, R.id.layout_speaker_volume);
        SeekBar bar = volume.findViewById(R.id.sb_volume);
        bar.setProgress(70);
        // setProgress alone does not send anything, because the screen writes the volume when
        // tracking stops. The test therefore calls the listener's onStopTrackingTouch itself, as
        // the release of a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(70, Devices.setting("SNBAS04", "bell.volume"));
    }

    /** Switching the floodlight's light schedule on sets it on the light, keeping its hours. */
    @Test
    public void switchesTheLightScheduleOn() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS05", 8, null);
        camera.setSpp(1);
        camera.setFlt(1);
        Activity basic = Devices.open(Devices.hub(camera), R.id.layout_basic_feature);
        // Visible for this device, unlike in switchesHumanTrackingOn.
        assertEquals(View.VISIBLE, basic.findViewById(R.id.group3).getVisibility());
        Activity schedule = Devices.open(basic, R.id.layout_light_schedule);
        assertEquals(LightScheduleActivity.class, schedule.getClass());
        schedule.findViewById(R.id.switch_schedule).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(1, Devices.setting("SNBAS05", "flight.schedule.enable"));
        // The start hour is still 18:00 after switching on, which shows that turning the schedule
        // on keeps the stored hours.
        assertEquals("18:00", Devices.setting("SNBAS05", "flight.schedule.from"));
    }

    /** A baby monitor's lullabies come from the cloud, and a tap plays that song on the camera. */
    @Test
    public void playsALullaby() throws Exception {
        // The capability is a JSON string nested inside the outer JSON, hence the double escaping.
        // It gives ver 15 with spp and sd both 1.
        Activity live = Devices.live("SNBAS07", 3, "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"sd\\\":1}}\"}");
        View music = Devices.control(live.getWindow().getDecorView(), MusicPlayView.class);
        // The music control may not act until the live view is ready, so the click is repeated
        // inside the wait until an activity start has been queued.
        AppRun.await(() -> {
            music.performClick();
            return shadowOf(live).peekNextStartedActivity() != null;
        });
        Activity songs = AppRun.next(live);
        assertEquals(MusicPlayActivity.class, songs.getClass());
        // Tapping row 1 is expected to enable music with music_id "2", a String, while
        // music.enable is an Integer.
        clickRow(songs, R.id.rv_list, 1);
        // Integer.valueOf(1).equals is false while the setting is still null, so the poll never
        // unboxes a missing value.
        AppRun.await(() -> Integer.valueOf(1).equals(Devices.setting("SNBAS07", "music.enable")));
        assertEquals("2", Devices.setting("SNBAS07", "music.music_id"));
    }

    /** Holding the right arrow of a camera reached over the cloud turns it right until released. */
    @Test
    public void turnsTheCameraOverTheCloud() throws Exception {
        // Here the capability has spp 0 and ptz 1.
        Activity live = Devices.live("SNBAS08", 2, "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":0,\\\"ptz\\\":1}}\"}");
        Devices.control(live.getWindow().getDecorView(), PtzControlView.class).performClick();
        // Idling the main looper shows and lays out the pan panel before its size is read below.
        shadowOf(Looper.getMainLooper()).idle();
        PTZRoundView arrows = live.findViewById(R.id.rv_cloud);
        assertTrue(arrows.isShown());
        // This is a point on the horizontal centre line, right of centre by 35% of the shorter
        // side. A 400 by 300 view gives x = 200 + 105 = 305 and y = 150.
        float x = arrows.getWidth() * 0.5f + Math.min(arrows.getWidth(), arrows.getHeight()) * 0.35f;
        float y = arrows.getHeight() * 0.5f;
        arrows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A pan value above 1 while the arrow is held proves that movement started.
        AppRun.await(() -> CameraStandIn.ptzPosition("SNBAS08")[0] > 1);
        arrows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // After the release, the wait lasts until two reads 200 ms apart agree, so the bound below
        // is checked on a camera that has stopped.
        AppRun.await(() -> panHolds("SNBAS08"));
        assertTrue(CameraStandIn.ptzPosition("SNBAS08")[0] < 90);
    }

    /** Whether the camera's pan stays the same for a fifth of a second. */
    private static boolean panHolds(String sn) {
        // The sleep blocks the test thread without idling the Robolectric looper, so only other
        // threads can move the pan meanwhile. An interrupt fails the test as an AssertionError.
        float before = CameraStandIn.ptzPosition(sn)[0];
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Exact float equality is intended: an unchanged pan reads back as the same value.
        return CameraStandIn.ptzPosition(sn)[0] == before;
    }

    /** Adding a Monday sleep period stores the schedule and switches the camera to timed sleep. */
    @Test
    public void schedulesSleep() throws Exception {
        CameraInfo camera = Devices.owned("SNBAS06", 2, null);
        camera.setSlp(1);
        Activity sleep = Devices.open(Devices.open(Devices.hub(camera), R.id.layout_basic_feature), R.id.layout_sleep);
        RecyclerView rows = sleep.findViewById(R.id.sleep_mode_recycler);
        // At least three rows must be present, because row 2 holds the edit icon clicked next.
        AppRun.await(() -> rows.getChildCount() > 2);
        // The edit icon inside the row opens the time list, not a click on the row itself.
        rows.getChildAt(2).findViewById(R.id.iv_edit).performClick();
        Activity list = AppRun.next(sleep);
        assertEquals(SleepTimeListActivity.class, list.getClass());
        Activity add = Devices.open(list, R.id.btn_add);
        assertEquals(SleepTimeAddActivity.class, add.getClass());
        add.findViewById(R.id.end_layout).performClick();
        // The end-time picker is the latest PopupWindow. Its child 1 holds the NumberPicker at
        // index 0 and its child 0 holds the confirm button at index 1, so these lines depend on
        // that layout order. Value 8 is expected to show up as 08:00.
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((ViewGroup) pop.getChildAt(1)).getChildAt(0)).setValue(8);
        ((ViewGroup) pop.getChildAt(0)).getChildAt(1).performClick();
        add.findViewById(R.id.layout_mon).performClick();
        // Idling applies the Monday selection before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.iv_submit).performClick();
        // The add screen finishes once the period is saved, so the cloud state is polled only
        // after that.
        AppRun.await(add::isFinishing);
        AppRun.await(() -> "time".equals(Devices.listed("SNBAS06").getSleep()));
        // The stored time list is read from Devices.iot, separately from the cloud sleep value
        // checked above.
        String times = Devices.iot("SNBAS06").getSleepTimeList();
        assertTrue(times, times.contains("08:00"));
    }
}

package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.widget.playcontrolview.BellIntercomView;
import com.dormelin.weeye.view.widget.playcontrolview.PtzControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class LiveViewTest {
    @Test
    public void tappingTheCardOpensLiveVideo() throws Exception {
        Activity live = PlayRun.live("live1@example.com", "SNLIVE01", 2, null);
        // Tapping the camera's card opens SingleVideoPlayActivity.
        assertEquals(SingleVideoPlayActivity.class, live.getClass());
        PlayRun.playing(live);
        PlayRun.frames(live);
    }

    @Test
    public void muteIsStoredPerCamera() throws Exception {
        Activity live = PlayRun.live("live2@example.com", "SNLIVE02", 2, null);
        PlayRun.playing(live);
        Context app = live.getApplicationContext();
        // An absent key reads as false.
        boolean before = app.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).getBoolean("SNLIVE02", false);
        PlayRun.tap(live.findViewById(R.id.iv_voice));
        // Using before as the default makes a missing key fail the assertion below, and the
        // separate contains check shows the key was written.
        boolean after = app.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).getBoolean("SNLIVE02", before);
        assertTrue(app.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).contains("SNLIVE02"));
        assertEquals(!before, after);
    }

    @Test
    public void muteButtonShowsTheSoundItLeaves() throws Exception {
        Activity live = PlayRun.live("live8@example.com", "SNLIVE08", 2, null);
        PlayRun.playing(live);
        ImageView voice = live.findViewById(R.id.iv_voice);
        // Before the tap the button draws ic_voice_close_n; after it, with SNLIVE08 stored as
        // true, it draws ic_voice_open_n.
        assertEquals(R.drawable.ic_voice_close_n, shadowOf(voice.getDrawable()).getCreatedFromResId());
        PlayRun.tap(voice);
        assertTrue(live.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).getBoolean("SNLIVE08", false));
        assertEquals(R.drawable.ic_voice_open_n, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraWithNineStreamBitsOffersTheDefaultStreams() throws Exception {
        Activity live = PlayRun.live("live9@example.com", "SNLIVE09", 2,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"bps\\\":510}}\"}");
        PlayRun.playing(live);
        // With bps 510 in the capability, the quality label starts at SD.
        assertEquals("SD", ((TextView) live.findViewById(R.id.tv_mode)).getText().toString());
    }

    @Test
    public void screenshotAndClipAreSavedForTheAccount() throws Exception {
        Activity live = PlayRun.live("live3@example.com", "SNLIVE03", 2, null);
        PlayRun.playing(live);
        PlayRun.frames(live);
        PlayRun.click(PlayRun.page(live, LiveFragment.class), live.getString(R.string.com_screenshots));
        // Files go under Constant.DOCUMENT_ROOT_PATH plus the account, and exactly one jpg must
        // appear.
        AppRun.await(() -> PlayRun.saved("live3@example.com", ".jpg").length == 1);
        PlayRun.click(PlayRun.page(live, LiveFragment.class), live.getString(R.string.com_recording));
        // The mp4 appears as soon as recording starts; the test records for more than 2.5 s,
        // stops, and then waits until that first mp4 is non-empty.
        AppRun.await(() -> PlayRun.saved("live3@example.com", ".mp4").length == 1);
        long start = System.currentTimeMillis();
        AppRun.await(() -> System.currentTimeMillis() - start > 2500);
        PlayRun.click(PlayRun.page(live, LiveFragment.class), live.getString(R.string.com_recording));
        AppRun.await(() -> PlayRun.saved("live3@example.com", ".mp4")[0].length() > 0);
    }

    @Test
    public void motionAlarmSwitchReachesTheCamera() throws Exception {
        Activity live = PlayRun.live("live4@example.com", "SNLIVE04", 2, null);
        PlayRun.playing(live);
        String label = live.getString(R.string.device_setting_motion_detection);
        AppRun.await(() -> PlayRun.find(live.getWindow().getDecorView(), label).isEnabled());
        PlayRun.click(PlayRun.page(live, LiveFragment.class), label);
        AppRun.await(() -> CameraStandIn.getSettings("SNLIVE04").optJSONObject("motion_detect").optInt("enable") == 0);
    }

    @Test
    public void gearOpensTheCamerasSettings() throws Exception {
        Activity live = PlayRun.live("live5@example.com", "SNLIVE05", 2, null);
        PlayRun.playing(live);
        PlayRun.tap(live.findViewById(R.id.iv_submit));
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), next.getComponent().getClassName());
        // The cameraInfo extra carries the camera, checked by its serial.
        assertEquals("SNLIVE05", ((CameraInfo) next.getSerializableExtra("cameraInfo")).getSnNum());
        assertFalse(live.isFinishing());
    }

    @Test
    public void qualityChoiceSwitchesTheStreamAndIsKeptForTheCamera() throws Exception {
        Activity home = PlayRun.home("live6@example.com", "SNLIVE06", 2, null);
        // Live view is opened from the card by hand, so home stays at hand for reopening it later.
        PlayRun.tap(home.findViewById(R.id.pps_device_layout));
        Activity live = AppRun.next(home);
        PlayRun.playing(live);
        PlayRun.frames(live);
        TextView mode = live.findViewById(R.id.tv_mode);
        String before = mode.getText().toString();
        // The bit rate before the switch, compared after the stream changes.
        double rate = bitRate(live);
        PlayRun.tap(mode);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) pop.getContentView();
        TextView other = null;
        // Keeps the last popup item whose text differs from the current mode; if every item
        // matched, other stays null and the tap fails.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (!item.getText().toString().equals(before)) other = item;
        }
        PlayRun.tap(other);
        assertEquals(other.getText().toString(), mode.getText().toString());
        // |ln(new/old)| > ln 2 means the rate moved by more than a factor of two either way; 800
        // to 300 gives |ln 0.375| ≈ 0.98, which is more than 0.69.
        AppRun.await(() -> Math.abs(Math.log(bitRate(live) / rate)) > Math.log(2));
        // Leaving and reopening from the card checks that the choice is kept for this camera.
        PlayRun.tap(live.findViewById(R.id.iv_back));
        PlayRun.tap(home.findViewById(R.id.pps_device_layout));
        assertEquals(other.getText().toString(), ((TextView) AppRun.next(home).findViewById(R.id.tv_mode)).getText().toString());
    }

    private static double bitRate(Activity live) {
        // Keeps only digits and dots, so "256.5KB/s" reads as 256.5, and an empty label reads as
        // 0.
        String text = ((TextView) live.findViewById(R.id.tv_bitrate)).getText().toString().replaceAll("[^0-9.]", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    @Test
    public void fullScreenTurnsToLandscape() throws Exception {
        Activity live = PlayRun.live("live7@example.com", "SNLIVE07", 2, null);
        PlayRun.playing(live);
        PlayRun.tap(live.findViewById(R.id.iv_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // The phone turns; the landscape back arrow turns it back without leaving live view.
        RuntimeEnvironment.setQualifiers("+land");
        // The test hands the landscape configuration to the activity itself after changing the
        // qualifiers.
        live.onConfigurationChanged(live.getResources().getConfiguration());
        PlayRun.tap(live.findViewById(R.id.iv_tool_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());
    }

    @Test
    public void eachPtzArrowTurnsTheCameraItsWay() throws Exception {
        Activity live = PlayRun.live("ptz1@example.com", "SNPTZ001", 2,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"ptz\\\":1}}\"}");
        PlayRun.playing(live);
        View page = PlayRun.page(live, LiveFragment.class);
        View ptz = PlayRun.control(page, PtzControlView.class);
        AppRun.await(ptz::isEnabled);
        PlayRun.tap(ptz);
        View pad = page.findViewById(R.id.rv_cloud);
        AppRun.await(() -> pad.isShown() && pad.getWidth() > 0);
        // turn gives the sign of the pan, so right must give +1 and left -1.
        assertEquals("right", 1, turn(pad, "SNPTZ001", 1, 0));
        assertEquals("left", -1, turn(pad, "SNPTZ001", -1, 0));
        // Up and down tilt and leave the pan.
        float tilt = CameraStandIn.ptzPosition("SNPTZ001")[1];
        assertEquals("up", 0, turn(pad, "SNPTZ001", 0, -1));
        // Index 1 of ptzPosition is compared here, and up must raise it.
        assertTrue("up", CameraStandIn.ptzPosition("SNPTZ001")[1] > tilt);
        tilt = CameraStandIn.ptzPosition("SNPTZ001")[1];
        assertEquals("down", 0, turn(pad, "SNPTZ001", 0, 1));
        assertTrue("down", CameraStandIn.ptzPosition("SNPTZ001")[1] < tilt);
    }

    /**
     * Holds the pad at (dx, dy) of its radius from the middle until the camera pans or 600 ms pass,
     * lets go, and gives the sign of the pan the camera made.
     */
    private static int turn(View pad, String sn, int dx, int dy) {
        // The touch point lies 0.7 of the half-side from the centre along (dx, dy); a 200×100 pad
        // with dx 1 gives r 50 and the point (135, 50).
        float r = Math.min(pad.getWidth(), pad.getHeight()) / 2f;
        float x = pad.getWidth() / 2f + 0.7f * r * dx, y = pad.getHeight() / 2f + 0.7f * r * dy;
        float before = pan(sn);
        // down times the motion events on the uptime clock, and start times the limits on the wall
        // clock.
        long down = SystemClock.uptimeMillis(), start = System.currentTimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds until the pan has moved 2 degrees either way or 600 ms have passed.
        AppRun.await(() -> Math.abs(panned(before, sn)) >= 2 || System.currentTimeMillis() - start > 600);
        pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // last starts one away from the current pan, so the first poll can never count as still.
        float[] last = {pan(sn) + 1};
        AppRun.await(() -> {
            float now = pan(sn);
            boolean still = now == last[0];
            last[0] = now;
            // Done once two polls in a row read the same pan and more than 900 ms have passed
            // since the press.
            return still && System.currentTimeMillis() - start > 900;
        });
        float turned = panned(before, sn);
        // A turn under 1 degree counts as none.
        return Math.abs(turned) < 1 ? 0 : (int) Math.signum(turned);
    }

    /** The pan since before, read off the camera's picture, whose stripes repeat every 20 degrees. */
    private static float panned(float before, String sn) {
        // Maps the difference into [-10, 10) to undo the 20-degree wrap: before 18 and now 3 give
        // -15, -15, 15, 15, and finally +5.
        return ((pan(sn) - before) % 20 + 30) % 20 - 10;
    }

    /** The camera's pan modulo 20 degrees: its picture's stripes start every 160 px, 8 px a degree. */
    private static float pan(String sn) {
        // A 320×32 frame with a full Y plane and U and V planes a quarter of its size each.
        int w = 320, h = 32;
        byte[] y = new byte[w * h];
        CameraStandIn.renderFrame(sn, 0, 0, y, new byte[w * h / 4], new byte[w * h / 4], w, h);
        // Scanning row 0 from x 25 for a 64 right after a 32 finds a stripe's start edge, and
        // starting at 25 keeps x-1 inside the row.
        int x = 25;
        while (y[x] != 64 || y[x - 1] != 32) x++;
        // An edge at x 40 gives (160-40)/8 = 15 degrees, and an edge at 160 gives 0.
        return (160 - x % 160) % 160 / 8f;
    }

    @Test
    public void doorbellTwoWayTalkHoldsTheCamerasTalkChannel() throws Exception {
        // Robolectric grants no runtime permission on its own, and the talk control uses the
        // microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity live = PlayRun.live("talk1@example.com", "SNTALK01", 4,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"vtk\\\":4}}\"}");
        PlayRun.playing(live);
        View talk = PlayRun.control(PlayRun.page(live, LiveFragment.class), BellIntercomView.class);
        AppRun.await(talk::isEnabled);
        PlayRun.tap(talk);
        // A second owner probes the talk channel: startTalk gives ERR_BUSY while the app holds it
        // and OK once the second tap frees it, and stopTalk then releases it again.
        Object other = new Object();
        AppRun.await(() -> CameraStandIn.startTalk("SNTALK01", other) == CameraStandIn.ERR_BUSY);
        PlayRun.tap(talk);
        AppRun.await(() -> CameraStandIn.startTalk("SNTALK01", other) == CameraStandIn.OK);
        CameraStandIn.stopTalk("SNTALK01", other);
    }
}

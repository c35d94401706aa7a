package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Detection settings, reached from the hub's detection row (an IoT camera unless said). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class DetectionTest {
    @After
    public void leave() {
        // Closes MQTT and disconnects the shared player, so the next test signs in afresh.
        Devices.leave();
    }

    private Activity detection(String sn, int type) throws Exception {
        CameraInfo camera = Devices.owned(sn, type, null);
        camera.setPir(1);
        camera.setDcb(1);
        camera.setBcd(1);
        // Opens the hub for the flagged camera, then its detection overview.
        return Devices.open(Devices.hub(camera), R.id.layout_detection_alarm);
    }

    /** Switching motion detection off turns it off on the camera. */
    @Test
    public void switchesMotionDetectionOff() throws Exception {
        Activity motion = Devices.open(detection("SNDET01", 2), R.id.layout_motion_detection);
        assertEquals(MotionActivity.class, motion.getClass());
        motion.findViewById(R.id.switch_motion).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        // One click turns motion detection off, stored as 0.
        assertEquals(0, Devices.setting("SNDET01", "motion_detect.enable"));
    }

    /** On the camera's own route, switching motion detection off keeps the camera's alarm type. */
    @Test
    public void switchesMotionDetectionOffOnTheCamerasRoute() throws Exception {
        CameraInfo camera = Devices.owned("SNDET20", 2, null);
        // With setSpp(1) and none of the helper's flags, the change takes the camera's own route;
        // its alarm type must stay at 1 while enable goes to 0.
        camera.setSpp(1);
        Activity detection = Devices.open(Devices.hub(camera), R.id.layout_detection_alarm);
        Activity motion = Devices.open(detection, R.id.layout_motion_detection);
        motion.findViewById(R.id.switch_motion).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(0, Devices.setting("SNDET20", "motion_detect.enable"));
        assertEquals(1, Devices.setting("SNDET20", "motion_detect.alarmtype"));
    }

    /** Choosing High stores the device's high code, which the overview reads back as High. */
    @Test
    public void motionSetToHighShowsAsHigh() throws Exception {
        Activity detection = detection("SNDET07", 2);
        Activity motion = Devices.open(detection, R.id.layout_motion_detection);
        ((RecyclerView) motion.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        motion.finish();
        // Hands the child screen's result to the overview as onActivityResult would, since
        // finishing the child does not deliver it here.
        shadowOf(detection).receiveResult(motion.getIntent(), Activity.RESULT_OK, Devices.result(motion));
        TextView level = detection.findViewById(R.id.tv_motion_detection);
        // Polled rather than asserted at once, since the overview may update its label after
        // receiving the result.
        AppRun.await(() -> detection.getString(R.string.device_setting_motion_high).equals(level.getText().toString()));
    }

    /** On an IoT doorbell: PIR on at Medium shows on both screens; the switch turns it off. */
    @Test
    public void switchesPirOff() throws Exception {
        Activity detection = detection("SNDET02", 4);
        // Before any change the overview already shows PIR at Medium.
        assertEquals(detection.getString(R.string.device_setting_motion_medium), ((TextView) detection.findViewById(R.id.tv_pir)).getText().toString());
        Activity pir = Devices.open(detection, R.id.layout_pir);
        assertEquals(PirActivity.class, pir.getClass());
        CompoundButton pirSwitch = pir.findViewById(R.id.switch_pir);
        assertTrue(pirSwitch.isChecked());
        pirSwitch.performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(0, Devices.setting("SNDET02", "bell.pir.enable"));
    }

    /** On an IoT doorbell: PIR set to High shows as High on the overview. */
    @Test
    public void overviewShowsThePirLevelSetOnAnIotDoorbell() throws Exception {
        Activity detection = detection("SNDET06", 4);
        Activity pir = Devices.open(detection, R.id.layout_pir);
        ((RecyclerView) pir.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        pir.finish();
        shadowOf(detection).receiveResult(pir.getIntent(), Activity.RESULT_OK, Devices.result(pir));
        TextView level = detection.findViewById(R.id.tv_pir);
        // Waits only for a non-empty label, then compares exactly, so a wrong level fails the
        // assertion instead of timing out.
        AppRun.await(() -> level.getText().length() > 0);
        assertEquals(detection.getString(R.string.device_setting_motion_high), level.getText().toString());
    }

    /** Switching sound detection on turns it on on the camera. */
    @Test
    public void switchesSoundDetectionOn() throws Exception {
        Activity sound = Devices.open(detection("SNDET03", 2), R.id.layout_sound_detection);
        assertEquals(DecibelAlarmActivity.class, sound.getClass());
        sound.findViewById(R.id.switch_sound).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        // One click turns sound detection on, stored as 1.
        assertEquals(1, Devices.setting("SNDET03", "decibel_alarm.enable"));
    }

    /** The overview's cry-detection switch turns cry detection on. */
    @Test
    public void switchesCryDetectionOn() throws Exception {
        Activity detection = detection("SNDET04", 2);
        // These switches sit on the overview itself, with no child screen or result to pass back.
        detection.findViewById(R.id.switch_cry_detection).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(1, Devices.setting("SNDET04", "cry_detect.enable"));
    }

    /** The overview's human-detection switch turns human detection on. */
    @Test
    public void switchesHumanDetectionOn() throws Exception {
        Activity detection = detection("SNDET05", 2);
        detection.findViewById(R.id.switch_human_detection).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(1, Devices.setting("SNDET05", "people_detect.enable"));
    }
}

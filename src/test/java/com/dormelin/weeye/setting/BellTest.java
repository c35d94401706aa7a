package com.dormelin.weeye.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Doorbell and battery-camera screens under basic features. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class BellTest {
    @After
    public void leave() {
        Devices.leave();
    }

    private static Activity basic(CameraInfo camera) {
        // Builds the settings hub for this CameraInfo, waits for it to load, then clicks into the
        // basic-feature screen.
        return Devices.open(Devices.hub(camera), R.id.layout_basic_feature);
    }

    /** The wireless chime switch sets the chime as the switch then shows it. */
    @Test
    public void switchesTheWirelessChime() throws Exception {
        CameraInfo camera = Devices.owned("SNBEL01", 4, null);
        // Flags are set on the CameraInfo before the hub is opened; setting them afterwards would
        // not reach the screens built from it.
        camera.setRng(2);
        Activity chime = Devices.open(basic(camera), R.id.layout_wireless_bell);
        assertEquals(WirelessChimeSettingActivity.class, chime.getClass());
        CompoundButton chimeSwitch = chime.findViewById(R.id.switch_chime_reminder);
        chimeSwitch.performClick();
        Devices.awaitToast(R.string.toast_set_success);
        // Compared against the switch's state after the click, so the test holds whichever state
        // the screen starts in: checked gives 1, unchecked 0.
        assertEquals(chimeSwitch.isChecked() ? 1 : 0, Devices.setting("SNBEL01", "bell.charm.enable"));
    }

    /** The chime screen of a P2P doorbell marks the ringtone the chime plays. */
    @Test
    public void marksTheChimesRingtone() throws Exception {
        RecyclerView rings = chimeRingtones("SNBEL06");
        // Row 0 is the chime's current ringtone, so only its marker is shown.
        assertTrue(rings.getChildAt(0).findViewById(R.id.frameRateImg).isShown());
        assertFalse(rings.getChildAt(1).findViewById(R.id.frameRateImg).isShown());
    }

    /** A ringtone the chime could not be set to is not left marked; the chime's own stays marked. */
    @Test
    public void keepsTheChimesRingtoneMarkedWhenChangingItFails() throws Exception {
        RecyclerView rings = chimeRingtones("SNBEL07");
        DeviceSide.setOnline("SNBEL07", false);
        CameraStandIn.setOnline("SNBEL07", false);
        rings.getChildAt(1).performClick();
        Devices.awaitToast(R.string.toast_setting_fail);
        // Waits for pending layout, so isShown reflects the rows as redrawn after the failure.
        AppRun.await(() -> !rings.isLayoutRequested());
        assertTrue(rings.getChildAt(0).findViewById(R.id.frameRateImg).isShown());
        assertFalse(rings.getChildAt(1).findViewById(R.id.frameRateImg).isShown());
    }

    /** Opens the chime screen of a P2P doorbell whose chime plays the first of its two ringtones. */
    private static RecyclerView chimeRingtones(String sn) throws Exception {
        CameraInfo camera = Devices.owned(sn, 4, null);
        // setSpp(1) gives the P2P doorbell the chime screen reads from; the two ringtone rows load
        // asynchronously, hence the wait for two children.
        camera.setSpp(1);
        camera.setRng(2);
        Activity chime = Devices.open(basic(camera), R.id.layout_wireless_bell);
        RecyclerView rings = chime.findViewById(R.id.recycler_view);
        AppRun.await(() -> rings.getChildCount() == 2);
        return rings;
    }

    /** Unlocking the battery reports success; on an offline camera it fails and may be retried. */
    @Test
    public void unlocksTheBattery() throws Exception {
        CameraInfo camera = Devices.owned("SNBEL02", 5, null);
        camera.setBtl(1);
        Activity lock = Devices.open(basic(camera), R.id.layout_battery_lock);
        assertEquals(BatteryLockActivity.class, lock.getClass());
        TextView state = lock.findViewById(R.id.tv_bellLock);

        // Offline on both sides, the unlock fails after the confirm dialog; the label must still
        // read unlock and the icon stay clickable so it can be retried.
        DeviceSide.setOnline("SNBEL02", false);
        CameraStandIn.setOnline("SNBEL02", false);
        lock.findViewById(R.id.iv_bellLock).performClick();
        Devices.dialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
        Devices.awaitToast(R.string.toast_setting_fail);
        assertEquals(lock.getString(R.string.device_setting_battery_unlock), state.getText().toString());
        assertTrue(lock.findViewById(R.id.iv_bellLock).isClickable());

        // Back online, the same click and confirm now succeed and the label switches to the
        // success text.
        DeviceSide.setOnline("SNBEL02", true);
        CameraStandIn.setOnline("SNBEL02", true);
        lock.findViewById(R.id.iv_bellLock).performClick();
        Devices.dialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(lock.getString(R.string.device_unlock_battery_success), state.getText().toString());
    }

    /** Power management shows the battery the camera reports. */
    @Test
    public void showsThePowerState() throws Exception {
        CameraInfo camera = Devices.owned("SNBEL03", 5, "{\"bell\":{\"battery\":{\"percent\":64}}}");
        camera.setPwm(1);
        camera.setSpp(1);
        Activity power = Devices.open(basic(camera), R.id.layout_power_manager);
        assertEquals(PowerManageActivity.class, power.getClass());
        AppRun.await(() -> AppRun.shownText(power).contains("64%"));
    }

    /** A recorded voice reply is uploaded under its name and listed. */
    @Test
    public void recordsAndUploadsAVoiceReply() throws Exception {
        CameraInfo camera = Devices.owned("SNBEL04", 4, null);
        camera.setHms(1);
        // Granted beforehand so pressing record needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Activity message = Devices.open(basic(camera), R.id.layout_host_message);
        assertEquals(LeaveMessageActivity.class, message.getClass());
        Devices.loaded(message);
        View record = message.findViewById(R.id.btn_record);
        // A press held for 1.5 s of wall clock, then released, makes a recording; the done layout
        // appears once it is finished.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long end = System.currentTimeMillis() + 1500;
        AppRun.await(() -> System.currentTimeMillis() > end);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRun.await(message.findViewById(R.id.layout_record_done)::isShown);
        ((EditText) message.findViewById(R.id.et_voice_name)).setText("Leave it at the door");
        // Uploads under the typed name; the name then appearing on screen shows the reply was
        // listed.
        message.findViewById(R.id.tv_upload).performClick();
        Devices.awaitToast(R.string.toast_set_success);
        AppRun.await(() -> AppRun.shownText(message).contains("Leave it at the door"));
    }

    /** The radio-signal switch of a P2P doorbell sets its wireless chime. */
    @Test
    public void switchesTheRadioSignal() throws Exception {
        CameraInfo camera = Devices.owned("SNBEL05", 4, null);
        camera.setSpp(1);
        camera.setRng(128);
        // Opened from the hub directly, not through the basic-feature screen; the switch starts
        // checked and one click must store 0 for the chime.
        Activity radio = Devices.open(Devices.hub(camera), R.id.layout_radio_signal);
        assertEquals(RadioSignalActivity.class, radio.getClass());
        CompoundButton signal = radio.findViewById(R.id.switch_radio_signal);
        assertTrue(signal.isChecked());
        signal.performClick();
        Devices.awaitToast(R.string.toast_set_success);
        assertEquals(0, Devices.setting("SNBEL05", "bell.charm.enable"));
    }
}

/*
 * Drives the add-device guide screens one at a time under Robolectric and checks which screen each
 * one starts and with what extras. The series picker sets a device type and a distribution mode,
 * and the later screens branch on that pair. Together the tests trace the camera path PowerOn,
 * ResetDevice, then RouterWiFi for mode 1, or ConfigWifi then RouterWiFi for mode 2. They also
 * trace the bell path PowerOn, ConfigWifi, ResetDevice, and an NVR with no mode that goes from
 * PowerOn through a dialog to SmartWiFi.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide screens from picking a series to the Wi-Fi step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class AddGuideTest {

    @Test
    public void pickingASeriesStartsPowerOnWithItsTypes() {
        AppRun.signedIn("t3series@example.com", "pw123456");
        Activity picker = Add.build(AddSeriesTypeActivity.class, null);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Five series rows. Row 0 is shown to start PowerOnActivity; the later taps check only the
        // extras each row sends.
        assertEquals(5, list.getAdapter().getItemCount());

        Intent next = Add.tapRow(picker, list, 0);
        assertEquals(PowerOnActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so 0 is never an expected value
        // here; row 0 sends type 2 with mode 1.
        assertEquals(2, next.getIntExtra("deviceTypeID", 0));
        assertEquals(1, next.getIntExtra("DistributionType", 0));

        next = Add.tapRow(picker, list, 3);
        assertEquals(8, next.getIntExtra("deviceTypeID", 0));
        // Row 3 sends type 8 with mode -1, checked against the 0 fallback so a missing extra would
        // fail.
        assertEquals(-1, next.getIntExtra("DistributionType", 0));
        next = Add.tapRow(picker, list, 4);
        assertEquals(1, next.getIntExtra("deviceTypeID", 0));
        // Row 4 sends type 1 with no mode extra at all, hence hasExtra rather than a value check.
        assertFalse(next.hasExtra("DistributionType"));

        Intent home = new Intent().putExtra("back_home", 1);
        // Feeding the last started intent back with RESULT_OK and back_home 1 makes the picker
        // finish and hand the same flag to its own caller.
        shadowOf(picker).receiveResult(next, Activity.RESULT_OK, home);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("back_home", 0));
    }

    @Test
    public void powerOnRoutesByDeviceType() {
        Activity bell = Add.build(PowerOnActivity.class, Add.extras(4, 1));
        // The two screens differ only in the first argument to Add.extras: 4 goes to
        // ConfigWifiActivity, 2 to ResetDeviceActivity.
        assertEquals(ConfigWifiActivity.class, Add.tapNext(bell, R.id.tv_next).getClass());
        Activity camera = Add.build(PowerOnActivity.class, Add.extras(2, 1));
        assertEquals(ResetDeviceActivity.class, Add.tapNext(camera, R.id.tv_next).getClass());

        Add.wifi("HomeNet", 2437);
        // The NVR bundle holds deviceTypeID 1 and no mode, as row 4 of the picker sends it; its
        // Next asks in a dialog before moving on.
        Bundle nvrExtras = new Bundle();
        nvrExtras.putInt("deviceTypeID", 1);
        Activity nvr = Add.build(PowerOnActivity.class, nvrExtras);
        Add.settle();
        nvr.findViewById(R.id.tv_next).performClick();
        Add.tapDialog(R.id.positiveButton);
        Activity smart = AppRun.next(nvr);
        assertEquals(SmartWiFiActivity.class, smart.getClass());
        // After the positive button, SmartWiFiActivity gets the connected network's name and an
        // empty password.
        assertEquals("HomeNet", smart.getIntent().getStringExtra("wifi_name"));
        assertEquals("", smart.getIntent().getStringExtra("wifi_pwd"));
        // smartConfig must be false; the true default makes this fail if the extra is missing.
        assertFalse(smart.getIntent().getBooleanExtra("smartConfig", true));
    }

    @Test
    public void resetDeviceGoesToRouterWiFiOrConfigWifi() {
        AppRun.signedIn("t3reset@example.com", "pw123456");
        Activity camera = Add.build(ResetDeviceActivity.class, Add.extras(2, 1));
        // With type 2, mode 1 continues straight to the router form and mode 2 to the light check
        // first.
        assertEquals(RouterWiFiActivity.class, Add.tapNext(camera, R.id.tv_next).getClass());
        Activity ap = Add.build(ResetDeviceActivity.class, Add.extras(2, 2));
        assertEquals(ConfigWifiActivity.class, Add.tapNext(ap, R.id.tv_next).getClass());
    }

    @Test
    public void configWifiNeedsTheLightConfirmedBeforeNext() {
        AppRun.signedIn("t3config@example.com", "pw123456");
        Activity camera = Add.build(ConfigWifiActivity.class, Add.extras(2, 2));
        // Next starts disabled and is enabled only by checking cb_confirm.
        assertFalse(camera.findViewById(R.id.tv_next).isEnabled());
        ((android.widget.CompoundButton) camera.findViewById(R.id.cb_confirm)).setChecked(true);
        assertTrue(camera.findViewById(R.id.tv_next).isEnabled());
        assertEquals(RouterWiFiActivity.class, Add.tapNext(camera, R.id.tv_next).getClass());

        // For the bell, the same screen leads on to ResetDeviceActivity instead of the router
        // form.
        Activity bell = Add.build(ConfigWifiActivity.class, Add.extras(4, 1));
        ((android.widget.CompoundButton) bell.findViewById(R.id.cb_confirm)).setChecked(true);
        assertEquals(ResetDeviceActivity.class, Add.tapNext(bell, R.id.tv_next).getClass());
    }
}

/*
 * Tests the home Wi-Fi form. It fills in the connected network's name, keeps a typed password for
 * the next time it opens, and sends mode 1 on to the QR screen and mode 2 to the hotspot screen.
 * It refuses the network on 5180 with the 2.4 GHz-only message. With location turned off, it asks
 * for location instead of moving on. Opening the form fetches a token, and connecting in mode 2
 * without one fetches it again.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home Wi-Fi name and password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class RouterWiFiTest {

    @Test
    public void fillsTheConnectedWifiAndGoesToTheQrScreen() {
        AppRun.signedIn("t3router@example.com", "pw123456");
        // Token cleared so the wait below shows that opening the form fetches one.
        Preference.getPreference().setToken(null);
        Add.wifi("HomeNet", 2437);
        Activity router = Add.build(RouterWiFiActivity.class, Add.extras(2, 1));
        AppRun.await(() -> Preference.getPreference().getToken() != null);
        assertEquals("HomeNet", ((EditText) router.findViewById(R.id.wifi_name_et)).getText().toString());
        ((EditText) router.findViewById(R.id.pwd_et)).setText("homepass1");

        Activity qr = Add.tapNext(router, R.id.btn_connect);
        assertEquals(QRCodeActivity.class, qr.getClass());
        assertEquals("HomeNet", qr.getIntent().getStringExtra("wifi_name"));
        assertEquals("homepass1", qr.getIntent().getStringExtra("wifi_pwd"));
        // Mode 1 leads to the QR screen with the name and password carried.
        assertEquals(1, qr.getIntent().getIntExtra("DistributionType", 0));

        Activity again = Add.build(RouterWiFiActivity.class, Add.extras(2, 1));
        // A freshly built form shows the password typed before.
        assertEquals("homepass1", ((EditText) again.findViewById(R.id.pwd_et)).getText().toString());
    }

    @Test
    public void refusesA5GHzNetworkAndAsksForLocation() {
        AppRun.signedIn("t3router5@example.com", "pw123456");
        Add.wifi("FastNet", 5180);
        Activity router = Add.build(RouterWiFiActivity.class, Add.extras(2, 1));
        ((EditText) router.findViewById(R.id.pwd_et)).setText("fastpass1");
        Add.settle();
        router.findViewById(R.id.btn_connect).performClick();
        Add.settle();
        // The tap stops at the 2.4 GHz-only dialog and no screen is started.
        assertTrue(Add.dialogText().contains(router.getString(R.string.add_wifi_only_24g)));
        assertNull(shadowOf(router).getNextStartedActivity());

        // Location mode 0 is LOCATION_MODE_OFF; the same tap now stops at the location request
        // instead.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        router.findViewById(R.id.btn_connect).performClick();
        Add.settle();
        assertTrue(Add.dialogText().contains(router.getString(R.string.alert_push_location)));
        assertNull(shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void hotspotFlowFetchesAMissingTokenFirst() {
        AppRun.signedIn("t3routerap@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        Activity router = Add.build(RouterWiFiActivity.class, Add.extras(2, 2));
        AppRun.await(() -> Preference.getPreference().getToken() != null);
        // Cleared after the form's own fetch, so the check below can only pass if connecting
        // fetches it again.
        Preference.getPreference().setToken(null);
        ((EditText) router.findViewById(R.id.pwd_et)).setText("homepass1");

        Activity ap = Add.tapNext(router, R.id.btn_connect);
        assertEquals(ApConnectActivity.class, ap.getClass());
        assertNotNull(Preference.getPreference().getToken());
    }
}

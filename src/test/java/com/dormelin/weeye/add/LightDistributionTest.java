/*
 * Follows type 8 with mode -1 from the router form through LightDistributionActivity to
 * ApConnectActivity. It checks that the network name, password and device type carry along, and
 * that a token is fetched on the way.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The flight camera's light guide leads to joining its hotspot with a token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class LightDistributionTest {

    @Test
    public void flightCameraGoesThroughTheLightGuideToTheHotspotStep() {
        AppRun.signedIn("t3light@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        // Type 8 with mode -1 is the pair the series picker sends for its fourth row; it sends the
        // form to the light guide, not the QR screen.
        Activity router = Add.build(RouterWiFiActivity.class, Add.extras(8, -1));
        ((EditText) router.findViewById(R.id.pwd_et)).setText("homepass1");
        Activity light = Add.tapNext(router, R.id.btn_connect);
        assertEquals(LightDistributionActivity.class, light.getClass());
        assertEquals("HomeNet", light.getIntent().getStringExtra("wifi_name"));

        // Cleared so the non-null check at the end shows the light guide's Next fetched a token.
        Preference.getPreference().setToken(null);
        Activity ap = Add.tapNext(light, R.id.tv_next);
        assertEquals(ApConnectActivity.class, ap.getClass());
        assertEquals(8, ap.getIntent().getIntExtra("deviceTypeID", 0));
        assertEquals("homepass1", ap.getIntent().getStringExtra("wifi_pwd"));
        assertNotNull(Preference.getPreference().getToken());
    }
}

package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.service.ConnectIPCService;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;

/** The home Wi-Fi reaches the camera through its own hotspot; it binds and its live view opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class ApConnectTest {

    @Test
    public void sendsTheHomeWifiToTheCameraOnItsHotspotAndEndsInLiveView() {
        AppRun.signedIn("t3ap@example.com", "pw123456");
        AppRun.start();
        // The flow starts only once the SDK reports its MQTT connection.
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        // Clearing the token lets the wait below prove that opening RouterWiFi fetched a new one.
        Preference.getPreference().setToken(null);
        CameraStandIn.add("T3AP0001", "admin", 2);
        CameraStandIn.setApMode("T3AP0001", true);
        Add.wifi("HomeNet", 2437);
        Activity router = Add.build(RouterWiFiActivity.class, Add.extras(2, 2));
        AppRun.await(() -> Preference.getPreference().getToken() != null);
        ((EditText) router.findViewById(R.id.pwd_et)).setText("homepass1");
        Activity ap = Add.tapNext(router, R.id.btn_connect);
        assertEquals(ApConnectActivity.class, ap.getClass());
        assertEquals("HomeNet", ap.getIntent().getStringExtra("wifi_name"));

        Add.wifi("STRN_T3AP0001", 2437);
        ap.findViewById(R.id.pps_next).performClick();
        String token = Preference.getPreference().getToken();
        AppRun.await(() -> CameraStandIn.configuredWith(token).contains("T3AP0001"));
        // The settings the camera was given carry the home network name in wlan.ssid.
        assertEquals("HomeNet", CameraStandIn.getSettings("T3AP0001").optJSONObject("wlan").optString("ssid"));
        Add.wifi("HomeNet", 2437);
        Activity smart = AppRun.next(ap);
        assertEquals(SmartWiFiActivity.class, smart.getClass());
        // Mode 2 and the typed password carry through to the wait screen.
        assertEquals(2, smart.getIntent().getIntExtra("DistributionType", 0));
        assertEquals("homepass1", smart.getIntent().getStringExtra("wifi_pwd"));

        // Some seconds later the camera has joined the router and bound itself; the wait screen hears of it.
        Robolectric.buildService(ConnectIPCService.class, Add.startedService(ConnectIPCService.class)).create().startCommand(0, 1);
        Activity result = Add.nextAfterSearch(smart);
        assertEquals(SearchDeviceActivity.class, result.getClass());
        result.findViewById(R.id.tv_back_home).performClick();
        Activity live = AppRun.next(result);
        assertEquals(SingleVideoPlayActivity.class, live.getClass());
        // The live view counts as showing once img_black is gone.
        AppRun.await(() -> live.findViewById(R.id.img_black).getVisibility() == View.GONE);
    }

    @Test
    public void offHotspotOpensWifiSettingsAndNoCameraShowsTheRetryDialog() {
        AppRun.signedIn("t3apfail@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        Add.bindToken();
        Activity ap = Add.build(ApConnectActivity.class, Add.apExtras(2));
        ap.findViewById(R.id.pps_next).performClick();
        // On the home network rather than a hotspot, Next opens the system Wi-Fi settings.
        Intent settings = shadowOf(ap).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());

        Add.wifi("STRN_NOCAMERA", 2437);
        Add.settle();
        ap.findViewById(R.id.pps_next).performClick();
        // On a hotspot with no camera behind it, the attempt ends in the device-not-found dialog.
        AppRun.await(() -> Add.dialogText().contains(ap.getString(R.string.alert_device_not_found)));

        CameraStandIn.add("T3AP0002", "admin", 2);
        CameraStandIn.setApMode("T3AP0002", true);
        // The camera is put up before the negative button is tapped, so the attempt that button
        // starts finds and configures it.
        Add.tapDialog(R.id.negativeButton);
        AppRun.await(() -> CameraStandIn.configuredWith(Preference.getPreference().getToken()).contains("T3AP0002"));
        Add.wifi("HomeNet", 2437);
        assertEquals(SmartWiFiActivity.class, AppRun.next(ap).getClass());
    }
}

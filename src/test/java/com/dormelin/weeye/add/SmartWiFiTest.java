/*
 * Covers the two outcomes of the SmartWiFi wait screen. With a configured camera, the flow reaches
 * SearchDeviceActivity carrying a cameraList whose first entry is that serial, and the account
 * owns it. With no camera on the network, the main looper is advanced past the wait, and
 * SearchCameraResultActivity opens with show_other set and DistributionType 1.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dormelin.weeye.AppRun;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubs.camera.CameraStandIn;

/** Waiting while the configured camera joins the cloud, then the results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SmartWiFiTest {

    @Test
    public void theConfiguredCameraIsFoundAndAddedToTheAccount() {
        AppRun.signedIn("t3smart@example.com", "pw123456");
        Activity result = Add.addedThroughSmartWiFi("T3SW0001");
        assertEquals(SearchDeviceActivity.class, result.getClass());
        // The extra comes back as an untyped serializable List, so each element is cast to
        // CameraInfo when read.
        List<?> found = (List<?>) result.getIntent().getSerializableExtra("cameraList");
        assertEquals("T3SW0001", ((CameraInfo) found.get(0)).getSnNum());
        assertTrue(Add.owned().containsKey("T3SW0001"));
    }

    @Test
    public void nothingFoundLeadsToTheFailedSearchScreen() {
        AppRun.signedIn("t3smartnone@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        // No camera on the home network, not even one an earlier test of this class left there.
        CameraStandIn.clear();
        Add.bindToken();
        Activity smart = Add.build(SmartWiFiActivity.class, Add.apExtras(2));
        // Advances the main looper's clock by 101 seconds at once, so callbacks posted with delays
        // inside that span run without real waiting. The screen must time out before it moves on
        // to the failed-search screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        Activity result = AppRun.next(smart);
        assertEquals(SearchCameraResultActivity.class, result.getClass());
        assertTrue(result.getIntent().getBooleanExtra("show_other", false));
        // getIntExtra defaults to 0 here, so reading 1 shows the extra was really set.
        assertEquals(1, result.getIntent().getIntExtra("DistributionType", 0));
    }
}

package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubs.camera.CameraStandIn;

/** The search results screen: adding a found camera; with none, retry, switch to QR, back home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SearchCameraResultTest {

    @Test
    public void emptySearchOffersRetryThenQrAndBackHome() {
        AppRun.signedIn("t3none@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        // No camera on the home network, not even one an earlier test of this class left there.
        CameraStandIn.clear();
        Add.bindToken();
        Bundle extras = Add.apExtras(2);
        extras.putInt("DistributionType", 1);
        extras.putBoolean("show_other", true);
        Activity result = Add.build(SearchCameraResultActivity.class, extras);
        // Idling the main looper for 36 seconds moves the clock on far enough for the empty search
        // to end in the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertTrue(Add.dialogText().contains(result.getString(R.string.alert_no_device_try_again)));
        Add.tapDialog(R.id.positiveButton);

        result.findViewById(R.id.ap_add_btn).performClick();
        ShadowActivity.IntentForResult qr = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), qr.intent.getComponent().getClassName());
        // The QR screen is started for result with request code 36, carrying the network name and
        // wifi_mode 2.
        assertEquals(36, qr.requestCode);
        assertEquals("HomeNet", qr.intent.getStringExtra("wifi_name"));
        assertEquals(2, qr.intent.getIntExtra("wifi_mode", 0));

        Add.settle();
        result.findViewById(R.id.pps_back_home).performClick();
        // Back home is reported by a broadcast with msgId 1 rather than by a started screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fenrofen.test.exit_app".equals(i.getAction()) && i.getIntExtra("msgId", 0) == 1));
    }

    @Test
    public void aCameraFoundOnTheNetworkIsAddedFromItsRow() {
        AppRun.signedIn("t3lan@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        Preference.getPreference().setToken("t3lanonly");
        CameraStandIn.add("T3SC0001", "admin", 2);
        CameraStandIn.setApMode("T3SC0001", true);
        CameraStandIn.configureAp("HomeNet", "homepass1", "t3lanonly");
        Bundle extras = Add.apExtras(2);
        extras.putInt("DistributionType", 1);
        Activity result = Add.build(SearchCameraResultActivity.class, extras);
        AppRun.await(() -> AppRun.shownText(result).contains("T3SC0001"));
        // findViewById returns the first add_cameraclick inside the list, so this taps the first
        // listed row's add button.
        result.findViewById(R.id.rv_device_list).findViewById(R.id.add_cameraclick).performClick();
        AppRun.await(() -> Add.owned().containsKey("T3SC0001"));
        // The row then shows the com_added text.
        AppRun.await(() -> AppRun.shownText(result).contains(result.getString(R.string.com_added)));
    }
}

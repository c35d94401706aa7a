/*
 * Drives the whole add-by-QR path in order. A signed-in account waits for a live MQTT session, and
 * a camera in AP mode is configured with the QR token. The test then opens the SmartWiFi screen,
 * runs the connect service by hand and reaches the search result screen. There it renames the
 * found camera through the edit dialog and waits until both the account's device map and the
 * screen show the new name. Last, it checks what the back-home button does: it starts live view,
 * finishes with a back_home result of 1 and broadcasts the exit action with msgId 1.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.service.ConnectIPCService;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** The results after the camera joined and bound itself: rename it, then back home, which opens its live view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SearchDeviceTest {

    @Test
    public void renamesTheAddedCameraAndGoesBackHome() throws Exception {
        AppRun.signedIn("t3result@example.com", "pw123456");
        AppRun.start();
        // The add flow starts only once the SDK reports its MQTT session connected.
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        Add.wifi("HomeNet", 2437);
        // The camera takes the QR code's token (one the cloud did not issue, so it binds only when the test
        // binds it below, once the search has found it, as the cloud does when the camera registers).
        CameraStandIn.add("T3SD0001", "admin", 2);
        CameraStandIn.setApMode("T3SD0001", true);
        CameraStandIn.configureAp("HomeNet", "homepass1", "t3sd-qr-token");
        Bundle qr = Add.extras(2, 1);
        qr.putString("wifi_name", "HomeNet");
        qr.putString("token", "t3sd-qr-token");
        Activity smart = Add.build(SmartWiFiActivity.class, qr);
        // Waits until the screen enables its find-device button; the account binding below follows
        // that point.
        AppRun.await(() -> smart.findViewById(R.id.tv_find_device).isEnabled());
        DeviceSide.bindToAccount("T3SD0001", "t3result@example.com");
        Intent[] connect = new Intent[1];
        // Robolectric records started services instead of running them, so this pops
        // started-service intents until one targets ConnectIPCService. The match is kept in the
        // one-slot array so the lambda can hand it out.
        AppRun.await(() -> (connect[0] = shadowOf(smart.getApplication()).getNextStartedService()) != null
                && ConnectIPCService.class.getName().equals(connect[0].getComponent().getClassName()));
        // Runs the service with that intent through Robolectric, with start flags 0 and start id
        // 1.
        Robolectric.buildService(ConnectIPCService.class, connect[0]).create().startCommand(0, 1);
        Activity result = Add.nextAfterSearch(smart);
        AppRun.await(() -> AppRun.shownText(result).contains("T3SD0001"));
        RecyclerView list = ((PullToRefreshRecyclerView) result.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        // The first row holds the found camera. Its edit icon opens the rename dialog, which is
        // then read back through ShadowDialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit_device_name).performClick();
        EditText input = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        input.setText("Porch");
        Add.tapDialog(R.id.positiveButton);
        // Checks the account's device map first and the screen second, so a name shown only on
        // screen would not pass.
        AppRun.await(() -> "Porch".equals(Add.owned().get("T3SD0001")));
        AppRun.await(() -> AppRun.shownText(result).contains("Porch"));

        result.findViewById(R.id.tv_back_home).performClick();
        assertEquals(SingleVideoPlayActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        // The extra defaults to 0 here, so reading 1 shows the screen set back_home itself.
        assertEquals(1, shadowOf(result).getResultIntent().getIntExtra("back_home", 0));
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fenrofen.test.exit_app".equals(i.getAction()) && i.getIntExtra("msgId", 0) == 1));
    }
}

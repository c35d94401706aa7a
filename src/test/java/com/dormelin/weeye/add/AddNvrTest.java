package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.fenrofen.sdk.bean.NVRInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;

/** Job 36: a wired NVR on the home network is found by the LAN search and added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class AddNvrTest {

    @Test
    public void theNvrOnTheHomeNetworkIsFoundAndAdded() {
        AppRun.signedIn("t3nvr@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        CameraStandIn.add("T3NVR001", "admin", 1);

        Bundle extras = new Bundle();
        extras.putInt("deviceTypeID", 1);
        Activity powerOn = Add.build(PowerOnActivity.class, extras);
        Add.settle();
        powerOn.findViewById(R.id.tv_next).performClick();
        Add.tapDialog(R.id.positiveButton);
        Activity smart = AppRun.next(powerOn);
        assertEquals(SmartWiFiActivity.class, smart.getClass());
        Activity result = Add.nextAfterSearch(smart);
        assertEquals(AddNvrResultActivity.class, result.getClass());
        assertEquals("T3NVR001", ((NVRInfo) result.getIntent().getSerializableExtra("NVR")).getSnNum());
        AppRun.await(() -> Add.owned().containsKey("T3NVR001"));
    }
}

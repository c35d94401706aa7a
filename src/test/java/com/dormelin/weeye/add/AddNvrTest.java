package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IDevListCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;

/** A wired NVR on the home network is found by the LAN search and added; a camera there is not offered as one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class AddNvrTest {

    @Test
    public void theNvrOnTheHomeNetworkIsFoundAndAdded() {
        AppRun.signedIn("t3nvr@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        CameraStandIn.add("T3NVR001", "admin", 1);
        CameraStandIn.add("T3NVRCAM", "admin", 2);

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
        // The result screen receives the found NVR as a serializable extra, and it becomes owned
        // without any tap.
        assertEquals("T3NVR001", ((NVRInfo) result.getIntent().getSerializableExtra("NVR")).getSnNum());
        AppRun.await(() -> Add.owned().containsKey("T3NVR001"));

        // A second NVR is switched on while the results show: its row offers Add.
        CameraStandIn.add("T3NVR002", "nvrkey02", 1);
        RecyclerView list = ((PullToRefreshRecyclerView) result.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        ScanningNVRResultAdapter adapter = (ScanningNVRResultAdapter) list.getAdapter();
        AppRun.await(() -> AppRun.shownText(result).contains("T3NVR002"));
        int row = 0;
        while (!"T3NVR002".equals(adapter.getData().get(row).getSnNum())) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.add_cameraclick).performClick();
        AppRun.await(() -> Add.owned().containsKey("T3NVR002"));
        // The loading box goes with the answer, so the screen's other rows and Back stay in reach.
        AppRun.await(() -> ((FragmentActivity) result).getSupportFragmentManager().findFragmentByTag("DialogFragment") == null);
        // The host key on the account must be the one the device was created with.
        assertEquals("nvrkey02", nvrKey("T3NVR002"));
        // The camera registered with 2 is neither listed as an NVR nor owned.
        assertFalse(adapter.getData().stream().anyMatch(n -> "T3NVRCAM".equals(n.getSnNum())));
        assertFalse(Add.owned().containsKey("T3NVRCAM"));
    }

    /**
     * Asks the SDK for the account's device list and waits for its callback. The one-element array
     * lets the anonymous callback write a result the method can read. Success first sets an empty
     * string, so a missing serial still ends the wait. An error is turned into text, so the
     * assertion shows its code instead of the wait stalling.
     */
    private static String nvrKey(String sn) {
        String[] key = new String[1];
        FenrofenUser.getInstance().getDevList(null, new IDevListCallback() {
            public void onSuccess(FenrofenDevice d) {
                key[0] = "";
                for (NVRInfo n : d.getNvrs()) if (n.getSnNum().equals(sn)) key[0] = n.getHostKey();
            }
            public void onError(int code, String message) { key[0] = "error " + code; }
        });
        AppRun.await(() -> key[0] != null);
        return key[0];
    }
}

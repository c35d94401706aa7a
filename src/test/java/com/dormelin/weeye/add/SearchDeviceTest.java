package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 35: the results after the camera joined: rename it, then back home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SearchDeviceTest {

    @Test
    public void renamesTheAddedCameraAndGoesBackHome() {
        AppRun.signedIn("t3result@example.com", "pw123456");
        Activity result = Add.addedThroughSmartWiFi("T3SD0001");
        AppRun.await(() -> AppRun.shownText(result).contains("T3SD0001"));
        RecyclerView list = ((PullToRefreshRecyclerView) result.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit_device_name).performClick();
        EditText input = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        input.setText("Porch");
        Add.tapDialog(R.id.positiveButton);
        AppRun.await(() -> "Porch".equals(Add.owned().get("T3SD0001")));
        AppRun.await(() -> AppRun.shownText(result).contains("Porch"));

        result.findViewById(R.id.tv_back_home).performClick();
        assertTrue(result.isFinishing());
        assertEquals(1, shadowOf(result).getResultIntent().getIntExtra("back_home", 0));
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fenrofen.test.exit_app".equals(i.getAction()) && i.getIntExtra("msgId", 0) == 1));
    }
}

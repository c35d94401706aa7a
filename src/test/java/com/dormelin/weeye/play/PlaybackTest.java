package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;
import com.dormelin.weeye.view.widget.playcontrolview.AlarmEventView;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.cloud.DeviceSide;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class PlaybackTest {
    @Test
    public void sdCardTabPlaysTheCardsRecordings() throws Exception {
        Activity live = PlayRun.live("sd1@example.com", "SNSD0001", 2, null);
        PlayRun.playing(live);
        PlayRun.tab(live, 1);
        PlayRun.playback("SNSD0001");
        // The picture must come back after the tab switch, and the screen must stay open.
        PlayRun.playing(live);
        assertFalse(live.isFinishing());
    }

    @Test
    public void cloudTabWithoutAPlanOffersToOpenOne() throws Exception {
        Activity live = PlayRun.live("cloud1@example.com", "SNCLD001", 2,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":1,\\\"sd\\\":1,\\\"cst\\\":1}}\"}");
        PlayRun.playing(live);
        PlayRun.tab(live, 2);
        // The same fragment class serves both recorded pages, and its type argument picks them
        // apart: 2 is the cloud page here and 1 is the SD page further down.
        View page = PlayRun.page(live, PlaybackSdFragment.class, 2);
        AppRun.await(() -> page.findViewById(R.id.rl_cloud_status).isShown());
        // Without a plan the cloud page shows the unopened status, and its open button starts
        // CloudStatusActivity for this camera.
        assertEquals(live.getString(R.string.cloud_service_status_unopened),
                ((TextView) page.findViewById(R.id.tv_cloud_des)).getText().toString());
        PlayRun.tap(page.findViewById(R.id.tv_open_cloud));
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(CloudStatusActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SNCLD001", ((CameraInfo) open.getSerializableExtra("cameraInfo")).getSnNum());
    }

    /** The alarm's own clip on the card, listed on the SD page's alarm list. */
    @Test
    public void alarmMessagePlayButtonOpensItsOwnClipWithoutSettings() throws Exception {
        // The settings give the card an event store of duration 4, so an alarm leaves its own clip
        // on it.
        Activity home = PlayRun.home("alarm1@example.com", "SNALM001", 2, "{\"sd_event_store\":{\"duration\":4}}");
        // Taken just before the alarm, this sets the window the shown playback time must fall in.
        long at = System.currentTimeMillis();
        DeviceSide.alarm("SNALM001", 1, null, 0);
        // Taps child 1 of the third bottom navigation item, then the alarm message entry on that
        // page.
        PlayRun.tap(((ViewGroup) ((MainActivity) home).nv_bottom_tap.getChildAt(2)).getChildAt(1));
        PlayRun.tap(home.findViewById(R.id.alarm_message_layout));
        Activity alarms = AppRun.next(home);
        AppRun.await(() -> AppRun.shownText(alarms).contains("SNALM001"));
        // The first row of the alarm list is this camera, the only one bound to the account.
        PlayRun.tap(((RecyclerView) alarms.findViewById(R.id.rv_alarm)).getChildAt(0).findViewById(R.id.layout_item));
        Activity messages = AppRun.next(alarms);
        RecyclerView rows = ((PullToRefreshRecyclerView) messages.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
        AppRun.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.btn_message_play) != null);
        // Play is tapped only once 5000 ms have passed since at, which is the upper bound of the
        // time window checked below.
        AppRun.await(() -> System.currentTimeMillis() > at + 5000);
        PlayRun.tap(rows.getChildAt(0).findViewById(R.id.btn_message_play));
        Activity live = AppRun.next(messages);
        assertEquals(SingleVideoPlayActivity.class, live.getClass());
        // The play button opens live view with type 1 and a non-empty time extra.
        assertEquals(1, live.getIntent().getIntExtra("type", 0));
        assertFalse(live.getIntent().getStringExtra("time").isEmpty());
        PlayRun.playback("SNALM001");
        // The gear that opens the camera's settings is hidden in this mode.
        assertFalse(live.findViewById(R.id.iv_submit).isShown());
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // The window runs from 1 s before the alarm to 5 s after it; zero-padded HH:mm:ss strings
        // sort in time order within a day.
        String from = hms.format(new Date(at - 1000)), to = hms.format(new Date(at + 5000));
        TextView time = live.findViewById(R.id.tv_time);
        AppRun.await(() -> time.getText().toString().compareTo(from) >= 0 && time.getText().toString().compareTo(to) <= 0);
        View page = PlayRun.page(live, PlaybackSdFragment.class, 1);
        RecyclerView alarmList = page.findViewById(R.id.rv_alarm_list);
        // The SD page's alarm list holds just the one alarm.
        AppRun.await(() -> alarmList.getAdapter().getItemCount() == 1);
        // The alarm event control opens the rl_alarm panel, and iv_close hides it again.
        PlayRun.tap(PlayRun.control(page, AlarmEventView.class));
        assertTrue(page.findViewById(R.id.rl_alarm).isShown());
        PlayRun.tap(page.findViewById(R.id.iv_close));
        AppRun.await(() -> !page.findViewById(R.id.rl_alarm).isShown());
    }
}

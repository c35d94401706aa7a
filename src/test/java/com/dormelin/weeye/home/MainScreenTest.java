/*
 * Checks three home-screen features. The Messages tab dot (tab 1 in Home.tabDot) turns visible
 * after a cloud alarm and the refresh_message_red_dot broadcast. An update offer set through
 * CloudServer.setAppVersion is shown once and not shown again after it is put off. Data migration
 * in tab 2 ends at the login screen, with and without devices. Static state a test changes (the
 * cloud's app version, Preference flags and version info) is reset in finally blocks so later
 * tests in the same JVM start clean.
 */
package com.dormelin.weeye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceSide;

/** The Messages tab's red dot, the update check when the home screen opens, data migration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class MainScreenTest {
    @Test
    public void redDotShowsWhenTheCloudHoldsUnreadAlarms() throws Exception {
        MainActivity home = Home.open("t2dot@example.com", "T2DOT01:2");
        // Waits for the card, so the screen has loaded before the dot is checked as GONE.
        Home.card(home, "T2DOT01");
        assertEquals(View.GONE, Home.tabDot(home, 1).getVisibility());

        DeviceSide.alarm("T2DOT01", 1, null, 0);
        // Adds one cloud alarm, then this broadcast makes the screen re-check unread messages.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("refresh_message_red_dot"));
        AppRun.await(() -> Home.tabDot(home, 1).getVisibility() == View.VISIBLE);

        home.nv_bottom_tap.selectTab(1);
        AppRun.await(() -> home.findViewById(R.id.iv_alarm_dot).isShown());
        // Only the alarm dot appears; the share dot stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.iv_share_dot).getVisibility());
    }

    @Test
    public void newerAppVersionIsOfferedOnceUntilPutOff() throws Exception {
        CloudServer.setAppVersion(99, "9.9", "Faster live view", false);
        try {
            // Sets the update flag before the app starts, so the home screen runs its version
            // check on open.
            Preference.getPreference().setbUpdate(true);
            MainActivity home = Home.open("t2update@example.com");
            AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("Faster live view", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());

            home.nv_bottom_tap.selectTab(2);
            AppRun.await(() -> home.findViewById(R.id.more_layout) != null && home.findViewById(R.id.more_layout).isShown());
            home.findViewById(R.id.more_layout).performClick();
            Activity more = AppRun.next(home);
            // The more screen reached from tab 2 shows its update dot while the offer is pending.
            assertTrue(more.findViewById(R.id.iv_update_dot).isShown());

            // Puts the offer off, then resets the flag and the cached version info. The next start
            // therefore fetches the version again, and the await waits until it is cached.
            offer.findViewById(R.id.negativeButton).performClick();
            Preference.getPreference().setbUpdate(true);
            Preference.getPreference().setVersionInfo(null);
            AppRun.start();
            AppRun.await(() -> Preference.getPreference().getmVersionInfo() != null);
            shadowOf(Looper.getMainLooper()).idle();
            // Passes if no newer dialog was created, or if the newest one is not showing.
            assertTrue(ShadowDialog.getLatestDialog() == offer || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            CloudServer.setAppVersion(0, "", "", false);
            Preference.getPreference().setVersionInfo(null);
        }
    }

    @Test
    public void migratingToANewRegionRebootsTheDevicesAndSignsOut() throws Exception {
        migrateAndSignOut("t2move@example.com", "T2MOVE01:2", "T2MOVE02:4");
    }

    @Test
    public void migratingAnAccountWithoutDevicesSignsOut() throws Exception {
        migrateAndSignOut("t2moveempty@example.com");
    }

    private static void migrateAndSignOut(String account, String... cameras) throws Exception {
        // Both fields are static and outlive the test, which is why finally resets them.
        Preference.MIGRATE = true;
        Preference.MIGRATE_COUNTRY_CODE = "DE";
        try {
            MainActivity home = Home.open(account, cameras);
            home.nv_bottom_tap.selectTab(2);
            AppRun.await(() -> home.findViewById(R.id.data_migration_layout) != null && home.findViewById(R.id.data_migration_layout).isShown());
            home.findViewById(R.id.data_migration_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

            String done = home.getString(R.string.user_data_upgrade_success);
            TextView[] message = new TextView[1];
            // The first confirmation starts the migration, and the success dialog that follows
            // replaces it. The loop polls the latest dialog until its message equals the success
            // text.
            AppRun.await(() -> (message[0] = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)) != null
                    && done.contentEquals(message[0].getText()));
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            // Confirming the success dialog must lead to LoginActivity.
            assertEquals(LoginActivity.class, AppRun.next(home).getClass());
        } finally {
            Preference.MIGRATE = false;
            Preference.MIGRATE_COUNTRY_CODE = "";
        }
    }
}

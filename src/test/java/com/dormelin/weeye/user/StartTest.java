/*
 * Tests launch routing and the splash screen's storage permission path. Routing is checked by
 * starting the app with no stored user and then with a signed-in one. The permission tests find
 * the fragment tagged RxPermissions that the splash adds, feed it a denial for both storage
 * permissions, and press the positive button of the dialog that follows. One test expects the
 * application-details settings intent; the other grants the permissions and brings the splash back
 * to the foreground.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launcher routes by login state; a refused storage permission leads to the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class StartTest {
    @After
    public void end() {
        Screens.endMqtt();
    }

    @Test
    public void freshInstallOpensLoginAndALoggedInAccountOpensHome() {
        assertEquals(LoginActivity.class, Screens.loginScreen().getClass());
        // signedIn leaves a logged-in account in place, so the next launch is expected to open
        // home.
        AppRun.signedIn("t1start@example.com", Screens.PW);
        assertEquals(MainActivity.class, AppRun.start().getClass());
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Fragment[] asker = new Fragment[1];
        // The fragment is polled for rather than looked up at once; the array lets the lambda hand
        // it out.
        AppRun.await(() -> (asker[0] = splash.getSupportFragmentManager().findFragmentByTag("RxPermissions")) != null);
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Calling the callback directly plays the part of the system permission dialog, with
        // request code 1 and both permissions denied.
        asker[0].onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the platform id of a dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        Screens.idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // Other intents may have been started before the settings one, so they are skipped until
        // the application-details action appears.
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI makes the settings page open on this app.
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void permissionGrantedInTheAppSettingsLetsTheSplashGoOn() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        Fragment[] asker = new Fragment[1];
        AppRun.await(() -> (asker[0] = splash.getSupportFragmentManager().findFragmentByTag("RxPermissions")) != null);
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        asker[0].onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Screens.idle();
        while (shadowOf(splash).getNextStartedActivity() != null) ; // the settings screen
        // Pausing, granting and then restarting reproduces leaving for the settings page and
        // coming back.
        controller.pause().stop();
        shadowOf(splash.getApplication()).grantPermissions(storage);
        controller.restart().start().resume();
        // Once the permissions are granted, the splash is expected to go on to login.
        assertEquals(LoginActivity.class, AppRun.next(splash).getClass());
    }
}

/*
 * Covers three ways a session ends: a login from another phone that expires this one, a logout
 * from the profile, and an account deletion. Each test registers and logs in through Screens.home,
 * confirms a dialog, and then reads the next started intent. It checks that the login screen opens
 * with the expected extras and that the SDK no longer reports a login.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Forced out by a login elsewhere, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SessionTest {
    @After
    public void end() {
        Screens.endMqtt();
    }

    @Test
    public void loginElsewhereForcesThisPhoneBackToLogin() throws Exception {
        MainActivity main = Screens.home("t1kick@example.com");
        // The broker connection must be up, and one further second of wall clock must pass, before
        // the second login is made; the expiry dialog is expected after it.
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);
        assertEquals(1001, Screens.loginElsewhere("t1kick@example.com", Screens.PW));
        AppRun.await(() -> Screens.dialogShows(main.getString(R.string.toast_login_expire)));
        Screens.answer(true);
        Intent next = Screens.started(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A forced return carries token true; the logout test below expects it false.
        assertTrue(next.getBooleanExtra("token", false));
        assertFalse(FenrofenUser.getInstance().isLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = Screens.home("t1out@example.com");
        Screens.meTab(main, "t1out@example.com");
        assertFalse(AppRun.shownText(main).contains("Data migration"));
        Screens.click(main, R.id.user_information_layout);
        Activity info = AppRun.next(main);
        Screens.click(info, R.id.tv_logout);
        Screens.answer(true);
        Intent next = Screens.started(info);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only if the extra is present and set to false.
        assertFalse(next.getBooleanExtra("token", true));
        assertFalse(FenrofenUser.getInstance().isLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deletedAccountIsGoneAndLoginShows() throws Exception {
        MainActivity main = Screens.home("t1gone@example.com");
        Screens.meTab(main, "t1gone@example.com");
        Screens.click(main, R.id.more_layout);
        Activity more = AppRun.next(main);
        assertEquals(AccountMoreActivity.class, more.getClass());
        Screens.click(more, R.id.tv_delete);
        Activity delete = AppRun.next(more);
        assertEquals(AccountDeleteActivity.class, delete.getClass());
        // Fourteen days ahead is 14 × 86,400,000 ms = 1,209,600,000 ms; Locale.US keeps the
        // formatted digits ASCII whatever the default locale.
        String in14Days = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 14 * 86400000L));
        // Only the date prefix is compared, so any time shown after it does not matter.
        assertTrue(((TextView) delete.findViewById(R.id.tv_time)).getText().toString().startsWith(in14Days));
        Screens.click(delete, R.id.tv_delete);
        Screens.answer(true);
        Intent next = Screens.started(delete);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With a default of 0, the extra must be present and equal to 1.
        assertEquals(1, next.getIntExtra("loginType", 0));
        assertFalse(FenrofenUser.getInstance().isLogin());
        // The deleted account must now get a code other than the 1001 a working login returns.
        assertEquals(1018, Screens.loginElsewhere("t1gone@example.com", Screens.PW));
    }
}

/*
 * Exercises sign-in on the login screen. The tests cover a password login that reaches home and
 * lists a bound camera, refused logins that show toasts and start nothing, a login through the
 * presenter's third-party call, and the account-help link. Each test registers its own account,
 * and the After hook ends the SDK's MQTT client so the next test starts without it.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.LoginPresenter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.AccountNotExistHelpActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Log in with a password or a third-party account; the account-help page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class LoginTest {
    @After
    public void end() {
        // Runs even when a test fails, so a broker connection is not carried into the following
        // test.
        Screens.endMqtt();
    }

    @Test
    public void logsInAndTheHomeScreenShowsTheAccountsCameras() throws Exception {
        AppRun.register("carol@example.com", "secret3");
        CameraStandIn.add("SNHOME01", "admin", 2);
        DeviceSide.bindToAccount("SNHOME01", "carol@example.com");

        // loginScreen removes the stored user first, so the launcher lands on login rather than
        // home.
        Activity login = Screens.loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        Activity home = AppRun.logIn(login, "carol@example.com", "secret3");
        assertEquals(MainActivity.class, home.getClass());
        AppRun.await(() -> AppRun.shownText(home).contains("SNHOME01"));
    }

    @Test
    public void refusedLoginsAreToldAndTheLastAccountIsOfferedNextTime() {
        AppRun.register("t1last@example.com", Screens.PW);
        Activity login = Screens.loginScreen();
        Screens.type(login, R.id.et_account, "t1last@example.com");
        Screens.type(login, R.id.et_password, "wrongpw");
        Screens.click(login, R.id.tv_login);
        // The wrong password is tried first; then only the account field is changed and the typed
        // password stays, so the second attempt fails on the account alone.
        AppRun.await(() -> "Incorrect password".equals(Screens.toast()));
        Screens.type(login, R.id.et_account, "t1nobody@example.com");
        Screens.click(login, R.id.tv_login);
        AppRun.await(() -> "This account is not exist".equals(Screens.toast()));
        // Neither refused attempt may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        assertEquals(MainActivity.class, AppRun.logIn(login, "t1last@example.com", Screens.PW).getClass());
        // With the user info removed, a freshly built login screen is expected to prefill the last
        // account that logged in.
        FenrofenUser.getInstance().removeUserInfo();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("t1last@example.com", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
    }

    /** No Facebook/WeChat SDK is present and the login screen has no button for it: the presenter's call is what the code offers. */
    @Test
    public void thirdPartyAccountLogsIn() throws Exception {
        LoginActivity login = (LoginActivity) Screens.loginScreen();
        // The presenter is a private field, so it is read by reflection; getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        Field f = LoginActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        ((LoginPresenter) f.get(login)).loginFromOthers("fb-t1-1001", "fbtoken", "Fay", "", "1");
        // Success is judged by home being the next started screen and by the SDK reporting a
        // login.
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        assertTrue(FenrofenUser.getInstance().isLogin());
    }

    @Test
    public void accountHelpPageOpensFromLogin() {
        Activity login = Screens.loginScreen();
        Screens.click(login, R.id.tv_account_help);
        Activity help = AppRun.next(login);
        assertEquals(AccountNotExistHelpActivity.class, help.getClass());
        assertTrue(AppRun.shownText(help).contains("The account was not found"));
    }
}

/*
 * Walks registration from the login screen for a phone number and for an email address. The phone
 * path reads the texted code from CloudServer's store and waits for the resend timer. It is
 * refused once for a short password, then succeeds and leaves the new account signed in on home.
 * The email path fills only the password and nickname, with no code. In both paths, the finished
 * register screen's result is handed back to login before home is expected.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.RegisterActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

/** Register from the login screen; the form's rules stop a bad request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class RegisterTest {
    @After
    public void end() {
        Screens.endMqtt();
    }

    @Test
    public void phoneAccountRegistersWithTheTextedCodeAndEntersHome() {
        Activity login = Screens.loginScreen();
        // Typed before Register is pressed, so the code awaited below is the one recorded for this
        // number.
        Screens.type(login, R.id.et_account, "5550101001");
        Screens.click(login, R.id.tv_register);
        Activity register = Screens.forResult(login);
        assertEquals(RegisterActivity.class, register.getClass());
        AppRun.await(() -> CloudServer.store().lastCode("5550101001") != null);
        String code = CloudServer.store().lastCode("5550101001");
        TextView timeLeft = register.findViewById(R.id.tv_time_left);
        // The resend control is expected to be disabled and to show a countdown whose text ends in
        // a closing parenthesis.
        AppRun.await(() -> !timeLeft.isEnabled() && timeLeft.getText().toString().endsWith(")"));

        Screens.type(register, R.id.verify_edit_text, code);
        Screens.type(register, R.id.clear_et_pwd, "abc");
        Screens.type(register, R.id.et_nickname, "Pat");
        Screens.click(register, R.id.tv_submit);
        // The toast is read without awaiting because click already ran the looper; the
        // three-letter password must be rejected with the screen left open.
        assertEquals(register.getString(R.string.toast_password_length), Screens.toast());
        assertFalse(register.isFinishing());

        Screens.type(register, R.id.clear_et_pwd, Screens.PW);
        Screens.click(register, R.id.tv_submit);
        AppRun.await(register::isFinishing);
        Screens.giveBack(login, register);
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        // The signed-in account is the phone number itself.
        assertEquals("5550101001", FenrofenUser.getInstance().getUserInfo().getUserAccount());
    }

    @Test
    public void emailAccountRegistersWithoutACode() {
        Activity login = Screens.loginScreen();
        Screens.type(login, R.id.et_account, "t1mail@example.com");
        Screens.click(login, R.id.tv_register);
        Activity register = Screens.forResult(login);
        Screens.type(register, R.id.clear_et_pwd, Screens.PW);
        Screens.type(register, R.id.et_nickname, "Mae");
        Screens.click(register, R.id.tv_submit);
        AppRun.await(register::isFinishing);
        Screens.giveBack(login, register);
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
    }
}

/*
 * Covers two ways a password changes: a reset from the login screen's forgot link, and a change
 * from the profile's information page. Both read the verification code that CloudServer's store
 * recorded for the account and type it with a new password. Both then confirm through
 * loginElsewhere, an HTTP login against the same cloud, that the new password works. The reset
 * test also shows that a wrong code keeps the screen open and that the result is handed back to
 * login.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.PasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

/** Reset a forgotten password from login; change it from the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class PasswordTest {
    @After
    public void end() {
        Screens.endMqtt();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        AppRun.register("t1forgot@example.com", Screens.PW);
        Activity login = AppRun.start();
        Screens.type(login, R.id.et_account, "t1forgot@example.com");
        Screens.click(login, R.id.tv_forgot_password);
        // forResult fails unless login started the reset screen for a result, which giveBack needs
        // later.
        Activity reset = Screens.forResult(login);
        assertEquals(PasswordActivity.class, reset.getClass());
        AppRun.await(() -> AppRun.shownText(reset).contains(reset.getString(R.string.user_forgot_password)));
        // The code is polled for rather than read at once; it is fetched again only after it
        // exists.
        AppRun.await(() -> CloudServer.store().lastCode("t1forgot@example.com") != null);
        String code = CloudServer.store().lastCode("t1forgot@example.com");

        // Picks a code that cannot match: if the sent code is 000000 it types 111111, otherwise
        // 000000, so the error toast must follow.
        Screens.type(reset, R.id.verify_edit_text, code.equals("000000") ? "111111" : "000000");
        Screens.type(reset, R.id.clear_ec_pwd, "newpass1");
        Screens.click(reset, R.id.tv_submit);
        AppRun.await(() -> "Verification code is error".equals(Screens.toast()));
        // A rejected code must leave the reset screen open for another try.
        assertFalse(reset.isFinishing());

        Screens.type(reset, R.id.verify_edit_text, code);
        Screens.click(reset, R.id.tv_submit);
        AppRun.await(reset::isFinishing);
        // RESULT_OK from the reset screen is what giveBack then delivers to login's
        // onActivityResult.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(reset).getResultCode());
        Screens.giveBack(login, reset);
        assertEquals(MainActivity.class, AppRun.next(login).getClass());
        // Both passwords are tried after the reset; 1001 is also the code the profile test below
        // expects from a working login.
        assertEquals(1017, Screens.loginElsewhere("t1forgot@example.com", Screens.PW));
        assertEquals(1001, Screens.loginElsewhere("t1forgot@example.com", "newpass1"));
    }

    @Test
    public void passwordIsChangedFromTheProfile() throws Exception {
        MainActivity main = Screens.home("t1change@example.com");
        Screens.meTab(main, "t1change@example.com");
        Screens.click(main, R.id.user_information_layout);
        Activity info = AppRun.next(main);
        assertEquals(MyInformationActivity.class, info.getClass());
        Screens.click(info, R.id.layout_change_password);
        // The change screen is not started for a result, so its intent is taken from the shadow
        // and the screen is built by hand.
        Intent toChange = Screens.started(info);
        PasswordActivity change = Screens.build(PasswordActivity.class, toChange);
        AppRun.await(() -> AppRun.shownText(change).contains(change.getString(R.string.user_change_password)));
        AppRun.await(() -> CloudServer.store().lastCode("t1change@example.com") != null);
        String code = CloudServer.store().lastCode("t1change@example.com");
        Screens.type(change, R.id.verify_edit_text, code);
        Screens.type(change, R.id.clear_ec_pwd, "changed22");
        Screens.click(change, R.id.tv_submit);
        AppRun.await(change::isFinishing);
        assertEquals(1001, Screens.loginElsewhere("t1change@example.com", "changed22"));
    }
}

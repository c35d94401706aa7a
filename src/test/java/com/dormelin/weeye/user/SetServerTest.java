package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.SetServerActivity;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hidden server screen switches the login type (then used to log in) and the cloud address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class SetServerTest {
    @After
    public void end() {
        Screens.endMqtt();
    }

    private static Activity open(Activity login) {
        login.findViewById(R.id.iv_logo).performLongClick();
        Activity set = AppRun.next(login);
        assertEquals(SetServerActivity.class, set.getClass());
        return set;
    }

    @Test
    public void loginTypeOneIsUsedToLogIn() {
        AppRun.register("t1type@example.com", Screens.PW);
        Activity login = Screens.loginScreen();
        Activity set = open(login);
        Screens.click(set, R.id.switch_iot);
        SharedPreferences sp = set.getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        assertEquals(1, sp.getInt("login_type", 2));
        set.finish();
        assertEquals(MainActivity.class, AppRun.logIn(login, "t1type@example.com", Screens.PW).getClass());
        // Type 1 keeps the broker data of the older login (MqttInfo), which type 2 leaves empty.
        assertNotNull(FenrofenUser.getInstance().getMqttInfo());
        // Its broker client trusts what the phone trusts: the cloud's certificate authority.
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        Screens.idle();
    }

    @Test
    public void serverSwitchKeepsTheChosenAddress() {
        Activity set = open(Screens.loginScreen());
        SharedPreferences sp = set.getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        Screens.click(set, R.id.switch_pre);
        assertEquals("https://pre-apis.cloud.example", sp.getString("base_url", ""));
        assertTrue(((CompoundButton) Robolectric.buildActivity(SetServerActivity.class).setup().get()
                .findViewById(R.id.switch_pre)).isChecked());
        Screens.click(set, R.id.switch_pre);
        assertEquals("https://apis.cloud.example", sp.getString("base_url", ""));
        // The SDK's address is per JVM: point it back at the stand-in for the tests that follow.
        FenrofenSdk.getInstance().setPrivateCloudUrl(AppRun.cloud());
    }
}

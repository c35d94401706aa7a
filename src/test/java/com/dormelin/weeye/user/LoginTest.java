package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class LoginTest {
    @Test
    public void logsInAndTheHomeScreenShowsTheAccountsCameras() throws Exception {
        AppRun.register("carol@example.com", "secret3");
        CameraStandIn.add("SNHOME01", "admin", 2);
        DeviceSide.bindToAccount("SNHOME01", "carol@example.com");

        Activity login = AppRun.start();
        assertEquals(LoginActivity.class, login.getClass());
        Activity home = AppRun.logIn(login, "carol@example.com", "secret3");
        assertEquals(MainActivity.class, home.getClass());
        AppRun.await(() -> AppRun.shownText(home).contains("SNHOME01"));
    }
}

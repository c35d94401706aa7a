package com.dormelin.weeye;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start command: launches the app on a fresh install, prints the screen it reaches and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void freshInstallReachesTheLoginScreen() throws Exception {
        Activity screen = AppRun.start();
        File png = AppRun.screenshot(screen, new File("target/start.png"));
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; picture: " + png.getAbsolutePath());
        assertEquals(LoginActivity.class, screen.getClass());
    }
}

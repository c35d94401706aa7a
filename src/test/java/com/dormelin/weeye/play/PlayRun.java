package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.FenrofenUser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Reaches live view as a person does: log in, tap the camera's card on the home screen. */
final class PlayRun {
    private PlayRun() {
    }

    static Activity home(String account, String sn, int type, String settings) throws Exception {
        // The SDK's MQTT client outlives an earlier test in this JVM; this phone has none yet.
        FenrofenUser.getInstance().disConnectMqttService();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.register(account, "secret1");
        CameraStandIn.add(sn, "admin", type, settings);
        DeviceSide.bindToAccount(sn, account);
        Activity home = AppRun.logIn(AppRun.start(), account, "secret1");
        assertEquals(MainActivity.class, home.getClass());
        AppRun.await(() -> AppRun.shownText(home).contains(sn));
        // MainActivity opens the MQTT session, over which live view's answers come, 500 ms after it
        // starts; that time passes on a phone before a person taps, here only as the test idles.
        AppRun.await(() -> FenrofenUser.getInstance().isMqttConnected());
        return home;
    }

    static Activity live(String account, String sn, int type, String settings) throws Exception {
        Activity home = home(account, sn, type, settings);
        tap(home.findViewById(R.id.pps_device_layout));
        return AppRun.next(home);
    }

    /** Waits for the live picture: the black cover goes once frames arrive. */
    static void playing(Activity live) {
        AppRun.await(() -> live.findViewById(R.id.img_black).getVisibility() == View.GONE);
    }

    /** Waits for the bit rate the player counts from arriving frames, and for a frame in the view's buffers. */
    static void frames(Activity live) {
        AppRun.await(() -> ((TextView) live.findViewById(R.id.tv_bitrate)).getText().toString().matches(".*[1-9].*"));
        AppRun.await(() -> picture(live.getWindow().getDecorView()));
    }

    /** Whether a player view under root holds picture data in its renderer's Y buffer. */
    private static boolean picture(View root) {
        if (root instanceof PPSGLSurfaceView) {
            try {
                Object renderer = ((PPSGLSurfaceView) root).getGLFrameRenderer();
                Field field = renderer.getClass().getField("y");
                field.setAccessible(true);
                ByteBuffer y = (ByteBuffer) field.get(renderer);
                for (int i = 0; y != null && i < y.capacity(); i += 997) if (y.get(i) != 0) return true;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (picture(((ViewGroup) root).getChildAt(i))) return true;
        }
        return false;
    }

    /** Waits for the app to hold the camera's playback channel; the probe gives back a free channel at once. */
    static void playback(String sn) {
        AppRun.await(() -> {
            synchronized (CameraStandIn.class) {
                Object probe = new Object();
                boolean free = CameraStandIn.openPlayback(sn, probe);
                CameraStandIn.closePlayback(sn, probe);
                return !free;
            }
        });
    }

    /** Taps the title of a tab of live view (0 live, 1 SD card, 2 cloud) once titles take taps again. */
    static void tab(Activity live, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        click(live, live.getResources().getStringArray(R.array.play_mode_cloud_list)[index]);
    }

    /** Clicks the shown TextView with this text. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        TextView view = find(root, text);
        assertNotNull(text, view);
        tap(view);
    }

    /** Clicks and lets the frame pass, so click debouncing is released before the test goes on or ends. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The button of the live page's control of this class (e.g. LightSwitchView). */
    static View control(View root, Class<?> kind) {
        if (kind.isInstance(root)) return root.findViewById(R.id.tv_play_control);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = control(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the live view's page of this fragment class. */
    static View page(Activity activity, Class<?> fragment) {
        return page(activity, fragment, -1);
    }

    /** As page, for the fragment whose "type" argument is this one (any when -1). */
    static View page(Activity activity, Class<?> fragment, int type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && (type < 0 || f.getArguments().getInt("type") == type)) return f.getView();
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Files the live view saved for the account (screenshots, clips). */
    static File[] saved(String account, String suffix) {
        File[] files = new File(Constant.DOCUMENT_ROOT_PATH + account).listFiles((d, n) -> n.endsWith(suffix));
        return files == null ? new File[0] : files;
    }
}

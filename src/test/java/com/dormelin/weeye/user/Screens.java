package com.dormelin.weeye.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.sdk.utils.DesUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Account-screen helpers: typing, clicking, dialogs, results, and a second phone logging in to the cloud. */
final class Screens {
    static final String PW = "secret9";

    private Screens() {
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends what the SDK's MQTT client still has going (connection, queued reconnect), as the end of the
     * app's process would; the client is per JVM, so a test would otherwise hand it to the next one.
     */
    static void endMqtt() {
        MqttMangerUtils.getInstance().disConnectService();
        idle();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Presses OK (true) or Cancel (false) on the dialog shown last. */
    static void answer(boolean ok) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shown");
        d.findViewById(ok ? R.id.positiveButton : R.id.negativeButton).performClick();
        idle();
    }

    /** Whether the dialog shown last is showing and holds the text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /** Builds the screen the given one started for a result; the request stays known to the caller's shadow. */
    static Activity forResult(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        if (started == null) throw new AssertionError("nothing started for a result");
        return AppRun.next(from);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void giveBack(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The login screen the launcher opens on a fresh install (the SDK's user is per JVM, so it is removed first). */
    static Activity loginScreen() {
        FenrofenUser.getInstance().removeUserInfo();
        return AppRun.start();
    }

    /** Registers the account and logs it in on the login screen, as a person does; returns home. */
    static MainActivity home(String account) {
        endMqtt();
        AppRun.register(account, PW);
        return (MainActivity) AppRun.logIn(AppRun.start(), account, PW);
    }

    /** Opens the account tab of the home screen. */
    static void meTab(MainActivity main, String account) {
        View v = find(main.nv_bottom_tap, "Me");
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no Me tab");
        v.performClick();
        AppRun.await(() -> AppRun.shownText(main).contains(account));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Another phone logs the account in on the cloud (sending the password as the SDK does); returns the result code. */
    static int loginElsewhere(String account, String password) throws Exception {
        URL url = new URL(AppRun.cloud() + "/ppstrongs/app/user/login2?countryCode=US&phoneCode=1&userAccount="
                + URLEncoder.encode(account, "UTF-8") + "&password=" + URLEncoder.encode(DesUtils.encode(password), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8")).getInt("resultCode");
        } finally {
            c.disconnect();
        }
    }

    static Intent started(Activity from) {
        Intent[] i = new Intent[1];
        AppRun.await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}

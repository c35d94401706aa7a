package com.dormelin.weeye.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Reaches the account tab as a person does: log in on the login screen, then tap "Me". */
final class Me {
    static final String PW = "secret77";

    private Me() {
    }

    static MainActivity tab(String account, String... cameras) {
        AppRun.register(account, PW);
        for (String sn : cameras) {
            CameraStandIn.add(sn, "admin", 2);
            try {
                DeviceSide.bindToAccount(sn, account);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        MainActivity main = (MainActivity) AppRun.logIn(AppRun.start(), account, PW);
        click(main.nv_bottom_tap, "Me");
        AppRun.await(() -> AppRun.shownText(main).contains(account));
        return main;
    }

    /** Clicks the clickable view that holds the given text. */
    static void click(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no clickable " + text);
        tap(v);
    }

    /** Taps the view and lets the main looper run (ButterKnife ignores a second tap until then). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Presses OK (true) or Cancel (false) on the dialog shown last. */
    static void answer(boolean ok) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shown");
        tap(d.findViewById(ok ? R.id.positiveButton : R.id.negativeButton));
    }

    /** The account as the cloud holds it, read by logging in again through the SDK. */
    static UserInfo server(String account) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().login2("US", "1", account, PW, null, new ILoginCallback() {
            public void onSuccess(UserInfo u) { r[0] = u; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        if (!(r[0] instanceof UserInfo)) throw new AssertionError("login: " + r[0]);
        return (UserInfo) r[0];
    }

    /** Forgets the screens started so far (Robolectric keeps one queue for the whole app). */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}

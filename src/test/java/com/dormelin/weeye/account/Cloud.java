/*
 * Test helpers that set up a signed-in account with one bound camera through the Fenrofen SDK and
 * the stubbed cloud, then reach the cloud screens from that camera. signedIn runs the validation
 * code request, registration and login in that order, and each step blocks on its callback before
 * the camera is added and bound. card reads that camera back from the device list. fromCard turns
 * it into the status screen's intent, while cloudTab goes through login, the home card and the
 * live view's tab as a person would. Each SDK answer lands in a one-element array that
 * AppRun.await polls.
 */
package com.dormelin.weeye.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IValidateCallback;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudServer;
import stubs.cloud.DeviceSide;

/** An account in a region with one bound camera, and the card's way into the cloud screen. */
final class Cloud {
    private Cloud() {
    }

    static void signedIn(String account, String country, String phoneCode, String sn) throws Exception {
        // Grants both storage permissions to the Robolectric application before any SDK call or
        // screen runs, so permission checks made later see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // One slot is shared by the three callbacks and holds either the success value or the
        // Integer error code. It is reset to null between calls so each await waits for the next
        // answer and not the previous one.
        Object[] r = new Object[1];
        FenrofenUser user = FenrofenUser.getInstance();
        user.getValidateCode(country, phoneCode, account, null, new IValidateCallback() {
            public void onSuccess(int t) { r[0] = t; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        r[0] = null;
        // The registration code is the one the stubbed cloud stored for this account during
        // getValidateCode, so that call must have answered first. A registration error is not
        // checked here; only the login result below is checked.
        user.registerAccount2(country, phoneCode, account, Me.PW, "Nick", CloudServer.store().lastCode(account), null, new IRegisterCallback() {
            public void onSuccess(UserInfo u) { r[0] = u; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        r[0] = null;
        user.login2(country, phoneCode, account, Me.PW, null, new ILoginCallback() {
            public void onSuccess(UserInfo u) { r[0] = u; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        // An Integer left in the slot here is the code passed to onError.
        if (!(r[0] instanceof UserInfo)) fail("login: " + r[0]);
        // The camera is created and bound only after the login has succeeded.
        CameraStandIn.add(sn, "admin", 2);
        DeviceSide.bindToAccount(sn, account);
    }

    /** The camera as the device list hands it to the home card. */
    static CameraInfo card(String sn) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().getDevList(null, new IDevListCallback() {
            public void onSuccess(FenrofenDevice d) { r[0] = d; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        if (!(r[0] instanceof FenrofenDevice)) fail("device list: " + r[0]);
        // Only the IP camera list is searched, matching on serial number. A camera that is not in
        // that list ends in the AssertionError below.
        for (CameraInfo c : ((FenrofenDevice) r[0]).getIpcs()) {
            if (sn.equals(c.getSnNum())) return c;
        }
        throw new AssertionError("no card " + sn);
    }

    /** Live view as a person reaches it: log in on the start screen, tap the camera's card, open the cloud tab. */
    static Activity cloudTab(String account, String sn) {
        Activity home = AppRun.logIn(AppRun.start(), account, Me.PW);
        AppRun.await(() -> AppRun.shownText(home).contains(sn));
        home.findViewById(R.id.pps_device_layout).performClick();
        Activity live = AppRun.next(home);
        // Runs 800 ms of main-looper time on the live screen before searching for its cloud tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Entry 2 of the play-mode list is the label being looked for. The click is retried by
        // await until a shown view carries that text.
        String cloud = live.getResources().getStringArray(R.array.play_mode_cloud_list)[2];
        AppRun.await(() -> click(live.getWindow().getDecorView(), cloud));
        return live;
    }

    /**
     * Depth-first search that returns what performClick returns on the first shown TextView whose
     * text equals the given text. A view that is not shown cuts off its whole subtree, so a hidden
     * copy of the label is never clicked.
     */
    private static boolean click(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The intent the card's cloud icon starts (request 41). */
    static Intent fromCard(CameraInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStatusActivity.class);
        Bundle bundle = new Bundle();
        // The camera goes in as a Serializable under cameraInfo. The upload flag and the type are
        // fixed at false and 2.
        bundle.putSerializable("cameraInfo", info);
        bundle.putBoolean("uploadStatus", false);
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        return intent;
    }
}

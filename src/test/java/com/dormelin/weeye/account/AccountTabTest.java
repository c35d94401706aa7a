/*
 * Robolectric tests of the account tab and the screens it opens, run under AppRun.App. Each test
 * takes a MainActivity from Me.tab for its own account address, which no other test uses. It then
 * taps views and checks shown text, activity results, finishing state, preferences, and the values
 * Me.server returns. Screens started for a result are built by hand from the recorded intent, and
 * their results are delivered back with receiveResult, because Robolectric only records activity
 * starts.
 */
package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.KeepUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.EditNicknameActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class AccountTabTest {
    @Test
    public void accountTabShowsNicknameAndAccountWithoutTopBar() {
        MainActivity main = Me.tab("t7tab@example.com");
        String shown = AppRun.shownText(main);
        assertTrue(shown, shown.contains("Nick"));
        // GONE rather than INVISIBLE, so the tab must not reserve any space for the top bar.
        assertEquals(View.GONE, main.findViewById(R.id.top_view).getVisibility());
    }

    @Test
    public void nicknameIsChangedFromTheProfileAndShownOnReturn() {
        MainActivity main = Me.tab("t7nick@example.com");
        Me.tap(main.findViewById(R.id.user_information_layout));
        // The profile is started for a result; the shadow's recorded intent is used to build it
        // here.
        ShadowActivity.IntentForResult toInfo = shadowOf(main).getNextStartedActivityForResult();
        Activity info = Robolectric.buildActivity(MyInformationActivity.class, toInfo.intent).setup().get();
        assertTrue(AppRun.shownText(info).contains("t7nick@example.com"));
        Me.tap(info.findViewById(R.id.layout_nickname));
        ShadowActivity.IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.clear_et_nickname)).setText("  Grüne Tür ");
        // The input has blanks around it and non-ASCII letters; the saved value must be trimmed,
        // with the letters intact.
        Me.tap(edit.findViewById(R.id.btn_save));
        // Saving is asynchronous, so await steps the main looper until the editor finishes itself.
        AppRun.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Grüne Tür", Me.server("t7nick@example.com").getNickName());

        // RESULT_OK must make the profile show the new name. The main tab then receives
        // RESULT_CANCELED with no data and must still show the name, so its refresh cannot depend
        // on the result code.
        shadowOf(info).receiveResult(toEdit.intent, Activity.RESULT_OK, new Intent());
        assertTrue(AppRun.shownText(info).contains("Grüne Tür"));
        shadowOf(main).receiveResult(toInfo.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppRun.shownText(main).contains("Grüne Tür"));
    }

    @Test
    public void logOutFromTheProfileLeavesForTheLoginScreen() {
        MainActivity main = Me.tab("t7out@example.com");
        Me.tap(main.findViewById(R.id.user_information_layout));
        Activity info = AppRun.next(main);
        Me.drain();
        Me.tap(info.findViewById(R.id.tv_logout));
        Me.answer(true);
        // Confirming must start LoginActivity and finish both the profile and the main activity
        // beneath it.
        assertEquals(LoginActivity.class, AppRun.next(info).getClass());
        assertTrue(info.isFinishing() && main.isFinishing());
    }

    @Test
    public void nicknameRulesStopTheRequest() {
        Me.tab("t7rules@example.com");
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class).setup().get();
        EditText et = edit.findViewById(R.id.clear_et_nickname);
        // Covers four inputs: blanks only, the unchanged name, 33 characters, and text ending in a
        // surrogate-pair character. Each must show its own toast.
        String[][] cases = {
                {"   ", edit.getString(R.string.toast_null_nickname)},
                {"Nick", edit.getString(R.string.toast_nickname_unchanged)},
                {"abcdefghijabcdefghijabcdefghijabc", edit.getString(R.string.toast_nickname_too_long)},
                {"Cat \uD83D\uDE00", edit.getString(R.string.toast_name_format_error)}};
        for (String[] c : cases) {
            et.setText(c[0]);
            Me.tap(edit.findViewById(R.id.btn_save));
            // The input is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], Me.toast());
            assertFalse(edit.isFinishing());
        }
        // After all four cases, the editor is still open and the server's nickname is unchanged.
        assertEquals("Nick", Me.server("t7rules@example.com").getNickName());
    }

    @Test
    public void pushSoundOffNeedsConfirmationAndIsSavedEverywhere() {
        MainActivity main = Me.tab("t7sound@example.com");
        CompoundButton sw = main.findViewById(R.id.switch_push_sound);
        // The switch starts on while the server flag reads "0". After confirming, the flag reads
        // "1", so "1" marks sound off.
        assertTrue(sw.isChecked());
        Me.tap(sw);
        Me.answer(false);
        assertTrue(sw.isChecked());
        assertEquals("0", Me.server("t7sound@example.com").getSoundFlag());
        Me.tap(sw);
        Me.answer(true);
        // Waits until the local user info changes before checking the server.
        AppRun.await(() -> "1".equals(FenrofenUser.getInstance().getUserInfo().getSoundFlag()));
        assertEquals("1", Me.server("t7sound@example.com").getSoundFlag());
    }

    @Test
    public void hardwareDecodingIsSavedOnlyAfterConfirmation() {
        MainActivity main = Me.tab("t7hard@example.com");
        CompoundButton sw = main.findViewById(R.id.switch_hardware_acceleration);
        PreferenceUtils prefs = PreferenceUtils.getInstance().init(main);
        Me.tap(sw);
        Me.answer(false);
        assertFalse(sw.isChecked());
        // Declining leaves the switch off, and the default false is read back.
        assertFalse(prefs.getHardDecoding(false));
        Me.tap(sw);
        Me.answer(true);
        assertTrue(prefs.getHardDecoding(false));
        Me.tap(sw);
        // The third tap turns the switch off without a confirmation step. Reading with the default
        // true shows that false was actually written.
        assertFalse(prefs.getHardDecoding(true));
    }

    @Test
    public void moreClearsTheCacheAndItsKeepAliveSwitchIsWhatTheServicesRead() throws Exception {
        MainActivity main = Me.tab("t7more@example.com");
        // A 4096-byte cache file gives the clear action something to delete and the shown size
        // something to change.
        File cached = new File(main.getCacheDir(), "t7.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Me.tap(main.findViewById(R.id.more_layout));
        Activity more = AppRun.next(main);
        assertEquals(AccountMoreActivity.class, more.getClass());
        String before = ((TextView) more.findViewById(R.id.tv_cache_size)).getText().toString();
        Me.tap(more.findViewById(R.id.clear_cache_layout));
        Me.answer(true);
        assertFalse(cached.exists());
        assertEquals(more.getString(R.string.toast_clear_success), Me.toast());
        assertNotEquals(before, ((TextView) more.findViewById(R.id.tv_cache_size)).getText().toString());

        // Keep-alive starts off, and each tap toggles what KeepUtils.isKeepAlive reports, with no
        // confirmation.
        assertFalse(KeepUtils.isKeepAlive());
        Me.tap(more.findViewById(R.id.switch_keep_alive));
        assertTrue(KeepUtils.isKeepAlive());
        Me.tap(more.findViewById(R.id.switch_keep_alive));
        assertFalse(KeepUtils.isKeepAlive());
    }

    @Test
    public void policyAndTestScreensOpenFromTheTab() {
        MainActivity main = Me.tab("t7policy@example.com");
        Me.tap(main.findViewById(R.id.policy));
        Activity policy = AppRun.next(main);
        assertEquals(UserPolicyActivity.class, policy.getClass());
        assertFalse(AppRun.shownText(policy).trim().isEmpty());
        // next has already taken the policy start, so the following recorded start is the test
        // screen's.
        Me.tap(main.findViewById(R.id.btn_test));
        assertEquals(TestActivity.class, AppRun.next(main).getClass());
    }
}

/*
 * Robolectric tests of the help screens reached from the account tab. They cover feedback
 * validation and sending, the online help chooser that lists the account's cameras and opens a web
 * page, and the browse list of local screenshots and recordings. Each test signs in a fresh
 * account through Me.tab, taps a row of the tab, and builds the screen that row started with
 * AppRun.next.
 */
package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.BrowseActivity;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class HelpTest {
    @Test
    public void feedbackNeedsAnIssueAndAValidEmailThenIsSent() {
        MainActivity main = Me.tab("t7feed@example.com");
        Me.tap(main.findViewById(R.id.feedback_layout));
        Activity feedback = AppRun.next(main);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The doorbell does not ring");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("not-an-email");
        // No issue has been chosen yet, so the issue toast comes first even though the email is
        // invalid too.
        Me.tap(feedback.findViewById(R.id.tv_submit));
        assertEquals(feedback.getString(R.string.toast_null_issue), Me.toast());

        Me.tap(feedback.findViewById(R.id.ll_select_question));
        // The issue list opens in a popup window. Its first checkbox is ticked and OK is pressed.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) ((ViewGroup) pop.findViewById(R.id.ll_question_list)).getChildAt(0)).setChecked(true);
        Me.tap(pop.findViewById(R.id.tv_ok));
        Me.tap(feedback.findViewById(R.id.tv_submit));
        // With an issue chosen, the malformed contact email is the next check to fail.
        assertEquals(feedback.getString(R.string.toast_email_not_correct), Me.toast());

        ((EditText) feedback.findViewById(R.id.et_contact)).setText("t7feed@example.com");
        Me.tap(feedback.findViewById(R.id.tv_submit));
        // Sending completes asynchronously. The screen finishing, followed by the success toast,
        // shows that the feedback went through.
        AppRun.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.toast_feedback_success), Me.toast());
    }

    @Test
    public void onlineHelpListsMyCamerasNeedsAChoiceAndOpensTheHelpPage() {
        MainActivity main = Me.tab("t7help@example.com", "T7HELP01");
        Me.tap(main.findViewById(R.id.online_help_layout));
        Activity help = AppRun.next(main);
        assertEquals(OnlineHelpSelectActivity.class, help.getClass());
        Me.tap(help.findViewById(R.id.tv_done));
        // Done with neither a chosen camera nor a typed serial gives the empty-content toast.
        assertEquals(help.getString(R.string.toast_null_content), Me.toast());

        RecyclerView list = help.findViewById(R.id.recycler_view);
        AppRun.await(() -> AppRun.shownText(help).contains("T7HELP01"));
        EditText sn = help.findViewById(R.id.edt_sn);
        sn.setText("TYPED");
        // Choosing the listed camera clears the typed serial and disables that field.
        Me.tap(list.getChildAt(0));
        assertFalse(sn.isEnabled());
        assertEquals("", sn.getText().toString());

        Me.tap(help.findViewById(R.id.tv_done));
        Intent[] page = new Intent[1];
        // Polls until an intent is started and keeps it in the one-element array.
        AppRun.await(() -> (page[0] = shadowOf(help).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        // The help page's query carries the chosen camera's serial.
        assertTrue(page[0].getDataString().endsWith("/help?sns=T7HELP01"));
    }

    @Test
    public void screenshotsAndRecordingsAreListedNewestFirstAndARecordingPlays() throws Exception {
        MainActivity main = Me.tab("t7browse@example.com");
        // The files go in the account's folder under the document root: a jpg, an mp4 and a txt.
        // Only the first two must appear in the list, which the await on two rows checks.
        File dir = new File(Constant.DOCUMENT_ROOT_PATH + "t7browse@example.com");
        dir.mkdirs();
        File jpg = new File(dir, "pp_1.jpg");
        File mp4 = new File(dir, "pp_2.mp4");
        new FileOutputStream(jpg).close();
        new FileOutputStream(mp4).close();
        new File(dir, "note.txt").createNewFile();
        jpg.setLastModified(1000000L);
        // The mp4 gets the later timestamp, so it is the first row and the tap opens the player
        // with its path.
        mp4.setLastModified(2000000L);

        Me.tap(main.findViewById(R.id.screen_shot_layout));
        Activity browse = AppRun.next(main);
        assertEquals(BrowseActivity.class, browse.getClass());
        RecyclerView list = browse.findViewById(R.id.rv_browse);
        AppRun.await(() -> list.getChildCount() == 2);
        // Clears earlier starts from the app-wide queue so the next read returns the row tap's
        // start.
        Me.drain();
        Me.tap(list.getChildAt(0));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(mp4.getPath(), play.getStringExtra("videoPath"));
    }
}

/*
 * Checks the region picker opened from the login region field. One test searches for a region,
 * picks it, and hands the result back. It then logs in with an account registered under the
 * default region and expects a toast naming the region the account belongs to. The other test
 * checks that shortening the search text still leaves the match in the filtered list.
 */
package com.dormelin.weeye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.RegionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A region picked by search becomes the login region; an account of another region is told where it lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class RegionTest {
    @Test
    public void searchedRegionIsUsedToLogIn() {
        AppRun.register("t1region@example.com", Screens.PW);
        Activity login = AppRun.start();
        TextView region = login.findViewById(R.id.tv_region);
        // The default region text ends with the +1 phone code; the full text serves as the failure
        // message.
        assertTrue(region.getText().toString(), region.getText().toString().endsWith("+1"));
        Screens.click(login, R.id.tv_region);
        Activity pick = Screens.forResult(login);
        assertEquals(RegionActivity.class, pick.getClass());
        Screens.type(pick, R.id.et_region_search, "germ");
        RecyclerView list = pick.findViewById(R.id.recycler_region);
        // Both parts are needed: the filter must leave exactly one row, and
        // findViewHolderForAdapterPosition returns null until that row is laid out.
        AppRun.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(pick.isFinishing());
        // The picker has finished before its result is handed back and the login region label is
        // read.
        Screens.giveBack(login, pick);
        assertEquals("Germany +49", region.getText().toString());

        Screens.type(login, R.id.et_account, "t1region@example.com");
        Screens.type(login, R.id.et_password, Screens.PW);
        Screens.click(login, R.id.tv_login);
        AppRun.await(() -> Screens.toast().startsWith("No account here. Last registered on "));
        assertTrue(Screens.toast(), Screens.toast().endsWith(" in United States"));
    }

    @Test
    public void deletingALetterOfTheSearchKeepsShowingMatches() {
        Activity login = AppRun.start();
        Screens.click(login, R.id.tv_region);
        Activity pick = Screens.forResult(login);
        EditText search = pick.findViewById(R.id.et_region_search);
        RecyclerView list = pick.findViewById(R.id.recycler_region);
        search.setText("germa");
        AppRun.await(() -> list.getAdapter().getItemCount() == 1);
        // delete(4, 5) removes the fifth letter, turning germa into germ.
        search.getText().delete(4, 5);
        // Runs the queued main-looper work so the list reflects the deletion before the count is
        // read.
        Screens.idle();
        assertEquals("germ", search.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

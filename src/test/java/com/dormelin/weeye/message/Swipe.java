/*
 * Simulates a finger on a list by dispatching raw touch events to it: a left drag across the first
 * row, a tap near the list's right edge, then the positive button of the latest dialog.
 */
package com.dormelin.weeye.message;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import com.dormelin.weeye.R;

/** A finger sliding a list's first row to the left and tapping the delete it uncovers, then OK. */
final class Swipe {
    private Swipe() {
    }

    static void deleteFirstRow(RecyclerView rv) {
        // Exact 1080 by 1920 specs give the rows their full width, so the swipe coordinates below
        // fall inside the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        // The vertical middle of the first row, reused by every event so the whole gesture stays
        // on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, 1000, y);
        // Eighteen moves from x 950 down to x 100 in steps of 50 pixels, after the press at x
        // 1000.
        for (int x = 950; x >= 100; x -= 50) touch(rv, MotionEvent.ACTION_MOVE, x, y);
        touch(rv, MotionEvent.ACTION_UP, 100, y);
        // A separate press and release at x 1070, within the 1080-pixel width, taps the control
        // left uncovered at the right end of the row.
        touch(rv, MotionEvent.ACTION_DOWN, 1070, y);
        touch(rv, MotionEvent.ACTION_UP, 1070, y);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private static void touch(RecyclerView rv, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime and metaState is 0; recycle returns
        // the event to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }
}

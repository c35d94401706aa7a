/*
 * Builds its children in code: a 48 dp RoundProgressBar with a white TextView under it, centred in
 * a vertical layout. Progress is driven by one Runnable posted on this view, which advances the
 * bar by 1 every STEP_MS. startAnim, stopAnim, loadOver and detachment each remove that Runnable
 * first, so no two chains run at once. From 0, the bar reaches 100 after 100 steps of 200 ms, so
 * the listener is told about 20 seconds after startAnim.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Loading ring with a text under it (R.id.loading_text). startAnim fills the ring step by step;
 * if it fills before loadOver or stopAnim, loading is taken as failed and the complete listener
 * is told. loadOver fills it at once without telling the listener.
 */
public class LoadingView extends LinearLayout {

    /**
     * Delay in milliseconds between steps of 1 %.
     */
    private static final int STEP_MS = 200;

    public interface CompleteListener {
        void complete();
    }

    private final RoundProgressBar progressBar;
    private final TextView textView;
    private CompleteListener completeListener;
    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run raises the progress by one; at 100 it stops posting and calls complete()
            // once.
            int next = progressBar.getProgress() + 1;
            progressBar.setProgress(next);
            if (next < 100) {
                postDelayed(this, STEP_MS);
            } else if (completeListener != null) {
                completeListener.complete();
            }
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        progressBar = new RoundProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        // Gives the text view an id so it can be looked up in the view tree.
        textView.setId(R.id.loading_text);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Yellow styling is for device type 3; the main colour otherwise.
     */
    public void init(boolean yellow) {
        // Only the ring's progress colour changes.
        progressBar.setRoundProgressColor(ContextCompat.getColor(getContext(), yellow ? R.color.com_yellow : R.color.color_main));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void startAnim() {
        // Removing any pending step first makes a repeated call restart from 0 instead of running
        // two chains at double speed.
        removeCallbacks(stepRunnable);
        progressBar.setProgress(0);
        postDelayed(stepRunnable, STEP_MS);
    }

    public void stopAnim() {
        removeCallbacks(stepRunnable);
        // Empties the ring without telling the listener.
        progressBar.setProgress(0);
    }

    public void loadOver() {
        removeCallbacks(stepRunnable);
        // The Runnable is removed before progress is set to 100, so it never reaches 100 itself
        // and complete() is not called.
        progressBar.setProgress(100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step, so no step or complete() call runs after the view leaves the
        // window.
        removeCallbacks(stepRunnable);
        super.onDetachedFromWindow();
    }
}

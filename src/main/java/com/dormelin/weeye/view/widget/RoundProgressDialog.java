/*
 * createDialog builds the dialog together with the ring and message views that setMessage and the
 * stepping rely on, so the private constructor alone gives no usable dialog. startProgress resets
 * the ring to 0 and posts a step on the main thread. Each step reads the ring's progress, adds one
 * while it is below the upper limit, and posts itself again after the interval until the ring
 * shows 100. The running flag ignores repeated starts, and stopProgress clears it and removes the
 * pending step, so a later start begins again from 0.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a progress ring that advances by one every interval up to the upper limit. On
 * reaching 100 it closes and tells its progress listeners.
 */
public class RoundProgressDialog extends Dialog {

    public interface OnProgressListener {
        void onProgressComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener> listeners = new ArrayList<>();
    private RoundProgressBar progressBar;
    private TextView messageView;
    private int upperLimitProgress = 100;
    private int interval = 300;
    private boolean running;
    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            // The ring itself holds the count, and its clamp means an upper limit above 100 still
            // ends at 100.
            int progress = progressBar.getProgress();
            if (progress < upperLimitProgress) {
                progressBar.setProgress(++progress);
            }
            // With a limit below 100, the step keeps rescheduling without change. With limit 80
            // and interval 300, the ring stops at 80 after about 24 seconds and moves on again if
            // the limit is raised.
            if (progress >= 100) {
                stopProgress();
                dismiss();
                // A copy is iterated so that a listener may add listeners during its callback.
                for (OnProgressListener listener : new ArrayList<>(listeners)) {
                    listener.onProgressComplete();
                }
                return;
            }
            handler.postDelayed(this, interval);
        }
    };

    private RoundProgressDialog(Context context) {
        super(context);
    }

    public static RoundProgressDialog createDialog(Context context) {
        RoundProgressDialog dialog = new RoundProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes it; only completion or code does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        dialog.progressBar = new RoundProgressBar(context);
        // A square ring three paddings wide, 72 dp per side.
        layout.addView(dialog.progressBar, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        dialog.messageView = new TextView(context);
        dialog.messageView.setGravity(Gravity.CENTER);
        dialog.messageView.setPadding(0, padding / 2, 0, 0);
        dialog.messageView.setTextColor(ContextCompat.getColor(context, R.color.font_dark));
        layout.addView(dialog.messageView);
        dialog.setContentView(layout);
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setUpperLimitProgress(int upperLimitProgress) {
        this.upperLimitProgress = upperLimitProgress;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void addOnProgressListener(OnProgressListener listener) {
        listeners.add(listener);
    }

    public void startProgress() {
        if (!running) {
            running = true;
            progressBar.setProgress(0);
            handler.postDelayed(stepRunnable, interval);
        }
    }

    public void stopProgress() {
        running = false;
        handler.removeCallbacks(stepRunnable);
    }
}

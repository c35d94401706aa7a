/*
 * The constructor builds the whole content in code, a microphone image over a horizontal bar, and
 * the caller feeds the bar through setVolume while the dialog is shown.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Shown while talking to the device: a microphone over a bar with the current speaking volume.
 */
public class SpeechDialog extends Dialog {

    private final ProgressBar volumeBar;

    public SpeechDialog(Context context) {
        super(context);
        // Must be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        // The window's own background is removed and its dimming cleared below, so only this
        // rounded box shows and the screen behind stays undimmed.
        layout.setBackground(background);
        ImageView mic = new ImageView(context);
        mic.setImageResource(android.R.drawable.ic_btn_speak_now);
        layout.addView(mic, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Volume is on a 0 to 100 scale, and ProgressBar clamps values outside it.
        volumeBar.setMax(100);
        // Sizes derive from the 16 dp padding: the icon is 64 dp square and the bar 96 dp wide.
        layout.addView(volumeBar, new LinearLayout.LayoutParams(padding * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        getWindow().setBackgroundDrawable(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setVolume(int volume) {
        volumeBar.setProgress(volume);
    }
}

/*
 * A siren button that runs its own one-second countdown. startShowSirenTimeView stores the
 * remaining seconds and styles the button as sounding or idle. While time remains, it posts a
 * runnable that calls it again with one second less, so the count runs down to 0 by itself. A
 * click reads remainingTime to decide whether to ask the PlayControlImp to stop or to start the
 * siren. The click does not change the display.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.Locale;

/**
 * Siren button. While the siren sounds it counts the remaining seconds down and a click stops
 * it; otherwise a click asks to start it.
 */
public class SirenView extends BasePlayControlView {

    private int remainingTime;
    /**
     * Each tick re-enters startShowSirenTimeView with one second less, which posts the next tick
     * until the count reaches 0.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            startShowSirenTimeView(remainingTime - 1);
        }
    };

    public SirenView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, int layout) {
        super(context, SIREN_VIEW, viewStyle, playControlImp, layout);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_siren), null, null);
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() == null) {
                return;
            }
            if (remainingTime > 0) {
                getPlayControlImp().onCloseSirenClick();
            } else {
                getPlayControlImp().startSiren();
            }
        });
        // The button starts idle, showing the siren label in dark text.
        startShowSirenTimeView(0);
    }

    /**
     * time is the seconds the siren still sounds; 0 shows it off.
     */
    public void startShowSirenTimeView(int time) {
        // Removing the pending tick first keeps a single chain of ticks. A new time therefore
        // restarts the count instead of making it run twice as fast.
        removeCallbacks(countDownRunnable);
        // Negative times clamp to 0. Passing 3 shows "3s", then "2s" and "1s" a second apart, and
        // then the idle label with nothing more posted.
        remainingTime = Math.max(0, time);
        tvPlayControl.setEnabled(true);
        tvPlayControl.setSelected(remainingTime > 0);
        if (remainingTime > 0) {
            tvPlayControl.setText(String.format(Locale.getDefault(), "%ds", remainingTime));
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            postDelayed(countDownRunnable, 1000);
        } else {
            tvPlayControl.setText(getContext().getString(R.string.com_siren));
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the tick chain so it does not keep posting after the view leaves the window.
        removeCallbacks(countDownRunnable);
        super.onDetachedFromWindow();
    }
}

/*
 * Wraps a PopupWindow holding a single SeekBar turned upright. It maps zoom values in [min, max]
 * to seek progress in [0, max - min] by subtracting min, and maps back by adding it. Drags by the
 * user report the zoom through ScaleCallback. setProgress moves the bar without reporting, since
 * only fromUser changes are passed on. Closing the window for any reason calls onDissmiss.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * Upright slider for the zoom of the playback time ruler, from min (whole day) at the bottom to
 * max at the top. Moving it reports the zoom; closing the pop is reported too.
 */
public class ScaleRulePop {

    public interface ScaleCallback {
        void scaleCallback(int scale);

        void onDissmiss();
    }

    private final PopupWindow popupWindow;
    private final SeekBar seekBar;
    /**
     * Kept to turn progress back into zoom. max is only needed once, for setMax.
     */
    private final int min;

    public ScaleRulePop(Context context, int max, int min, final ScaleCallback callback) {
        popupWindow = new PopupWindow(context);
        this.min = min;
        // 200 dp long and 48 dp thick, in pixels: at density 2 that is 400 by 96.
        int length = (int) (200 * context.getResources().getDisplayMetrics().density);
        int thickness = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout layout = new FrameLayout(context);
        layout.setClipChildren(false);
        seekBar = new SeekBar(context);
        // Example: max 60 and min 5 give progress 0 to 55, so progress 0 reports 5 and progress 55
        // reports 60.
        seekBar.setMax(max - min);
        // Rotation does not change layout size, so the bar is laid out 200 dp wide in a 48 dp-wide
        // frame and drawn upright. Turning off clipChildren keeps it from being cut off.
        seekBar.setRotation(270);
        layout.addView(seekBar, new FrameLayout.LayoutParams(length, thickness, Gravity.CENTER));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Skips changes made by setProgress, so they are not echoed back to the
                    // caller.
                    callback.scaleCallback(progress + ScaleRulePop.this.min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        popupWindow.setContentView(layout);
        // The window is as wide as the bar's thickness and as tall as its length, which matches
        // the rotated bar.
        popupWindow.setWidth(thickness);
        popupWindow.setHeight(length);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // A touch outside closes the window, which also fires onDissmiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(callback::onDissmiss);
    }

    public void setProgress(int zoom) {
        // SeekBar clamps progress to 0..max, so a zoom outside [min, max] shows as the nearest
        // end.
        seekBar.setProgress(zoom - min);
    }

    /**
     * PopupWindow is wrapped, not extended: its hidden showAtLocation(IBinder, ...) would make
     * calls that pass findViewById(...) ambiguous.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }
}

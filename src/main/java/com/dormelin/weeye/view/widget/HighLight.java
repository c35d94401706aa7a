/*
 * Puts a full-size FrameLayout holding the inflated layout on top of the activity's content. Each
 * addLayout call stacks another overlay, and each overlay is removed by its own tap, after which
 * the shared callback runs.
 */
package com.dormelin.weeye.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Guide overlay: addLayout lays a layout over the whole activity; a tap anywhere removes it and
 * runs the click callback.
 */
public class HighLight {

    public interface OnClickCallback {
        void onClick();
    }

    private final Activity activity;
    private OnClickCallback onClickCallback;

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    public HighLight setOnClickCallback(OnClickCallback callback) {
        this.onClickCallback = callback;
        return this;
    }

    public HighLight addLayout(int layoutId) {
        // The activity's content frame, which holds the views given to setContentView.
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutId, overlay, true);
        // Clickable, so taps stop at the overlay and do not reach the views below it.
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            // The overlay is removed before the callback, so the callback can add the next one.
            // The callback is read at tap time, so one set after addLayout still runs.
            root.removeView(overlay);
            if (onClickCallback != null) {
                onClickCallback.onClick();
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }
}

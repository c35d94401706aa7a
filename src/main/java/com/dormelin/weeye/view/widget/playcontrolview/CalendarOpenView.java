/*
 * Builds the playback calendar button. It sets the label and a style-specific icon, enables itself
 * at once, and on click asks PlayControlImp to show the calendar view.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dormelin.weeye.R;

public class CalendarOpenView extends BasePlayControlView {
    public CalendarOpenView(Context context, ViewStyle viewStyleType, PlayControlImp playControlImp) {
        super(context, CALENDAR, viewStyleType, playControlImp);
        initView();
    }

    public void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_playback_calendar));
        if(getViewStyleType() == ViewStyle.NORMAL) {
            Drawable cloudDrawable = getContext().getResources().getDrawable(R.drawable.btn_style_calendar);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,cloudDrawable, null, null);
        } else {
            Drawable cloudDrawable = getContext().getResources().getDrawable(R.drawable.btn_style_baby_calendar);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,cloudDrawable, null, null);
        }
        // This overrides the disabled state set by the base constructor, so the button works
        // without waiting for activationView.
        tvPlayControl.setEnabled(true);
        tvPlayControl.setOnClickListener(v -> {
            // Skipped when no callback was supplied, since the constructor does not reject a null
            // PlayControlImp.
            if (getPlayControlImp() != null) {
                getPlayControlImp().showCalendarView();
            }
        });
    }
}

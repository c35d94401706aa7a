/*
 * Toggles the chime reminder. The open state lives in the text view's tag. A click sends the
 * inverted state through PlayControlImp and redraws the button enabled with that new state. The
 * button starts disabled and closed, and setChimeReminderView is how callers enable it with a
 * known state.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

public class ChimeReminderView extends BasePlayControlView {

    public ChimeReminderView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, CHIME_REMINDER, viewStyle, playControlImp);
        // Sets the tag before the listener exists, so the cast in the click handler finds a
        // Boolean.
        setChimeReminderView(false, false);
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setOnClickListener(v -> {
            boolean open = (boolean) v.getTag();
            if (getPlayControlImp() != null) {
                getPlayControlImp().sendChimeReminderData(!open);
            }
            // The redraw does not depend on the callback, so with no PlayControlImp the icon still
            // flips although nothing is sent. For example, with the tag false a click sends true
            // and shows the open icon.
            setChimeReminderView(true, !open);
        });
    }

    /**
     * Both flags are stored even when disabled, so after re-enabling the next click reads isOpen.
     * A disabled button shows ic_charm_d and grey text whatever isOpen is.
     */
    public void setChimeReminderView(boolean isEnable, boolean isOpen) {
        tvPlayControl.setEnabled(isEnable);
        tvPlayControl.setTag(isOpen);
        tvPlayControl.setText(getContext().getString(R.string.device_setting_chime_reminder));
        if (isEnable) {
            if (!isOpen) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_n), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
            } else {
                if(getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }
}

/*
 * Toggle button for the PIR alarm that keeps its on/off state as a Boolean tag on the label. The
 * constructor shows it disabled and off, then installs a click handler. The handler flips the tag,
 * sends the new value through sendPirAlarmData and redraws the button enabled. Callers holding the
 * device's real state call setPirAlarmView to enable and sync it.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

public class PirAlarmView extends BasePlayControlView {

    public PirAlarmView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "PirAlarmView", viewStyle, playControlImp);
        // Must run before the listener can fire, because it sets the Boolean tag that the handler
        // unboxes.
        setPirAlarmView(false, false);
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setOnClickListener(v -> {
            // With the initial tag false, the first tap sends true and shows the on look.
            boolean isPirAlarm = (boolean) v.getTag();

            if (getPlayControlImp() != null) {
                getPlayControlImp().sendPirAlarmData(!isPirAlarm);
            }
            setPirAlarmView(true, !isPirAlarm);
        });
    }

    /*
     根据PIR警报开关状态修改显示状态
     */
    public void setPirAlarmView(boolean enable, boolean isPirAlarm) {
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setTag(isPirAlarm);
        // The text is reset on every call with the motion-detection string; the icons and colours
        // match MotionAlarmView case for case.
        tvPlayControl.setText(getContext().getString(R.string.device_setting_motion_detection));

        // Disabled takes priority over the on/off value: a disabled button shows the grey icon
        // even when isPirAlarm is true, although the tag still records true.
        if (enable) {
            if (!isPirAlarm) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_n), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
            } else {
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_baby_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }
}

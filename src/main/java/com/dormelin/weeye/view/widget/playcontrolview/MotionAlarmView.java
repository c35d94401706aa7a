/*
 * Toggle button for motion detection that keeps its on/off state in the label's tag as a Boolean.
 * It starts disabled and off. A tap reads the tag, sends the inverted value to the PlayControlImp
 * and redraws the button enabled with the new state. setMotionAlarmView is also how callers push
 * the device's real state, and it must run before any tap so the tag is never null.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * 移动侦测功能
 */
public class MotionAlarmView extends BasePlayControlView {

    public MotionAlarmView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "MotionAlarmView", viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_setting_motion_detection));
        // Seeds the tag with false; the click handler unboxes it and would throw on a null tag.
        setMotionAlarmView(false, false);
        tvPlayControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the last shown state, e.g. false after construction, so the first
                // tap sends true.
                boolean isOn = (boolean) v.getTag();
                if (getPlayControlImp() != null) {
                    getPlayControlImp().setMotionAlarm(!isOn);
                }
                // The view updates right after sending, without waiting for any reply from the
                // device.
                setMotionAlarmView(true, !isOn);
            }

        });
    }

    /**
     * 根据移动侦测开关状态修改显示状态
     */
    public void setMotionAlarmView(boolean enable, boolean isMotionAlarm) {
        // A disabled label ignores taps, so the handler only runs after a caller enables the
        // button.
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setTag(isMotionAlarm);
        // Three looks are possible: disabled shows grey, enabled and off shows dark text, and
        // enabled and on uses the main colour of the style (NORMAL versus any other).
        if (enable) {//可用
            if (!isMotionAlarm) {//Off
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_n), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
            } else {//On
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_baby_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }
        } else {//不可用
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }
}

/*
 * A light toggle for the play controls. The button's tag holds the last requested on/off state.
 * setLightSwitchView sets enabled, tag, selected state and text colour together. The switch starts
 * disabled and off. A click sends the inverted state to the PlayControlImp, if one is set, and
 * then shows that state as enabled straight away.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Switch for the camera's light. The button's tag holds the on/off state; a click asks for the
 * opposite state and shows it at once.
 */
public class LightSwitchView extends BasePlayControlView {

    public LightSwitchView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, LIGHT_SWITCH, viewStyle, playControlImp);
        tvPlayControl.setText(getContext().getString(R.string.device_setting_light));
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_light_switch), null, null);
        // This must run before any click, because the listener unboxes the tag as a boolean and a
        // null tag would throw.
        setLightSwitchView(false, false);
        tvPlayControl.setOnClickListener(v -> {
            boolean isOn = (boolean) v.getTag();
            if (getPlayControlImp() != null) {
                getPlayControlImp().setFlightSwitch(!isOn);
            }
            // The new state is shown even when there is no PlayControlImp to send it to.
            setLightSwitchView(true, !isOn);
        });
    }

    public void setLightSwitchView(boolean enable, boolean isOn) {
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setTag(isOn);
        tvPlayControl.setSelected(enable && isOn);
        // Disabled gives light grey. Enabled and off gives dark. Enabled and on gives the main
        // colour in NORMAL style, and the baby-monitor main colour in every other style.
        int color = !enable ? R.color.light_gray : !isOn ? R.color.font_dark
                : getViewStyleType() == ViewStyle.NORMAL ? R.color.color_main : R.color.color_baby_monitor_main;
        tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}

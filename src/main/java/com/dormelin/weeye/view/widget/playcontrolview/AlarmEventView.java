/*
 * Builds the alarm-event button of the play control bar. It labels the text view that the base
 * class inflated, picks an icon by style, and forwards clicks to the shared PlayControlImp
 * callback so that it can show the alarm event list.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class AlarmEventView extends BasePlayControlView {
    public AlarmEventView(Context context, ViewStyle viewStyleType, PlayControlImp playControlImp) {
        super(context, ALARM_EVENT, viewStyleType, playControlImp);
        // The button stays disabled, as the base constructor left it, until activationView is
        // called.
        initView();
    }

    public void initView() {
        TextView tvAlarmEvent = findViewById(R.id.tv_play_control);
        tvAlarmEvent.setText(getContext().getString(R.string.device_alarm));
        if(getViewStyleType() == ViewStyle.NORMAL) {
            tvAlarmEvent.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_alarm),null,null);
        } else {
            tvAlarmEvent.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_baby_alarm),null,null);
        }
        tvAlarmEvent.setOnClickListener(v -> {
            // The callback is checked on every click because the constructor does not reject a
            // null PlayControlImp.
            if(getPlayControlImp() != null) {
                getPlayControlImp().showAlarmEventList();
            }
        });
    }

}

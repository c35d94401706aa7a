/*
 * Button that asks the PlayControlImp to start the light schedule when tapped.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class LightScheduleView extends BasePlayControlView {

    public LightScheduleView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "LightScheduleView", viewStyle, playControlImp);
        initView();
    }

    public void initView() {
        // Looks the label up by id; inside this method the local shadows the inherited
        // tvPlayControl field.
        TextView tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setText(getContext().getString(R.string.device_setting_light));
        // Both styles get the same schedule icon.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_light_schedule), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_light_schedule), null, null);
        }
        // Taps do nothing when no PlayControlImp was supplied.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startLightSchedule();
            }
        });
    }
}

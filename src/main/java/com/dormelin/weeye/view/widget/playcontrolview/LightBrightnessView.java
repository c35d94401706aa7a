/*
 * Button that, when tapped, asks the PlayControlImp to open the light brightness adjuster; it
 * shows the same label and icon in every view style.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import com.dormelin.weeye.R;

public class LightBrightnessView extends BasePlayControlView {

    public LightBrightnessView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "LightBrightnessView", viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_setting_light_adjust));
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_light_brightness), null, null);
        // The null check lets the button exist without a controller; taps then do nothing.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showLightBrightnessView();
            }
        });
    }
}

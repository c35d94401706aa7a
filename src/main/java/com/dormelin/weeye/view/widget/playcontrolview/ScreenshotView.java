/*
 * Button that asks the PlayControlImp to take a screenshot when tapped, with a baby-monitor icon
 * for any non-NORMAL style.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class ScreenshotView extends BasePlayControlView {

    public ScreenshotView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "ScreenshotView", viewStyle, playControlImp);
        initView();
    }

    public void initView() {
        // The label is fetched by id into a local that shadows the inherited tvPlayControl within
        // this method.
        TextView tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setText(getContext().getString(R.string.com_screenshots));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_snop), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_bayby_snop), null, null);
        }
        // Taps are ignored when no PlayControlImp was supplied.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startScreenshot();
            }
        });
    }

}

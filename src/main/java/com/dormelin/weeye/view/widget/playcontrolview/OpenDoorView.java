/*
 * Button that, when tapped, asks the PlayControlImp to take a screenshot, using the screenshot
 * label and snapshot icons.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class OpenDoorView extends BasePlayControlView {

    public OpenDoorView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        // The feature tag is "OpenDoor", not the class name, so tag lookups in PlayControlViewUtil
        // must use that exact string.
        super(context, "OpenDoor", viewStyle, playControlImp);
        initView();
    }

    public void initView() {
        TextView tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setText(getContext().getString(R.string.com_screenshots));
        // NORMAL uses the standard snapshot icon; any other style uses the baby variant.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_snop), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_bayby_snop), null, null);
        }
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startScreenshot();
            }
        });


    }
}

/*
 * Button that asks the PlayControlImp to show the PTZ control panel when tapped; the icon is the
 * same in both styles.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import com.dormelin.weeye.R;

public class PtzControlView extends BasePlayControlView {

    public PtzControlView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "PtzControlView", viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_ptz));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_cloud_control), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_cloud_control), null, null);
        }
        // A missing PlayControlImp makes the tap do nothing.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showPtzControlView();
            }
        });
    }
}

package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

/**
 * Blank cell that pads the last row of feature buttons; it has no text and does nothing.
 */
public class EmptyFeatureView extends BasePlayControlView {

    public EmptyFeatureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "EmptyFeatureView", viewStyle, playControlImp);
    }

    @Override
    public void activationView() {
    }
}

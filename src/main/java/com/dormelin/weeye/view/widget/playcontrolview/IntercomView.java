/*
 * Push-to-talk button: a long press on the label sets isInVoiceTalking and asks the PlayControlImp
 * to start one-way intercom. Releasing or cancelling the touch asks it to stop and clears the
 * flag. The touch listener returns false, so the label's own gesture handling still sees every
 * event and can detect the long press. The flag is the only state, and callers can also overwrite
 * it from outside.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dormelin.weeye.R;

public class IntercomView extends BasePlayControlView {

    // 是否正在语音对讲
    private boolean isInVoiceTalking;

    public IntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "IntercomView", viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_Intercom));
        // Only the NORMAL style uses the plain microphone icon; every other style gets the
        // baby-monitor variant.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_pronunciation), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_baby_pronunciation), null, null);
        }

        // Returning true consumes the long click, so no ordinary click fires after the press.
        tvPlayControl.setOnLongClickListener(v -> {
            Log.i("tag", "===>长按");
            isInVoiceTalking = true;
            if (getPlayControlImp() != null) {
                getPlayControlImp().startOneWayIntercom();
            }
            return true;
        });

        // This listener runs before the view's own handling; because it returns false, long-press
        // detection still works.
        tvPlayControl.setOnTouchListener((v, event) -> onVoiceTouchClick(v, event));
    }

    private boolean onVoiceTouchClick(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A normal release and a cancelled gesture both end the talk, and stop is sent on any
            // release, even after a quick tap with no long press.
            case MotionEvent.ACTION_UP://松开
            case MotionEvent.ACTION_CANCEL:
                Log.i("tag", "===>发送");
                if (getPlayControlImp() != null) {
                    getPlayControlImp().stopOneWayIntercom();
                }
                isInVoiceTalking = false;

                break;
        }

        return false;
    }

    public boolean isInVoiceTalking() {
        return isInVoiceTalking;
    }

    public void setInVoiceTalking(boolean inVoiceTalking) {
        isInVoiceTalking = inVoiceTalking;
    }
}

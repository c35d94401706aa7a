/*
 * Drives a two-way intercom toggle. The text view's tag holds the talking flag. A click reads it,
 * asks PlayControlImp to start or stop talking, and on success flips isTalk and redraws through
 * setBellIntercomView. The button starts disabled, and activationView enables it with the last
 * isTalk, which setTalk can change from outside.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

public class BellIntercomView extends BasePlayControlView {

    private boolean isTalk = false;

    public BellIntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, BELL_INTERCOM, viewStyle, playControlImp);
        // Runs before the listener is attached, so the tag already holds false when the first
        // click casts it to Boolean.
        setBellIntercomView(false, isTalk);
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setText(getContext().getString(R.string.com_Intercom));
        tvPlayControl.setOnClickListener(v -> {
            boolean pre = (Boolean) v.getTag();
            // Starts true, so stopping or clicking with no callback always toggles. Only a failed
            // start leaves the state alone: with pre false and startTwoWayIntercom returning
            // false, isTalk stays false and nothing is redrawn.
            boolean isSuccess = true;
            if (getPlayControlImp() != null) {
                if (!pre) {
                    isSuccess = getPlayControlImp().startTwoWayIntercom();
                } else {
                    getPlayControlImp().stopTwoWayIntercom();
                }
            }
            if (isSuccess) {
                isTalk = !pre;
                setBellIntercomView(true,isTalk);
            }
        });
    }
    /**
     * Disabled takes precedence: with isEnable false the grey icon shows whatever isTalking is,
     * though the tag still stores isTalking.
     */
    public void setBellIntercomView(boolean isEnable,boolean isTalking){
        tvPlayControl.setTag(isTalking);
        tvPlayControl.setEnabled(isEnable);
        if(!isEnable) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        } else {
            if(isTalking) {
                if(getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_baby_pronunciation_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            } else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_n), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_tools_baby));
            }
        }
    }

    public void activationView() {
        setBellIntercomView(true, isTalk);
    }

    /**
     * Reads the tag rather than isTalk, so it reflects the last value passed to
     * setBellIntercomView. It returns false when no tag is set.
     */
    public boolean isVoiceTalking() {
        Object tag = tvPlayControl.getTag();
        if (tag != null) {
            return (boolean) tvPlayControl.getTag();
        } else {
            return false;
        }
    }

    /**
     * Only updates the field. The icon changes when setBellIntercomView or activationView runs
     * next.
     */
    public void setTalk(boolean talk) {
        isTalk = talk;
    }
}

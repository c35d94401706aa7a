/*
 * Record toggle that keeps its state on the label, both as the selected flag and as a Boolean tag.
 * It starts disabled and not recording, and activationView enables it. Each tap flips the tag,
 * redraws the button, then asks the PlayControlImp to start or stop recording. isRecording reads
 * the same tag, so callers take the recording state from the button itself.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

public class RecordVideoView extends BasePlayControlView {

    public RecordVideoView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "RecordVideoView", viewStyle, playControlImp);
        initView();
        // initView leaves the button disabled, so taps only arrive after activationView or
        // showRecordView enables it.
        addOnClickListener();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_recording));
        showRecordView(false, false);
    }

    public void showRecordView(boolean enable, boolean isRecord) {
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setSelected(isRecord);
        tvPlayControl.setTag(isRecord);
        // The generic btn_record icon is set first and kept only when disabled; both enabled
        // branches replace it.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_record), null, null);

        if (!enable) {
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        } else {
            if (isRecord) {
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);
                    // In non-NORMAL styles the recording text colour is com_yellow, unlike the
                    // baby-monitor main colour used by the alarm toggles.
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.com_yellow));
                }
            } else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_n), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
            }
        }
    }

    public void addOnClickListener() {
        tvPlayControl.setOnClickListener(v -> {
            // The view is redrawn before the callback, so isRecording already returns the new
            // state while start or stop runs; e.g. on the first tap the tag is false, the view
            // shows recording, then startRecordVideo is called.
            boolean isRecord = (boolean) v.getTag();
            showRecordView(true, !isRecord);
            if (isRecord) {
                getPlayControlImp().stopRecordVideo();
            } else {
                getPlayControlImp().startRecordVideo();
            }
        });
    }

    /**
     * Activation always resets to enabled and not recording, replacing whatever state the tag
     * held.
     */
    @Override
    public void activationView() {
        showRecordView(true, false);
    }

    /**
     * A null tag reads as not recording, although after construction the tag is already false.
     */
    public boolean isRecording() {
        Object object = tvPlayControl.getTag();
        if (object != null) {
            return (boolean) object;
        }
        return false;
    }
}

package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/**
 * Row of a single-choice setting list: the option's text and the tick shown on the chosen one.
 */
public class MotionViewHolder extends BaseViewHolder {

    public TextView bitRateText;
    public ImageView bitRateImg;

    public MotionViewHolder(View view) {
        super(view);
        bitRateText = view.findViewById(R.id.frameRateText);
        bitRateImg = view.findViewById(R.id.frameRateImg);
    }
}

package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/**
 * Row naming one series of devices that can be added.
 */
public class SeriesTypeViewHolder extends BaseViewHolder {

    public TextView tv_series_name;

    public SeriesTypeViewHolder(View view) {
        super(view);
        tv_series_name = view.findViewById(R.id.tv_series_name);
    }
}

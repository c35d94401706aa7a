/*
 * Shows each series entry as a row whose only bound field is the series name.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.viewholder.SeriesTypeViewHolder;

public class SeriesTypeAdapter extends BaseQuickAdapter<SeriesTypeInfo, SeriesTypeViewHolder> {

    public SeriesTypeAdapter(Context mContext) {
        super(R.layout.item_add_series_type);
        // The base constructor takes only the layout, so the inherited context field is set here.
        this.mContext = mContext;
    }

    @Override
    protected void convert(SeriesTypeViewHolder helper, final SeriesTypeInfo item) {
        helper.tv_series_name.setText(item.getSeriesName());
    }
}

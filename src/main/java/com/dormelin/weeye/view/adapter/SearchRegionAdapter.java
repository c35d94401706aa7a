/*
 * Binds each RegionInfo of a flat list with the same row layout as RegionAdapter, reusing its
 * bindRegion for the name and phone code.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/**
 * Flat list of regions, for search results and for languages without a letter index.
 */
public class SearchRegionAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {

    public SearchRegionAdapter(Context context) {
        super(R.layout.item_region);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionInfo item) {
        // Every row here is a region, so the letter header is always hidden.
        helper.getConvertView().findViewById(R.id.tv_letter).setVisibility(View.GONE);
        RegionAdapter.bindRegion(helper.getConvertView(), item);
    }
}

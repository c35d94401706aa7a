package com.dormelin.weeye.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder; @BindView fields of a subclass are bound before its constructor body runs.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
        ButterKnife.bind(this, view);
    }

    public View getConvertView() {
        return convertView;
    }
}

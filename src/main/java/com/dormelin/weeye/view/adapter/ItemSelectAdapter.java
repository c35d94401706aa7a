/*
 * Lists setting options and marks the one whose value matches the selected option with dark text
 * and a check icon, while the other rows get light text. The selected option is held in selectInfo
 * and replaced through setItem. Only the first row shows a top divider line.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

public class ItemSelectAdapter extends BaseQuickAdapter<SettingItemInfo, ItemSelectAdapter.ItemViewHolder> {

    private SettingItemInfo selectInfo;

    public ItemSelectAdapter(Context context, SettingItemInfo info) {
        super(R.layout.item_com_setting);
        this.mContext = context;
        this.selectInfo = info;
    }

    @Override
    protected void convert(ItemViewHolder holder, SettingItemInfo itemInfo) {
        holder.tv_item.setText(itemInfo.getName());
        // selectInfo is read on every bind, so it must be set before rows are bound. Rows are
        // matched by value, not by the option object itself.
        if (itemInfo.getValue() == selectInfo.getValue()) {
            holder.tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.font_light));
            holder.iv_check.setVisibility(View.GONE);
        }
        // Only the row at layout position 0 shows the top line. Other rows hide it explicitly so a
        // recycled first row doesn't carry it over.
        if (holder.getLayoutPosition() == 0) {
            holder.getConvertView().findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().findViewById(R.id.top_line).setVisibility(View.GONE);
        }
    }

    /**
     * Does not rebind, so callers must refresh the list to move the check mark.
     */
    public void setItem(SettingItemInfo info) {
        this.selectInfo = info;
    }

    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item)
        TextView tv_item;
        @BindView(R.id.iv_check)
        ImageView iv_check;


        public ItemViewHolder(View view) {
            super(view);
        }


    }
}

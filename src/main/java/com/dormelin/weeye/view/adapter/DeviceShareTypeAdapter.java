/*
 * Shows contacts as rows with a circular avatar, name and account. Taps on a row's item layout are
 * reported to an optional OnItemClickListener together with the row view and its contact. Each
 * bind looks up the views again, tags the row with its contact and installs a new click listener.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceShareTypeAdapter extends BaseQuickAdapter<ShareContactInfo, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public DeviceShareTypeAdapter(int layoutResId, ArrayList<ShareContactInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareContactInfo contactInfo) {
        View itemView = holder.getConvertView();
        ViewGroup layoutItem = itemView.findViewById(R.id.layout_item);
        SimpleDraweeView sdvContactIcon = itemView.findViewById(R.id.sdv_contact_icon);
        TextView tvContactName = itemView.findViewById(R.id.tv_contact_name);
        TextView tvContactAccount = itemView.findViewById(R.id.tv_contact_account);
        // Circular rounding is reapplied on every bind so a recycled view never keeps another
        // shape.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        sdvContactIcon.getHierarchy().setRoundingParams(roundingParams);
        sdvContactIcon.setImageURI(contactInfo.getShareImageUrl());
        tvContactName.setText(contactInfo.getShareName());
        tvContactAccount.setText(contactInfo.getShareAccount());
        // Tags the whole row view with its contact, so code that holds only the view can recover
        // the item.
        itemView.setTag(contactInfo);
        ShareContactInfo info = contactInfo;
        // The lambda captures this bind's contact, so a recycled row reports the item it currently
        // shows. The listener field is checked on each tap, so taps made before registration are
        // ignored.
        layoutItem.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(itemView, info);
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * Receives the whole row view, not the tapped inner layout, along with that row's contact.
         */
        void onItemClick(View view, ShareContactInfo contactInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

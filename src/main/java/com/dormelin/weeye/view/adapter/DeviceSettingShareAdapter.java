/*
 * Lists the contacts a device is shared with, showing each contact's circular avatar, name,
 * account and share state. Rows switch between a normal mode and a delete mode. convert fills a
 * ShareViewHolder for each item and then has the holder apply the adapter-wide delete flag.
 * setItemState changes that flag and rebinds every row. A delete tap in a row passes the row's
 * displayed account text to the registered OnDeleteClickListener.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceSettingShareAdapter extends BaseQuickAdapter<ShareContactInfo, DeviceSettingShareAdapter.ShareViewHolder> {

    /**
     * Adapter-wide mode that every convert call reads. It changes only through setItemState, so
     * all rows are rebound together.
     */
    private boolean isDeleteState = false;
    private OnDeleteClickListener onDeleteClickListener;

    public DeviceSettingShareAdapter(int layoutResId, ArrayList<ShareContactInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ShareViewHolder holder, ShareContactInfo contactInfo) {
        SimpleDraweeView sdvContactIcon = holder.sdvContactIcon;
        TextView tvContactName = holder.tvContactName;
        TextView tvContactAccount = holder.tvContactAccount;
        TextView tvShareState = holder.tvShareState;
        // The rounding params are set on every bind, so a recycled view always shows a circular
        // avatar whatever it held before.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        sdvContactIcon.getHierarchy().setRoundingParams(roundingParams);
        sdvContactIcon.setImageURI(contactInfo.getShareImageUrl());
        tvContactName.setText(contactInfo.getShareName());
        tvContactAccount.setText(contactInfo.getShareAccount());
        String state = contactInfo.getState();
        // State "1" is shown as already shared and "2" as a pending request. Any other value
        // leaves the label's current text and color untouched.
        switch (state) {
            case "1":
                tvShareState.setText(mContext.getString(R.string.add_shared));
                tvShareState.setTextColor(mContext.getResources().getColor(R.color.color_main));
                break;
            case "2":
                tvShareState.setText(mContext.getString(R.string.device_setting_share_requesting));
                tvShareState.setTextColor(mContext.getResources().getColor(R.color.com_yellow));
                break;
        }
        // Runs after the label is filled, so delete mode can hide the label without clearing its
        // content.
        holder.changeItemDeleteState(isDeleteState, state);
    }


    public class ShareViewHolder extends BaseViewHolder {
        private ImageView ivDelete;
        private SimpleDraweeView sdvContactIcon;
        private TextView tvContactName;
        private TextView tvContactAccount;
        private TextView tvShareState;

        public ShareViewHolder(View itemView) {
            super(itemView);
            sdvContactIcon = itemView.findViewById(R.id.sdv_contact_icon);
            tvContactName = itemView.findViewById(R.id.tv_contact_name);
            tvContactAccount = itemView.findViewById(R.id.tv_contact_account);
            tvShareState = itemView.findViewById(R.id.tv_share_state);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            // The listener field is read at tap time rather than when the holder is created, so a
            // listener set after rows exist still receives taps. The account is read from the
            // row's text view, so it is whatever convert last bound there.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClickListener.onDeleteClick(tvContactAccount.getText().toString());
                }
            });
        }

        /**
         * In delete mode the state label is hidden, and the delete icon appears only for state "1"
         * (already shared), so pending requests get no icon. Outside delete mode the icon is
         * hidden and the label is shown.
         */
        public void changeItemDeleteState(boolean isDeleteState, String state) {
            if (isDeleteState) {
                tvShareState.setVisibility(View.GONE);
                if ("1".equals(state)) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }

            } else {
                ivDelete.setVisibility(View.GONE);
                tvShareState.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls notifyDataSetChanged because every visible row must switch mode at once.
     */
    public void setItemState(boolean deleteState) {
        isDeleteState = deleteState;
        notifyDataSetChanged();
    }


    // 删除Item监听
    public interface OnDeleteClickListener {
        void onDeleteClick(String account);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}

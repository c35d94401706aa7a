/*
 * Binds share records into rows whose text, enabled state and arrow depend on the record's state
 * string, and passes row taps to an optional listener. States "0" and "1" give the reject and
 * accept messages on a disabled row with no arrow. States "2" and "3" give the two request
 * messages on an enabled row with the arrow shown.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class DeviceAcceptAdapter extends BaseQuickAdapter<ShareAcceptInfo, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;

    public DeviceAcceptAdapter(int layoutResId, ArrayList<ShareAcceptInfo> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareAcceptInfo item) {
        View item_view = helper.getConvertView();
        final ViewGroup layout_item = (ViewGroup) item_view.findViewById(R.id.layout_item);
        final TextView tv_accept_date = (TextView) item_view.findViewById(R.id.tv_accept_date);
        final TextView tv_accept_desc = (TextView) item_view.findViewById(R.id.tv_accept_desc);
        final ImageView iv_arrow = (ImageView) item_view.findViewById(R.id.iv_deal_arrow);

        tv_accept_date.setText(item.getDate());
        String state = item.getState();
        // Each message is formatted with the share name first and the device name second. State
        // strings other than "0" to "3" leave these three widgets as they are.
        switch (state){
            case "0":
                layout_item.setEnabled(false);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_reject),item.getShareName(),item.getDeviceName()));
                iv_arrow.setVisibility(View.GONE);
                break;
            case "1":
                layout_item.setEnabled(false);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_accept),item.getShareName(),item.getDeviceName()));
                iv_arrow.setVisibility(View.GONE);
                break;
            case "2":
                layout_item.setEnabled(true);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_request_you),item.getShareName(),item.getDeviceName()));
                iv_arrow.setVisibility(View.VISIBLE);
                break;
            case "3":
                layout_item.setEnabled(true);
                tv_accept_desc.setText(String.format(mContext.getString(R.string.msg_share_request_him),item.getShareName(),item.getDeviceName()));
                iv_arrow.setVisibility(View.VISIBLE);
                break;
        }

        item_view.setTag(item);
        // Disabled rows do not deliver clicks, so only rows with state "2" or "3" reach the
        // listener; with no listener set, taps are dropped.
        layout_item.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(item);
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareAcceptInfo item);
    }

}

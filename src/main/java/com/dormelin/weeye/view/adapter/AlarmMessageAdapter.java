/*
 * Binds each device message status record to one list row: the icon is loaded from the record's
 * URL, the name and serial text are filled in, and an alert dot is shown or hidden from the
 * record's message flag. Taps on the row's inner layout go to one optional listener, which is read
 * when the click happens rather than when the row is bound.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class AlarmMessageAdapter extends BaseQuickAdapter<DeviceMessageStatusInfo, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public AlarmMessageAdapter(int layoutResId, ArrayList<DeviceMessageStatusInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMessageStatusInfo item) {
        final View itemView = helper.getConvertView();
        ViewGroup layout = itemView.findViewById(R.id.layout_item);

        String deviceIocn = item.getUrl();
        String hasMsg = item.getHasMessgFlag();
        String deviceName = item.getDeviceName();
        String sn = item.getSnNum();

        SimpleDraweeView sdvDeviceIcon = itemView.findViewById(R.id.sdv_device_icon);
        ImageView ivAlertDot = itemView.findViewById(R.id.iv_alert_dot);
        TextView tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        TextView tvSnNum = itemView.findViewById(R.id.tv_sn_num);

        sdvDeviceIcon.setImageURI(deviceIocn);
        // Only the exact string "Y" shows the dot; null or any other value hides it, and GONE also
        // frees the dot's space in the layout.
        if ("Y".equals(hasMsg)) {
            ivAlertDot.setVisibility(View.VISIBLE);
        } else {
            ivAlertDot.setVisibility(View.GONE);
        }
        tvDeviceName.setText(deviceName);
        tvSnNum.setText(sn);

        itemView.setTag(item);

        // The listener field is read when the tap happens, so a listener set after binding still
        // gets clicks, and no listener means taps do nothing.
        layout.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(item);
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceMessageStatusInfo info);
    }
}

/*
 * Binds shared devices into rows that show an icon, the device name, and a line naming the
 * accounts the device is shared with or saying it is not shared. The views are looked up from the
 * holder's convert view on each bind.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareAdapter extends BaseQuickAdapter<ShareDeviceInfo, BaseViewHolder> {
    public DeviceShareAdapter(int layoutResId, ArrayList<ShareDeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareDeviceInfo shareDeviceInfo) {
        View itemView = holder.getConvertView();
        SimpleDraweeView sdvDeviceIcon = itemView.findViewById(R.id.sdv_device_icon);
        TextView tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        TextView tvSharedAccount = itemView.findViewById(R.id.tv_shared_account);
        // The string passed as the image URI is the device type name exactly as returned by the
        // bean.
        sdvDeviceIcon.setImageURI(shareDeviceInfo.getDeviceTypeName());
        tvDeviceName.setText(shareDeviceInfo.getDeviceName());
        // 设置已经分享账号
        List<String> userAccountList = shareDeviceInfo.getUserAccountList();
        // Writes the shared label followed by the accounts joined with commas, and skips the comma
        // after the last account. For example, accounts [a, b] give the label + " a,b". An empty
        // list shows the not-shared text instead.
        if (userAccountList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(mContext.getString(R.string.add_shared) + " ");
            for (int i = 0; i < userAccountList.size(); i++) {
                buffer.append(userAccountList.get(i));
                if (i != userAccountList.size() - 1) {
                    buffer.append(",");
                }
            }
            tvSharedAccount.setText(buffer.toString());
        } else {
            tvSharedAccount.setText(mContext.getString(R.string.add_device_not_shared));
        }

    }
}

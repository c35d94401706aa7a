/*
 * Fills system message rows with a device icon from the image URL, the device name, and a
 * description picked by message type. Types 1, 2, 4, 5, 6 and 12 leave the description empty, type
 * 11 shows a low-power reminder, and any other type shows a share-cancelled text.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.SystemMessageInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, ArrayList<SystemMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageInfo item) {
        View itemView = helper.getConvertView();
        SimpleDraweeView iconView = itemView.findViewById(R.id.sdv_device_icon);
        TextView nameTextView = itemView.findViewById(R.id.tv_device_name);
        TextView descTextView = itemView.findViewById(R.id.tv_msg_desc);

        String headImage = item.getImageUrl();
        String name = item.getDeviceName();
        // Starting from an empty string means every row's description is overwritten, so a
        // recycled row never keeps old text.
        String desc = "";
        // For example, type 7 for a device named Cam with a non-empty UUID gives the cancel-share
        // string followed by "(Cam).".
        switch (item.getMsgTypeID()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                break;
            case 11:
                // With an empty device UUID the description stays empty even for a low-power
                // message.
                if (!item.getDeviceUUID().isEmpty()) {
                    desc = mContext.getString(R.string.device_low_power_reminder);
                }
                break;
            case 12:
                break;
            default:
                if (!item.getDeviceUUID().isEmpty()) {
                    desc = mContext.getString(R.string.toast_cancel_share_device) + "("+item.getDeviceName()+")" + ".";
                }
                break;
        }
        iconView.setImageURI(headImage);
        nameTextView.setText(name);
        descTextView.setText(desc);

        // The whole message is stored on the row view so click handlers can get it back from the
        // tag.
        itemView.setTag(item);
    }
}

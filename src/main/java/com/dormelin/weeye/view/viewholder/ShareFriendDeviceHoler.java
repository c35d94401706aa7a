package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row of a device that can be shared with a friend: picture, name and a tick box.
 */
public class ShareFriendDeviceHoler extends BaseViewHolder {

    public SimpleDraweeView sdvHeadIcon;
    public TextView tvUserAccount;
    public ImageView ivShare;

    public ShareFriendDeviceHoler(View view) {
        super(view);
        sdvHeadIcon = view.findViewById(R.id.sdv_head_icon);
        tvUserAccount = view.findViewById(R.id.tv_user_account);
        ivShare = view.findViewById(R.id.iv_share);
    }
}

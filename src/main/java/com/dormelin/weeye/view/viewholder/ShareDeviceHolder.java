package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row of a friend to share a device with: picture, nickname, account and a tick box.
 */
public class ShareDeviceHolder extends BaseViewHolder {

    public SimpleDraweeView headIcon;
    public TextView userNickname;
    public TextView account_text;
    public ImageView shareCheck;

    public ShareDeviceHolder(View view) {
        super(view);
        headIcon = view.findViewById(R.id.head_icon);
        userNickname = view.findViewById(R.id.user_nickname);
        account_text = view.findViewById(R.id.account_text);
        shareCheck = view.findViewById(R.id.share_check);
    }
}

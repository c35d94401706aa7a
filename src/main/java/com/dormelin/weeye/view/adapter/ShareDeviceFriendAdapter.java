/*
 * Shows the friends a device can be shared with, one row each with avatar, nickname, account and a
 * check icon that reflects the entry's share flag. Tapping the check icon passes that row's entry
 * to the owning fragment's shareDeviceToFriends. The fragment or another caller can later flip
 * flags through changeDateByUserId, which edits the data only and leaves redrawing to the caller.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareFriendInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.fragment.ShareDeviceFragment;
import com.dormelin.weeye.view.viewholder.ShareDeviceHolder;

public class ShareDeviceFriendAdapter extends BaseQuickAdapter<ShareFriendInfo, ShareDeviceHolder> {

    private UserInfo mUserInfo;
    private ShareDeviceFragment mShareFragment;

    public ShareDeviceFriendAdapter(Context context, ShareDeviceFragment shareDeviceFragment) {
        super(R.layout.item_sharefriend);
        this.mShareFragment = shareDeviceFragment;
        mUserInfo = FenrofenUser.getInstance().getUserInfo();
    }

    /**
     * 通过id修改分享的状态
     */
    public void changeDateByUserId(long userId, boolean isShare) {
        // The null check is what matters here; an empty list would simply skip the loop.
        if (getData() == null || getData().size() == 0) {
            return;
        }
        // Every entry with a matching id is updated, not only the first, and nothing is redrawn
        // here.
        for (ShareFriendInfo tmp : getData()) {
            // The id is turned into a Long and unboxed, so the comparison is numeric rather than
            // by reference.
            if (Long.valueOf(tmp.getUserId()) == userId) {
                tmp.setShare(isShare);
            }
        }
    }

    @Override
    protected void convert(ShareDeviceHolder shareDeviceHolder, ShareFriendInfo shareFriendInfo) {
        int layoutPosition = shareDeviceHolder.getLayoutPosition();
        // The entry is read from the data by layout position instead of using the item argument.
        final ShareFriendInfo info = getData().get(layoutPosition);
        shareDeviceHolder.headIcon.setImageURI(Uri.parse(info.getImageUrl()));
        shareDeviceHolder.userNickname.setText(info.getNickName());
        shareDeviceHolder.account_text.setText(info.getUserAccount());
        if (info.isShare()) {
            shareDeviceHolder.shareCheck.setImageResource(R.drawable.ic_checkbox_circle_big_p);
        } else {
            shareDeviceHolder.shareCheck.setImageResource(R.drawable.ic_checkbox_circle_big_n);
        }
        // The position is kept in the tag so the click looks up the entry when it happens, not
        // when the row was bound.
        shareDeviceHolder.shareCheck.setTag(layoutPosition);
        shareDeviceHolder.shareCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                final ShareFriendInfo shareFriendInfo = getData().get(position);
                mShareFragment.shareDeviceToFriends(shareFriendInfo);
            }
        });
        // Only the first row shows the star, and both branches set visibility because recycled
        // rows keep their last state.
        if (layoutPosition != 0) {
            shareDeviceHolder.getConvertView().findViewById(R.id.ivIsStar).setVisibility(View.GONE);
        } else {
            shareDeviceHolder.getConvertView().findViewById(R.id.ivIsStar).setVisibility(View.VISIBLE);
        }

    }
}

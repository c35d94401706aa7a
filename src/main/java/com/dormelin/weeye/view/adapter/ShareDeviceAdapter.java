/*
 * Lists devices for sharing; each row shows a cached icon, the device name and a checkbox image
 * that reflects the item's shared flag.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;

import com.fenrofen.sdk.bean.FenrofenSharedDevice;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.viewholder.ShareFriendDeviceHoler;

public class ShareDeviceAdapter  extends BaseQuickAdapter<FenrofenSharedDevice, ShareFriendDeviceHoler> {

    public ShareDeviceAdapter() {
        super(R.layout.item_friend_device);
    }

    @Override
    protected void convert(ShareFriendDeviceHoler holer, FenrofenSharedDevice item) {
        // The icon is read from the local cache path, named after the serial number with a .jpg
        // suffix.
        String headImg = Constant.DOCUMENT_CACHE_PATH + item.getSnNum() + ".jpg";
        holer.sdvHeadIcon.setImageURI(Uri.parse("file://" + headImg));
        holer.tvUserAccount.setText(item.getDeviceName());
        if(item.isShared()) holer.ivShare.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
        else  holer.ivShare.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        holer.ivShare.setTag(item);
    }

    /**
     * Sets the shared flag on every item with the given device ID. It does not notify the adapter,
     * so rows show the change only after a later refresh.
     */
    public void changeDateFriendDetail(long deviceId, boolean isShare) {
        if (getData() != null && getData().size() > 0) {
            for(int i = 0; i < getData().size(); i++){
                if(deviceId == getData().get(i).getDeviceID()){
                    getData().get(i).setShared(isShare);
                }
            }
        }
    }
}

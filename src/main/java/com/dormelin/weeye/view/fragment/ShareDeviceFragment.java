package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ShareDeviceFriendAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ShareFriendInfo;
import com.fenrofen.sdk.callback.IQueryFriendListForDeviceCallback;

import java.util.ArrayList;

/**
 * The friends one device can be shared with; ticking a friend shares the device, unticking
 * cancels the share. Device type 1 (NVR) goes through the NVR share requests.
 */
public class ShareDeviceFragment extends ShareListFragment<ShareFriendInfo, ShareDeviceFriendAdapter> {

    private CameraInfo mCameraInfo;

    public static ShareDeviceFragment newInstance(CameraInfo cameraInfo) {
        ShareDeviceFragment fragment = new ShareDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCameraInfo = (CameraInfo) getArguments().getSerializable("cameraInfo");
        mAdapter = new ShareDeviceFriendAdapter(getActivity(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int getShareType() {
        return mCameraInfo.getDevTypeID() == 1 ? 1 : 0;
    }

    @Override
    void load() {
        FenrofenUser.getInstance().queryFriendListForDevice(getShareType(), mCameraInfo.getDeviceID(), this,
                new IQueryFriendListForDeviceCallback() {
                    @Override
                    public void onSuccess(ArrayList<ShareFriendInfo> friends) {
                        showList(friends, R.string.friend_empty_title);
                    }

                    @Override
                    public void onError(int code, String error) {
                        showError(code);
                    }
                });
    }

    /**
     * Called by the adapter when a friend's tick is tapped: shares the device with that friend, or
     * cancels the share when it is already shared.
     */
    public void shareDeviceToFriends(ShareFriendInfo friendInfo) {
        boolean share = !friendInfo.isShare();
        share(share, getShareType(), friendInfo.getUserId(), mCameraInfo.getDeviceUUID(), mCameraInfo.getDeviceID(),
                () -> mAdapter.changeDateByUserId(Long.parseLong(friendInfo.getUserId()), share));
    }

    /**
     * Request 43 is the friend list opened from the host's add icon; friends may have been added
     * there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43) {
            load();
        }
    }
}

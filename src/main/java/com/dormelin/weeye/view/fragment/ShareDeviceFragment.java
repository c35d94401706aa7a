package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.ShareDeviceFriendAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ShareFriendInfo;
import com.fenrofen.sdk.callback.IQueryFriendListForDeviceCallback;
import com.fenrofen.sdk.callback.IShareForDevCallback;

import java.util.ArrayList;

/**
 * The friends one device can be shared with; ticking a friend shares the device, unticking
 * cancels the share. Device type 1 (NVR) goes through the NVR share requests.
 */
public class ShareDeviceFragment extends BaseFragment {

    private CameraInfo mCameraInfo;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ShareDeviceFriendAdapter mAdapter;

    public static ShareDeviceFragment newInstance(CameraInfo cameraInfo) {
        ShareDeviceFragment fragment = new ShareDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        mCameraInfo = (CameraInfo) getArguments().getSerializable("cameraInfo");
        mAdapter = new ShareDeviceFriendAdapter(getActivity(), this);
        mPullToRefreshRecyclerView = view.findViewById(R.id.listview_layout);
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadFriends();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        loadFriends();
        return view;
    }

    private int getShareType() {
        return mCameraInfo.getDevTypeID() == 1 ? 1 : 0;
    }

    private void loadFriends() {
        FenrofenUser.getInstance().queryFriendListForDevice(getShareType(), mCameraInfo.getDeviceID(), this,
                new IQueryFriendListForDeviceCallback() {
                    @Override
                    public void onSuccess(ArrayList<ShareFriendInfo> friends) {
                        if (!isAdded()) return;
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        mAdapter.setNewData(friends);
                        if (friends.isEmpty()) {
                            showToast(R.string.friend_empty_title);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (!isAdded()) return;
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        showToast(CommonUtils.getRequestDesc(getContext(), code));
                    }
                });
    }

    /**
     * Called by the adapter when a friend's tick is tapped: shares the device with that friend, or
     * cancels the share when it is already shared.
     */
    public void shareDeviceToFriends(ShareFriendInfo friendInfo) {
        boolean share = !friendInfo.isShare();
        IShareForDevCallback callback = new IShareForDevCallback() {
            @Override
            public void onSuccess(String userID, String deviceID) {
                if (!isAdded()) return;
                stopProgressDialog();
                mAdapter.changeDateByUserId(Long.parseLong(friendInfo.getUserId()), share);
                mAdapter.notifyDataSetChanged();
                showToast(share ? R.string.toast_set_success : R.string.toast_cancel_share_device);
            }

            @Override
            public void onError(int code, String error) {
                if (!isAdded()) return;
                stopProgressDialog();
                showToast(CommonUtils.getRequestDesc(getContext(), code));
            }
        };
        startProgressDialog();
        // The SDK hands these on in the order user ID, device UUID, device ID.
        if (share) {
            FenrofenUser.getInstance().addShareUserForDev(getShareType(), friendInfo.getUserId(),
                    mCameraInfo.getDeviceUUID(), mCameraInfo.getDeviceID(), this, callback);
        } else {
            FenrofenUser.getInstance().removeShareUserForDev(getShareType(), friendInfo.getUserId(),
                    mCameraInfo.getDeviceUUID(), mCameraInfo.getDeviceID(), this, callback);
        }
    }

    /**
     * Request 43 is the friend list opened from the host's add icon; friends may have been added
     * there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43) {
            loadFriends();
        }
    }
}

package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.ShareDeviceAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.bean.FenrofenSharedDevice;
import com.fenrofen.sdk.callback.IQueryDeviceListForFriendCallback;
import com.fenrofen.sdk.callback.IShareForDevCallback;

import java.util.ArrayList;

/**
 * The user's devices and whether each is shared with one friend; tapping a device's tick shares
 * it with the friend or cancels the share.
 */
public class ShareFriendDeviceFragment extends BaseFragment {

    private FenrofenFriend mFriend;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ShareDeviceAdapter mAdapter;

    public static ShareFriendDeviceFragment newInstance(FenrofenFriend friend) {
        ShareFriendDeviceFragment fragment = new ShareFriendDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fenrofenFriend", friend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        mFriend = (FenrofenFriend) getArguments().getSerializable("fenrofenFriend");
        mAdapter = new ShareDeviceAdapter();
        mPullToRefreshRecyclerView = view.findViewById(R.id.listview_layout);
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // The adapter tags each tick with its device; a tap anywhere on the row toggles it.
        mAdapter.setOnItemClickListener((adapter, v, position) -> shareDevice(mAdapter.getItem(position)));
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadDevices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        loadDevices();
        return view;
    }

    private void loadDevices() {
        FenrofenUser.getInstance().queryDeviceListForFriend(0, mFriend.getUserFriendID(), this,
                new IQueryDeviceListForFriendCallback() {
                    @Override
                    public void onSuccess(ArrayList<FenrofenSharedDevice> devices) {
                        if (!isAdded()) return;
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        mAdapter.setNewData(devices);
                        if (devices.isEmpty()) {
                            showToast(R.string.device_null);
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

    private void shareDevice(FenrofenSharedDevice device) {
        boolean share = !device.isShared();
        IShareForDevCallback callback = new IShareForDevCallback() {
            @Override
            public void onSuccess(String userID, String deviceID) {
                if (!isAdded()) return;
                stopProgressDialog();
                mAdapter.changeDateFriendDetail(device.getDeviceID(), share);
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
        // The SDK hands these on in the order user ID, device UUID, device ID (type 0: a camera).
        if (share) {
            FenrofenUser.getInstance().addShareUserForDev(0, mFriend.getUserFriendID(), device.getDeviceUUID(),
                    String.valueOf(device.getDeviceID()), this, callback);
        } else {
            FenrofenUser.getInstance().removeShareUserForDev(0, mFriend.getUserFriendID(), device.getDeviceUUID(),
                    String.valueOf(device.getDeviceID()), this, callback);
        }
    }
}

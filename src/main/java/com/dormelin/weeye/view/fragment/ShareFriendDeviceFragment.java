/*
 * Lists the user's devices with their share state for one friend, fetched from FenrofenUser.
 * Tapping a row toggles sharing of that device with the friend through ShareListFragment.share.
 * The friend comes from the arguments set by newInstance and is read in onCreateView before super,
 * which builds the list and calls load. On success, the adapter row is flipped and the base class
 * redraws the list.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ShareDeviceAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.bean.FenrofenSharedDevice;
import com.fenrofen.sdk.callback.IQueryDeviceListForFriendCallback;

import java.util.ArrayList;

/**
 * The user's devices and whether each is shared with one friend; tapping a device's tick shares
 * it with the friend or cancels the share.
 */
public class ShareFriendDeviceFragment extends ShareListFragment<FenrofenSharedDevice, ShareDeviceAdapter> {

    /**
     * Read from the arguments in onCreateView. load and shareDevice both use it, so they depend on
     * onCreateView having run.
     */
    private FenrofenFriend mFriend;

    public static ShareFriendDeviceFragment newInstance(FenrofenFriend friend) {
        ShareFriendDeviceFragment fragment = new ShareFriendDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fenrofenFriend", friend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must happen before super.onCreateView, because the base attaches mAdapter to the list
        // and calls load at once, and load needs mFriend.
        mFriend = (FenrofenFriend) getArguments().getSerializable("fenrofenFriend");
        mAdapter = new ShareDeviceAdapter();
        // The adapter tags each tick with its device; a tap anywhere on the row toggles it.
        mAdapter.setOnItemClickListener((adapter, v, position) -> shareDevice(mAdapter.getItem(position)));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    void load() {
        // Results go to showList or showError, which do nothing once the fragment is detached.
        FenrofenUser.getInstance().queryDeviceListForFriend(0, mFriend.getUserFriendID(), this,
                new IQueryDeviceListForFriendCallback() {
                    @Override
                    public void onSuccess(ArrayList<FenrofenSharedDevice> devices) {
                        showList(devices, R.string.device_null);
                    }

                    @Override
                    public void onError(int code, String error) {
                        showError(code);
                    }
                });
    }

    private void shareDevice(FenrofenSharedDevice device) {
        // The request goes the opposite way to the current state. For example, isShared true gives
        // share false, so removeShareUserForDev runs, and on success the row is marked false. The
        // numeric device id is turned into a String for the SDK, while the adapter is keyed by the
        // number.
        boolean share = !device.isShared();
        // Type 0: a camera.
        share(share, 0, mFriend.getUserFriendID(), device.getDeviceUUID(), String.valueOf(device.getDeviceID()),
                () -> mAdapter.changeDateFriendDetail(device.getDeviceID(), share));
    }
}

/*
 * Loads the friend list through FenrofenUser into a pull-to-refresh list, and adds or deletes
 * friends through the same object. mCheckedIds holds the ids ticked in the list; the adapter reads
 * it to draw each tick box, and the delete button sends its ids joined by commas. Add and delete
 * share one result callback, which hides the loading dialog and reloads the list on success. Every
 * SDK callback returns early once the fragment is no longer added, so no view is touched after it
 * leaves its activity.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.user.ShareFriendDeviceActvitity;
import com.dormelin.weeye.view.viewholder.ShareDeviceHolder;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IGetFriendCallback;
import com.fenrofen.sdk.callback.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends: add one by account, tick and delete some, or tap one to see and set which
 * devices are shared with that friend.
 */
public class FriendSquareFragment extends BaseFragment {

    @BindView(R.id.deleteFriend)
    View mFriendDelBtn;
    @BindView(R.id.friendListView)
    PullToRefreshRecyclerView mPullToRefreshListView;

    /**
     * Friend ids ticked for deletion; the toggle in convert keeps each id in the list at most
     * once.
     */
    private final ArrayList<String> mCheckedIds = new ArrayList<>();
    private FriendAdapter mAdapter;

    public static FriendSquareFragment newInstance(UserInfo userInfo) {
        FriendSquareFragment fragment = new FriendSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_square, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new FriendAdapter();
        // A row tap opens the device sharing screen for that friend and passes the friend object
        // along as an extra.
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            Intent intent = new Intent(getActivity(), ShareFriendDeviceActvitity.class);
            intent.putExtra("fenrofenFriend", mAdapter.getItem(position));
            startActivity(intent);
        });
        RecyclerView recyclerView = mPullToRefreshListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Only pulling down is switched on, which is why onPullUpToRefresh does nothing.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadFriends();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        mFriendDelBtn.setOnClickListener(v -> onFriendDeleteClick());
        // The first load runs on each view creation, so coming back to a re-created view fetches
        // the list again.
        loadFriends();
        return view;
    }

    private void loadFriends() {
        FenrofenUser.getInstance().getFriendList(this, new IGetFriendCallback() {
            @Override
            public void onSuccess(List<FenrofenFriend> friends) {
                // A reply can arrive after the fragment was removed; returning here keeps it from
                // touching views or resources.
                if (!isAdded()) return;
                mPullToRefreshListView.onRefreshComplete();
                // Ticks are cleared on every load so that no id of a friend who has gone away
                // stays selected for deletion.
                mCheckedIds.clear();
                // The adapter gets its own copy, not the list object handed in by the callback.
                mAdapter.setNewData(new ArrayList<>(friends));
                // An empty result still clears the old rows above and only adds a toast.
                if (friends.isEmpty()) {
                    showToast(R.string.friend_empty_title);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (!isAdded()) return;
                mPullToRefreshListView.onRefreshComplete();
                // The code is turned into a message for the user; the error text from the SDK is
                // not shown.
                showToast(CommonUtils.getRequestDesc(getContext(), code));
            }
        });
    }

    @OnClick(R.id.friend_add)
    public void onFriendAddClick() {
        CustomInputDialog.Builder builder = new CustomInputDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.friend_title));
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.com_add), (dialog, which) -> {
            // The dialog passed in is the CustomInputDialog itself, and getMessage returns the
            // account that was typed.
            String account = ((CustomInputDialog) dialog).getMessage();
            // On empty input the dialog stays open, because dismiss is skipped, so the user can
            // type again.
            if (TextUtils.isEmpty(account)) {
                showToast(R.string.toast_null_account);
                return;
            }
            dialog.dismiss();
            startProgressDialog();
            FenrofenUser.getInstance().addFriend(account, this, resultCallback());
        });
        builder.create().show();
    }

    private void onFriendDeleteClick() {
        // No request goes out while nothing is ticked.
        if (mCheckedIds.isEmpty()) {
            showToast(R.string.toast_unselect);
            return;
        }
        CommonUtils.showDlg(getActivity(), getString(R.string.friend_title), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    startProgressDialog();
                    // All ticked ids go out in one request; ticks on ids 12 and 34 send "12,34".
                    FenrofenUser.getInstance().deleteFriend(TextUtils.join(",", mCheckedIds), this, resultCallback());
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Adding and deleting both end in a reload of the list.
     */
    private IResultCallback resultCallback() {
        // Each outcome first hides the loading dialog that was started before the request.
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) return;
                stopProgressDialog();
                showToast(R.string.toast_set_success);
                // Only success reloads the list; after an error the rows and ticks stay as they
                // were.
                loadFriends();
            }

            @Override
            public void onError(int code, String message) {
                if (!isAdded()) return;
                stopProgressDialog();
                showToast(CommonUtils.getRequestDesc(getContext(), code));
            }
        };
    }

    private class FriendAdapter extends BaseQuickAdapter<FenrofenFriend, ShareDeviceHolder> {

        FriendAdapter() {
            super(R.layout.item_sharefriend);
        }

        @Override
        protected void convert(ShareDeviceHolder holder, FenrofenFriend item) {
            // A missing image URL becomes an empty string, so Uri.parse is never given null.
            holder.headIcon.setImageURI(Uri.parse(item.getImageUrl() == null ? "" : item.getImageUrl()));
            holder.userNickname.setText(item.getNickName());
            holder.account_text.setText(item.getAccountName());
            // Tick state is read from mCheckedIds, not from the holder, so a recycled holder still
            // shows the right icon.
            boolean checked = mCheckedIds.contains(item.getUserFriendID());
            holder.shareCheck.setImageResource(checked ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
            holder.shareCheck.setOnClickListener(v -> {
                // remove returns false when the id was not ticked, and only then is the id added,
                // so each tap flips it.
                if (!mCheckedIds.remove(item.getUserFriendID())) {
                    mCheckedIds.add(item.getUserFriendID());
                }
                // The whole list is redrawn so the tapped row's icon follows its new state.
                notifyDataSetChanged();
            });
        }
    }
}

/*
 * Base for share lists. It wraps the subclass's mAdapter in a pull-to-refresh RecyclerView, calls
 * load on creation and on each pull down, and shows results through showList or showError. share
 * runs an add or remove share request behind a progress dialog. On success it runs the subclass's
 * row update, redraws the list and shows a toast. Subclasses must set mAdapter before calling
 * super.onCreateView. Callbacks return early when the fragment is no longer added.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IShareForDevCallback;

import java.util.List;

/**
 * A pulled list of rows with a share tick each: the subclass sets mAdapter and loads the rows;
 * share shares a device with a friend or cancels the share.
 */
public abstract class ShareListFragment<T, A extends BaseQuickAdapter<T, ?>> extends BaseFragment {

    /**
     * Set by the subclass before super.onCreateView. It is package-private so subclasses can read
     * it.
     */
    A mAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Results must go through showList or showError, which end the refresh spinner.
     */
    abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        mPullToRefreshRecyclerView = view.findViewById(R.id.listview_layout);
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Only a pull from the top refreshes, and the pull-up handler below does nothing.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        // Runs on every view creation, so a recreated view fetches its rows again.
        load();
        return view;
    }

    void showList(List<T> items, int emptyText) {
        // SDK callbacks can arrive after the fragment is detached, when its views and context can
        // no longer be used.
        if (!isAdded()) return;
        mPullToRefreshRecyclerView.onRefreshComplete();
        mAdapter.setNewData(items);
        // An empty result still replaces the old rows, and the toast then explains the empty list.
        if (items.isEmpty()) {
            showToast(emptyText);
        }
    }

    void showError(int code) {
        if (!isAdded()) return;
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Also closes the dialog started by share, since share sends its errors here too.
        stopProgressDialog();
        showToast(CommonUtils.getRequestDesc(getContext(), code));
    }

    /**
     * The SDK hands these on in the order user ID, device UUID, device ID; mark updates the rows
     * once the share is made or cancelled.
     */
    void share(boolean share, int type, String userId, String deviceUUID, String deviceId, Runnable mark) {
        // One callback serves both directions, whichever request is made below.
        IShareForDevCallback callback = new IShareForDevCallback() {
            @Override
            public void onSuccess(String userID, String deviceID) {
                if (!isAdded()) return;
                stopProgressDialog();
                // mark changes the shared flag in the adapter's data, and the full notify after it
                // redraws the row.
                mark.run();
                mAdapter.notifyDataSetChanged();
                // The toast text follows the requested direction, because the reply carries no
                // state.
                showToast(share ? R.string.toast_set_success : R.string.toast_cancel_share_device);
            }

            @Override
            public void onError(int code, String error) {
                showError(code);
            }
        };
        // Closed again in onSuccess or through showError.
        startProgressDialog();
        if (share) {
            FenrofenUser.getInstance().addShareUserForDev(type, userId, deviceUUID, deviceId, this, callback);
        } else {
            FenrofenUser.getInstance().removeShareUserForDev(type, userId, deviceUUID, deviceId, this, callback);
        }
    }
}

/*
 * Butter Knife binding for FriendSquareFragment: the constructor finds required views in source by
 * id, stores them in the fragment's fields, and routes clicks on the add view to onFriendAddClick
 * through a debouncing listener. unbind reverses all of this and may run only once per binding.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

public class FriendSquareFragment_ViewBinding implements Unbinder {
    private FriendSquareFragment target;

    /**
     * Keeps the add view so that unbind can remove its click listener.
     */
    private View view7f090175;

    @UiThread
    public FriendSquareFragment_ViewBinding(final FriendSquareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent; the quoted text names the field in that
        // error.
        target.mFriendDelBtn = Utils.findRequiredView(source, R.id.deleteFriend, "field 'mFriendDelBtn'");
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.friendListView, "field 'mPullToRefreshListView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.friend_add, "method 'onFriendAddClick'");
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFriendAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendSquareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above.
        this.target = null;

        target.mFriendDelBtn = null;
        target.mPullToRefreshListView = null;

        view7f090175.setOnClickListener(null);
        view7f090175 = null;
    }
}

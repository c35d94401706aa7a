/*
 * Binds SearchCameraResultActivity's progress bar and pull-to-refresh list to its fields, after
 * the base bindings run. It routes clicks on the home, retry, AP-add and help views to the
 * activity's handlers. Each clickable view is kept so unbind can remove its listener. unbind
 * clears the fields and listeners and then the base bindings, and it throws if called a second
 * time.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

public class SearchCameraResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchCameraResultActivity target;

    private View backHomeView;
    private View rightTextView;
    private View apAddBtnView;
    private View apDescView;

    @UiThread
    public SearchCameraResultActivity_ViewBinding(@NonNull SearchCameraResultActivity target) {
        // With only the activity given, lookups run against its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchCameraResultActivity_ViewBinding(@NonNull final SearchCameraResultActivity target,
                                    @NonNull View source) {
        super(target, source);

        this.target = target;

        // Typed lookups throw an exception if the id is missing or the view is of another class.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgressBar'", RoundProgressBar.class);
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mPullToRefreshListView'", PullToRefreshRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.pps_back_home, "method 'goBackHome'");
        backHomeView = view;
        // The debounced listener drops repeat clicks until the main thread has handled the first,
        // so one tap triggers one goBackHome.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBackHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onRefreshClick'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefreshClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ap_add_btn, "method 'onApClick'");
        apAddBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ap_desc, "method 'onHelpClick'");
        apDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchCameraResultActivity target = this.target;

        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mProgressBar = null;
        target.mPullToRefreshListView = null;

        // Removing each listener frees the anonymous handler that holds the activity.
        backHomeView.setOnClickListener(null);
        backHomeView = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;

        apAddBtnView.setOnClickListener(null);
        apAddBtnView = null;

        apDescView.setOnClickListener(null);
        apDescView = null;

        // Base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}

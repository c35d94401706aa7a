package com.dormelin.weeye.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;

import java.util.List;

/**
 * Base for list fragments. The subclass hands over its RecyclerView and adapter; the list helper
 * puts the adapter on the list and shows a state view (loading, empty, error, add) in the list's
 * place until the adapter holds data. Tapping the state view calls onEmptyClick.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements View.OnClickListener {

    protected ListHelper mListHelper;

    protected abstract RecyclerView getListView();

    protected abstract BaseQuickAdapter getListAdapter();

    protected abstract Drawable getEmptyDrawable();

    protected abstract String getEmptyText();

    /**
     * @param isEmptyAddItem true when the tapped state view is the "add" one of bindAddEmpty
     */
    public abstract void onEmptyClick(boolean isEmptyAddItem);

    /**
     * The subclass's list and adapter exist once its onCreateView returned; the adapter goes on the
     * list here, before the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListHelper();
    }

    public void onRefresh() {
        setRefreshHint();
    }

    public void onNextPage() {
    }

    @Override
    public void onClick(View v) {
        if (mListHelper != null && v == mListHelper.stateView) {
            onEmptyClick(mListHelper.state == ListHelper.STATE_ADD);
        }
    }

    /**
     * Subclasses set the labels of their pull-to-refresh view here.
     */
    protected void setRefreshHint() {
    }

    protected void setRefreshHint(PullToRefreshBase<?> refreshView) {
        refreshView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
    }

    protected void setLoadHints(PullToRefreshBase<?> refreshView) {
        refreshView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
    }

    protected ListHelper getListHelper() {
        if (mListHelper == null || mListHelper.listView != getListView()) {
            mListHelper = new ListHelper(getListView(), getListAdapter());
        }
        return mListHelper;
    }

    /**
     * Puts another adapter on the list, e.g. when the list switches between two layouts.
     */
    public void switchListHelper(BaseQuickAdapter adapter) {
        if (mListHelper != null) {
            mListHelper.release();
        }
        mListHelper = new ListHelper(getListView(), adapter);
    }

    @SuppressWarnings("unchecked")
    public List<T> getDataSource() {
        return (List<T>) getListHelper().adapter.getData();
    }

    /**
     * Shows this list (the adapter keeps the list object itself), or the empty view when it is empty.
     */
    @SuppressWarnings("unchecked")
    public void resetList(List<? extends T> list) {
        ListHelper helper = getListHelper();
        helper.adapter.setNewData(list);
        if (list == null || list.isEmpty()) {
            bindEmpty(getEmptyText());
        } else {
            helper.showList();
        }
        setRefreshHint();
    }

    public void bindLoading() {
        getListHelper().showState(ListHelper.STATE_LOADING, getString(R.string.alert_loading));
    }

    public void bindEmpty(String text) {
        getListHelper().showState(ListHelper.STATE_EMPTY, text);
    }

    public void bindAddEmpty() {
        getListHelper().showState(ListHelper.STATE_ADD, getEmptyText());
    }

    public void bindError(String message) {
        getListHelper().showState(ListHelper.STATE_ERROR, message);
    }

    /**
     * Holds the list, its adapter and the state view shown beside it in the list's parent. The
     * list comes back on its own as soon as the adapter reports data.
     */
    protected class ListHelper extends RecyclerView.AdapterDataObserver {
        static final int STATE_LIST = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_EMPTY = 2;
        static final int STATE_ERROR = 3;
        static final int STATE_ADD = 4;

        final RecyclerView listView;
        final BaseQuickAdapter adapter;
        final LinearLayout stateView;
        private final ProgressBar progressBar;
        private final ImageView imageView;
        private final TextView textView;
        int state = STATE_LIST;

        ListHelper(RecyclerView listView, BaseQuickAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
            if (listView.getAdapter() != adapter) {
                listView.setAdapter(adapter);
            }
            adapter.registerAdapterDataObserver(this);
            stateView = new LinearLayout(listView.getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            stateView.setVisibility(View.GONE);
            stateView.setOnClickListener(BaseRecyclerFragment.this);
            progressBar = new ProgressBar(listView.getContext());
            imageView = new ImageView(listView.getContext());
            textView = new TextView(listView.getContext());
            textView.setGravity(Gravity.CENTER);
            stateView.addView(progressBar);
            stateView.addView(imageView);
            stateView.addView(textView);
            ViewGroup parent = (ViewGroup) listView.getParent();
            if (parent != null) {
                ViewGroup.LayoutParams params = parent instanceof LinearLayout
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parent.addView(stateView, parent.indexOfChild(listView) + 1, params);
            }
        }

        void showState(int state, String text) {
            this.state = state;
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            Drawable drawable = state == STATE_LOADING ? null : getEmptyDrawable();
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
            if (state == STATE_ADD) {
                textView.setText(text + "\n" + getString(R.string.add_device));
            } else {
                textView.setText(text);
            }
            stateView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        void showList() {
            state = STATE_LIST;
            stateView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(this);
            if (stateView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }
            listView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onChanged() {
            if (state != STATE_LIST && adapter.getDataCount() > 0) {
                showList();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    }
}

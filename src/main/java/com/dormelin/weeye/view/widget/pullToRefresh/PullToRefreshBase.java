/*
 * Turns vertical drags on a wrapped scrolling view into refresh requests. onInterceptTouchEvent
 * watches each gesture. Once the drag passes the touch slop toward an end that the mode allows,
 * and the subclass reports that end ready, it takes the gesture over. onTouchEvent then grows the
 * header or footer to half the drag distance. On release it either starts a refresh or collapses
 * the label. mDownY, mPulling and mRefreshing are shared by these handlers. While refreshing, no
 * touches are taken until onRefreshComplete resets the state.
 */
package com.dormelin.weeye.view.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Vertical layout that holds a scrolling view between a header and a footer label. Dragging
 * down at the top (or up at the bottom) past a threshold and letting go starts a refresh: the
 * label stays open and the listener is told, until onRefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Selects which ends may be pulled. BOTH allows either end, and DISABLED makes
     * onInterceptTouchEvent ignore every touch.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels, so 120 px at density 2. The label height is half the drag, so a refresh
     * needs a drag of at least 240 px.
     */
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * setMode and onRefreshComplete reset this to mMode. startRefresh sets it to the end that was
     * pulled.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private CharSequence mLastUpdatedLabel;
    /**
     * The y position of ACTION_DOWN. Both touch handlers measure the drag from here.
     */
    private float mDownY;
    /**
     * The end being dragged in the current gesture, or null when the gesture is not a pull.
     */
    private Mode mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = createLabel(context);
        mFooter = createLabel(context);
        // This is called from the constructor, before a subclass's own fields are initialised, so
        // implementations can rely only on their arguments.
        mRefreshableView = createRefreshableView(context, attrs);
        // Both labels start at height 0, which hides them. The middle view has weight 1, so it
        // fills whatever space the labels leave.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * The mode set, or during a refresh in BOTH mode the end it was pulled from.
     */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mRefreshableView.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        mCurrentMode = mMode;
        setLabelHeight(mHeader, 0);
        setLabelHeight(mFooter, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // The start end is tested first, so a gesture commits to at most one direction.
                // Once set, mPulling is not cleared by later moves in the same gesture.
                if (dy > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
                    mPulling = Mode.PULL_FROM_START;
                } else if (dy < -mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
                    mPulling = Mode.PULL_FROM_END;
                }
                // Returning true sends the rest of the gesture to onTouchEvent. False leaves the
                // gesture with the child.
                return mPulling != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is false for touches that were not intercepted as a pull, so they pass through
        // unconsumed.
        if (mPulling == null || mRefreshing) {
            return false;
        }
        boolean fromStart = mPulling == Mode.PULL_FROM_START;
        TextView label = fromStart ? mHeader : mFooter;
        // Half the drag toward the pulled end, never negative. Dragging 240 px down from the start
        // gives 120. Dragging from the end negates dy, so a drag upward also gives a positive
        // height.
        int height = (int) Math.max(0, (fromStart ? 1 : -1) * (event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The visible pull is capped at twice the threshold, but the text still compares
                // the uncapped height.
                setLabelHeight(label, Math.min(height, mThreshold * 2));
                setLabelText(label, height >= mThreshold ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (height >= mThreshold) {
                    startRefresh(label);
                } else {
                    // On a short pull, onRefreshComplete collapses the label and clears mPulling
                    // even though no refresh ran.
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return true;
    }

    /**
     * The listener is told only after the state and label are set, so isRefreshing is already true
     * inside the callback.
     */
    private void startRefresh(TextView label) {
        mRefreshing = true;
        // Records the pulled end, so getCurrentMode reports it while a BOTH-mode refresh runs.
        mCurrentMode = mPulling;
        // The label is held at exactly the threshold height while the refresh runs.
        setLabelHeight(label, mThreshold);
        label.setText(R.string.alert_loading);
        if (mOnRefreshListener != null) {
            if (mPulling == Mode.PULL_FROM_START) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setLabelText(TextView label, int resId) {
        CharSequence text = getContext().getString(resId);
        // Only the header shows the last-updated line, on a second line below the prompt.
        if (label == mHeader && mLastUpdatedLabel != null) {
            text = text + "\n" + mLastUpdatedLabel;
        }
        label.setText(text);
    }

    private void setLabelHeight(TextView label, int height) {
        LayoutParams params = (LayoutParams) label.getLayoutParams();
        // This skips the layout request when the height is unchanged, since move events arrive
        // often.
        if (params.height != height) {
            params.height = height;
            label.setLayoutParams(params);
        }
    }
}

/*
 * onMeasure and onLayout size the row from its content and place the menu to its right, so
 * scrolling the row by the menu width brings the menu into view. The nested listener changes only
 * that scroll position. It keeps per-gesture state (start point, row under the finger, that row's
 * starting scroll, whether a drag began) and, across gestures, the single open row. Interception
 * decides between a tap and a drag. After it intercepts, RecyclerView sends the rest of the
 * gesture to onTouchEvent, which moves the row and settles it open or shut.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row that slides left to uncover a menu. The first child is the row's content and fills
 * it; the second child is the menu, laid out just past the right edge. OnSwipeItemTouchListener
 * drives the sliding for the rows of a RecyclerView.
 */
public class SwipeLayout extends ViewGroup {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int getMenuWidth() {
        // Uses the measured width, so this is zero before the first measure pass or without a menu
        // child.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A content child is required, because it is used without a check.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // Remeasured exactly at the resolved size, so the content fills the row even if it asked
        // for less.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu may be no wider than the row, takes its width from its layout params, and
            // gets the row's exact height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            // Placed just past the right edge, so a scrollX equal to its width shows it flush
            // right.
            getChildAt(1).layout(width, 0, width + getMenuWidth(), b - t);
        }
    }

    /**
     * Slides rows of a RecyclerView whose item views are SwipeLayouts. Only one row is open at a
     * time; a tap on an open row's menu reports that row's item view (or, with no menu listener,
     * goes to the menu view itself), and any other touch closes the open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public interface OnMenuClickListener {
            void onMenuClick(View view);
        }

        private OnMenuClickListener onMenuClickListener;
        private SwipeLayout touchedItem;
        private SwipeLayout openItem;
        private float downX;
        private float downY;
        private int downScrollX;
        private boolean dragging;

        public void setOnMenuClickListener(OnMenuClickListener listener) {
            this.onMenuClickListener = listener;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touchedItem = child instanceof SwipeLayout ? (SwipeLayout) child : null;
                    // A touch anywhere outside the open row closes that row and takes the whole
                    // gesture with touchedItem null, so the touch neither reaches the rows nor
                    // starts a drag.
                    if (openItem != null && openItem != touchedItem) {
                        openItem.scrollTo(0, 0);
                        openItem = null;
                        touchedItem = null;
                        return true;
                    }
                    // Zero for a closed row and the menu width for the open one, so dragging an
                    // open row continues from where it sits.
                    downScrollX = touchedItem != null ? touchedItem.getScrollX() : 0;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    // A drag starts only once the horizontal movement exceeds the touch slop and
                    // outweighs the vertical movement, which leaves vertical scrolling to
                    // RecyclerView. The parent is then asked not to intercept, so it cannot take
                    // the horizontal gesture.
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // Reached only for a tap, because once a drag has been intercepted the lift
                    // goes to onTouchEvent instead. Coordinates are in RecyclerView space, so the
                    // menu area is the last menu-width pixels of the row.
                    if (touchedItem != null && touchedItem == openItem) {
                        final SwipeLayout item = touchedItem;
                        openItem = null;
                        if (e.getX() >= item.getRight() - item.getMenuWidth() && onMenuClickListener == null) {
                            // The menu handles its own click; the row closes after it.
                            item.post(() -> item.scrollTo(0, 0));
                            return false;
                        }
                        if (e.getX() >= item.getRight() - item.getMenuWidth()) {
                            onMenuClickListener.onMenuClick(item);
                        }
                        // A tap on the open row's content, or a menu tap handled by the listener,
                        // closes the row and is consumed.
                        item.scrollTo(0, 0);
                        return true;
                    }
                    return false;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging || touchedItem == null) {
                return;
            }
            int menuWidth = touchedItem.getMenuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving left raises the scroll. With a 200 px menu on a closed row, a 150 px
                    // leftward drag gives a scrollX of 150, clamped to the range 0 to 200.
                    int x = (int) (downScrollX - (e.getX() - downX));
                    touchedItem.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles at half the menu width: released at 150 the row opens to 200, and at
                    // 80 it shuts. With no menu it always shuts.
                    boolean open = menuWidth > 0 && touchedItem.getScrollX() > menuWidth / 2;
                    touchedItem.scrollTo(open ? menuWidth : 0, 0);
                    openItem = open ? touchedItem : null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

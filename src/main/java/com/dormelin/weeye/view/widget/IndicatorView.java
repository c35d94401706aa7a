/*
 * Places three stops evenly across the width inside the padding, inset by twice radius(), which is
 * a quarter of the view's height; onDraw and onTouchEvent both locate stops with stopX. During a
 * gesture the marker follows the nearest stop. touchStartPos records the stop at ACTION_DOWN, so
 * that ACTION_UP reports only a real change and ACTION_CANCEL can put the marker back.
 * setIndicatorPos clamps to 0..2 and never notifies the listener.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * A line with three stops, one of them marked. Touching moves the mark to the nearest stop;
 * on release a changed stop is reported with the one before it.
 */
public class IndicatorView extends View {

    private static final int COUNT = 3;

    public interface OnIndicatorChangeListener {
        void onIndicatorChange(int position, int previousPosition);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0-based stop index, kept within 0 to COUNT - 1 by setIndicatorPos.
     */
    private int indicatorPos;
    /**
     * The stop that was marked when the current gesture began.
     */
    private int touchStartPos;
    private OnIndicatorChangeListener listener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    public void setIndicatorPos(int position) {
        indicatorPos = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float stopX(int i) {
        float r = radius() * 2;
        // Inset by 2r at each end so the marker circle fits, e.g. width 300, no padding and height
        // 32 give r = 16 and stops at 16, 150 and 284.
        return getPaddingLeft() + r + i * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r) / (COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 32 dp, but resolveSize lets an exact or
        // smaller parent limit win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The line and the small stop dots share this grey paint; dots have radius r/2, and the
        // marker has radius r.
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        canvas.drawLine(stopX(0), cy, stopX(COUNT - 1), cy, paint);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawCircle(stopX(i), cy, radius() / 2, paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_main));
        canvas.drawCircle(stopX(indicatorPos), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view returns false, so the gesture is left to its parents.
            return false;
        }
        // Nearest by x only; on a tie the lower index is kept, since the comparison is strict.
        int nearest = 0;
        for (int i = 1; i < COUNT; i++) {
            if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                nearest = i;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartPos = indicatorPos;
                setIndicatorPos(nearest);
                return true;
            case MotionEvent.ACTION_MOVE:
                setIndicatorPos(nearest);
                return true;
            case MotionEvent.ACTION_UP:
                setIndicatorPos(nearest);
                // Moving away and back to the starting stop reports nothing.
                if (nearest != touchStartPos && listener != null) {
                    listener.onIndicatorChange(nearest, touchStartPos);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores the starting stop without notifying the listener.
                setIndicatorPos(touchStartPos);
                return true;
        }
        return true;
    }
}

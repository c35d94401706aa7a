package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for zoomable images. A pinch inside a page can end with a pointer index that ViewPager
 * no longer tracks, which makes it throw IllegalArgumentException; such events are dropped.
 */
public class FenrofenViewPager extends ViewPager {

    public FenrofenViewPager(Context context) {
        super(context);
    }

    public FenrofenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * setWORDS supplies the letters, one equal-height cell each from top to bottom. onDraw and
 * onTouchEvent divide the height the same way, so the cell drawn for a letter is the one that
 * reports it. touchIndex highlights the letter under the finger and suppresses repeat reports; it
 * is reset to -1 when the finger lifts or the letters change. With no letters nothing is drawn and
 * touches pass on.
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
 * Vertical index of initial letters; touching or sliding over it reports the letter under the
 * finger each time it changes.
 */
public class SelectRegionView extends View {

    public interface OnIndexChangeListener {
        void onIndexChange(String word);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] WORDS = new String[0];
    private int touchIndex = -1;
    private OnIndexChangeListener onIndexChangeListener;

    public SelectRegionView(Context context) {
        this(context, null);
    }

    public SelectRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWORDS(String[] words) {
        WORDS = words == null ? new String[0] : words;
        touchIndex = -1;
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.onIndexChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (WORDS.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / WORDS.length;
        // Limited by both the cell height and the width. Twenty-six letters in 260 px give 10 px
        // cells and a text size of 8 when the width allows it.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == touchIndex ? R.color.color_main : R.color.font_light));
            // Since ascent is negative, this puts the baseline below the cell's middle by half of
            // (|ascent| - descent), which centres the glyphs in cell i.
            float baseline = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (WORDS.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Proportional mapping, then clamped so a finger sliding above or below the view
                // reports the first or last letter. A y of 125 in a 260 px view with 26 letters
                // gives 12.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                index = Math.max(0, Math.min(WORDS.length - 1, index));
                // Only changes are reported. Because touchIndex is -1 after lifting, each new
                // touch reports its first letter even if it matches the last one.
                if (index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (onIndexChangeListener != null) {
                        onIndexChangeListener.onIndexChange(WORDS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }
}

/*
 * Draws a six-cell code entry in place of the normal EditText look, because onDraw never calls the
 * superclass. The constructor allows only digits, at most six of them, hides the cursor and
 * background, and copies the text size and colour into textPaint. onDraw reads the held text
 * through getContent, splits the padded width into six equal cells, underlines each one and
 * centres one character in each filled cell.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Entry for a verification code: one digit per cell, each cell underlined, and the cell to be
 * filled next drawn in the main colour.
 */
public class VerifyEditText extends EditText {

    private static final int CELLS = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length limit equals CELLS, so onDraw never has more characters than cells, and
        // substring(i, i + 1) stays in range.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELLS)});
        setCursorVisible(false);
        setBackground(null);
        // A 2 dp stroke in pixels: at density 3 it is 6 px.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getContent() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String content = getContent();
        // With a width of 360 and no padding, each cell is 60 and the gap is 7.5. Each underline
        // then runs 45 px, centred in its cell.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / CELLS;
        float gap = cell / 8;
        // The stroke width is subtracted so the whole line stays above the bottom padding.
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        // ascent is negative, so this centres the text's visible height in the view.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        for (int i = 0; i < CELLS; i++) {
            float left = getPaddingLeft() + i * cell;
            linePaint.setColor(ContextCompat.getColor(getContext(),
                    i == content.length() && isFocused() ? R.color.color_main : R.color.light_gray));
            canvas.drawLine(left + gap, bottom, left + cell - gap, bottom, linePaint);
            if (i < content.length()) {
                canvas.drawText(content.substring(i, i + 1), left + cell / 2, baseline, textPaint);
            }
        }
    }
}

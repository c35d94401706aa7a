/*
 * Progress is clamped and stored under the view's lock, and each setter redraws through
 * postInvalidate, so the setters may be called off the UI thread. onDraw then paints a grey full
 * ring, the coloured progress arc over it and the centred text.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Ring that fills clockwise from the top with the progress (0 to 100). Its middle shows the
 * text given to setContent, or the percentage while none is given.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int roundProgressColor;
    private String content;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundProgressColor = ContextCompat.getColor(context, R.color.color_main);
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Values outside the range are pinned: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public void setContent(String content) {
        this.content = content;
        postInvalidate();
    }

    void setRoundProgressColor(int color) {
        roundProgressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the shorter side, and the radius leaves a full stroke of
        // margin, so the ring, which is centred on the radius, stays inside the view. At size 120
        // the stroke is 10 and the ring spans 45 to 55 from the centre, within a half-size of 60.
        float stroke = size / 12;
        float radius = size / 2 - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(roundProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top. A progress of 25 sweeps 90 degrees round to the
        // right-hand side.
        canvas.drawArc(oval, -90, 360f * getProgress() / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically on cy.
        canvas.drawText(content != null ? content : getProgress() + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

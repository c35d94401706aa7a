/*
 * With no button drawable and no background, onDraw paints everything: a track in the main colour
 * when checked or grey when not, and a white thumb at the matching end. onMeasure asks for 50 by
 * 30 dp, within the parent's limits.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A click toggles it and the
 * CompoundButton listener reports the change, also when setChecked is called from code.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this is 100 by 60 px, unless the parent's specs are smaller or exact.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track height keeps a 1.7 to 1 shape inside the padded area, and the track is centred
        // there. For 100 by 60 the height is about 58.8 and the width 100.
        float th = Math.min(h, w / 1.7f);
        float left = getPaddingLeft() + (w - th * 1.7f) / 2;
        float top = getPaddingTop() + (h - th) / 2;
        track.set(left, top, left + th * 1.7f, top + th);
        paint.setColor(ContextCompat.getColor(getContext(), isChecked() ? R.color.color_main : R.color.light_gray));
        // Only the track is dimmed when disabled, because the thumb's setColor below resets the
        // alpha to opaque.
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(track, th / 2, th / 2, paint);
        // The thumb radius is five twelfths of the track height, leaving a gap of a twelfth around
        // it. Its centre sits half a track height in from the chosen end.
        float r = th / 2 - th / 12;
        float cx = isChecked() ? track.right - th / 2 : track.left + th / 2;
        paint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
        canvas.drawCircle(cx, track.centerY(), r, paint);
    }
}

/*
 * Draws a grey track arc, a main-colour arc from the start to the current step, and a round knob
 * at that step, all on one circle sized by radius(). onTouchEvent turns a touch into an angle
 * measured from START_ANGLE and rounds it to one of STEPS positions spaced 270 / 6 = 45 degrees
 * apart. Down and move only redraw; the release also reports the step to ChangeListener. position
 * is clamped only when drawn, so setPosition can store values outside 1 to 7.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Dial of seven steps on a 270-degree arc opening downwards; position 1 is the start of the
 * arc. Touching the ring picks the nearest step and reports it on release; a touch outside the
 * ring asks to close the dial.
 */
public class CircleProgressView extends View {

    private static final int STEPS = 7;
    /**
     * Canvas angles start at 0 pointing right and grow clockwise, so 135 is the lower left, the
     * 270-degree sweep ends at 45 (lower right), and the gap sits at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP = 270;

    public interface DismissListener {
        void dismiss();
    }

    public interface ChangeListener {
        void change(int currentPosition);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 1-based step; setPosition stores it without clamping.
     */
    private int position = 1;
    private DismissListener dismissListener;
    private ChangeListener changeListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    private float radius() {
        // 80 % of half the smaller side, leaving room for the stroke and the knob inside the view.
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is centred on the circle, so the ring runs from r - r/12 to r + r/12.
        paint.setStrokeWidth(r / 6);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, paint);
        // A clamped copy, so an out-of-range position still draws inside the arc.
        int step = Math.max(1, Math.min(STEPS, position));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_main));
        // Step 1 draws nothing, and step 4 sweeps 270 * 3 / 6 = 135 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP * (step - 1) / (STEPS - 1), false, paint);
        // The knob sits at the end of the filled arc, e.g. step 4 is at 135 + 135 = 270 degrees,
        // straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP * (step - 1) / (STEPS - 1));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), r / 6, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // Only touches between 0.5 and 1.25 radii from the centre pick a step; any other touch is
        // consumed, and only its release calls dismiss.
        if (distance > radius() * 1.25f || distance < radius() * 0.5f) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissListener != null) {
                dismissListener.dismiss();
            }
            return true;
        }
        // View y grows downward, so atan2 gives the same clockwise degrees that drawArc uses, in
        // the range -180 to 180.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // The second modulo keeps the offset in 0 to 360 for negative angles: straight up is -90,
        // so (-90 - 135) % 360 = -225, then +360 and %360 give 135.
        float offset = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (offset > SWEEP) {
            // A touch in the bottom gap snaps to the nearer end of the arc: offsets above 315 snap
            // to 0 (the start), and 270 to 315 snap to SWEEP, e.g. angle 80, just right of bottom,
            // gives offset 305 and snaps to the end.
            offset = offset - SWEEP > (360 - SWEEP) / 2 ? 0 : SWEEP;
        }
        // Rounds to the nearest 45-degree step, e.g. offset 100 gives round(2.22) = 2, so step 3;
        // offset 135 gives step 4.
        int step = Math.round(offset / (SWEEP / (STEPS - 1))) + 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPosition(step);
                break;
            case MotionEvent.ACTION_UP:
                setPosition(step);
                if (changeListener != null) {
                    changeListener.change(step);
                }
                break;
        }
        return true;
    }
}

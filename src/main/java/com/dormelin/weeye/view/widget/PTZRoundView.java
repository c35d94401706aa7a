/*
 * onDraw paints the pad from the menu list and the core settings, and onTouchEvent turns touches
 * into listener calls using the same geometry, so a sector's drawn wedge is also its touch area.
 * The outer radius is half the shorter side, and the core radius is that times the core ratio.
 * What ACTION_DOWN picks (a sector index or the core) is kept until ACTION_UP or ACTION_CANCEL,
 * which redraw the pad unpressed and fire the matching release or click.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Round direction pad. The added menus share the ring as equal sectors, clockwise from the bottom,
 * each icon turned to point outwards; pressing a sector runs its down listener and releasing it
 * its up listener. The core button in the middle takes a click or a long press.
 */
public class PTZRoundView extends View {
    /** Angle of the first sector's middle: the bottom (down, left, up, right as the menus are added). */
    private static final float FIRST = 90;

    public interface PressListener {
        void onPress();
    }

    public static class RoundMenu {
        public int solidColor;
        public int selectSolidColor;
        public int strokeColor;
        public Bitmap icon;
        public PressListener downListener;
        public PressListener upListener;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Matrix matrix = new Matrix();
    private final List<RoundMenu> roundMenus = new ArrayList<>();
    private int coreSolidColor;
    private int coreSelectSolidColor;
    private int coreStrokeColor;
    private int coreStrokeSize;
    private double coreRadiusRatio;
    private Bitmap coreIcon;
    private OnClickListener coreClickListener;
    private OnClickListener coreLongClickListener;
    private boolean hasCore;
    /**
     * Index of the sector held down, or -1 when none. It selects that sector's pressed colour and
     * tells ACTION_UP which up listener to run.
     */
    private int pressedIndex = -1;
    private boolean corePressed;
    /**
     * Posted 500 ms after the core is pressed. If the finger is still down, it clears the press
     * before calling the long-click listener, so the later ACTION_UP finds corePressed false and
     * no plain click follows.
     */
    private final Runnable longPressRunnable = () -> {
        if (corePressed) {
            corePressed = false;
            invalidate();
            if (coreLongClickListener != null) {
                coreLongClickListener.onClick(this);
            }
        }
    };

    public PTZRoundView(Context context) {
        this(context, null);
    }

    public PTZRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu roundMenu) {
        roundMenus.add(roundMenu);
        invalidate();
    }

    public void setCoreMenu(int solidColor, int selectSolidColor, int strokeColor, int strokeSize, double radiusRatio,
                            Bitmap icon, OnClickListener clickListener, OnClickListener longClickListener) {
        hasCore = true;
        coreSolidColor = solidColor;
        coreSelectSolidColor = selectSolidColor;
        coreStrokeColor = strokeColor;
        coreStrokeSize = strokeSize;
        coreRadiusRatio = radiusRatio;
        coreIcon = icon;
        coreClickListener = clickListener;
        coreLongClickListener = longClickListener;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float coreRadius() {
        // Zero without a core, so the sectors reach the centre and the icons sit halfway out from
        // it.
        return hasCore ? (float) (radius() * coreRadiusRatio) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        int count = roundMenus.size();
        float sweep = count == 0 ? 0 : 360f / count;
        for (int i = 0; i < count; i++) {
            RoundMenu menu = roundMenus.get(i);
            // Sector i is centred on FIRST + i * sweep, and canvas angles grow clockwise from the
            // positive x axis. With four menus the sweep is 90, so sector 0 spans 45 to 135
            // degrees (bottom) and sector 1 spans 135 to 225 (left).
            float start = FIRST + i * sweep - sweep / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == pressedIndex ? menu.selectSolidColor : menu.solidColor);
            // Drawn twice with useCenter true, first filled and then outlined one pixel wide,
            // which gives each wedge border lines to the centre.
            canvas.drawArc(oval, start, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(menu.strokeColor);
            canvas.drawArc(oval, start, sweep, true, paint);
            if (menu.icon != null) {
                double angle = Math.toRadians(FIRST + i * sweep);
                // Midway across the ring, between the core edge and the outer edge. For r = 100
                // and a core ratio of 0.4, the icon centre lies 70 from the middle.
                float distance = (r + coreRadius()) / 2;
                matrix.reset();
                // The order matters: the icon is first centred on the origin so that the rotation
                // turns it about its own middle, and only then moved to the ring point at the
                // sector's angle.
                matrix.postTranslate(-menu.icon.getWidth() / 2f, -menu.icon.getHeight() / 2f);
                matrix.postRotate(FIRST + i * sweep);
                matrix.postTranslate(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)));
                canvas.drawBitmap(menu.icon, matrix, null);
            }
        }
        if (hasCore) {
            float coreR = coreRadius();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(corePressed ? coreSelectSolidColor : coreSolidColor);
            canvas.drawCircle(cx, cy, coreR, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(coreStrokeSize);
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, coreR, paint);
            if (coreIcon != null) {
                canvas.drawBitmap(coreIcon, cx - coreIcon.getWidth() / 2f, cy - coreIcon.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (distance <= coreRadius()) {
                    corePressed = true;
                    // Starts the long-press timer. Lifting or cancelling before 500 ms removes it
                    // in the ACTION_UP branch.
                    postDelayed(longPressRunnable, 500);
                } else if (distance <= radius() && !roundMenus.isEmpty()) {
                    float sweep = 360f / roundMenus.size();
                    // Uses the same convention as drawing: atan2 gives -180 to 180 degrees
                    // clockwise from the positive x axis. Subtracting FIRST and adding sweep / 2
                    // moves sector 0's start to zero, and adding 360 keeps the value positive
                    // before the modulo. With four menus, a touch straight above gives -90 - 90 +
                    // 45 + 360 = 225, which is index 2.
                    double angle = (Math.toDegrees(Math.atan2(dy, dx)) - FIRST + sweep / 2 + 360) % 360;
                    pressedIndex = (int) (angle / sweep);
                    RoundMenu menu = roundMenus.get(pressedIndex);
                    if (menu.downListener != null) {
                        menu.downListener.onPress();
                    }
                } else {
                    // Touches outside the disc, or on the ring when there are no menus, are
                    // declined, so the rest of that gesture is not delivered here.
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (corePressed) {
                    corePressed = false;
                    // A cancelled gesture releases the core without a click, while a pressed
                    // menu's up listener still runs on cancel.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && coreClickListener != null) {
                        coreClickListener.onClick(this);
                    }
                }
                if (pressedIndex >= 0) {
                    RoundMenu menu = roundMenus.get(pressedIndex);
                    pressedIndex = -1;
                    if (menu.upListener != null) {
                        menu.upListener.onPress();
                    }
                }
                invalidate();
                return true;
        }
        // Other actions, ACTION_MOVE among them, are consumed without changing the selection, so a
        // pressed sector stays pressed wherever the finger goes until it lifts.
        return true;
    }
}

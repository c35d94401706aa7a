// Stand-in for hdl ruler's RulerView: a one-day time ruler with video and alarm slots, a centre
// cursor, drag to move the cursor, pinch or setZoom to zoom.
package com.hdl.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every position comes from the cursor time at the view's centre and a visible span of
 * DAY*300/(zoom+600) ms, so zoom -300 spans the whole day, and a pinch by factor 2 from there sets
 * zoom 0, half a day. The slot setters copy their lists and take the day start from the first
 * slot, which bounds both the ticks and the drag. Labels use the smallest listed step whose
 * on-screen gap reaches 60 dp, with minor ticks at a fifth of it. A drag past the touch slop
 * clamps the cursor to the day less one second and makes setCurrentTimeMillis ignored. On release
 * it reports the finish or the side its last move overran, and a tap without drag or pinch clicks.
 */
public class RulerView extends View {
    private static final long DAY = TimeSlot.DAY_MILLIS;
    private static final int MIN_ZOOM = -300;
    private static final int MAX_ZOOM = 9600;
    private static final long MINUTE = 60000L;
    private static final long[] LABEL_STEPS = {5 * MINUTE, 10 * MINUTE, 30 * MINUTE, 60 * MINUTE, 120 * MINUTE, 240 * MINUTE};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private List<TimeSlot> videoSlots = new ArrayList<>();
    private List<TimeSlot> alarmSlots = new ArrayList<>();
    private int videoBg = 0xff3f8cff;
    private int alarmBg = Color.RED;
    private int visitorBg = 0xffffa000;
    private int zoom = MIN_ZOOM;
    private long dayStart = DAY;
    private long currentTimeMillis = DAY;
    private OnBarMoveListener onBarMoveListener;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean scaling;
    private int exceeded;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom((int) (300 * DAY / (visibleSpan() / detector.getScaleFactor())) - 600);
                return true;
            }
        });
    }

    public void setVideoTimeSlot(List<TimeSlot> slots) {
        videoSlots = new ArrayList<>(slots);
        if (!slots.isEmpty()) dayStart = slots.get(0).getCurrentDayStartTimeMillis();
        invalidate();
    }

    public void setAlarmTimeSlot(List<TimeSlot> slots) {
        alarmSlots = new ArrayList<>(slots);
        if (!slots.isEmpty()) dayStart = slots.get(0).getCurrentDayStartTimeMillis();
        invalidate();
    }

    public void setVideoBg(int color) {
        videoBg = color;
        invalidate();
    }

    public void setAlarmBg(int color) {
        alarmBg = color;
        invalidate();
    }

    public void setVisitorBg(int color) {
        visitorBg = color;
        invalidate();
    }

    /** -300 shows the whole day; larger values zoom in, up to 9600 (about 42 minutes across). */
    public void setZoom(int zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (onBarMoveListener != null && zoom >= MAX_ZOOM) onBarMoveListener.onMaxScale();
        if (onBarMoveListener != null && zoom <= MIN_ZOOM) onBarMoveListener.onMinScale();
        invalidate();
    }

    public int getZoom() {
        return zoom;
    }

    /** Moves the cursor, unless the user is dragging the ruler. */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        if (dragging) return;
        this.currentTimeMillis = currentTimeMillis;
        invalidate();
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.onBarMoveListener = listener;
    }

    private long visibleSpan() {
        return DAY * 300 / (zoom + 600);
    }

    private float msPerPx() {
        return getWidth() == 0 ? 1f : (float) visibleSpan() / getWidth();
    }

    private float xOf(long t) {
        return getWidth() / 2f + (t - currentTimeMillis) / msPerPx();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float slotTop = h * 0.55f;
        paint.setStyle(Paint.Style.FILL);
        for (TimeSlot s : videoSlots) {
            paint.setColor(videoBg);
            canvas.drawRect(xOf(s.getStartTimeMillis()), slotTop, xOf(s.getEndTimeMillis()), h, paint);
        }
        float minAlarm = dp(2);
        for (TimeSlot s : alarmSlots) {
            paint.setColor(s.getType() == TimeSlot.TYPE_VISITOR ? visitorBg : alarmBg);
            float l = xOf(s.getStartTimeMillis());
            canvas.drawRect(l, slotTop, Math.max(xOf(s.getEndTimeMillis()), l + minAlarm), slotTop + (h - slotTop) / 2, paint);
        }
        long labelStep = LABEL_STEPS[LABEL_STEPS.length - 1];
        for (long step : LABEL_STEPS) {
            if (step / msPerPx() >= dp(60)) {
                labelStep = step;
                break;
            }
        }
        long tickStep = labelStep / 5;
        long first = currentTimeMillis - (long) (w / 2f * msPerPx());
        first = Math.max(dayStart, first - Math.floorMod(first - dayStart, tickStep));
        long last = Math.min(dayStart + DAY, currentTimeMillis + (long) (w / 2f * msPerPx()));
        paint.setColor(0xff999999);
        paint.setStrokeWidth(1);
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.CENTER);
        for (long t = first; t <= last; t += tickStep) {
            float x = xOf(t);
            boolean major = (t - dayStart) % labelStep == 0;
            canvas.drawLine(x, 0, x, major ? dp(12) : dp(6), paint);
            if (major) {
                long minutes = (t - dayStart) / MINUTE;
                canvas.drawText(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60), x, dp(24), paint);
            }
        }
        paint.setColor(videoBg);
        paint.setStrokeWidth(dp(2));
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) scaling = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                scaling = false;
                exceeded = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling) return true;
                float x = event.getX();
                if (!dragging && Math.abs(x - downX) <= touchSlop) return true;
                float dx = x - lastX;
                lastX = x;
                long t = currentTimeMillis - (long) (dx * msPerPx());
                exceeded = t < dayStart ? -1 : t > dayStart + DAY - 1000 ? 1 : 0;
                currentTimeMillis = Math.max(dayStart, Math.min(dayStart + DAY - 1000, t));
                invalidate();
                if (onBarMoveListener != null) {
                    if (!dragging) onBarMoveListener.onDragBar(dx < 0, currentTimeMillis);
                    else onBarMoveListener.onBarMoving(currentTimeMillis);
                }
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (onBarMoveListener != null) {
                        if (exceeded < 0) onBarMoveListener.onMoveExceedStartTime();
                        else if (exceeded > 0) onBarMoveListener.onMoveExceedEndTime();
                        else onBarMoveListener.onBarMoveFinish(currentTimeMillis);
                    }
                } else if (!scaling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}

/*
 * Draws a 7-by-7 grid: row 0 holds short weekday names, and rows 1 to 6 hold the days of the month
 * set by setMonth, with day 1 in the column of its weekday, Sunday first. Selection is kept as a
 * full year, month and day, so the circle appears only while the shown month matches it. onDraw
 * and onTouchEvent use the same cell sizes and firstOfMonth, so a tap maps back to the day drawn
 * under it. Days later than today are greyed out and ignore taps.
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

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month as a grid under a row of weekday names. Days with recordings get a dot, the selected
 * day a filled circle. Tapping a day up to today reports its date.
 */
public class CalendarView extends View {

    public interface OnItemClickListener {
        void onItemClick(Date date);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed by Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday; index 0 is unused, hence i
     * + 1 in onDraw.
     */
    private final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Day numbers of the shown month that get a dot; setVideoDays keeps this non-null.
     */
    private List<Integer> videoDays = new ArrayList<>();
    private int accentColor;
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        accentColor = ContextCompat.getColor(context, R.color.color_main);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void setAccentColor(int color) {
        accentColor = color;
        invalidate();
    }

    /**
     * month runs from 1 to 12.
     */
    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    void setSelectedDay(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
    }

    void setVideoDays(List<Integer> days) {
        // Replacing null with an empty list lets onDraw call contains without a check.
        videoDays = days == null ? new ArrayList<>() : days;
        invalidate();
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the result is midnight on the 1st; isAfterToday
        // relies on that midnight.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // Seven rows: one for the weekday names and up to six week rows.
        float cellHeight = getHeight() / 7f;
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        // drawText places text by its baseline; ascent is negative, so this shift moves the
        // baseline down by half the glyph height and centres the text on the given y.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.font_light));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[i + 1], cellWidth * (i + 0.5f), cellHeight / 2 + textOffset, paint);
        }
        Calendar calendar = firstOfMonth();
        // Column of day 1 in a Sunday-first week, e.g. a month that starts on Wednesday
        // (DAY_OF_WEEK 4) puts day 1 in column 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // The added 1.5 skips the weekday row and centres the day in its cell, e.g. cell 10 is
            // column 3 of the second week row, at cy = 2.5 cell heights.
            float cy = cellHeight * (cell / 7 + 1.5f);
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            if (selected) {
                paint.setColor(accentColor);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            if (videoDays.contains(day)) {
                // On the selected day the dot is white so it stays visible on the accent circle.
                paint.setColor(selected ? ContextCompat.getColor(getContext(), android.R.color.white) : accentColor);
                canvas.drawCircle(cx, cy + cellHeight * 0.28f, cellHeight * 0.05f, paint);
            }
            // Colour priority: white on the selected circle, light grey for future days, dark for
            // the rest.
            paint.setColor(ContextCompat.getColor(getContext(), selected ? android.R.color.white
                    : isAfterToday(day) ? R.color.light_gray : R.color.font_dark));
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
        }
    }

    private boolean isAfterToday(int day) {
        Calendar calendar = firstOfMonth();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Compares midnight of that day with the current moment, so today never counts as after
        // and tomorrow always does.
        return calendar.getTime().after(new Date());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions are consumed so that ACTION_UP keeps arriving; only the release chooses a
        // day.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Subtracting 1 drops the weekday row, so a touch there gives row -1 and is rejected
        // below.
        int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        int column = (int) (event.getX() / (getWidth() / 7f));
        Calendar calendar = firstOfMonth();
        // Inverse of cell = offset + day - 1: with offset 3, row 0 column 0 gives day -2 and is
        // rejected, while row 0 column 3 gives day 1.
        int day = row * 7 + column - (calendar.get(Calendar.DAY_OF_WEEK) - 1) + 1;
        // Rejects the weekday row, x at or past the right edge, blank cells before the 1st or
        // after the last day, and future days.
        if (row < 0 || column > 6 || day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) || isAfterToday(day)) {
            return true;
        }
        // The selection is set before the listener runs, so the listener sees the view already
        // showing the new day.
        setSelectedDay(year, month, day);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(calendar.getTime());
        }
        return true;
    }
}

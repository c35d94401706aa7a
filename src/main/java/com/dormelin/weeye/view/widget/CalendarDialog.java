/*
 * Wraps a CalendarView and a month label in an untitled, centred dialog, and keeps the shown year
 * and month in two fields that every read of the day list uses. initCustomDialog sets the starting
 * month, and the arrow buttons step it by one month through moveMonth. moveMonth redraws from the
 * interface's cached days and asks for a search only when that month has none. refreshVideoDay
 * reads the same cache again on the main thread, so the search result can be delivered from any
 * thread.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Calendar for picking a playback day. The days with recordings come from the
 * CalendarDayInterface; moving to a month it has not loaded asks it to search that month, and
 * refreshVideoDay redraws once the answer is in.
 */
public class CalendarDialog extends Dialog {

    public interface CalendarDayInterface {
        ArrayList<Integer> getDaysOfMonth(int year, int month);

        void searchVideoByMonth(int year, int month);
    }

    private final CalendarDayInterface calendarDayInterface;
    private final CalendarView calendarView;
    private final TextView monthView;
    /**
     * Bound to the main looper, so refreshVideoDay's redraw runs on the UI thread whoever calls
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The month on screen, with month running 1 to 12; only showMonth sets these, and
     * refreshVideoDay and moveMonth read them.
     */
    private int year;
    private int month;

    public CalendarDialog(Context context, CalendarDayInterface calendarDayInterface,
                          CalendarView.OnItemClickListener onItemClickListener, boolean yellow) {
        super(context);
        this.calendarDayInterface = calendarDayInterface;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_calendar, null);
        calendarView = layout.findViewById(R.id.calendar_view);
        calendarView.setOnItemClickListener(onItemClickListener);
        // Without yellow, CalendarView keeps its own default accent colour.
        if (yellow) {
            calendarView.setAccentColor(ContextCompat.getColor(context, R.color.com_yellow));
        }
        monthView = layout.findViewById(R.id.tv_month);
        layout.findViewById(R.id.tv_last_month).setOnClickListener(v -> moveMonth(-1));
        layout.findViewById(R.id.tv_next_month).setOnClickListener(v -> moveMonth(1));
        setContentView(layout);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows the month of the given day with that day selected; month runs from 1 to 12.
     */
    public void initCustomDialog(int year, int month, int day) {
        calendarView.setSelectedDay(year, month, day);
        showMonth(year, month);
    }

    public void refreshVideoDay() {
        // The days are read when the posted task runs, for whatever month is shown then, not for
        // the month shown when refreshVideoDay was called.
        handler.post(() -> calendarView.setVideoDays(calendarDayInterface.getDaysOfMonth(year, month)));
    }

    private void moveMonth(int delta) {
        // Counting months from year 0 lets division handle year changes: for January 2024 and
        // delta -1, index = 24288 + 1 - 1 - 1 = 24287, giving year 24287 / 12 = 2023 and month
        // 24287 % 12 + 1 = 12.
        int index = year * 12 + month - 1 + delta;
        showMonth(index / 12, index % 12 + 1);
        // This runs after showMonth has stored the new month. A null or empty list means nothing
        // is cached, so a search is asked for; a month that truly has no recordings is searched
        // again each time it is reached this way.
        ArrayList<Integer> days = calendarDayInterface.getDaysOfMonth(year, month);
        if (days == null || days.size() == 0) {
            calendarDayInterface.searchVideoByMonth(year, month);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Zero-padded label, e.g. year 2023 and month 3 give "2023-03".
        monthView.setText(String.format(Locale.getDefault(), "%04d-%02d", year, month));
        calendarView.setMonth(year, month);
        // A null list is passed through as it is; CalendarView replaces it with an empty one.
        calendarView.setVideoDays(calendarDayInterface.getDaysOfMonth(year, month));
    }
}

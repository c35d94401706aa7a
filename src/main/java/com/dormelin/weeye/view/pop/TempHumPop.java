/*
 * A popup built in code, with a title and two large value lines. The lines show temperature as a
 * whole number with a degree Celsius sign and humidity as a whole number with a percent sign. Both
 * start at 0 until the setters are called. A touch outside closes it.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.Locale;

/**
 * Shows the temperature and humidity the camera last reported.
 */
public class TempHumPop extends PopupWindow {

    private final TextView temperatureView;
    private final TextView humidityView;

    public TempHumPop(Context context) {
        super(context);
        // 16 dp in pixels, used on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_white));
        TextView title = new TextView(context);
        title.setText(R.string.com_humiture);
        title.setTextColor(ContextCompat.getColor(context, R.color.font_light));
        layout.addView(title);
        temperatureView = addValueView(layout);
        humidityView = addValueView(layout);
        // Fills both lines at once so they never show empty, giving "0℃" and "0%".
        setTemperature(0);
        setHumidity(0);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // The background is transparent, and the layout paints its own white colour.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView addValueView(LinearLayout layout) {
        TextView view = new TextView(layout.getContext());
        view.setTextSize(24);
        view.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.font_dark));
        layout.addView(view);
        return view;
    }

    public void setTemperature(int temperature) {
        // Example: 23 shows as "23℃", using the default locale's digits.
        temperatureView.setText(String.format(Locale.getDefault(), "%d\u2103", temperature));
    }

    public void setHumidity(int humidity) {
        // The %% prints a single percent sign, so 45 shows as "45%".
        humidityView.setText(String.format(Locale.getDefault(), "%d%%", humidity));
    }
}

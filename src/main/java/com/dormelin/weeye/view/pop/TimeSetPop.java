/*
 * Two NumberPickers in a bottom popup with cancel and OK. setPicker fills the first wheel from
 * options1Items and the second from options2Items. The second wheel's list is the one at the first
 * wheel's index when linkage is on, and list 0 otherwise. With linkage, changing the first wheel
 * reloads the second list and keeps the second index clamped to it. OK passes both wheel indexes
 * to the listener, if one is set, then closes; cancel only closes. setPicker must run before
 * setSelectOptions or a linked first-wheel change, since both read options2Items.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.ArrayList;

/**
 * Bottom picker of two wheels (for example hour and minute). With linkage the second wheel
 * shows the list that belongs to the first wheel's choice. OK reports both indexes.
 */
public class TimeSetPop extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2);
    }

    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<String> options1Items;
    /**
     * Indexed by the first wheel's index when linkage is on. Without linkage only element 0 is
     * read.
     */
    private ArrayList<ArrayList<String>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public TimeSetPop(Activity context) {
        super(context);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_white));
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.com_cancel);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView ok = new TextView(context);
        ok.setText(R.string.com_ok);
        ok.setPadding(padding, padding, padding, padding);
        ok.setGravity(Gravity.END);
        ok.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        // Reports indexes into the lists, not the strings shown.
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsSelect(picker1.getValue(), picker2.getValue());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(picker1);
        wheels.addView(picker2);
        layout.addView(wheels);
        // NumberPicker calls this only for changes made by the user, not for setValue.
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (this.linkage) {
                setSecondItems(newVal);
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.mystyle);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        setItems(picker1, options1Items);
        // The second wheel always starts from the list for index 0.
        setSecondItems(0);
    }

    private void setSecondItems(int options1) {
        // Example: with linkage on and the first wheel at 2, the list shown is
        // options2Items.get(2).
        setItems(picker2, options2Items.get(linkage ? options1 : 0));
    }

    private static void setItems(NumberPicker picker, ArrayList<String> items) {
        // The old index is kept and clamped to the new list. For example, 7 with a 5-item list
        // becomes 4.
        int value = picker.getValue();
        // Cleared first so the old labels are never paired with the new, possibly larger range
        // while it changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives the range 0 to 0, since max cannot go below min.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.min(value, items.size() - 1));
    }

    public void setSelectOptions(int options1, int option2) {
        // setValue does not fire the change listener, so the linked list is reloaded here by hand
        // before the second index is set.
        picker1.setValue(options1);
        if (linkage) {
            setSecondItems(picker1.getValue());
        }
        picker2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}

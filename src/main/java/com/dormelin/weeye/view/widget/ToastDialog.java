/*
 * The constructor builds a single text view with its own rounded background as the whole content,
 * and setMessage changes its text before or while the dialog is shown.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * A toast-like message in a small dark box that does not take touches; the caller closes it.
 */
public class ToastDialog extends Dialog {

    private final TextView messageView;

    public ToastDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // Horizontal padding is twice the vertical, 24 by 12 dp, and the corner radius is 12 dp.
        messageView.setPadding(padding * 2, padding, padding * 2, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        messageView.setBackground(background);
        setContentView(messageView);
        Window window = getWindow();
        // With the window background removed and dimming cleared, only the rounded text box is
        // visible over an undimmed screen.
        window.setBackgroundDrawable(null);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches pass through to the window behind, and the dialog takes no focus, so the screen
        // under it stays usable.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}

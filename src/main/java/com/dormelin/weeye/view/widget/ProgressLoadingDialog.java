/*
 * onCreateDialog builds the dialog from the arguments and onCreateView builds its content, and
 * both read the same bundle. Without arguments the dialog is not cancelable and shows no text. The
 * spinner and the message are created in code, stacked vertically and centred.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weeye.R;

/**
 * Loading spinner with a message, as a dialog fragment. Arguments: "msg" (the text) and
 * "is_cancel" (whether back or a touch outside closes it). It has a view of its own, so
 * isVisible tells whether it is on screen.
 */
public class ProgressLoadingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean cancelable = args != null && args.getBoolean("is_cancel", false);
        // Set on the fragment rather than on the dialog, because DialogFragment applies its own
        // cancelable value to the dialog it shows.
        setCancelable(cancelable);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog gets its content, which DialogFragment adds after this method
        // returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // 20 dp in pixels, for example 40 px at density 2. The message gets half of it as space
        // above.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView messageView = new TextView(requireContext());
        messageView.setText(args != null ? args.getString("msg") : null);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_dark));
        layout.addView(messageView);
        return layout;
    }
}

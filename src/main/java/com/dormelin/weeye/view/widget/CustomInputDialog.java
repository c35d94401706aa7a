package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Dialog asking for one line of text; getMessage returns what was typed.
 */
public class CustomInputDialog extends Dialog {

    private EditText mInput;

    public CustomInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String getMessage() {
        return mInput.getText().toString().trim();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveClick;
        private OnClickListener negativeClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveClick = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeClick = listener;
            return this;
        }

        public CustomInputDialog create() {
            CustomInputDialog dialog = new CustomInputDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_input, null);
            TextView titleView = layout.findViewById(R.id.tv_title);
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog.mInput = layout.findViewById(R.id.et_input);
            dialog.mInput.setHint(hint);
            CustomDialog.bindButton(dialog, layout.findViewById(R.id.positiveButton), positiveText, positiveClick, BUTTON_POSITIVE);
            CustomDialog.bindButton(dialog, layout.findViewById(R.id.negativeButton), negativeText, negativeClick, BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

/*
 * Inflates dialog_custom_input, sets the input field's hint, and leaves the title, buttons and
 * content view to CustomDialog.BaseBuilder.bind. A button listener can read the typed text through
 * getMessage.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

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
        // Leading and trailing spaces are removed. mInput is set only in Builder.create, so this
        // works only on a dialog made by the Builder.
        return mInput.getText().toString().trim();
    }

    public static class Builder extends CustomDialog.BaseBuilder<Builder> {
        private String hint;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public CustomInputDialog create() {
            CustomInputDialog dialog = new CustomInputDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_input, null);
            dialog.mInput = layout.findViewById(R.id.et_input);
            // A null hint leaves the field without a hint.
            dialog.mInput.setHint(hint);
            bind(dialog, layout);
            return dialog;
        }
    }
}

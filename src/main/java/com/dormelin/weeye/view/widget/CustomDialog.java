/*
 * Builds untitled dialogs from inflated layouts. BaseBuilder holds the title and the two button
 * texts and listeners. Its bind fills them into the layout and makes the layout the dialog's
 * content, and each subclass's create inflates its own layout, fills its own views and then calls
 * bind. Builder adds a message and a tip line; because it keeps the created tip view, the tip's
 * text and click handler can be set before create or changed afterwards. mMessageView exists only
 * after Builder.create, so setMessageGravity needs a dialog made that way.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Dialog with a title, a message, an optional clickable tip under it and up to two buttons.
 * A button without a listener just closes the dialog; one with a listener leaves closing to it.
 */
public class CustomDialog extends Dialog {

    private TextView mMessageView;

    public CustomDialog(Context context) {
        super(context);
        // Must come before content is set, which bind does later in create; the platform throws if
        // a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMessageGravity(int gravity) {
        mMessageView.setGravity(gravity);
    }

    /**
     * The title and the two buttons, which both dialogs' builders share; B is the builder's own type.
     */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        /**
         * Package-private so subclasses' create methods can inflate layouts with it.
         */
        final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveClick;
        private OnClickListener negativeClick;

        BaseBuilder(Context context) {
            this.context = context;
        }

        public B setTitle(String title) {
            this.title = title;
            // The unchecked cast holds as long as each subclass passes itself as B, which keeps
            // chained calls typed as the subclass.
            return (B) this;
        }

        /**
         * A null text hides this button; a null listener makes the button only close the dialog.
         */
        public B setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveClick = listener;
            return (B) this;
        }

        public B setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeClick = listener;
            return (B) this;
        }

        /** Shows the title and buttons in the layout, and the layout in the dialog. */
        void bind(Dialog dialog, View layout) {
            TextView titleView = layout.findViewById(R.id.tv_title);
            titleView.setText(title);
            // A null or empty title hides the view instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            bindButton(dialog, layout.findViewById(R.id.positiveButton), positiveText, positiveClick, BUTTON_POSITIVE);
            bindButton(dialog, layout.findViewById(R.id.negativeButton), negativeText, negativeClick, BUTTON_NEGATIVE);
            // Content is set last, after every view in the layout has been filled.
            dialog.setContentView(layout);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        private CharSequence message;
        /**
         * Set by create and kept afterwards, so later setMessageTips and setMessageClick calls
         * update the most recently created dialog.
         */
        private TextView tipsView;
        private String tips;
        private View.OnClickListener tipsClick;

        public Builder(Context context) {
            super(context);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Shows a tip line under the message of the dialog made by create().
         */
        public Builder setMessageTips(String tips) {
            this.tips = tips;
            // Before create there is no view yet; the text is only stored, and create applies it.
            if (tipsView != null) {
                tipsView.setText(tips);
                tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
            }
            return this;
        }

        public Builder setMessageClick(View.OnClickListener listener) {
            this.tipsClick = listener;
            if (tipsView != null) {
                tipsView.setOnClickListener(listener);
            }
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            dialog.mMessageView = layout.findViewById(R.id.tv_message);
            dialog.mMessageView.setText(message);
            tipsView = layout.findViewById(R.id.tv_message_tips);
            // Values given before create are applied through the setters now that tipsView exists;
            // with no tip set, the tip view keeps the visibility it has in the layout.
            if (tips != null) {
                setMessageTips(tips);
            }
            if (tipsClick != null) {
                setMessageClick(tipsClick);
            }
            bind(dialog, layout);
            return dialog;
        }
    }

    /**
     * which is the DialogInterface button constant, so one listener can tell the two buttons
     * apart.
     */
    private static void bindButton(Dialog dialog, TextView button, String text, OnClickListener listener, int which) {
        // Only a null text hides the button.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        });
    }
}

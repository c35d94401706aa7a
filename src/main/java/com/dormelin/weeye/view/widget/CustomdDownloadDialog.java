/*
 * Inflates dialog_custom_download, writes the builder's title into it and makes it the dialog's
 * content; nothing here touches the progress bar.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Dialog showing a title over a horizontal progress bar (R.id.updata_progress) for a download.
 */
public class CustomdDownloadDialog extends Dialog {

    public CustomdDownloadDialog(Context context) {
        super(context);
        // Must run before content is set in Builder.create, since window features cannot be
        // requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call builds a new dialog and layout, using the title stored at the time of the
         * call.
         */
        public CustomdDownloadDialog create() {
            CustomdDownloadDialog dialog = new CustomdDownloadDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_download, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

/*
 * Binds ScanQRFailedActivity's tv_other_mode view to its field and routes clicks on it to
 * onOtherModeClick through a debounced listener, on top of the base bindings. unbind clears the
 * field, detaches the listener and may run only once.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ScanQRFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScanQRFailedActivity target;

    private View tvOtherModeView;

    @UiThread
    public ScanQRFailedActivity_ViewBinding(@NonNull ScanQRFailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanQRFailedActivity_ViewBinding(@NonNull final ScanQRFailedActivity target,
                                            @NonNull View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; a layout without this id fails
        // here with an exception.
        view = Utils.findRequiredView(source, R.id.tv_other_mode, "field 'tv_other_mode' and method 'onOtherModeClick'");
        target.tv_other_mode = view;
        tvOtherModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOtherModeClick();
            }
        });
    }

    @Override
    public void unbind() {
        ScanQRFailedActivity target = this.target;

        // A second unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_other_mode = null;

        // Detaching the listener frees the handler that holds the activity.
        tvOtherModeView.setOnClickListener(null);
        tvOtherModeView = null;

        super.unbind();
    }
}

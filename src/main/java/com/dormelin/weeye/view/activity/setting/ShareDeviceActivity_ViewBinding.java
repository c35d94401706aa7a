/*
 * Connects the title bar's iv_submit view to ShareDeviceActivity.onFriendClick on top of the base
 * bindings, and removes that listener in unbind. It binds no fields on the activity.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ShareDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShareDeviceActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View view7f090201;

    @UiThread
    public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDeviceActivity_ViewBinding(final ShareDeviceActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // No field is bound here, so the failure message names only the method.
        view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onFriendClick'");
        view7f090201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFriendClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090201.setOnClickListener(null);
        view7f090201 = null;

        super.unbind();
    }
}

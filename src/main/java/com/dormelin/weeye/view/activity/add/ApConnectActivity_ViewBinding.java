/*
 * Connects ApConnectActivity to its layout. The constructor finds each required view in the source
 * view, stores it in the activity's fields, and attaches debounced click listeners that call
 * playSound, goWifiSettingActivity and goHelp. unbind undoes all of this. It can run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ApConnectActivity_ViewBinding extends  BaseActivity_ViewBinding {
    /**
     * Cleared in unbind, and that null value is how a second unbind is detected.
     */
    private ApConnectActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared; for tv_help this is the only reference, since the activity has no field
     * for it.
     */
    private View ivPlaySoundView;
    private View tvHelpView;
    private View ppsNextView;

    @UiThread
    public ApConnectActivity_ViewBinding(ApConnectActivity target) {
        // Uses the window's decor view as the source, so it must run after setContentView or the
        // lookups find no views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApConnectActivity_ViewBinding(ApConnectActivity target, View source) {
        super(target,source);
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view is of another type; the
        // quoted text names the field in that message.
        target.sdvSketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdvSketch'", SimpleDraweeView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'playSound'");
        target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
        ivPlaySoundView = view;
        // DebouncingOnClickListener ignores clicks that come before the previous one has been
        // handled, so a quick double tap calls playSound once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playSound();
            }
        });
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.loadingDialogImg = Utils.findRequiredViewAsType(source, R.id.loading_dialog_img, "field 'loadingDialogImg'", ProgressBar.class);
        target.loadingOkImg = Utils.findRequiredViewAsType(source, R.id.loading_ok_img, "field 'loadingOkImg'", ImageView.class);
        target.loadingFailedImg = Utils.findRequiredViewAsType(source, R.id.loading_failed_img, "field 'loadingFailedImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pps_next, "field 'ppsNext' and method 'goWifiSettingActivity'");
        target.ppsNext = Utils.castView(view, R.id.pps_next, "field 'ppsNext'", TextView.class);
        ppsNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWifiSettingActivity();
            }
        });
        // Only a click handler is bound for tv_help; no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'goHelp'");
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelp();
            }
        });
    }

    @Override
    public void unbind() {
        ApConnectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvSketch = null;
        target.ivPlaySound = null;
        target.tvDes = null;
        target.loadingDialogImg = null;
        target.loadingOkImg = null;
        target.loadingFailedImg = null;
        target.ppsNext = null;

        // Removing the listeners drops their hold on the activity, since each anonymous listener
        // keeps a reference to target.
        ivPlaySoundView.setOnClickListener(null);
        ivPlaySoundView = null;
        ppsNextView.setOnClickListener(null);
        ppsNextView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;

        // The base class clears its own bindings only after this class has cleared its fields.
        super.unbind();
    }
}

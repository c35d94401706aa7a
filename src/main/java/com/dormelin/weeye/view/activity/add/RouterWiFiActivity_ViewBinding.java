/*
 * Wires RouterWiFiActivity's views and click handlers onto its fields after the base bindings, and
 * undoes all of it in unbind. The constructor looks up each view by id in the source view. It
 * stores the view references the activity reads, and it keeps each clickable view so its listener
 * can be removed later. unbind may run only once: a second call throws because target is already
 * cleared.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class RouterWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private RouterWiFiActivity target;

    /**
     * These clickable views are kept only so unbind can detach their listeners.
     */
    private View tvPwdChkView;
    private View tvChangeWifiView;
    private View btnConnectView;
    private View ivBackView;

    @UiThread
    public RouterWiFiActivity_ViewBinding(@NonNull RouterWiFiActivity target) {
        // The single-argument form binds against the window's decor view, so every id is looked up
        // across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouterWiFiActivity_ViewBinding(@NonNull final RouterWiFiActivity target,
                                          @NonNull View source) {
        // Base bindings run first, so inherited fields are set before this class's own.
        super(target, source);

        this.target = target;

        target.wifi_name_et = Utils.findRequiredViewAsType(source, R.id.wifi_name_et, "field 'wifi_name_et'", EditText.class);
        target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);

        View view;
        // findRequiredView throws an exception naming this description if the id is absent, so a
        // layout without it fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_pwd_chk, "field 'tv_pwd_chk' and method 'onPwdChk'");
        target.tv_pwd_chk = Utils.castView(view, R.id.tv_pwd_chk, "field 'tv_pwd_chk'", TextView.class);
        tvPwdChkView = view;
        // This is a debounced listener: after one click, further clicks are dropped until the main
        // thread has handled it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPwdChk();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_wifi, "method 'onChangeWiFiClick'");
        tvChangeWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeWiFiClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_connect, "method 'btnNextClick'");
        btnConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnNextClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RouterWiFiActivity target = this.target;

        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.wifi_name_et = null;
        target.pwd_et = null;

        target.tv_pwd_chk = null;
        // Removing each listener drops its anonymous handler, which references the activity, so
        // the views no longer keep the activity alive.
        tvPwdChkView.setOnClickListener(null);
        tvPwdChkView = null;

        tvChangeWifiView.setOnClickListener(null);
        tvChangeWifiView = null;

        btnConnectView.setOnClickListener(null);
        btnConnectView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}

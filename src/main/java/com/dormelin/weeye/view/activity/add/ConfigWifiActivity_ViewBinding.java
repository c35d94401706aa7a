/*
 * Binds ConfigWifiActivity's layout views to its fields. Clicks on the sound icon, Next and help
 * views all go to one method, onViewClicked, which tells them apart by view id. unbind clears the
 * fields and listeners and can run only once; a second call throws IllegalStateException.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class ConfigWifiActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null in unbind, and that null value marks the bindings as already cleared.
     */
    private ConfigWifiActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; tv_help exists only here,
     * because the activity has no field for it.
     */
    private View ivPlaySoundView;
    private View tvNextView;
    private View tvHelpView;

    @UiThread
    public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target) {
        // Takes the window's decor view as the source, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target, View source) {
        super(target,source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'");
        target.iv_play_sound = Utils.castView(view, R.id.iv_play_sound, "field 'iv_play_sound'", ImageView.class);
        ivPlaySoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so that onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // Throws IllegalStateException if the id is missing or the view is of the wrong type; the
        // quoted text names the field in that message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
        target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        tvNextView = view;
        // The debounced listener ignores a click that comes before the previous one has been
        // handled, so a double tap on Next opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        // Only a click is bound here; no activity field stores the help view.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigWifiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_play_sound = null;
        target.viewPager = null;
        target.tv_des = null;
        target.tv_des_title = null;
        target.cb_confirm = null;
        target.tv_next = null;
        target.indicator = null;

        // Removing the listeners drops their reference to the activity, which each anonymous
        // listener holds.
        ivPlaySoundView.setOnClickListener(null);
        ivPlaySoundView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;

        // The base class clears its own bindings last, after this class has cleared its fields.
        super.unbind();
    }
}

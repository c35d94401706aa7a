/*
 * Binds the views of DetectionAlarmActivity to its fields, using the given root view for lookups.
 * The constructor finds each required view by id, casts it to the field's type and stores it on
 * the target. The motion, sound and PIR rows also get debounced click listeners that all forward
 * to target.onViewClicked. Those three views are kept so unbind can detach their listeners. unbind
 * nulls every bound field, removes the listeners and then defers to the base binding, and it may
 * run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class DetectionAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null marks the bindings as already cleared.
     */
    private DetectionAlarmActivity target;

    /**
     * These three keep the clickable rows so unbind can detach their listeners without another
     * lookup.
     */
    private View view7f09025b;
    private View view7f090280;
    private View view7f090262;

    @UiThread
    public DetectionAlarmActivity_ViewBinding(DetectionAlarmActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetectionAlarmActivity_ViewBinding(final DetectionAlarmActivity target, View source) {
        // The base binding handles the superclass's fields before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // The description string names the field and the method that need this view, for the error
        // raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.layout_motion_detection, "field 'layoutMotionDetection' and method 'onViewClicked'");
        target.layoutMotionDetection = Utils.castView(view, R.id.layout_motion_detection, "field 'layoutMotionDetection'", RelativeLayout.class);
        view7f09025b = view;
        // All three listeners call the same onViewClicked, so that method must tell the rows apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The human and cry rows are bound as fields only and get no click listener here.
        target.layoutHumanDetection = Utils.findRequiredViewAsType(source, R.id.layout_human_detection, "field 'layoutHumanDetection'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_sound_detection, "field 'layoutSoundDetection' and method 'onViewClicked'");
        target.layoutSoundDetection = Utils.castView(view, R.id.layout_sound_detection, "field 'layoutSoundDetection'", RelativeLayout.class);
        view7f090280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutCryDetection = Utils.findRequiredViewAsType(source, R.id.layout_cry_detection, "field 'layoutCryDetection'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_pir, "field 'layoutPir' and method 'onViewClicked'");
        target.layoutPir = Utils.castView(view, R.id.layout_pir, "field 'layoutPir'", RelativeLayout.class);
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMotionDetection = Utils.findRequiredViewAsType(source, R.id.tv_motion_detection, "field 'tvMotionDetection'", TextView.class);
        target.tvSoundDetection = Utils.findRequiredViewAsType(source, R.id.tv_sound_detection, "field 'tvSoundDetection'", TextView.class);
        target.tvPir = Utils.findRequiredViewAsType(source, R.id.tv_pir, "field 'tvPir'", TextView.class);
        // castView fails if the view with this id is not a SwitchButton.
        target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
        target.switchCryDetection = Utils.findRequiredViewAsType(source, R.id.switch_cry_detection, "field 'switchCryDetection'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        DetectionAlarmActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes a second unbind call hit the guard above and throw.
        this.target = null;

        target.layoutMotionDetection = null;
        target.layoutHumanDetection = null;
        target.layoutSoundDetection = null;
        target.layoutCryDetection = null;
        target.layoutPir = null;
        target.tvMotionDetection = null;
        target.tvSoundDetection = null;
        target.tvPir = null;
        target.switchHumanDetection = null;
        target.switchCryDetection = null;

        // Each anonymous listener captures target, so detaching it stops the views from keeping
        // the activity reachable.
        view7f09025b.setOnClickListener(null);
        view7f09025b = null;
        view7f090280.setOnClickListener(null);
        view7f090280 = null;
        view7f090262.setOnClickListener(null);
        view7f090262 = null;

        super.unbind();
    }
}

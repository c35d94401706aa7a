/*
 * Binds the SD card settings screen's views into the fields of SdCardActivity, wires the format
 * button's click to onFormatSdClick, and undoes both in unbind. The two-argument constructor runs
 * the base class binding first, then looks up each view by id under the source view. The
 * one-argument form searches the window's decor view, so the content view must already be set.
 * unbind clears the target first, nulls every bound field, detaches the button listener, and then
 * lets the base class clear its own bindings.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;
import com.dormelin.weeye.view.widget.SwitchButton;

public class SdCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private SdCardActivity target;

    /**
     * Keeps the format button so unbind can remove its click listener after the field on the
     * activity has been nulled.
     */
    private View view7f0900b2;

    @UiThread
    public SdCardActivity_ViewBinding(SdCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SdCardActivity_ViewBinding(final SdCardActivity target, View source) {
        // Base class bindings are made before this screen's own views are looked up.
        super(target, source);
        this.target = target;

        // A missing view or a view of the wrong class makes the lookup throw
        // IllegalStateException, and the quoted text names the field in that message.
        target.layoutRecordMethod = Utils.findRequiredViewAsType(source, R.id.layout_record_method, "field 'layoutRecordMethod'", LinearLayout.class);
        target.switchAllRecord = Utils.findRequiredViewAsType(source, R.id.switch_all_record, "field 'switchAllRecord'", SwitchButton.class);
        target.switchEventRecord = Utils.findRequiredViewAsType(source, R.id.switch_event_record, "field 'switchEventRecord'", SwitchButton.class);
        target.layoutRecordTime = Utils.findRequiredViewAsType(source, R.id.layout_record_time, "field 'layoutRecordTime'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Bound as a plain View with no cast, because the field only needs View behaviour.
        target.layoutPlaybackLowPower = Utils.findRequiredView(source, R.id.layout_playback_low_power, "field 'layoutPlaybackLowPower'");
        target.recyclerViewLowPower = Utils.findRequiredViewAsType(source, R.id.recycler_view_low_power, "field 'recyclerViewLowPower'", RecyclerView.class);
        target.layoutFormatSd = Utils.findRequiredViewAsType(source, R.id.layout_format_sd, "field 'layoutFormatSd'", LinearLayout.class);
        target.tv_capacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tv_capacity'", TextView.class);
        target.layout_remaining_capacity = Utils.findRequiredView(source, R.id.layout_remaining_capacity, "field 'layout_remaining_capacity'");
        target.tv_remaining_capacity = Utils.findRequiredViewAsType(source, R.id.tv_remaining_capacity, "field 'tv_remaining_capacity'", TextView.class);
        target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the message names both.
        view = Utils.findRequiredView(source, R.id.btn_format, "field 'btn_format' and method 'onFormatSdClick'");
        target.btn_format = Utils.castView(view, R.id.btn_format, "field 'btn_format'", TextView.class);
        view7f0900b2 = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so a burst
        // of taps starts the format action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFormatSdClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'progressBar'", RoundProgressBar.class);
    }

    @Override
    public void unbind() {
        SdCardActivity target = this.target;
        // Copying to a local and checking for null makes a second unbind fail loudly instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRecordMethod = null;
        target.switchAllRecord = null;
        target.switchEventRecord = null;
        target.layoutRecordTime = null;
        target.recyclerView = null;
        target.layoutPlaybackLowPower = null;
        target.recyclerViewLowPower = null;
        target.layoutFormatSd = null;
        target.tv_capacity = null;
        target.layout_remaining_capacity = null;
        target.tv_remaining_capacity = null;
        target.tv_warning = null;
        target.btn_format = null;
        target.progressBar = null;

        // Detaching the listener stops the button from keeping a reference to the activity through
        // the anonymous class.
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;

        super.unbind();
    }
}

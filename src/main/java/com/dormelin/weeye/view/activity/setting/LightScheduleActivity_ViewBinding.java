/*
 * Binds the light schedule screen with ButterKnife. The constructor finds four views by id, stores
 * them in the activity's fields and sends clicks on the start and end time rows to the activity's
 * onViewClicked. The two row views are kept here so that unbind can detach their listeners. The
 * base binding is set up before these views and released after them.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Sets LightScheduleActivity's view fields and wires the two time rows. unbind undoes both, once.
 */
public class LightScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightScheduleActivity target;

  private View layoutStartTimeView;

  private View layoutEndTimeView;

  @UiThread
  public LightScheduleActivity_ViewBinding(LightScheduleActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightScheduleActivity_ViewBinding(final LightScheduleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error, so a layout mismatch fails at bind time.
    target.switchSchedule = Utils.findRequiredViewAsType(source, R.id.switch_schedule, "field 'switchSchedule'", SwitchButton.class);
    target.layoutTime = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onViewClicked'");
    layoutStartTimeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onViewClicked'");
    layoutEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightScheduleActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSchedule = null;
    target.layoutTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners drops their reference to the activity, which would otherwise stay
    // reachable through these views.
    layoutStartTimeView.setOnClickListener(null);
    layoutStartTimeView = null;
    layoutEndTimeView.setOnClickListener(null);
    layoutEndTimeView = null;

    super.unbind();
  }
}

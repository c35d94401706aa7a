/*
 * Binds the light settings screen with ButterKnife. The constructor stores the two value labels in
 * the activity and sends clicks on the schedule and motion rows to the activity's onViewClicked.
 * The row views are kept here so that unbind can take their listeners off. The base binding is set
 * up before these views and released after them.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Sets LightSettingActivity's view fields and wires its two rows. unbind undoes both, once.
 */
public class LightSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightSettingActivity target;

  private View layoutLightScheduleView;

  private View layoutLightMotionView;

  @UiThread
  public LightSettingActivity_ViewBinding(LightSettingActivity target) {
    // Starting from the decor view lets the lookups reach any id in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightSettingActivity_ViewBinding(final LightSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or mistyped view throws at once, with the quoted field name in the message.
    target.tvScheduleValue = Utils.findRequiredViewAsType(source, R.id.tv_schedule_value, "field 'tvScheduleValue'", TextView.class);
    target.tvMotionValue = Utils.findRequiredViewAsType(source, R.id.tv_motion_value, "field 'tvMotionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_light_schedule, "method 'onViewClicked'");
    layoutLightScheduleView = view;
    // Debouncing drops a click that arrives before the previous one is handled, so a fast double
    // tap starts only one child screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_motion, "method 'onViewClicked'");
    layoutLightMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightSettingActivity target = this.target;
    // Nulling target before the rest means a repeated unbind throws here instead of failing on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScheduleValue = null;
    target.tvMotionValue = null;

    // The listeners capture the activity, so they are removed before the row references are
    // dropped.
    layoutLightScheduleView.setOnClickListener(null);
    layoutLightScheduleView = null;
    layoutLightMotionView.setOnClickListener(null);
    layoutLightMotionView = null;

    super.unbind();
  }
}

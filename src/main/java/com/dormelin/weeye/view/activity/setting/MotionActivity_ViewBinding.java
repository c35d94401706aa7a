/*
 * Connects MotionActivity's annotated fields to views in its layout and routes clicks on the alarm
 * plan row to onViewClicked. The constructor looks up each view by id and casts it to the field
 * type, failing if a view is missing, and unbind clears the same fields and the click listener.
 * The base class binds its shared views first and unbinds them last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class MotionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MotionActivity target;

  private View layoutAlarmPlanView;

  @UiThread
  public MotionActivity_ViewBinding(MotionActivity target) {
    // Without a source view, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionActivity_ViewBinding(final MotionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.switchMotion = Utils.findRequiredViewAsType(source, R.id.switch_motion, "field 'switchMotion'", SwitchButton.class);
    target.layoutHumanDetection = Utils.findRequiredViewAsType(source, R.id.layout_human_detection, "field 'layoutHumanDetection'", RelativeLayout.class);
    target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_alarm_plan, "field 'layoutAlarmPlan' and method 'onViewClicked'");
    target.layoutAlarmPlan = view;
    // The view is also kept here so unbind can remove its listener after the activity's field is
    // cleared.
    layoutAlarmPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MotionActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.switchMotion = null;
    target.layoutHumanDetection = null;
    target.switchHumanDetection = null;
    target.layoutAlarmPlan = null;

    layoutAlarmPlanView.setOnClickListener(null);
    layoutAlarmPlanView = null;

    super.unbind();
  }
}

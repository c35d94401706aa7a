/*
 * Connects SleepTimeAddActivity to its layout. The constructor looks up the description and both
 * time views and stores them in the activity's fields, then attaches click listeners to the start
 * row, end row and submit button that call onStartClick, onEndClick and onPostSleepTime. The three
 * clicked views are kept so that unbind can detach their listeners and clear the activity fields,
 * after which the base binding is released.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SleepTimeAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SleepTimeAddActivity target;

  /**
   * Clicked views are retained only so unbind can remove their listeners.
   */
  private View view7f0903f5;

  private View view7f09014a;

  private View view7f090201;

  @UiThread
  public SleepTimeAddActivity_ViewBinding(SleepTimeAddActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTimeAddActivity_ViewBinding(final SleepTimeAddActivity target, View source) {
    // The base class binds its own fields first, such as the title and submit views used by the
    // activity.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent or not a TextView, rather than leaving a
    // null field.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'mEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_layout, "method 'onStartClick'");
    view7f0903f5 = view;
    // The debouncing wrapper filters rapid repeated taps before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_layout, "method 'onEndClick'");
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onPostSleepTime'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostSleepTime();
      }
    });
  }

  @Override
  public void unbind() {
    SleepTimeAddActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.mStartTime = null;
    target.mEndTime = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;

    super.unbind();
  }
}

/*
 * Looks up four views by ID under a root view and stores them in AlarmMessageActivity's list,
 * spinner, error-text and failure-panel fields; unbind nulls them again. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class AlarmMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmMessageActivity target;

  @UiThread
  public AlarmMessageActivity_ViewBinding(AlarmMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmMessageActivity_ViewBinding(AlarmMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under the root or the view has a
    // different type; the quoted field name goes into that error message.
    target.rvAlarm = Utils.findRequiredViewAsType(source, R.id.rv_alarm, "field 'rvAlarm'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.layoutLoadFailed = Utils.findRequiredViewAsType(source, R.id.layout_load_failed, "field 'layoutLoadFailed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlarmMessageActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlarm = null;
    target.swipeRefreshLayout = null;
    target.tvErrorText = null;
    target.layoutLoadFailed = null;

    // The activity's own fields are cleared first, then the base binding releases what it bound.
    super.unbind();
  }
}

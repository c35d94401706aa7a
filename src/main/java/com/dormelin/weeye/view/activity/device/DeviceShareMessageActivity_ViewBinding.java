/*
 * Connects the four @BindView fields of DeviceShareMessageActivity to their views and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one lets the base binding bind its fields first, then looks up each id; findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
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

public class DeviceShareMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareMessageActivity target;

  @UiThread
  public DeviceShareMessageActivity_ViewBinding(DeviceShareMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareMessageActivity_ViewBinding(DeviceShareMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvAccept = Utils.findRequiredViewAsType(source, R.id.rv_accept, "field 'rvAccept'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.layoutLoadFailed = Utils.findRequiredViewAsType(source, R.id.layout_load_failed, "field 'layoutLoadFailed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DeviceShareMessageActivity target = this.target;
    // unbind may run only once, because target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccept = null;
    target.swipeRefreshLayout = null;
    target.tvErrorText = null;
    target.layoutLoadFailed = null;

    super.unbind();
  }
}

/*
 * Finds the fragment's four views inside a given root view and stores them in its fields, then
 * clears those fields in unbind. The constructor binds at once, and each binding object can be
 * unbound only once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class DeviceShareFragment_ViewBinding implements Unbinder {
  private DeviceShareFragment target;

  @UiThread
  public DeviceShareFragment_ViewBinding(DeviceShareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has another
    // type, so the layout must hold all four ids with these classes.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.layoutLoadFailed = Utils.findRequiredViewAsType(source, R.id.layout_load_failed, "field 'layoutLoadFailed'", FrameLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareFragment target = this.target;
    // A second unbind ends here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on views of a layout that is going away.
    target.swipeRefreshLayout = null;
    target.rvShare = null;
    target.layoutLoadFailed = null;
    target.tvErrorText = null;
  }
}

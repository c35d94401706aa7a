/*
 * Binds DeviceShareTypeActivity to its layout. It looks up the error text, history list and
 * refresh layout in the source view and assigns them to the activity's fields. It then wires the
 * QR-code and account share buttons to onViewClicked through debouncing listeners. unbind reverses
 * all of this, clearing the fields and click listeners, and may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceShareTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareTypeActivity target;

  private View view7f0904ee;

  private View view7f090489;

  @UiThread
  public DeviceShareTypeActivity_ViewBinding(DeviceShareTypeActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareTypeActivity_ViewBinding(DeviceShareTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_qr_code_share, "method 'onViewClicked'");
    view7f0904ee = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_share, "method 'onViewClicked'");
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareTypeActivity target = this.target;
    // Clearing target right away makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorText = null;
    target.rvHistory = null;
    target.swipeRefreshLayout = null;

    view7f0904ee.setOnClickListener(null);
    view7f0904ee = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;

    // The base class clears its own bindings after this class has cleared its fields and
    // listeners.
    super.unbind();
  }
}

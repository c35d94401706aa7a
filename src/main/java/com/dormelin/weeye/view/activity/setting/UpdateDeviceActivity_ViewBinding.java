/*
 * Connects UpdateDeviceActivity's annotated fields to views found by id in a source view and
 * routes taps on the update button to onViewClicked; unbind reverses every assignment.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class UpdateDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateDeviceActivity target;

  private View btnUpdateView;

  @UiThread
  public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDeviceActivity_ViewBinding(final UpdateDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ppsDeviceInfo = Utils.findRequiredViewAsType(source, R.id.pps_device_info, "field 'ppsDeviceInfo'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvUpdateDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'tvUpdateDes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    btnUpdateView = view;
    // The debouncing listener ignores taps arriving before the previous one has been handled, so a
    // quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'mProgressBar'", RoundProgressBar.class);
  }

  @Override
  public void unbind() {
    UpdateDeviceActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppsDeviceInfo = null;
    target.tvCurrentVersion = null;
    target.tvNewVersion = null;
    target.tvUpdateDes = null;
    target.btnUpdate = null;
    target.mProgressBar = null;

    // Removing the listener drops the button's reference to the activity.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    super.unbind();
  }
}

/*
 * Butter Knife binding for ScanQRCodeActivity. It finds the two layout groups, the back icon and
 * the title as required views and stores them in the activity's fields. Clicks on the back icon
 * are sent to onBackClick. unbind may run once: it nulls the fields, removes the click listener
 * and drops its reference to the back view.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View ivBackView;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
    this.target = target;

    target.layoutScanerRect = Utils.findRequiredViewAsType(source, R.id.layout_scaner_rect, "field 'layoutScanerRect'", ViewGroup.class);
    target.layoutLowerHalf = Utils.findRequiredViewAsType(source, R.id.layout_lower_half, "field 'layoutLowerHalf'", ViewGroup.class);
    // The back view is looked up once and used both for the ivBack field and for the click
    // binding.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so finish() is not fired several times
    // by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutScanerRect = null;
    target.layoutLowerHalf = null;
    target.ivBack = null;
    target.title = null;

    // Removing the listener lets the view stop referring to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

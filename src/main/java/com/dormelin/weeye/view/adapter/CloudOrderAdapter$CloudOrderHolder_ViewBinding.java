/*
 * Fills the five @BindView TextView fields of a CloudOrderHolder from a row view and clears them
 * again on unbind. Each lookup throws an exception naming the field if the ID is missing or the
 * view has another type.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class CloudOrderAdapter$CloudOrderHolder_ViewBinding implements Unbinder {
  private CloudOrderAdapter.CloudOrderHolder target;

  /**
   * Must run on the UI thread; source is the row view that holds every bound ID.
   */
  @UiThread
  public CloudOrderAdapter$CloudOrderHolder_ViewBinding(CloudOrderAdapter.CloudOrderHolder target,
      View source) {
    this.target = target;

    target.cloud_mount_tv = Utils.findRequiredViewAsType(source, R.id.cloud_mount_tv, "field 'cloud_mount_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.cloud_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_price_tv, "field 'cloud_price_tv'", TextView.class);
    target.order_create_tv = Utils.findRequiredViewAsType(source, R.id.order_create_tv, "field 'order_create_tv'", TextView.class);
    target.order_end_tv = Utils.findRequiredViewAsType(source, R.id.order_end_tv, "field 'order_end_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderAdapter.CloudOrderHolder target = this.target;
    // unbind can run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloud_mount_tv = null;
    target.validity_tv = null;
    target.cloud_price_tv = null;
    target.order_create_tv = null;
    target.order_end_tv = null;
  }
}

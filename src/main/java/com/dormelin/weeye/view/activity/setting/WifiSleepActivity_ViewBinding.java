/*
 * Binds three TextViews of a WifiSleepActivity layout to its fields, on top of the base binding,
 * and clears them again on unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class WifiSleepActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiSleepActivity target;

  @UiThread
  public WifiSleepActivity_ViewBinding(WifiSleepActivity target) {
    // Without a given root, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiSleepActivity_ViewBinding(WifiSleepActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvWifiDevice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_device, "field 'tvWifiDevice'", TextView.class);
    target.tvWifiBind = Utils.findRequiredViewAsType(source, R.id.tv_wifi_bind, "field 'tvWifiBind'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiSleepActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiDevice = null;
    target.tvWifiBind = null;
    target.btnBind = null;

    // The base binding is released only after this class's own fields.
    super.unbind();
  }
}

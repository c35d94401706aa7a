/*
 * Finds the activity's two row views and six text views in a root view and stores them in its
 * fields. unbind clears them and then lets the base binding clear its own, and both constructors
 * are meant for the UI thread.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Without a source view the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    // The base binding sets its own fields first.
    super(target, source);

    this.target = target;

    target.layoutWifiName = Utils.findRequiredView(source, R.id.layout_wifi_name, "field 'layoutWifiName'");
    target.layoutSignalStrength = Utils.findRequiredView(source, R.id.layout_signal_strength, "field 'layoutSignalStrength'");
    // findRequiredViewAsType also checks the view's class, and it throws if the id is absent or
    // the view is of another type.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvSignalStrength = Utils.findRequiredViewAsType(source, R.id.tv_signal_strength, "field 'tvSignalStrength'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWifiName = null;
    target.layoutSignalStrength = null;
    target.tvWifiName = null;
    target.tvSignalStrength = null;
    target.tvSn = null;
    target.tvIp = null;
    target.tvMac = null;
    target.tvTimeZone = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}

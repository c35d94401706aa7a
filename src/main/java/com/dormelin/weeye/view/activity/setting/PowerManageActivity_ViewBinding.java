/*
 * Finds four text views in PowerManageActivity's layout (power type, battery percent, remaining
 * battery, charge state) and stores them in its fields after the base binding has bound its own.
 * unbind nulls the target first, clears these four fields, and then lets the base clear its own.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Sets PowerManageActivity's view fields. unbind clears them, once.
 */
public class PowerManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PowerManageActivity target;

  @UiThread
  public PowerManageActivity_ViewBinding(PowerManageActivity target) {
    // With no root given, the window's decor view is searched, which needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerManageActivity_ViewBinding(PowerManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the error.
    target.tvPowerType = Utils.findRequiredViewAsType(source, R.id.tv_power_type, "field 'tvPowerType'", TextView.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tvBatteryPercent'", TextView.class);
    target.tvBatteryRemain = Utils.findRequiredViewAsType(source, R.id.tv_battery_remain, "field 'tvBatteryRemain'", TextView.class);
    target.tvChargeStatus = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvChargeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPowerType = null;
    target.tvBatteryPercent = null;
    target.tvBatteryRemain = null;
    target.tvChargeStatus = null;

    // The base fields are released last, mirroring the constructor, where super bound them first.
    super.unbind();
  }
}

package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Binds the view with id recycler_wifi into WifiSettingActivity.recycler_wifi, on top of the base
 * activity bindings, and clears it again on unbind.
 */
public class WifiSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WifiSettingActivity target;

  @UiThread
  public WifiSettingActivity_ViewBinding(WifiSettingActivity target) {
    // With no root view given, it searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiSettingActivity_ViewBinding(WifiSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.recycler_wifi = Utils.findRequiredViewAsType(source, R.id.recycler_wifi, "field 'recycler_wifi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiSettingActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_wifi = null;

    super.unbind();
  }
}

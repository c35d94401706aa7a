/*
 * Looks up the tab layout and view pager of DeviceShareActivity and assigns them to the activity's
 * fields, failing if either view is missing or of another type. Unbind clears both fields before
 * the base binding releases its own.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareActivity target;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Calling unbind twice throws, because the first call has already nulled target.
   */
  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}

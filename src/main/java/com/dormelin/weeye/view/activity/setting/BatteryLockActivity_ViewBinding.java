/*
 * Binds BatteryLockActivity's lock icon and lock text from its layout, and clears both on unbind
 * before the base binding's own unbind. No click handlers are attached, so there is nothing else
 * to release.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class BatteryLockActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BatteryLockActivity target;

  @UiThread
  public BatteryLockActivity_ViewBinding(BatteryLockActivity target) {
    // The decor view is the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryLockActivity_ViewBinding(BatteryLockActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_bellLock = Utils.findRequiredViewAsType(source, R.id.iv_bellLock, "field 'iv_bellLock'", ImageView.class);
    target.tv_bellLock = Utils.findRequiredViewAsType(source, R.id.tv_bellLock, "field 'tv_bellLock'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryLockActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bellLock = null;
    target.tv_bellLock = null;

    super.unbind();
  }
}

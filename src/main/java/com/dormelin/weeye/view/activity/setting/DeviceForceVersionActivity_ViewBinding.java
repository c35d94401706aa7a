/*
 * Wires the update text view in a DeviceForceVersionActivity layout to the activity's
 * onUpdateClick, and removes that wiring on unbind. The constructor looks up the view, which must
 * exist, and keeps it so unbind can detach the listener. The base binding handles the views shared
 * with BaseActivity.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceForceVersionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceForceVersionActivity target;

  private View view7f09053d;

  @UiThread
  public DeviceForceVersionActivity_ViewBinding(DeviceForceVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceForceVersionActivity_ViewBinding(final DeviceForceVersionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.update_text, "method 'onUpdateClick'");
    view7f09053d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast here instead of reaching the already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09053d.setOnClickListener(null);
    view7f09053d = null;

    super.unbind();
  }
}

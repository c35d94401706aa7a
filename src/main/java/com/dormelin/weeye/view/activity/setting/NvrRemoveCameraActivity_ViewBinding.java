/*
 * Wires the remove button of NvrRemoveCameraActivity to its postDelData method through a
 * debouncing click listener, on top of the base class's bindings. unbind detaches that listener,
 * and a second unbind call throws.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class NvrRemoveCameraActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NvrRemoveCameraActivity target;

  /**
   * Kept so that unbind can clear the button's click listener.
   */
  private View view7f0900be;

  @UiThread
  public NvrRemoveCameraActivity_ViewBinding(NvrRemoveCameraActivity target) {
    // Looks views up under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrRemoveCameraActivity_ViewBinding(final NvrRemoveCameraActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'postDelData'");
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postDelData();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900be.setOnClickListener(null);
    view7f0900be = null;

    super.unbind();
  }
}

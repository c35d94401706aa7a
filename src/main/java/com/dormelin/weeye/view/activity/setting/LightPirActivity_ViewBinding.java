/*
 * Finds the switch, the duration row and the duration text in the root view. Clicks on the row
 * reach onViewClicked through a debouncing listener, which ignores rapid repeated clicks.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Sets LightPirActivity's view fields and wires the duration row. unbind undoes both, once.
 */
public class LightPirActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightPirActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the listener after the
   * target has been released.
   */
  private View layoutPirDurationView;

  @UiThread
  public LightPirActivity_ViewBinding(LightPirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the click listener can call it.
   */
  @UiThread
  public LightPirActivity_ViewBinding(final LightPirActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.switchPir = Utils.findRequiredViewAsType(source, R.id.switch_pir, "field 'switchPir'", SwitchButton.class);
    // The message names both the field and the method, because one missing view breaks both.
    view = Utils.findRequiredView(source, R.id.layout_pir_duration, "field 'layoutPirDuration' and method 'onViewClicked'");
    target.layoutPirDuration = view;
    layoutPirDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPirDuration = Utils.findRequiredViewAsType(source, R.id.tv_pir_duration, "field 'tvPirDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    LightPirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPir = null;
    target.layoutPirDuration = null;
    target.tvPirDuration = null;

    // Removing the listener stops clicks from reaching an activity that is no longer bound.
    layoutPirDurationView.setOnClickListener(null);
    layoutPirDurationView = null;

    super.unbind();
  }
}

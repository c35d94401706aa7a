/*
 * Butter Knife binding for RadioSignalActivity. The base binding binds the shared views first,
 * then the switch is looked up as a required SwitchButton and stored in the activity field. unbind
 * clears that field, then hands off to the base.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class RadioSignalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RadioSignalActivity target;

  @UiThread
  public RadioSignalActivity_ViewBinding(RadioSignalActivity target) {
    // With no source view given, binding runs against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioSignalActivity_ViewBinding(RadioSignalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switch_radio_signal = Utils.findRequiredViewAsType(source, R.id.switch_radio_signal, "field 'switch_radio_signal'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    RadioSignalActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_radio_signal = null;

    super.unbind();
  }
}

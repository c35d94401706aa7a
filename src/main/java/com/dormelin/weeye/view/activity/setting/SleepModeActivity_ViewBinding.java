/*
 * Binds the sleep_mode_recycler list into SleepModeActivity.recyclerView after the base class
 * bindings, and nulls it again in unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SleepModeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SleepModeActivity target;

  @UiThread
  public SleepModeActivity_ViewBinding(SleepModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepModeActivity_ViewBinding(SleepModeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no sleep_mode_recycler or if that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sleep_mode_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SleepModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The base class clears its own bindings last, after this screen's field is gone.
    super.unbind();
  }
}

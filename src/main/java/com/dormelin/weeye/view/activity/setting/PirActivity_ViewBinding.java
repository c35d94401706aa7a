/*
 * Looks up four views of PirActivity's layout by id and stores them in its fields, after the base
 * binding has done its own. unbind then clears these fields before the base's, the reverse of
 * construction. The target reference is the only state kept, and nulling it first is what makes a
 * second unbind fail.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Sets PirActivity's view fields. unbind clears them, once.
 */
public class PirActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PirActivity target;

  @UiThread
  public PirActivity_ViewBinding(PirActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PirActivity_ViewBinding(PirActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.switchPir = Utils.findRequiredViewAsType(source, R.id.switch_pir, "field 'switchPir'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutHumanDetection = Utils.findRequiredViewAsType(source, R.id.layout_human_detection, "field 'layoutHumanDetection'", RelativeLayout.class);
    target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchPir = null;
    target.recyclerView = null;
    target.layoutHumanDetection = null;
    target.switchHumanDetection = null;

    // The base fields are cleared last because the base constructor bound them first.
    super.unbind();
  }
}

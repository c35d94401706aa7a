/*
 * Binds the title text, back icon, title bar and RecyclerView of AddSeriesTypeActivity from the
 * decor view or a given root, and nulls them again in unbind. There are no click bindings, so
 * unbind clears only fields before the base binding's unbind runs.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class AddSeriesTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSeriesTypeActivity target;

  @UiThread
  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target) {
    // With no explicit root, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target, View source) {
    // The base binding runs first, so the fields it binds are set before this class assigns its
    // own.
    super(target, source);

    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the layout or its view is
    // not of the expected type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rl_titleBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddSeriesTypeActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rl_titleBar = null;
    target.recyclerView = null;

    super.unbind();
  }
}

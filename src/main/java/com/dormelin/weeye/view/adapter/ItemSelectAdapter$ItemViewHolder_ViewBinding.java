/*
 * Sets an ItemSelectAdapter.ItemViewHolder's text and check views from a row view in the
 * ButterKnife manner, and clears them again on unbind.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ItemSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemSelectAdapter.ItemViewHolder target;

  @UiThread
  public ItemSelectAdapter$ItemViewHolder_ViewBinding(ItemSelectAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the exception
    // message names the field.
    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first call clears the target. After that check the
    // holder's view fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item = null;
    target.iv_check = null;
  }
}

/*
 * Binds MessageDeviceFragment's four @BindView fields to views in its inflated layout and clears
 * them again. The constructor looks up each id in source and assigns the field; unbind nulls the
 * fields and target, so a second unbind throws IllegalStateException.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

public class MessageDeviceFragment_ViewBinding implements Unbinder {
  private MessageDeviceFragment target;

  @UiThread
  public MessageDeviceFragment_ViewBinding(MessageDeviceFragment target, View source) {
    this.target = target;

    // findRequired lookups throw when the id is missing from the layout, naming the field, so a
    // renamed id fails at bind time.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshListView'", PullToRefreshRecyclerView.class);
    target.mMsgDelBtn = Utils.findRequiredView(source, R.id.btn_delete, "field 'mMsgDelBtn'");
    target.mSelectAllLayout = Utils.findRequiredView(source, R.id.select_all_layout, "field 'mSelectAllLayout'");
    target.mSelectAllImg = Utils.findRequiredViewAsType(source, R.id.select_all_img, "field 'mSelectAllImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.mMsgDelBtn = null;
    target.mSelectAllLayout = null;
    target.mSelectAllImg = null;
  }
}

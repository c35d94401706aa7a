/*
 * Connects BaseActivity's title-bar fields to views found by id under a root view and routes
 * clicks on the back icon to onBackClick through a debouncing listener. A missing view or one of
 * the wrong type fails when the binding is built. unbind clears the fields and the listener, and
 * works only once.
 */
package com.dormelin.weeye.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivBackView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener it set.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.ivSwitchList = Utils.findRequiredViewAsType(source, R.id.iv_switch_list, "field 'ivSwitchList'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'rightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivBack = null;
    target.ivSubmit = null;
    target.ivSwitchList = null;
    target.rightText = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

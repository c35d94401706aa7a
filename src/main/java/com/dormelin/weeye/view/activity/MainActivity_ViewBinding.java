/*
 * Binds MainActivity's views from the window decor view or a given root: it assigns the
 * nv_bottom_tap navigation bar and routes iv_back clicks through a debouncing listener to
 * onBackClick. unbind undoes this and then lets the base binding clear its own part.
 */
package com.dormelin.weeye.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;
import com.dormelin.weeye.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View ivBackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, lookups start from the window's decor view, which spans the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nv_bottom_tap = Utils.findRequiredViewAsType(source, R.id.nv_bottom_tap, "field 'nv_bottom_tap'", EasyNavigationBar.class);
    // The click view is kept in a field because unbind has to detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind is one-shot; target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nv_bottom_tap = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}

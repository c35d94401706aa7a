/*
 * Binds AddNvrResultActivity's pull-to-refresh list and sends tv_back_home clicks, debounced, to
 * goBackHome. unbind clears the field and the listener before the base binding runs its own
 * unbind.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

public class AddNvrResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddNvrResultActivity target;

  private View tvBackHomeView;

  @UiThread
  public AddNvrResultActivity_ViewBinding(AddNvrResultActivity target) {
    // Lookups start from the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNvrResultActivity_ViewBinding(final AddNvrResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks ptr_recycler_view or has a view of
    // another type.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'goBackHome'");
    tvBackHomeView = view;
    // Debouncing keeps quick repeated taps from calling goBackHome more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackHome();
      }
    });
  }

  @Override
  public void unbind() {
    AddNvrResultActivity target = this.target;
    // One-shot: after the first unbind, target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;

    // Detaching the listener drops the view's reference to the activity.
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;

    super.unbind();
  }
}

/*
 * Connects a SearchDeviceActivity to its views. The pull-to-refresh list is stored on the
 * activity, and clicks on the back-home view call goBackHome through a debouncing listener. unbind
 * works only once: it clears the list field and removes the listener, then lets the base binding
 * release its own.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

public class SearchDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchDeviceActivity target;

  private View tvBackHomeView;

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
    // The back-home view is not stored on the activity. It is kept only in tvBackHomeView so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'goBackHome'");
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackHome();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // Clearing target on the first unbind makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;

    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;

    super.unbind();
  }
}

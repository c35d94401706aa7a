/*
 * Connects OnlineHelpSelectActivity's annotated fields and click handler to views in its layout,
 * and later tears them down. The constructor first lets the base binding bind its own views. It
 * then looks up each required id, throwing if a view is missing or of the wrong type, and routes
 * taps on the picture and done views to onViewClicked through debouncing listeners. unbind
 * reverses this and may run only once.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class OnlineHelpSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlineHelpSelectActivity target;

  private View viewSnPicture;
  private View viewDone;

  @UiThread
  public OnlineHelpSelectActivity_ViewBinding(OnlineHelpSelectActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineHelpSelectActivity_ViewBinding(final OnlineHelpSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edtSn = Utils.findRequiredViewAsType(source, R.id.edt_sn, "field 'edtSn'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sn_picture, "field 'tvSnPicture' and method 'onViewClicked'");
    target.tvSnPicture = Utils.castView(view, R.id.tv_sn_picture, "field 'tvSnPicture'", TextView.class);
    viewSnPicture = view;
    // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap on done
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineHelpSelectActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edtSn = null;
    target.tvSnPicture = null;
    target.tvDone = null;

    // Listeners are cleared so the views no longer hold the activity through the anonymous
    // listener classes.
    viewSnPicture.setOnClickListener(null);
    viewSnPicture = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}

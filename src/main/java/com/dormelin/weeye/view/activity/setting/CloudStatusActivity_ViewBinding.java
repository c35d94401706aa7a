/*
 * Binds the views of a CloudStatusActivity layout to its fields and routes four clickable views to
 * one handler, onViewClicked(View). The handler receives the clicked view so it can tell the four
 * apart. Each clickable view is also kept in a private field so unbind can remove its listener.
 * unbind nulls every bound field, clears the four listeners, then runs the base unbind, and throws
 * if it is called a second time.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class CloudStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudStatusActivity target;

  private View view7f090499;

  private View view7f09048a;

  private View view7f0902cb;

  private View view7f0904fd;

  @UiThread
  public CloudStatusActivity_ViewBinding(CloudStatusActivity target) {
    // Searches the whole window through the decor view. The layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudStatusActivity_ViewBinding(CloudStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_cloud, "field 'tv_buy_cloud' and method 'onViewClicked'");
    target.tv_buy_cloud = Utils.castView(view, R.id.tv_buy_cloud, "field 'tv_buy_cloud'", TextView.class);
    view7f090499 = view;
    // The clicked view p0 is passed through, so the activity can branch on its id. The same
    // pattern repeats for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activation, "field 'tv_activation' and method 'onViewClicked'");
    target.tv_activation = Utils.castView(view, R.id.tv_activation, "field 'tv_activation'", TextView.class);
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a type check, so ll_cloud_upload is held as a plain View.
    target.ll_cloud_upload = Utils.findRequiredView(source, R.id.ll_cloud_upload, "field 'll_cloud_upload'");
    target.sb_upload_cloud = Utils.findRequiredViewAsType(source, R.id.sb_upload_cloud, "field 'sb_upload_cloud'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.loading_upload_video, "field 'loading_upload_video' and method 'onViewClicked'");
    target.loading_upload_video = Utils.castView(view, R.id.loading_upload_video, "field 'loading_upload_video'", ImageView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTryDay = Utils.findRequiredViewAsType(source, R.id.iv_try_day, "field 'ivTryDay'", ImageView.class);
    // tv_right_text gets only a click listener and no activity field. It is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view7f0904fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStatusActivity target = this.target;
    // target being null means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_img = null;
    target.nickname_tv = null;
    target.validity_tv = null;
    target.status_tv = null;
    target.tv_buy_cloud = null;
    target.tv_or = null;
    target.tv_activation = null;
    target.ll_cloud_upload = null;
    target.sb_upload_cloud = null;
    target.loading_upload_video = null;
    target.ivTryDay = null;

    // Each of the four listener views is detached and released.
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0904fd.setOnClickListener(null);
    view7f0904fd = null;

    // Base-class bindings are cleared after this class's own.
    super.unbind();
  }
}

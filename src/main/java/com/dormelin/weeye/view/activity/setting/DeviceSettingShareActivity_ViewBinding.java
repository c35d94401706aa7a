/*
 * Binds the annotated fields and click handlers of DeviceSettingShareActivity to views in its
 * layout, and releases them on unbind. Each required view is looked up in the source view, failing
 * if it is absent or of the wrong type. The three clickable views are also kept in fields here so
 * unbind can remove their listeners. The base binding handles views inherited from BaseActivity.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceSettingShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceSettingShareActivity target;

  private View view7f0904bb;

  private View view7f0904be;

  private View view7f090291;

  @UiThread
  public DeviceSettingShareActivity_ViewBinding(DeviceSettingShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingShareActivity_ViewBinding(final DeviceSettingShareActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The go-share text routes to the no-argument onViewClicked, while the how-to-share text and
    // the video box route to the overload that takes the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_go_share, "field 'tvGoShare' and method 'onViewClicked'");
    target.tvGoShare = Utils.castView(view, R.id.tv_go_share, "field 'tvGoShare'", TextView.class);
    view7f0904bb = view;
    // The debouncing listener drops a click that comes in right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_share, "field 'tvHowShare' and method 'onViewClicked'");
    target.tvHowShare = Utils.castView(view, R.id.tv_how_share, "field 'tvHowShare'", TextView.class);
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShareVideoGuide = Utils.findRequiredViewAsType(source, R.id.iv_share_video_guide, "field 'ivShareVideoGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_video_content, "field 'layoutVideoContent' and method 'onViewClicked'");
    target.layoutVideoContent = Utils.castView(view, R.id.layout_video_content, "field 'layoutVideoContent'", FrameLayout.class);
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches the click listeners before the base unbind; a
   * second call throws because target is already null.
   */
  @Override
  public void unbind() {
    DeviceSettingShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorText = null;
    target.rvShare = null;
    target.swipeRefreshLayout = null;
    target.tvGoShare = null;
    target.tvHowShare = null;
    target.ivShareVideoGuide = null;
    target.layoutVideoContent = null;

    view7f0904bb.setOnClickListener(null);
    view7f0904bb = null;
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;

    super.unbind();
  }
}

/*
 * Binds three fields of ImagePagerActivity and routes clicks on iv_share_image to onViewClicked
 * through a DebouncingOnClickListener. The one-argument constructor searches the window's decor
 * view. The two-argument one lets the base binding bind first, then looks up each id, throwing if
 * a required view is missing or of the wrong type. unbind nulls the fields, detaches the click
 * listener, and throws if called a second time.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.FenrofenViewPager;

public class ImagePagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImagePagerActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener; no field on the activity points to
   * it.
   */
  private View ivShareImage;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fenrofenViewPager = Utils.findRequiredViewAsType(source, R.id.fenrofen_view_pager, "field 'fenrofenViewPager'", FenrofenViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.layoutShareImage = Utils.findRequiredViewAsType(source, R.id.layout_share_image, "field 'layoutShareImage'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_image, "method 'onViewClicked'");
    ivShareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenrofenViewPager = null;
    target.tvIndicator = null;
    target.layoutShareImage = null;

    // Removing the listener stops later clicks from calling onViewClicked on an activity whose
    // views have been cleared.
    ivShareImage.setOnClickListener(null);
    ivShareImage = null;

    super.unbind();
  }
}

/*
 * Binds the guide screen's views and click handlers by id and clears them again in unbind. Four
 * views become fields, and the sound icon is both a field and a click target. The Next button is
 * only a click target, kept in tvNextView so its listener can be removed. Both clicks go to
 * onViewClicked, which tells them apart by id.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class GuideInstallBellActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideInstallBellActivity target;

  private View ivPlaySoundView;
  private View tvNextView;

  @UiThread
  public GuideInstallBellActivity_ViewBinding(GuideInstallBellActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideInstallBellActivity_ViewBinding(final GuideInstallBellActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of the wrong class, throws at bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvDesTitle = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tvDesTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    ivPlaySoundView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideInstallBellActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.tvDesTitle = null;
    target.tvDes = null;
    target.ivPlaySound = null;

    // Listeners are removed so the views no longer point back to the activity.
    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}

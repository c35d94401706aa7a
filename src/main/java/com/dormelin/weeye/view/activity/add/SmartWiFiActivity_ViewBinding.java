/*
 * Butter Knife binding for SmartWiFiActivity. It finds the progress ring, three status texts and
 * the sound icon in the layout, assigns them to the activity's fields, and routes taps on the icon
 * to playSound. unbind clears those fields and the icon's listener, then lets the base binding
 * clear its own.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class SmartWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SmartWiFiActivity target;

  private View ivPlaySoundView;

  @UiThread
  public SmartWiFiActivity_ViewBinding(SmartWiFiActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartWiFiActivity_ViewBinding(final SmartWiFiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", RoundProgressBar.class);
    target.tvFindDevice = Utils.findRequiredViewAsType(source, R.id.tv_find_device, "field 'tvFindDevice'", TextView.class);
    target.tvRegisterCloud = Utils.findRequiredViewAsType(source, R.id.tv_register_cloud, "field 'tvRegisterCloud'", TextView.class);
    target.tvInitDevice = Utils.findRequiredViewAsType(source, R.id.tv_init_device, "field 'tvInitDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'playSound'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    // The raw view is kept so unbind can still detach its listener after the activity's field has
    // been nulled.
    ivPlaySoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSound();
      }
    });
  }

  @Override
  public void unbind() {
    SmartWiFiActivity target = this.target;
    // A second unbind throws here instead of working on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchProgress = null;
    target.tvFindDevice = null;
    target.tvRegisterCloud = null;
    target.tvInitDevice = null;
    target.ivPlaySound = null;

    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;

    super.unbind();
  }
}

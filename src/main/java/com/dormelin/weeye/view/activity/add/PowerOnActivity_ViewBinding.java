/*
 * Connects PowerOnActivity's views by id and routes the Next, sound and video clicks to
 * onViewClicked. The sound icon is bound here into the field declared by AddPlaySoundActivity.
 * Each clickable view is kept in its own field so unbind can remove its listener, and unbind
 * throws if it is called twice.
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

public class PowerOnActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PowerOnActivity target;

  private View tvNextView;
  private View ivPlaySoundView;
  private View tvVideoView;

  @UiThread
  public PowerOnActivity_ViewBinding(PowerOnActivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerOnActivity_ViewBinding(final PowerOnActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    // tv_video is both a field and a click target; the field lets initView hide it.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    ivPlaySoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next has no field, only a listener, so it is looked up with findRequiredView alone.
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
    PowerOnActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
    target.tvVideo = null;
    target.ivPlaySound = null;

    // Clearing each listener drops the views' references to the activity before super.unbind
    // clears the base bindings.
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}

/*
 * Butter Knife binding for LiveFragment: the constructor looks up four required views in source by
 * id and assigns them, two of them cast to their widget types, into the fragment's fields. No
 * listeners are attached. unbind nulls the same fields and must not be called twice.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.CircleProgressView;
import com.dormelin.weeye.view.widget.PTZRoundView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.rl_cloud_control = Utils.findRequiredView(source, R.id.rl_cloud_control, "field 'rl_cloud_control'");
    // The typed lookup fails if the view at rv_cloud is not a PTZRoundView.
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    target.layoutLightBrightness = Utils.findRequiredView(source, R.id.layout_light_brightness, "field 'layoutLightBrightness'");
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'circleProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_cloud_control = null;
    target.rv_cloud = null;
    target.layoutLightBrightness = null;
    target.circleProgressView = null;
  }
}

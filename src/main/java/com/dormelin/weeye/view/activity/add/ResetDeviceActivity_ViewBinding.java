/*
 * Connects a ResetDeviceActivity to its views. The sound icon is stored on the activity as
 * ivPlaySound and, like the next view, sends clicks to onViewClicked through a debouncing
 * listener. Both views are kept in fields so unbind can remove their listeners. unbind works only
 * once: it clears the field and listeners, then lets the base binding release its own.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ResetDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetDeviceActivity target;

  private View ivPlaySoundView;
  private View tvNextView;

  @UiThread
  public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The sound icon is both a field and a click source, so one lookup serves both. It is then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    ivPlaySoundView = view;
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
    ResetDeviceActivity target = this.target;
    // Clearing target on the first unbind makes any later call fail here rather than act on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlaySound = null;

    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}

/*
 * Binds PlaybackFragment's views from a source view. The constructor fills rl_alarm and makes a
 * tap on iv_close call closeAlarmList through a debouncing listener, and unbind reverses both.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackFragment_ViewBinding implements Unbinder {
  private PlaybackFragment target;

  private View view7f0901c8;

  @UiThread
  public PlaybackFragment_ViewBinding(final PlaybackFragment target, View source) {
    this.target = target;

    View view;
    target.rl_alarm = Utils.findRequiredViewAsType(source, R.id.rl_alarm, "field 'rl_alarm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeAlarmList'");
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeAlarmList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_alarm = null;

    // Removing the listener releases the close view's hold on the fragment, which the anonymous
    // listener captures.
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
  }
}

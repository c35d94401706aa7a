/*
 * Binds MessageSquareFragment's two dot image fields and wires the three entry layouts to its
 * onViewClicked. Each listener is a DebouncingOnClickListener, which ignores further clicks until
 * the main thread has handled the first. The layouts are kept in fields so unbind can remove their
 * listeners; unbind also nulls the dot fields and target, so calling it twice throws
 * IllegalStateException.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class MessageSquareFragment_ViewBinding implements Unbinder {
  private MessageSquareFragment target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the two layout fields
   * below.
   */
  private View deviceShareMessageLayout;

  private View alarmMessageLayout;

  private View systemMessageLayout;

  @UiThread
  public MessageSquareFragment_ViewBinding(final MessageSquareFragment target, View source) {
    this.target = target;

    target.ivShareDot = Utils.findRequiredViewAsType(source, R.id.iv_share_dot, "field 'ivShareDot'", ImageView.class);
    target.ivAlarmDot = Utils.findRequiredViewAsType(source, R.id.iv_alarm_dot, "field 'ivAlarmDot'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_share_message_layout, "method 'onViewClicked'");
    deviceShareMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_message_layout, "method 'onViewClicked'");
    alarmMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_message_layout, "method 'onViewClicked'");
    systemMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareDot = null;
    target.ivAlarmDot = null;

    // Removing the listeners stops the layouts from calling into a fragment whose views are
    // already unbound.
    deviceShareMessageLayout.setOnClickListener(null);
    deviceShareMessageLayout = null;
    alarmMessageLayout.setOnClickListener(null);
    alarmMessageLayout = null;
    systemMessageLayout.setOnClickListener(null);
    systemMessageLayout = null;
  }
}

/*
 * Binds the bell message screen with ButterKnife. The constructor stores the status label, the
 * voice row and the record button in the activity and sends clicks on play and delete to its
 * onViewClicked. The record button gets no click listener here because the activity sets its own
 * touch handling. unbind clears the fields and listeners, then the base binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Sets MessageSettingActivity's view fields and wires play and delete. unbind undoes both, once.
 */
public class MessageSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageSettingActivity target;

  private View tvPlayView;

  private View tvDeleteVoiceView;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // The lookups start at the decor view, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type throws immediately, naming the field given in quotes.
    target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
    target.layoutBellVoice = Utils.findRequiredView(source, R.id.layout_bell_voice, "field 'layoutBellVoice'");
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
    tvPlayView = view;
    // Debouncing ignores a click that arrives before the previous one is handled, so a double tap
    // cannot start playback and stop it straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_voice, "method 'onViewClicked'");
    tvDeleteVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here instead of working on nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoiceStatus = null;
    target.layoutBellVoice = null;
    target.btnRecord = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    tvDeleteVoiceView.setOnClickListener(null);
    tvDeleteVoiceView = null;

    super.unbind();
  }
}

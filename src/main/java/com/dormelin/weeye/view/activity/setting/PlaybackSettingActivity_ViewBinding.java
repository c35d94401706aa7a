/*
 * Finds the event-recording switch and the clip-length list in PlaybackSettingActivity's layout
 * and stores them in its fields, after the base binding has done its own. unbind nulls the target
 * first, clears both fields, and then lets the base clear its fields.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Sets PlaybackSettingActivity's view fields. unbind clears them, once.
 */
public class PlaybackSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlaybackSettingActivity target;

  @UiThread
  public PlaybackSettingActivity_ViewBinding(PlaybackSettingActivity target) {
    // Without an explicit root the decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaybackSettingActivity_ViewBinding(PlaybackSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws, naming the field in the message.
    target.switchEventRecord = Utils.findRequiredViewAsType(source, R.id.switch_event_record, "field 'switchEventRecord'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaybackSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchEventRecord = null;
    target.recyclerView = null;

    super.unbind();
  }
}

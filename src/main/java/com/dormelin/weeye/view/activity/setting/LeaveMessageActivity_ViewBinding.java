/*
 * Resolves each bound id in the given root view and throws on any missing one. It groups the three
 * row, name and delete views into lists whose indexes 0 to 2 match the activity's row positions.
 * The base binding runs first on bind and is cleared last on unbind, after this class has cleared
 * its own fields.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Sets LeaveMessageActivity's view fields, the three voice rows as lists. unbind clears them, once.
 */
public class LeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LeaveMessageActivity target;

  @UiThread
  public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target) {
    // Searches the window's decor view, which holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class throws right here, and the message names the
    // field.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etVoiceName = Utils.findRequiredViewAsType(source, R.id.et_voice_name, "field 'etVoiceName'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'progressBar'", ProgressBar.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", TextView.class);
    target.layoutRecordDone = Utils.findRequiredView(source, R.id.layout_record_done, "field 'layoutRecordDone'");
    target.tvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tvListen'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    target.tvRerecord = Utils.findRequiredViewAsType(source, R.id.tv_rerecord, "field 'tvRerecord'", TextView.class);
    // The required lookups never return null, so the filter keeps all three views, in the order 1,
    // 2, 3, and the activity indexes its rows by this order.
    target.layoutVoices = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.layout_voice1, "field 'layoutVoices'"),
        Utils.findRequiredView(source, R.id.layout_voice2, "field 'layoutVoices'"),
        Utils.findRequiredView(source, R.id.layout_voice3, "field 'layoutVoices'"));
    // Names and delete buttons are listed in the same order, so index i in each list belongs to
    // the same row.
    target.tvVoiceNames = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_voice_name1, "field 'tvVoiceNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_voice_name2, "field 'tvVoiceNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_voice_name3, "field 'tvVoiceNames'", TextView.class));
    target.tvVoiceDeletes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_voice_delete1, "field 'tvVoiceDeletes'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_voice_delete2, "field 'tvVoiceDeletes'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_voice_delete3, "field 'tvVoiceDeletes'", TextView.class));
  }

  @Override
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.etVoiceName = null;
    target.progressBar = null;
    target.tvRecordTime = null;
    target.btnRecord = null;
    target.layoutRecordDone = null;
    target.tvListen = null;
    target.tvUpload = null;
    target.tvRerecord = null;
    // The lists are dropped whole, and the views inside them are not touched.
    target.layoutVoices = null;
    target.tvVoiceNames = null;
    target.tvVoiceDeletes = null;

    // The base fields are cleared last.
    super.unbind();
  }
}

/*
 * Binds BellCallActivity's preview, call-status, talk, mute, voicemail and call-control views by
 * ID and routes every click to one handler, target.onClickView, which tells the views apart by the
 * View it receives. Three clickable views (refresh, call, message) are also stored in activity
 * fields; accept, refuse and hang-up are only given listeners. Each clickable view is also kept in
 * a private field, so unbind can detach its listener after nulling all 22 activity fields. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.LoadingView;

public class BellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BellCallActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners; they
   * are not exposed to the activity.
   */
  private View ivRefreshView;

  private View layoutCallCallView;

  private View btnMessageView;

  private View btnAcceptView;

  private View btnRefuseView;

  private View ivHangupView;

  @UiThread
  public BellCallActivity_ViewBinding(BellCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellCallActivity_ViewBinding(final BellCallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the raw view long enough to cast it, keep it and
    // attach a listener.
    View view;
    target.sdvPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview_image, "field 'sdvPreviewImage'", SimpleDraweeView.class);
    target.ivVoiceBell = Utils.findRequiredViewAsType(source, R.id.iv_voice_bell, "field 'ivVoiceBell'", ImageView.class);
    target.tvBellName = Utils.findRequiredViewAsType(source, R.id.tv_bell_name, "field 'tvBellName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.layoutCalling = Utils.findRequiredViewAsType(source, R.id.layout_calling, "field 'layoutCalling'", LinearLayout.class);
    target.layoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layoutPreview'", RelativeLayout.class);
    target.layoutPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_preview_play, "field 'layoutPreviewPlay'", RelativeLayout.class);
    target.layoutPreviewSurface = Utils.findRequiredViewAsType(source, R.id.layout_preview_surface, "field 'layoutPreviewSurface'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // For views that are both fields and click targets, the lookup and the type cast are separate
    // steps, so the uncast view can be kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClickView'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // DebouncingOnClickListener runs doClick for one tap and ignores further taps until its reset
    // runs on the main thread, which stops double taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
    target.sdvGifVoice = Utils.findRequiredViewAsType(source, R.id.sdv_gif_voice, "field 'sdvGifVoice'", SimpleDraweeView.class);
    target.layoutSpeak = Utils.findRequiredViewAsType(source, R.id.layout_speak, "field 'layoutSpeak'", LinearLayout.class);
    target.cbxTalk = Utils.findRequiredViewAsType(source, R.id.cbx_talk, "field 'cbxTalk'", CheckBox.class);
    target.cbxMute = Utils.findRequiredViewAsType(source, R.id.cbx_mute, "field 'cbxMute'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_call_call, "field 'layoutCallCall' and method 'onClickView'");
    target.layoutCallCall = Utils.castView(view, R.id.layout_call_call, "field 'layoutCallCall'", RelativeLayout.class);
    layoutCallCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivCallCall = Utils.findRequiredViewAsType(source, R.id.iv_call_call, "field 'ivCallCall'", ImageView.class);
    target.tvCallCall = Utils.findRequiredViewAsType(source, R.id.tv_call_call, "field 'tvCallCall'", TextView.class);
    target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClickView'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Stored as a plain View with no type cast, so any view class with this ID is accepted.
    target.layoutVoiceMail = Utils.findRequiredView(source, R.id.layout_voice_mail, "field 'layoutVoiceMail'");
    // Accept, refuse and hang-up have no activity field; onClickView must recognise them by the
    // view or its ID.
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickView'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickView'");
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onClickView'");
    ivHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BellCallActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPreviewImage = null;
    target.ivVoiceBell = null;
    target.tvBellName = null;
    target.tvStatus = null;
    target.layoutCalling = null;
    target.layoutPreview = null;
    target.layoutPreviewPlay = null;
    target.layoutPreviewSurface = null;
    target.loadingView = null;
    target.ivRefresh = null;
    target.layoutStatus = null;
    target.tvVoiceStatus = null;
    target.sdvGifVoice = null;
    target.layoutSpeak = null;
    target.cbxTalk = null;
    target.cbxMute = null;
    target.layoutCallCall = null;
    target.ivCallCall = null;
    target.tvCallCall = null;
    target.tvSpeakTime = null;
    target.btnMessage = null;
    target.layoutVoiceMail = null;

    // Removing each listener drops the closure that captured the activity, so the views no longer
    // keep it reachable after unbind.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    layoutCallCallView.setOnClickListener(null);
    layoutCallCallView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    ivHangupView.setOnClickListener(null);
    ivHangupView = null;

    // The base binding is released last, after every field this class set has been cleared.
    super.unbind();
  }
}

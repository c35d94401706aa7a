/*
 * Butter Knife binding for SingleVideoPlayActivity. The constructor finds each required view in
 * the layout and casts it to the type of the activity field it fills. It also wires five views
 * (scale, tool back, share, refresh and back) to the activity's single onClickView handler. unbind
 * reverses this: it nulls every field, removes the five listeners and finally calls the base
 * binding's unbind. A missing id or a wrong view type fails inside Utils during construction, with
 * a message that names the field.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.NoScrollViewPager;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hdl.ruler.RulerView;

public class SingleVideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private SingleVideoPlayActivity target;

  /**
   * Views that got a click listener, kept apart from the activity fields so unbind can remove the
   * listeners after those fields are nulled; iv_back has no activity field at all.
   */
  private View viewIvBack;
  private View viewIvToolBack;
  private View viewIvScale;
  private View viewBtnRefresh;
  private View viewIvIconShare;

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(SingleVideoPlayActivity target) {
    // Searches the window's decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(final SingleVideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingView.class);
    target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", LinearLayout.class);
    // The field tr_playback is filled from the view whose id is tr_line.
    target.tr_playback = Utils.findRequiredViewAsType(source, R.id.tr_line, "field 'tr_playback'", RulerView.class);
    // For a clickable view, lookup and cast are split: the lookup message names both the field and
    // the method, so a missing view points at both.
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'iv_scale' and method 'onClickView'");
    target.iv_scale = Utils.castView(view, R.id.iv_scale, "field 'iv_scale'", ImageView.class);
    viewIvScale = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, across every debouncing listener, so quick double taps reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    // rl_time, ll_rec, ll_preview and ll_camera_info are bound as plain View with no cast, so any
    // view type in the layout fits them.
    target.rl_time = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.rl_time_progress = Utils.findRequiredViewAsType(source, R.id.rl_time_progress, "field 'rl_time_progress'", RelativeLayout.class);
    target.sdv_camera = Utils.findRequiredViewAsType(source, R.id.sdv_camera, "field 'sdv_camera'", SimpleDraweeView.class);
    target.iv_electricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'iv_electricity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'onClickView'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    viewIvToolBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'tv_bitrate'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_wifi_content = Utils.findRequiredViewAsType(source, R.id.tv_wifi_content, "field 'tv_wifi_content'", TextView.class);
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    target.rl_cloud_control = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control, "field 'rl_cloud_control'", RelativeLayout.class);
    target.layoutScreenShot = Utils.findRequiredViewAsType(source, R.id.layout_screen_shot, "field 'layoutScreenShot'", FrameLayout.class);
    target.ivScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_share, "field 'ivIconShare' and method 'onClickView'");
    target.ivIconShare = Utils.castView(view, R.id.iv_icon_share, "field 'ivIconShare'", ImageView.class);
    viewIvIconShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.chk_playback_playing = Utils.findRequiredViewAsType(source, R.id.chk_playback_playing, "field 'chk_playback_playing'", CheckBox.class);
    target.vp_single_play = Utils.findRequiredViewAsType(source, R.id.vp_single_play, "field 'vp_single_play'", NoScrollViewPager.class);
    target.ll_rec = Utils.findRequiredView(source, R.id.ll_rec, "field 'll_rec'");
    target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.ll_camera_info = Utils.findRequiredView(source, R.id.ll_camera_info, "field 'll_camera_info'");
    // iv_back is looked up only to attach the handler; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the five listeners passes the tapped view, so the shared handler can tell its
        // sources apart.
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleVideoPlayActivity target = this.target;
    // Calling unbind twice throws instead of touching an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.loading_view = null;
    target.ll_video_view = null;
    target.tr_playback = null;
    target.iv_scale = null;
    target.video_view = null;
    target.img_black = null;
    target.rl_time = null;
    target.rl_time_progress = null;
    target.sdv_camera = null;
    target.iv_electricity = null;
    target.iv_tool_back = null;
    target.tv_time = null;
    target.tv_bitrate = null;
    target.tv_wifi = null;
    target.tv_wifi_content = null;
    target.rv_cloud = null;
    target.rl_cloud_control = null;
    target.layoutScreenShot = null;
    target.ivScreenShot = null;
    target.ivIconShare = null;
    target.chk_playback_playing = null;
    target.vp_single_play = null;
    target.ll_rec = null;
    target.ll_preview = null;
    target.btn_refresh = null;
    target.tvSleep = null;
    target.tvReconnectionDes = null;
    target.ll_camera_info = null;

    // Listeners are removed through the kept views, because the activity fields are already null
    // at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvToolBack.setOnClickListener(null);
    viewIvToolBack = null;
    viewIvScale.setOnClickListener(null);
    viewIvScale = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewIvIconShare.setOnClickListener(null);
    viewIvIconShare = null;

    // The base binding is unbound last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}

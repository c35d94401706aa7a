/*
 * Connects PlaybackSdFragment's annotated fields and click handler to views in the given layout,
 * on top of what the parent binding sets. The constructor finds each view by id, failing with the
 * quoted description if one is missing or of the wrong type, and routes clicks on tv_open_cloud,
 * rl_alarm and iv_close to onClickView. unbind clears the fields and listeners, then calls the
 * parent's unbind.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackSdFragment_ViewBinding extends PlaybackFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind nulls it so a second call throws.
   */
  private PlaybackSdFragment target;

  /**
   * Click-source views are kept only so unbind can detach their listeners.
   */
  private View tvOpenCloudView;

  private View rlAlarmView;

  private View ivCloseView;

  @UiThread
  public PlaybackSdFragment_ViewBinding(final PlaybackSdFragment target, View source) {
    // The parent binding runs first and sets the inherited fields.
    super(target, source);

    this.target = target;

    target.rlCloudStatus = Utils.findRequiredViewAsType(source, R.id.rl_cloud_status, "field 'rlCloudStatus'", RelativeLayout.class);
    target.tv_cloud_des = Utils.findRequiredViewAsType(source, R.id.tv_cloud_des, "field 'tv_cloud_des'", TextView.class);
    View view;
    // tv_open_cloud is both a field and a click source, so it is found once, cast, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tv_open_cloud' and method 'onClickView'");
    target.tv_open_cloud = Utils.castView(view, R.id.tv_open_cloud, "field 'tv_open_cloud'", TextView.class);
    tvOpenCloudView = view;
    // The debouncing listener drops rapid repeated clicks before calling onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
    target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
    // rl_alarm and iv_close only receive click listeners; no field of this class is set for them.
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'onClickView'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickView'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackSdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCloudStatus = null;
    target.tv_cloud_des = null;
    target.tv_open_cloud = null;
    target.rv_alarm_list = null;
    target.tv_alarm_time = null;

    // Listeners are removed so the views no longer reference the fragment.
    tvOpenCloudView.setOnClickListener(null);
    tvOpenCloudView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}

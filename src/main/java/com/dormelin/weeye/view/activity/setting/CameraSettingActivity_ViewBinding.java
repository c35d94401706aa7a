/*
 * Looks up the settings screen's rows, labels and switches in a view tree and stores them in the
 * activity's fields. It then attaches a debouncing click listener to each clickable row. Each
 * listener forwards the clicked view to the activity's onViewClicked. unbind later clears those
 * fields, detaches the listeners and ends with the base binding's own cleanup. The constructor and
 * unbind each call the base class, so the base fields follow the same bind-then-clear life cycle.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Binds CameraSettingActivity's views and routes every row click to onViewClicked. unbind undoes
 * both, once.
 */
public class CameraSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Order matters: slot i of clickViews holds the view for CLICK_IDS[i]. Some ids, such as
   * layout_version, are also bound to fields, while layout_nickname and tv_delete are click
   * targets only.
   */
  private static final int[] CLICK_IDS = {R.id.layout_nickname, R.id.layout_version, R.id.layout_basic_feature,
      R.id.layout_detection_alarm, R.id.layout_advanced, R.id.layout_device_info, R.id.layout_net_info,
      R.id.layout_sd_card, R.id.layout_radio_signal, R.id.layout_share, R.id.layout_cloud, R.id.layout_nvr_remove,
      R.id.tv_delete};

  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CameraSettingActivity target;

  /**
   * Kept only so unbind can remove the listeners it set; sized from CLICK_IDS so the two arrays
   * always line up.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSettingActivity_ViewBinding(final CameraSettingActivity target, View source) {
    // The base binding runs first, so its fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class; the
    // quoted text names the field in that error.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'", ImageView.class);
    target.layoutAlarmPush = Utils.findRequiredViewAsType(source, R.id.layout_alarm_push, "field 'layoutAlarmPush'", RelativeLayout.class);
    target.switchAlarmPush = Utils.findRequiredViewAsType(source, R.id.switch_alarm_push, "field 'switchAlarmPush'", SwitchButton.class);
    target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
    target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
    target.layoutMirror = Utils.findRequiredViewAsType(source, R.id.layout_mirror, "field 'layoutMirror'", RelativeLayout.class);
    target.switchMirror = Utils.findRequiredViewAsType(source, R.id.switch_mirror, "field 'switchMirror'", SwitchButton.class);
    target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
    target.layoutBasicFeature = Utils.findRequiredViewAsType(source, R.id.layout_basic_feature, "field 'layoutBasicFeature'", RelativeLayout.class);
    target.layoutDetectionAlarm = Utils.findRequiredViewAsType(source, R.id.layout_detection_alarm, "field 'layoutDetectionAlarm'", RelativeLayout.class);
    target.layoutAdvanced = Utils.findRequiredViewAsType(source, R.id.layout_advanced, "field 'layoutAdvanced'", RelativeLayout.class);
    target.layoutDeviceInfo = Utils.findRequiredViewAsType(source, R.id.layout_device_info, "field 'layoutDeviceInfo'", RelativeLayout.class);
    target.layoutNetInfo = Utils.findRequiredViewAsType(source, R.id.layout_net_info, "field 'layoutNetInfo'", RelativeLayout.class);
    target.layoutSdCard = Utils.findRequiredViewAsType(source, R.id.layout_sd_card, "field 'layoutSdCard'", RelativeLayout.class);
    target.layoutRadioSignal = Utils.findRequiredViewAsType(source, R.id.layout_radio_signal, "field 'layoutRadioSignal'", RelativeLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", RelativeLayout.class);
    target.layoutCloud = Utils.findRequiredViewAsType(source, R.id.layout_cloud, "field 'layoutCloud'", RelativeLayout.class);
    target.layoutNvrRemove = Utils.findRequiredViewAsType(source, R.id.layout_nvr_remove, "field 'layoutNvrRemove'", RelativeLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // No cast here; any View type can be a click target, and a missing id still throws.
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // The debouncing listener drops extra clicks that arrive in a burst, so one tap cannot open
      // a screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // onViewClicked gets the clicked view, so it must tell the rows apart by id, since every
          // one of the thirteen shares it.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The binding is read into a local and then cleared before any field work, so a repeated
    // unbind fails at once with the exception instead of half-running.
    CameraSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvDeviceStatus = null;
    target.tvVersion = null;
    target.ivUpdateDot = null;
    target.layoutAlarmPush = null;
    target.switchAlarmPush = null;
    target.layoutLed = null;
    target.switchLed = null;
    target.layoutMirror = null;
    target.switchMirror = null;
    target.layoutVersion = null;
    target.layoutBasicFeature = null;
    target.layoutDetectionAlarm = null;
    target.layoutAdvanced = null;
    target.layoutDeviceInfo = null;
    target.layoutNetInfo = null;
    target.layoutSdCard = null;
    target.layoutRadioSignal = null;
    target.layoutShare = null;
    target.layoutCloud = null;
    target.layoutNvrRemove = null;

    // Every slot was filled by the constructor, so no null check is needed as long as unbind
    // follows a completed bind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    // The base cleanup runs last, after this class's own fields are released.
    super.unbind();
  }
}

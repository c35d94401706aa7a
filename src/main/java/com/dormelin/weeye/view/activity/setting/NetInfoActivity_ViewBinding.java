/*
 * Connects NetInfoActivity's annotated fields to the views in its layout and routes clicks on the
 * Wi-Fi setting row to onViewClicked. The constructor first lets the base class bind its shared
 * views, then looks up each view by id. Each view is cast to its field type, and a missing view or
 * one of another type fails with an exception naming the field. unbind clears the same fields,
 * removes the click listener and finally lets the base class clear its own views. After unbind the
 * activity's view fields are null, so code that runs later must not touch them.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class NetInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener; the row has no matching field in the
   * activity.
   */
  private View layoutWifiSettingView;

  @UiThread
  public NetInfoActivity_ViewBinding(NetInfoActivity target) {
    // Searches the window's decor view, which holds the content only after setContentView, as
    // NetInfoActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetInfoActivity_ViewBinding(final NetInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ll_common = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'll_common'", LinearLayout.class);
    target.tv_common_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_common_wifi_name, "field 'tv_common_wifi_name'", TextView.class);
    target.tv_common_wifi_level = Utils.findRequiredViewAsType(source, R.id.tv_common_wifi_level, "field 'tv_common_wifi_level'", TextView.class);
    target.ll_mini6c = Utils.findRequiredViewAsType(source, R.id.ll_mini6c, "field 'll_mini6c'", LinearLayout.class);
    target.recycler_mode = Utils.findRequiredViewAsType(source, R.id.recycler_mode, "field 'recycler_mode'", RecyclerView.class);
    target.ll_mini6c_wifi = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_wifi, "field 'll_mini6c_wifi'", LinearLayout.class);
    target.ll_mini6c_wifi_current = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_wifi_current, "field 'll_mini6c_wifi_current'", LinearLayout.class);
    target.tv_mimi6c_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_mimi6c_wifi_name, "field 'tv_mimi6c_wifi_name'", TextView.class);
    target.tv_mini6c_wifi_level = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_wifi_level, "field 'tv_mini6c_wifi_level'", TextView.class);
    target.ll_mini6c_4g = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_4g, "field 'll_mini6c_4g'", LinearLayout.class);
    target.ll_mini6c_4g_current = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_4g_current, "field 'll_mini6c_4g_current'", LinearLayout.class);
    target.tv_mini6c_4g_phone = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_phone, "field 'tv_mini6c_4g_phone'", TextView.class);
    target.tv_mini6c_4g_flow = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_flow, "field 'tv_mini6c_4g_flow'", TextView.class);
    target.tv_mini6c_4g_operator = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_operator, "field 'tv_mini6c_4g_operator'", TextView.class);
    target.tv_mini6c_4g_level = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_level, "field 'tv_mini6c_4g_level'", TextView.class);
    target.switch_force_4g = Utils.findRequiredViewAsType(source, R.id.switch_force_4g, "field 'switch_force_4g'", SwitchButton.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    // This row is looked up only for its click handler, so the error text names the method instead
    // of a field.
    view = Utils.findRequiredView(source, R.id.layout_wifi_setting, "method 'onViewClicked'");
    layoutWifiSettingView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from opening the Wi-Fi screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NetInfoActivity target = this.target;
    // A second call throws because the first one cleared target, so unbind must run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_common = null;
    target.tv_common_wifi_name = null;
    target.tv_common_wifi_level = null;
    target.ll_mini6c = null;
    target.recycler_mode = null;
    target.ll_mini6c_wifi = null;
    target.ll_mini6c_wifi_current = null;
    target.tv_mimi6c_wifi_name = null;
    target.tv_mini6c_wifi_level = null;
    target.ll_mini6c_4g = null;
    target.ll_mini6c_4g_current = null;
    target.tv_mini6c_4g_phone = null;
    target.tv_mini6c_4g_flow = null;
    target.tv_mini6c_4g_operator = null;
    target.tv_mini6c_4g_level = null;
    target.switch_force_4g = null;
    target.tv_wifi_name = null;

    // The listener is removed so the view no longer holds a reference to this binding and, through
    // it, the activity.
    layoutWifiSettingView.setOnClickListener(null);
    layoutWifiSettingView = null;

    super.unbind();
  }
}

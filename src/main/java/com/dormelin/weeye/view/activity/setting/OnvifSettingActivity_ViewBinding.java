/*
 * Looks up the seven views of OnvifSettingActivity's layout and assigns them to its fields, on top
 * of the base class's bindings; unbind clears them again. No listeners are attached here, because
 * the activity sets its own in initView. Construction must happen after setContentView, because
 * lookups go through the window's decor view.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class OnvifSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnvifSettingActivity target;

  @UiThread
  public OnvifSettingActivity_ViewBinding(OnvifSettingActivity target) {
    // The decor view is the root under which every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnvifSettingActivity_ViewBinding(OnvifSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the ID to be present and the view to be of the given class, otherwise
    // it fails; the quoted string names the field in that error.
    target.switch_onvif = Utils.findRequiredViewAsType(source, R.id.switch_onvif, "field 'switch_onvif'", SwitchButton.class);
    target.layout_onvif_info = Utils.findRequiredViewAsType(source, R.id.layout_onvif_info, "field 'layout_onvif_info'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.cb_show_pwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'cb_show_pwd'", CheckBox.class);
    target.iv_sent_pwd = Utils.findRequiredViewAsType(source, R.id.iv_sent_pwd, "field 'iv_sent_pwd'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been nulled; a second call
    // throws.
    OnvifSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from this layout.
    target.switch_onvif = null;
    target.layout_onvif_info = null;
    target.tv_address = null;
    target.edt_pwd = null;
    target.cb_show_pwd = null;
    target.iv_sent_pwd = null;
    target.tv_device_name = null;

    super.unbind();
  }
}

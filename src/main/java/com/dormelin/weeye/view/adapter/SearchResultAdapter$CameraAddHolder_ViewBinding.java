/*
 * Looks up the five views of one camera result row (icon, name, account line, add button and
 * rename icon) and stores them in the CameraAddHolder fields, which unbind sets back to null.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchResultAdapter$CameraAddHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.CameraAddHolder target;

  @UiThread
  public SearchResultAdapter$CameraAddHolder_ViewBinding(SearchResultAdapter.CameraAddHolder target, View source) {
    this.target = target;

    target.device_img = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'device_img'", SimpleDraweeView.class);
    // Field names differ from the ids: name_text is bound to scan_camera_name and account_txt to
    // scan_camera_type, the same ids ScanningNVRResultAdapter finds by hand.
    target.name_text = Utils.findRequiredViewAsType(source, R.id.scan_camera_name, "field 'name_text'", TextView.class);
    target.account_txt = Utils.findRequiredViewAsType(source, R.id.scan_camera_type, "field 'account_txt'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.add_cameraclick, "field 'btn_add'", TextView.class);
    target.iv_edit_device_name = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_name, "field 'iv_edit_device_name'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.CameraAddHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_img = null;
    target.name_text = null;
    target.account_txt = null;
    target.btn_add = null;
    target.iv_edit_device_name = null;
  }
}

/*
 * Copies the list row's views into the public fields of a MessageDeviceAdapter.MsgHolderView
 * holder and empties them again on unbind. The constructor finds each resource id under the given
 * source view and casts it to the field's type. unbind sets the same twelve fields to null and
 * drops the holder, so it may only be called once.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public class MessageDeviceAdapter$MsgHolderView_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MessageDeviceAdapter.MsgHolderView target;

  @UiThread
  public MessageDeviceAdapter$MsgHolderView_ViewBinding(MessageDeviceAdapter.MsgHolderView target,
      View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or the view has the wrong type, construction
    // fails and the message names the quoted field.
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
    target.btn_paly = Utils.findRequiredViewAsType(source, R.id.btn_message_play, "field 'btn_paly'", ImageView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'text_time'", TextView.class);
    target.text_motion_type = Utils.findRequiredViewAsType(source, R.id.text_motion_type, "field 'text_motion_type'", TextView.class);
    target.img_pre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'img_pre'", SimpleDraweeView.class);
    target.pre2_iv = Utils.findRequiredViewAsType(source, R.id.pre2_iv, "field 'pre2_iv'", SimpleDraweeView.class);
    // info_h is bound as a plain View, so no type check is done on it.
    target.info_h = Utils.findRequiredView(source, R.id.time_info_h, "field 'info_h'");
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    target.text_type_v = Utils.findRequiredViewAsType(source, R.id.text_type_v, "field 'text_type_v'", TextView.class);
    target.txt_time_v = Utils.findRequiredViewAsType(source, R.id.txt_time_v, "field 'txt_time_v'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDeviceAdapter.MsgHolderView target = this.target;
    // A second call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_img = null;
    target.btn_paly = null;
    target.text_time = null;
    target.text_motion_type = null;
    target.img_pre = null;
    target.pre2_iv = null;
    target.info_h = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.text_type_v = null;
    target.txt_time_v = null;
  }
}

/*
 * Binds the four views of ContactSearchResultActivity to its fields and makes tv_share call
 * onViewClicked, with rapid repeat clicks ignored. unbind nulls the fields, removes the listener
 * and then runs the base class's unbind. A second unbind throws.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ContactSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactSearchResultActivity target;

  private View view7f090503;

  @UiThread
  public ContactSearchResultActivity_ViewBinding(ContactSearchResultActivity target) {
    // The whole window is searched through the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchResultActivity_ViewBinding(ContactSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.sdvHeadIcon = Utils.findRequiredViewAsType(source, R.id.sdv_head_icon, "field 'sdvHeadIcon'", SimpleDraweeView.class);
    target.tvNicknameAccount = Utils.findRequiredViewAsType(source, R.id.tv_nickname_account, "field 'tvNicknameAccount'", TextView.class);
    target.tvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'tvShareDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    // tv_share is kept so unbind can detach its listener.
    view7f090503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHeadIcon = null;
    target.tvNicknameAccount = null;
    target.tvShareDesc = null;
    target.tvShare = null;

    // Clearing the listener drops its hold on the activity.
    view7f090503.setOnClickListener(null);
    view7f090503 = null;

    super.unbind();
  }
}

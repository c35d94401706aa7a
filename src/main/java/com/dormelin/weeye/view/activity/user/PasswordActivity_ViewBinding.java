/*
 * Wires PasswordActivity's annotated views and its single click handler to the layout, and undoes
 * the wiring in unbind. After the base binding runs, the input and label views are looked up by
 * id. tv_time_left, tv_submit and iv_back_arrow all send taps to onViewClick through debouncing
 * listeners, and a missing or mistyped required view throws at bind time. References to the
 * clickable views are kept so that unbind can detach their listeners.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.ClearEditText;
import com.dormelin.weeye.view.widget.VerifyEditText;

public class PasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PasswordActivity target;

  private View viewTimeLeft;
  private View viewSubmit;
  private View viewBackArrow;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSendVerification = Utils.findRequiredViewAsType(source, R.id.tv_send_verification, "field 'tvSendVerification'", TextView.class);
    target.clearEcPwd = Utils.findRequiredViewAsType(source, R.id.clear_ec_pwd, "field 'clearEcPwd'", ClearEditText.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyEditText'", VerifyEditText.class);
    View view;
    // tv_time_left is both a field and a click target, so one lookup serves both, and castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft' and method 'onViewClick'");
    target.tvTimeLeft = Utils.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    viewTimeLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_submit and iv_back_arrow are looked up only for their listeners; no activity field holds
    // them.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_arrow, "method 'onViewClick'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendVerification = null;
    target.clearEcPwd = null;
    target.verifyEditText = null;
    target.tvTimeLeft = null;

    // Detaching the listeners ends the anonymous classes' hold on the activity.
    viewTimeLeft.setOnClickListener(null);
    viewTimeLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;

    super.unbind();
  }
}

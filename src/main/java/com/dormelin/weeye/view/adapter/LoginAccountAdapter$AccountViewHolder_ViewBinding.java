/*
 * Connects the account text and the delete icon of one saved-account row in LoginAccountAdapter to
 * the holder's fields, and releases both on unbind.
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

public class LoginAccountAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  private LoginAccountAdapter.AccountViewHolder target;

  @UiThread
  public LoginAccountAdapter$AccountViewHolder_ViewBinding(LoginAccountAdapter.AccountViewHolder target,
      View source) {
    this.target = target;

    // The field is named account but is bound to the accountNum_input view; the quoted names are
    // only used in the error raised when a view is missing.
    target.account = Utils.findRequiredViewAsType(source, R.id.accountNum_input, "field 'account'", TextView.class);
    target.accountDel = Utils.findRequiredViewAsType(source, R.id.accountNum_delete, "field 'accountDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountAdapter.AccountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.accountDel = null;
  }
}

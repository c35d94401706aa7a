/*
 * Connects AccountFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It also attaches a debouncing click listener that
 * forwards to onViewClicked for every id in the fragment's @OnClick. unbind reverses this: it
 * nulls the fragment fields and detaches the listeners so the views no longer hold the fragment. A
 * second unbind throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Implements the Unbinder that ButterKnife.bind returns for the fragment.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings have already been released.
   */
  private AccountFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View switchPushSoundView;
  private View dataMigrationLayoutView;
  private View policyLayoutView;
  private View userInformationLayoutView;
  private View deviceShareLayoutView;
  private View screenShotLayoutView;
  private View faqLayoutView;
  private View feedbackLayoutView;
  private View onlineHelpLayoutView;
  private View moreLayoutView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted description in the message.
    target.simpleDraweeViewHead = Utils.findRequiredViewAsType(source, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // Reused for each lookup below; the click views are also copied into their own fields for
    // unbind.
    View view;
    // Ids that are both a field and a click target are found first, then cast, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.switch_push_sound, "field 'switchPushSound' and method 'onViewClicked'");
    target.switchPushSound = Utils.castView(view, R.id.switch_push_sound, "field 'switchPushSound'", SwitchButton.class);
    switchPushSoundView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, then forwards the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The hardware switch gets only a field binding, because its changes go through the
    // checked-change listener set in the fragment.
    target.switchHardwareAcceleration = Utils.findRequiredViewAsType(source, R.id.switch_hardware_acceleration, "field 'switchHardwareAcceleration'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.data_migration_layout, "field 'dataMigrationLayout' and method 'onViewClicked'");
    target.dataMigrationLayout = Utils.castView(view, R.id.data_migration_layout, "field 'dataMigrationLayout'", LinearLayout.class);
    dataMigrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aboveDataMigrationLine = Utils.findRequiredViewAsType(source, R.id.line_above_data_migration_layout, "field 'aboveDataMigrationLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.policy, "field 'policyLayout' and method 'onViewClicked'");
    target.policyLayout = Utils.castView(view, R.id.policy, "field 'policyLayout'", LinearLayout.class);
    policyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Ids that only need the click method are not stored in the fragment, only in this binding for
    // later cleanup.
    view = Utils.findRequiredView(source, R.id.user_information_layout, "method 'onViewClicked'");
    userInformationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_share_layout, "method 'onViewClicked'");
    deviceShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_shot_layout, "method 'onViewClicked'");
    screenShotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // faq_layout is bound here too, although onViewClicked has no case for it.
    view = Utils.findRequiredView(source, R.id.faq_layout, "method 'onViewClicked'");
    faqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_help_layout, "method 'onViewClicked'");
    onlineHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // Fails fast on a second call instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a call that throws part-way is still not repeated.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding destroyed views after unbind.
    target.simpleDraweeViewHead = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.switchPushSound = null;
    target.switchHardwareAcceleration = null;
    target.dataMigrationLayout = null;
    target.aboveDataMigrationLine = null;
    target.policyLayout = null;

    // Removing each listener drops the reference from the view back to the fragment, and the
    // stored view is then released.
    switchPushSoundView.setOnClickListener(null);
    switchPushSoundView = null;
    dataMigrationLayoutView.setOnClickListener(null);
    dataMigrationLayoutView = null;
    policyLayoutView.setOnClickListener(null);
    policyLayoutView = null;
    userInformationLayoutView.setOnClickListener(null);
    userInformationLayoutView = null;
    deviceShareLayoutView.setOnClickListener(null);
    deviceShareLayoutView = null;
    screenShotLayoutView.setOnClickListener(null);
    screenShotLayoutView = null;
    faqLayoutView.setOnClickListener(null);
    faqLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    onlineHelpLayoutView.setOnClickListener(null);
    onlineHelpLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}

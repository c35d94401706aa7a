/*
 * Connects AccountMoreActivity to its layout with ButterKnife helpers. The constructor looks up
 * each required view, stores it in the activity's fields, and gives four rows click listeners that
 * forward to onViewClicked. unbind undoes this: it clears the fields, removes the listeners and
 * then calls the base unbind, and it may run only once per binding.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class AccountMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountMoreActivity target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View aboutLayoutView;

  private View deleteLayoutView;

  private View clearCacheLayoutView;

  private View appVersionLayoutView;

  @UiThread
  public AccountMoreActivity_ViewBinding(AccountMoreActivity target) {
    // With no source view given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMoreActivity_ViewBinding(final AccountMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The about row is both a field and a click target, so it is found first as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboveAboutLine = Utils.findRequiredViewAsType(source, R.id.line_above_about_layout, "field 'aboveAboutLine'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_keep_alive, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteLayout' and method 'onViewClicked'");
    target.deleteLayout = Utils.castView(view, R.id.tv_delete, "field 'deleteLayout'", LinearLayout.class);
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-cache and app-version rows have no field in the activity, so they are looked up
    // only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_version_layout, "method 'onViewClicked'");
    appVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountMoreActivity target = this.target;
    // target is read and cleared before anything else, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheSize = null;
    target.ivUpdateDot = null;
    target.tvVersion = null;
    target.aboutLayout = null;
    target.aboveAboutLine = null;
    target.switchButton = null;
    target.deleteLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    appVersionLayoutView.setOnClickListener(null);
    appVersionLayoutView = null;

    // The base class releases its own bindings last, after this class's bindings are cleared.
    super.unbind();
  }
}

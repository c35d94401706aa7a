/*
 * Binds the views of a CloudPacketActivity layout to that activity's fields and wires three
 * clickable views to its onPayClick, onReduceClick and onIncreaseClick methods. The constructor
 * looks up each view by id under a root view and casts it to the field's type, failing with the
 * given description when a view is missing. The three clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind clears every field it set, then runs
 * the base class's unbind, and may be called only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudPacketActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private CloudPacketActivity target;

  /**
   * Holds the pay_btn view so unbind can remove its click listener.
   */
  private View view7f090317;

  private View view7f090355;

  private View view7f0901ac;

  @UiThread
  public CloudPacketActivity_ViewBinding(CloudPacketActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched. The layout must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPacketActivity_ViewBinding(CloudPacketActivity target, View source) {
    // The base class binds its own views first, before this class binds its fields.
    super(target, source);

    this.target = target;

    View view;
    target.record_three_btn = Utils.findRequiredViewAsType(source, R.id.record_three_btn, "field 'record_three_btn'", RadioButton.class);
    target.record_week_btn = Utils.findRequiredViewAsType(source, R.id.record_week_btn, "field 'record_week_btn'", RadioButton.class);
    target.record_month_btn = Utils.findRequiredViewAsType(source, R.id.record_month_btn, "field 'record_month_btn'", RadioButton.class);
    target.rb_record_type_event = Utils.findRequiredViewAsType(source, R.id.rb_record_type_event, "field 'rb_record_type_event'", RadioButton.class);
    target.rb_record_type_day = Utils.findRequiredViewAsType(source, R.id.rb_record_type_day, "field 'rb_record_type_day'", RadioButton.class);
    target.record_type_rg = Utils.findRequiredViewAsType(source, R.id.record_type_rg, "field 'record_type_rg'", RadioGroup.class);
    target.rp_record_type = Utils.findRequiredViewAsType(source, R.id.rp_record_type, "field 'rp_record_type'", RadioGroup.class);
    target.month_buy_btn = Utils.findRequiredViewAsType(source, R.id.month_buy_btn, "field 'month_buy_btn'", RadioButton.class);
    target.year_buy_btn = Utils.findRequiredViewAsType(source, R.id.year_buy_btn, "field 'year_buy_btn'", RadioButton.class);
    target.buy_type_rg = Utils.findRequiredViewAsType(source, R.id.buy_type_rg, "field 'buy_type_rg'", RadioGroup.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.serviceTerms = Utils.findRequiredViewAsType(source, R.id.service_terms, "field 'serviceTerms'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // pay_btn is looked up once as a plain View so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onPayClick'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", TextView.class);
    view7f090317 = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the current one has been
    // handled, so a fast double tap does not call onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.record_time_des = Utils.findRequiredViewAsType(source, R.id.record_time_des, "field 'record_time_des'", TextView.class);
    // reduce_text has no field in the activity. The view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.reduce_text, "method 'onReduceClick'");
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "method 'onIncreaseClick'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncreaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudPacketActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_three_btn = null;
    target.record_week_btn = null;
    target.record_month_btn = null;
    target.rb_record_type_event = null;
    target.rb_record_type_day = null;
    target.record_type_rg = null;
    target.rp_record_type = null;
    target.month_buy_btn = null;
    target.year_buy_btn = null;
    target.buy_type_rg = null;
    target.content_text = null;
    target.price_tv = null;
    target.serviceTerms = null;
    target.cbAgree = null;
    target.pay_btn = null;
    target.record_time_des = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer reference it.
    view7f090317.setOnClickListener(null);
    view7f090317 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;

    // The base unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}

/*
 * Connects a FeedbackActivity's layout to its fields and click handling, and undoes both on
 * unbind. The constructor assigns every field and attaches a debouncing listener to ten views:
 * iv_select_sn, submit, ll_select_question and seven light rows. Each listener forwards the
 * clicked view to onViewClicked, so that method tells them apart by the view it receives. Each
 * listener-bearing view is also kept in a private field, which unbind needs to detach it. unbind
 * clears the activity's fields first, then those listeners.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder directly, so, unlike a binding that extends a base class, there is no
 * super.unbind to chain.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a repeat call.
   */
  private FeedbackActivity target;

  /**
   * These ten references are kept only so that unbind can remove the listeners set on them.
   */
  private View viewIvSelectSn;
  private View viewTvSubmit;
  private View viewLlSelectQuestion;
  private View viewLayoutLight1;
  private View viewLayoutLight2;
  private View viewLayoutLight3;
  private View viewLayoutLight4;
  private View viewLayoutLight5;
  private View viewLayoutLight6;
  private View viewLayoutLight7;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Defaults the lookup root to the decor view, so this form needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has another type. A layout change therefore fails at bind time, not later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a field and a click target. It is found once and cast separately, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_select_sn, "field 'ivSelectSn' and method 'onViewClicked'");
    target.ivSelectSn = Utils.castView(view, R.id.iv_select_sn, "field 'ivSelectSn'", ImageView.class);
    viewIvSelectSn = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs the
    // re-enable it posts, so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", SimpleDraweeView.class);
    target.sdvSn = Utils.findRequiredViewAsType(source, R.id.sdv_sn, "field 'sdvSn'", SimpleDraweeView.class);
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", EditText.class);
    target.sdv_1 = Utils.findRequiredViewAsType(source, R.id.sdv_1, "field 'sdv_1'", SimpleDraweeView.class);
    target.sdv_2 = Utils.findRequiredViewAsType(source, R.id.sdv_2, "field 'sdv_2'", SimpleDraweeView.class);
    target.sdv_3 = Utils.findRequiredViewAsType(source, R.id.sdv_3, "field 'sdv_3'", SimpleDraweeView.class);
    target.sdv_4 = Utils.findRequiredViewAsType(source, R.id.sdv_4, "field 'sdv_4'", SimpleDraweeView.class);
    target.sdv_5 = Utils.findRequiredViewAsType(source, R.id.sdv_5, "field 'sdv_5'", SimpleDraweeView.class);
    target.sdv_6 = Utils.findRequiredViewAsType(source, R.id.sdv_6, "field 'sdv_6'", SimpleDraweeView.class);
    target.sdv_7 = Utils.findRequiredViewAsType(source, R.id.sdv_7, "field 'sdv_7'", SimpleDraweeView.class);
    // Submit has no field on the activity. Only its listener is bound, and the local is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_question, "method 'onViewClicked'");
    viewLlSelectQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven light rows get the same handler. onViewClicked receives the row itself, whose id
    // is one of layout_light_1 to layout_light_7.
    view = Utils.findRequiredView(source, R.id.layout_light_1, "method 'onViewClicked'");
    viewLayoutLight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_2, "method 'onViewClicked'");
    viewLayoutLight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_3, "method 'onViewClicked'");
    viewLayoutLight3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_4, "method 'onViewClicked'");
    viewLayoutLight4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_5, "method 'onViewClicked'");
    viewLayoutLight5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_6, "method 'onViewClicked'");
    viewLayoutLight6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_7, "method 'onViewClicked'");
    viewLayoutLight7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Argument order fixes the index: iv_light_1 lands at index 0 and iv_light_7 at index 6.
    // listFilteringNull drops nulls, but the required lookups throw instead of returning null, so
    // the list always holds seven views.
    target.list_iv_light = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_light_1, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_2, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_3, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_4, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_5, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_6, "field 'list_iv_light'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_light_7, "field 'list_iv_light'", ImageView.class));
    // The same seven row views bound for clicks above are collected again here. Index i matches
    // list_iv_light index i: list_layout_light.get(2) is layout_light_3, beside iv_light_3.
    target.list_layout_light = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.layout_light_1, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_2, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_3, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_4, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_5, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_6, "field 'list_layout_light'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_light_7, "field 'list_layout_light'", LinearLayout.class));
  }

  /**
   * Lint flags any subclass override that does not call this, since these listeners would
   * otherwise stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind twice throws here instead of dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above still catches a repeat call even if a later
    // step throws.
    this.target = null;

    target.tvTitle = null;
    target.ivSelectSn = null;
    target.tagFlowLayout = null;
    target.etFeedback = null;
    target.recyclerView = null;
    target.etContact = null;
    target.ivTest = null;
    target.sdvSn = null;
    target.etSn = null;
    target.sdv_1 = null;
    target.sdv_2 = null;
    target.sdv_3 = null;
    target.sdv_4 = null;
    target.sdv_5 = null;
    target.sdv_6 = null;
    target.sdv_7 = null;
    // The lists are dropped as whole references; the views inside them are not touched.
    target.list_iv_light = null;
    target.list_layout_light = null;

    // The anonymous handlers capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewIvSelectSn.setOnClickListener(null);
    viewIvSelectSn = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLlSelectQuestion.setOnClickListener(null);
    viewLlSelectQuestion = null;
    viewLayoutLight1.setOnClickListener(null);
    viewLayoutLight1 = null;
    viewLayoutLight2.setOnClickListener(null);
    viewLayoutLight2 = null;
    viewLayoutLight3.setOnClickListener(null);
    viewLayoutLight3 = null;
    viewLayoutLight4.setOnClickListener(null);
    viewLayoutLight4 = null;
    viewLayoutLight5.setOnClickListener(null);
    viewLayoutLight5 = null;
    viewLayoutLight6.setOnClickListener(null);
    viewLayoutLight6 = null;
    viewLayoutLight7.setOnClickListener(null);
    viewLayoutLight7 = null;
  }
}

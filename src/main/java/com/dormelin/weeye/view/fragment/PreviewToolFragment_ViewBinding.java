/*
 * Binds views from a preview tool layout to the fields of a PreviewToolFragment and routes clicks
 * on nine of them to the fragment's OnClickView, then undoes both in unbind. The constructor looks
 * up each view by id under the source view, casts it to the field's type and assigns it to the
 * target. Each clickable view is also kept in a private field so its listener can be removed
 * later. The target's view fields stay valid only between construction and a single call to
 * unbind; a second call throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PreviewToolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PreviewToolFragment target;

  /**
   * Each of these private fields holds one clickable view, so unbind can still reach it after the
   * matching target field has been set to null.
   */
  private View view7f0904cf;

  private View view7f0904d0;

  private View view7f0901ee;

  private View view7f0901fe;

  private View view7f0901ca;

  private View view7f090210;

  private View view7f0901d8;

  private View view7f0902be;

  private View view7f09020e;

  /**
   * Runs on the UI thread. findRequiredView fails if an id is absent under source, and its
   * description string names the field and method in that error. castView fails if the found view
   * is not of the requested class.
   */
  @UiThread
  public PreviewToolFragment_ViewBinding(final PreviewToolFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'OnClickView'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    view7f0904cf = view;
    // Every listener captures the final target, so each one keeps the fragment reachable from its
    // view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine clickable views call the same OnClickView, which must tell them apart by the
        // clicked view it receives.
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_l, "field 'tv_mode_l' and method 'OnClickView'");
    target.tv_mode_l = Utils.castView(view, R.id.tv_mode_l, "field 'tv_mode_l'", TextView.class);
    view7f0904d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // iv_pronunciation_l is found and cast in one call and gets no listener, so it needs no
    // private field.
    target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_l, "field 'iv_cloud_l' and method 'OnClickView'");
    target.iv_cloud_l = Utils.castView(view, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
    // ll_tool_l is assigned as the found View with no cast, yet it is still clickable and kept for
    // unbind.
    target.ll_tool_l = view;
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // ll_tool is bound with no listener, so only the target field references it here.
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  /**
   * Callers must invoke this once. Clearing this.target before any other step means a second call
   * throws IllegalStateException instead of calling setOnClickListener on private fields that are
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreviewToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven bound fields are nulled so the fragment no longer references this layout's views
    // after unbinding.
    target.tv_mode = null;
    target.tv_mode_l = null;
    target.iv_record_l = null;
    target.iv_snap_l = null;
    target.iv_pronunciation_l = null;
    target.iv_cloud_l = null;
    target.iv_voice_l = null;
    target.iv_full_screen = null;
    target.ll_tool_l = null;
    target.ll_tool = null;
    target.iv_voice = null;

    // Removing each listener drops the view's reference to the anonymous class and, through it, to
    // the fragment. Nulling the private field then drops this object's reference to the view.
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
  }
}

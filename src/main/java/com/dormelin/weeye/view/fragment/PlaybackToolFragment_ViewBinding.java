/*
 * Binds the playback tool fragment's views from a source view into the fragment's fields, and
 * sends clicks on seven of them to the fragment's OnClickView. The constructor finds each view by
 * id and stores it on the target. Each clickable view is also kept in a private field, so unbind
 * can later remove its listener. unbind clears both the target's fields and the listeners. It may
 * run only once, and a second call throws. ll_tool is bound but gets no click listener.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackToolFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private PlaybackToolFragment target;

  /**
   * Kept apart from the target's fields so unbind can still reach each clicked view and remove its
   * listener after the target's fields are nulled.
   */
  private View viewIvFullScreen;
  private View viewIvCalendar;
  private View viewIvSnapL;
  private View viewIvRecordL;
  private View viewIvVoice;
  private View viewIvVoiceL;
  private View viewLlToolL;

  @UiThread
  public PlaybackToolFragment_ViewBinding(final PlaybackToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field in that error.
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
    target.ll_tool_l = view;
    viewLlToolL = view;
    // ButterKnife's DebouncingOnClickListener swallows further clicks on any view bound this way
    // until the first click has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    // castView checks that the view is an ImageView and throws with the field name if not.
    // ll_tool_l and iv_calendar are stored as plain Views with no cast.
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    viewIvVoiceL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    viewIvSnapL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    viewIvRecordL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    viewIvFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'iv_calendar' and method 'OnClickView'");
    target.iv_calendar = view;
    viewIvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the guard and all the clearing below use
    // the same reference.
    PlaybackToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the layout being torn down.
    target.ll_tool = null;
    target.ll_tool_l = null;
    target.iv_voice = null;
    target.iv_voice_l = null;
    target.iv_snap_l = null;
    target.iv_record_l = null;
    target.iv_full_screen = null;
    target.iv_calendar = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the fragment.
    viewIvFullScreen.setOnClickListener(null);
    viewIvFullScreen = null;
    viewIvCalendar.setOnClickListener(null);
    viewIvCalendar = null;
    viewIvSnapL.setOnClickListener(null);
    viewIvSnapL = null;
    viewIvRecordL.setOnClickListener(null);
    viewIvRecordL = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvVoiceL.setOnClickListener(null);
    viewIvVoiceL = null;
    viewLlToolL.setOnClickListener(null);
    viewLlToolL = null;
  }
}

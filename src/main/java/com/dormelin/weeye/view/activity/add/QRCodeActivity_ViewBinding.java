/*
 * Connects a QRCodeActivity to its views. The constructor looks up the QR image and the refresh,
 * next and help views under the given root. It stores the image and the refresh view on the
 * activity and sends clicks on all three clickable views to onViewClicked through debouncing
 * listeners. The clickable views are kept in fields so unbind can remove their listeners. unbind
 * works only once: it clears the activity's fields and listeners, then lets the base binding
 * release its own.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRCodeActivity target;

  private View tvRefreshView;
  private View tvNextView;
  private View tvHelpView;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    // The base binding wires the views it owns first. This class then adds the QR screen's views.
    super(target, source);

    this.target = target;

    View view;
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    // The refresh view is both stored on the activity and clickable, so it is looked up once and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.tvRefresh = null;

    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;

    super.unbind();
  }
}

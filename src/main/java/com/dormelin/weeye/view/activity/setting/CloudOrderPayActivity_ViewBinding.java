/*
 * Connects CloudOrderPayActivity to its layout for ButterKnife. The constructor looks up six views
 * into the activity's fields and wires four clickable views to their @OnClick methods through
 * DebouncingOnClickListener, which drops clicks that arrive before the previous click's re-enable
 * has run on the main thread. unbind reverses this, nulling the fields and detaching every
 * listener, and may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudOrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CloudOrderPayActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View view7f09007d;
    private View view7f090319;
    private View view7f090317;
    private View view7f090090;

    @UiThread
    public CloudOrderPayActivity_ViewBinding(CloudOrderPayActivity target) {
        // Binding against the decor view lets the lookups reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudOrderPayActivity_ViewBinding(final CloudOrderPayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, naming the field in the message.
        target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.order_ll = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'order_ll'", LinearLayout.class);
        target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onAliPayClick'");
        this.view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.paypal_rl, "method 'onPayPalClick'");
        this.view7f090319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayPalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onPayCheckOut'");
        this.view7f090317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayCheckOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_tv, "method 'onQuitCloudClick'");
        this.view7f090090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuitCloudClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloudOrderPayActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.order_amount = null;
        target.nickname_tv = null;
        target.order_ll = null;
        target.order_num_tv = null;
        target.order_amount_tv = null;
        target.account_name_tv = null;

        // Clearing each listener drops the anonymous class's reference to the activity before the
        // view field itself is released.
        this.view7f09007d.setOnClickListener(null);
        this.view7f09007d = null;
        this.view7f090319.setOnClickListener(null);
        this.view7f090319 = null;
        this.view7f090317.setOnClickListener(null);
        this.view7f090317 = null;
        this.view7f090090.setOnClickListener(null);
        this.view7f090090 = null;

        super.unbind();
    }
}

/*
 * Binds RegisterActivity's fields and click handling to a root view. The two-argument constructor
 * looks up each required view by id, assigns the activity's fields, and routes clicks on the
 * countdown label, submit button and back arrow to onViewClick. The single-argument constructor
 * binds against the window's decor view. unbind clears the fields and detaches the listeners, and
 * it can succeed only once.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.ClearEditText;
import com.dormelin.weeye.view.widget.VerifyEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity target;

    /**
     * Views that were given click listeners, kept so that unbind can detach them.
     */
    private View view7f090517;
    private View view7f090513;
    private View view7f0901c1;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.clearEtPwd = Utils.findRequiredViewAsType(source, R.id.clear_et_pwd, "field 'clearEtPwd'", ClearEditText.class);
        target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyEditText'", VerifyEditText.class);
        // The countdown label is both a field and a click target, so it is looked up once with
        // findRequiredView and then cast, rather than found again with findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft' and method 'onViewClick'");
        target.tvTimeLeft = Utils.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
        view7f090517 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap does not request two codes or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        view7f090513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_arrow, "method 'onViewClick'");
        view7f0901c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target also acts as the bound flag: once it is null, any further unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clearEtPwd = null;
        target.verifyEditText = null;
        target.tvTimeLeft = null;
        target.etNickname = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        view7f090517.setOnClickListener(null);
        view7f090517 = null;
        view7f090513.setOnClickListener(null);
        view7f090513 = null;
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;

        super.unbind();
    }
}

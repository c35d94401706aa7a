/*
 * Binds EditNicknameActivity's views. The constructor looks up the nickname field and the save
 * button in the source view and wires the button to onPostNicknameData; unbind releases them.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.ClearEditText;

public class EditNicknameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditNicknameActivity target;

    private View btnSave;

    @UiThread
    public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNicknameActivity_ViewBinding(EditNicknameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.clearEtNickname = Utils.findRequiredViewAsType(source, R.id.clear_et_nickname, "field 'clearEtNickname'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onPostNicknameData'");
        btnSave = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so rapid taps
        // don't post the nickname twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostNicknameData();
            }
        });
    }

    @Override
    public void unbind() {
        EditNicknameActivity target = this.target;
        // A second unbind fails here, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clearEtNickname = null;

        // Removing the listener drops the button's reference to the activity.
        btnSave.setOnClickListener(null);
        btnSave = null;

        super.unbind();
    }
}

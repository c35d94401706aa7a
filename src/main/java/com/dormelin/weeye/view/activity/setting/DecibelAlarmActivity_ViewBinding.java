/*
 * Binds DecibelAlarmActivity's switchSound and recyclerView fields to their layout views by id and
 * type, and clears them on unbind, alongside the bindings BaseActivity_ViewBinding handles.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class DecibelAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DecibelAlarmActivity target;

    @UiThread
    public DecibelAlarmActivity_ViewBinding(DecibelAlarmActivity target) {
        // Without an explicit source view, both views are looked up from the activity window's
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecibelAlarmActivity_ViewBinding(DecibelAlarmActivity target, View source) {
        super(target, source);
        this.target = target;

        target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", SwitchButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DecibelAlarmActivity target = this.target;
        // Nulling target first makes a second unbind throw rather than clear the fields twice; the
        // superclass unbinds after this class's own fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchSound = null;
        target.recyclerView = null;

        super.unbind();
    }
}

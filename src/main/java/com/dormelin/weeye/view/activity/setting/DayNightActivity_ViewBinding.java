/*
 * Binds DayNightActivity's recyclerView field to the layout view with id recyclerView and clears
 * it again on unbind, on top of the bindings BaseActivity_ViewBinding handles.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DayNightActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DayNightActivity target;

    @UiThread
    public DayNightActivity_ViewBinding(DayNightActivity target) {
        // With no source view given, the lookup searches the activity's whole window, starting
        // from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DayNightActivity_ViewBinding(DayNightActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DayNightActivity target = this.target;
        // target is cleared before the field is nulled, so a second unbind throws instead of
        // running twice; the superclass unbinds last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}

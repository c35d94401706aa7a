/*
 * Butter Knife binding that assigns the activity's four bound view fields by id from a root view.
 * Fields declared in BaseActivity are handled by BaseActivity_ViewBinding. unbind nulls these
 * fields and then lets the base class clear its own.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class AdvancedSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AdvancedSettingsActivity target;

    @UiThread
    public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target) {
        // With no explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target, View source)
    {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the layout lacks the id, so each of these ids must exist in
        // activity_advanced_settings.
        target.layout_encode_mode = Utils.findRequiredView(source, R.id.layout_encode_mode, "field 'layout_encode_mode'");
        target.switch_encode_mode = Utils.findRequiredViewAsType(source, R.id.switch_encode_mode, "field 'switch_encode_mode'", SwitchButton.class);
        target.layout_des = Utils.findRequiredView(source, R.id.layout_des, "field 'layout_des'");
        target.layout_onvif_settings = Utils.findRequiredView(source, R.id.layout_onvif_settings, "field 'layout_onvif_settings'");
    }

    @Override
    public void unbind() {
        AdvancedSettingsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_encode_mode = null;
        target.switch_encode_mode = null;
        target.layout_des = null;
        target.layout_onvif_settings = null;

        // The base class clears its own bindings after this class has cleared its fields.
        super.unbind();
    }

}

/*
 * Finds the six views that the activity's @BindView fields name and assigns them to those fields,
 * and sets them back to null on unbind. The parent binding class runs first in the constructor and
 * last in unbind for whatever the base activity binds.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.IndicatorView;
import com.dormelin.weeye.view.widget.SwitchButton;

public class WirelessChimeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WirelessChimeSettingActivity target;

    @UiThread
    public WirelessChimeSettingActivity_ViewBinding(WirelessChimeSettingActivity target) {
        // Without an explicit root, the window's decor view is searched, so the views can be found
        // only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WirelessChimeSettingActivity_ViewBinding(WirelessChimeSettingActivity target, View source) {
        super(target, source);
        this.target = target;
        // A missing view or one of the wrong type makes findRequiredViewAsType throw, and the
        // quoted field name appears in the error.
        target.switchChimeReminder = Utils.findRequiredViewAsType(source, R.id.switch_chime_reminder, "field 'switchChimeReminder'", SwitchButton.class);
        target.indicatorView_volume = Utils.findRequiredViewAsType(source, R.id.indicatorView_volume, "field 'indicatorView_volume'", IndicatorView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
        target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    }

    @Override
    public void unbind() {
        WirelessChimeSettingActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.switchChimeReminder = null;
        target.indicatorView_volume = null;
        target.tvVolume = null;
        target.recyclerView = null;
        target.tvMatch = null;
        target.tvRemove = null;
        super.unbind();
    }
}

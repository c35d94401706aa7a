/*
 * Binds the volume seek bar and its value label into a BellVolumeActivity and clears them on
 * unbind, after the base binding has handled its own views; neither view gets a listener here, so
 * the activity attaches its own.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class BellVolumeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BellVolumeActivity target;

    @UiThread
    public BellVolumeActivity_ViewBinding(BellVolumeActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run first
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BellVolumeActivity_ViewBinding(BellVolumeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
        target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
    }

    @Override
    public void unbind() {
        BellVolumeActivity target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sb_volume = null;
        target.tv_volume = null;

        super.unbind();
    }
}

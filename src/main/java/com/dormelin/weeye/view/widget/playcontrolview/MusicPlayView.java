/*
 * Button that asks the PlayControlImp to start music playback when tapped; both view styles show
 * the same icon.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class MusicPlayView extends BasePlayControlView {

    public MusicPlayView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "MusicPlayView", viewStyle, playControlImp);
        initView();
    }

    public void initView() {
        // Looks the label up by id; this local shadows the inherited tvPlayControl field inside
        // the method.
        TextView tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setText(getContext().getString(R.string.com_music));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_play_music), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_play_music), null, null);
        }
        // Without a PlayControlImp the tap is ignored rather than failing.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startMusicPlay();
            }
        });
    }
}

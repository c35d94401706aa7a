/*
 * Builds the temperature and humidity button. It labels the control, sets its icon and forwards
 * clicks to PlayControlImp to show the humiture view. It stays disabled, as the base constructor
 * left it, until activationView enables it.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import com.dormelin.weeye.R;

public class HumitureView extends BasePlayControlView {
    public HumitureView(Context context, ViewStyle viewStyleType, PlayControlImp playControlImp) {
        super(context, HUMITURE, viewStyleType, playControlImp);
        initView();
    }

    public void initView() {
        TextView tvHumiture = findViewById(R.id.tv_play_control);
        tvHumiture.setText(getContext().getString(R.string.com_humiture));
        if(getViewStyleType() == ViewStyle.BABY_MONITOR) {
            tvHumiture.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_temp_hum), null, null);
        } else {
            tvHumiture.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_temp_hum), null, null);
        }
        // Clicks do nothing when no callback was supplied, because the constructor does not reject
        // a null PlayControlImp.
        tvHumiture.setOnClickListener(v -> {
            if(getPlayControlImp() != null) {
                getPlayControlImp().showHumitureView();
            }
        });
    }

}

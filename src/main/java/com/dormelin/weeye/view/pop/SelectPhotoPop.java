package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;

/**
 * Bottom sheet offering to take a photo or pick one (R.id.btn_take_photo, R.id.btn_pick_photo);
 * those clicks go to the given listener, cancel just closes it.
 */
public class SelectPhotoPop {

    private final PopupWindow popupWindow;
    public SelectPhotoPop(Activity context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_select_photo, null);
        layout.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * PopupWindow is wrapped, not extended: its hidden showAtLocation(IBinder, ...) would make
     * calls that pass findViewById(...) ambiguous.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

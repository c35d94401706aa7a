/*
 * Builds one CheckBox per topic in the given list. Each box is bound to a copy of its topic, so
 * ticking changes the copy and never the caller's objects. The caller reads the copies back
 * through getQuestionInfos. resetItem unticks every box, and through the listeners this zeroes the
 * copies of the boxes that were ticked.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for ticking feedback topics. It edits its own copy of the list, which
 * getQuestionInfos hands back; R.id.tv_ok and R.id.tv_reset go to the given listener.
 */
public class SelectQuestionPop {

    private final PopupWindow popupWindow;
    /**
     * Same order and size as the infos passed in and as checkBoxes.
     */
    private final List<QuestionInfo> questionInfos = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    public SelectQuestionPop(Activity context, List<QuestionInfo> infos, View.OnClickListener onClickListener) {
        popupWindow = new PopupWindow(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_select_question, null);
        LinearLayout list = layout.findViewById(R.id.ll_question_list);
        for (QuestionInfo info : infos) {
            // isCheck 1 means ticked, and any other value shows unticked.
            final QuestionInfo copy = new QuestionInfo(info.getQuestion(), info.getIsCheck());
            questionInfos.add(copy);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(copy.getQuestion());
            // Set before the listener is attached, so the starting state is not written back to
            // the copy.
            checkBox.setChecked(copy.getIsCheck() == 1);
            // Stores only 1 or 0, so once a box is toggled its copy holds one of these two values.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> copy.setIsCheck(isChecked ? 1 : 0));
            checkBoxes.add(checkBox);
            list.addView(checkBox);
        }
        // One listener serves both buttons, so the caller tells them apart by view id.
        layout.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
        layout.findViewById(R.id.tv_reset).setOnClickListener(onClickListener);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Returns the live list, not a copy, so later ticks change what the caller holds.
     */
    public List<QuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    public void resetItem() {
        for (CheckBox checkBox : checkBoxes) {
            // For boxes that were ticked, this fires the change listener and sets their copy to 0.
            // Boxes already unticked fire nothing.
            checkBox.setChecked(false);
        }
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

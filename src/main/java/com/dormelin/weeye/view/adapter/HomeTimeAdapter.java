/*
 * Shows a list of sleep time periods, each with its start–end range, its weekdays and an enable
 * switch. An edit mode replaces the switch with a selection checkbox. Selection is stored on each
 * SleepTimeInfo as a delete flag (1 unselected, 2 selected); isNothingSelect reads that flag and
 * deleteTime drops the selected entries. Outside edit mode, tapping a row opens
 * SleepTimeAddActivity to edit that period using data from the hosting activity's presenter, and
 * toggling a switch updates the entry and posts it through that activity. Callers that change the
 * mode or the list must refresh the view, except after changeHomeTimeEnable, which notifies by
 * itself.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.util.ArrayList;

public class HomeTimeAdapter extends RecyclerView.Adapter<HomeTimeAdapter.ViewHolder> {
    /**
     * Weekday names indexed from 0. Repeat entries are 1-based, so getWeekdays subtracts one.
     */
    private final String[] mWeekString;
    private Context mContext;
    private ArrayList<SleepTimeInfo> mList;
    private boolean editStatus = false;
    /**
     * The hosting list screen, used for its presenter data, to start the edit screen for a result
     * and to post switch changes.
     */
    private SleepTimeListActivity mActivity;



    public HomeTimeAdapter(Context context, SleepTimeListActivity activity){
        super();
        this.mContext = context;
        this.mActivity = activity;
        this.mList = new ArrayList<>();
        mWeekString = context.getResources().getStringArray(R.array.WeekString);

    }

    public ArrayList<SleepTimeInfo> getSleepTimeInfos(){

        return mList;
    }

    /**
     * Replaces the list reference without notifying, so callers must refresh the view. Passing
     * null makes getItemCount return 0.
     */
    public void setSleepTimeInfos(ArrayList<SleepTimeInfo> infos){

        this.mList = infos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_home_time,null);
        ViewHolder holder = new ViewHolder(mView);
        holder.text_time = (TextView) mView.findViewById(R.id.text_time);
        holder.text_week = (TextView) mView.findViewById(R.id.text_week);
        holder.layout_time = mView.findViewById(R.id.layout_time);
        holder.check_on = (SwitchButton) mView.findViewById(R.id.time_switchchk);
        holder.select_img = (ImageView) mView.findViewById(R.id.select_img);

        mView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        final SleepTimeInfo info = mList.get(i);
        holder.text_time.setText(info.getStartTime()+ " ~ "+ info.getEndTime());
        String weekString = getWeekdays(info.getRepeat());
        holder.text_week.setText(weekString);
        // The row's position is stored as a tag and read back on click to find the entry, so it is
        // the position from the last bind.
        holder.layout_time.setTag(i);
        holder.layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = (int) view.getTag();
                SleepTimeInfo sleepTimeInfo = mList.get(position);
                // In edit mode a row tap toggles the selection the same way a checkbox tap does.
                // The checkbox is looked up inside the tapped row layout, so select_img must be a
                // descendant of layout_time, and the entry is read from the checkbox tag.
                if (editStatus){


                    ImageView imageView = (ImageView) view.findViewById(R.id.select_img);
                    SleepTimeInfo timeInfo = (SleepTimeInfo) imageView.getTag();
                    if (timeInfo.getDelMsgFlag() == 1){//现在未选则

                        imageView.setImageResource(R.drawable.ic_checkbox_circle_big_p);
                        timeInfo.setDelMsgFlag(2);
                    }else {//现在选中状态
                        timeInfo.setDelMsgFlag(1);
                        imageView.setImageResource(R.drawable.ic_checkbox_circle_big_n);

                    }

                }else {

                    // Otherwise this opens the edit screen in edit mode (isAddMode false) with the
                    // entry, its position, and the presenter's plan, camera and setting data. IoT
                    // property data is added only when the presenter reports an IoT hub device.
                    // The result returns to the activity under request code 28.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(mContext, SleepTimeAddActivity.class);
                    bundle.putSerializable("SleepTimeInfo", sleepTimeInfo);
                    bundle.putInt("position", position);
                    bundle.putBoolean("isAddMode", false);
                    bundle.putBoolean("isAlarmPlan", mActivity.getPresenter().isAlarmPlan());
                    bundle.putSerializable("cameraInfo", mActivity.getPresenter().getCameraInfo());
                    bundle.putSerializable("settingInfo", mActivity.getPresenter().getSettingInfo());
                    if (mActivity.getPresenter().isIothub()){
                         bundle.putSerializable("iotPropertyInfo", mActivity.getPresenter().getIotPropertyInfo());
                    }

                    intent.putExtras(bundle);
                    mActivity.startActivityForResult(intent, 28);
                }
            }
        });

        holder.check_on.setTag(info);
        // The switch is disabled while its checked state is set from the data. A listener left
        // from an earlier bind on a recycled view then sees a disabled switch and does not post a
        // change.
        holder.check_on.setEnabled(false);
        holder.check_on.setChecked(info.isEnable());
        holder.check_on.setEnabled(true);
        // Only a toggle outside edit mode on an enabled switch updates the tagged entry's enable
        // flag and hands the entry to the activity to send.
        holder.check_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!editStatus){
                    if (buttonView.isEnabled()){

                        SleepTimeInfo timeInfo = (SleepTimeInfo) buttonView.getTag();
                        timeInfo.setEnable(isChecked);
                        mActivity.postSleepTimeEnable(timeInfo);
                    }
                }
            }
        });

        // Edit mode swaps the switch for the selection checkbox, whose image follows the entry's
        // delete flag: 1 shows the unchecked image, any other value the checked one.
        if (editStatus){

            if (info.getDelMsgFlag() == 1){

                holder.select_img.setImageResource(R.drawable.ic_checkbox_circle_big_n);
            }else {

                holder.select_img.setImageResource(R.drawable.ic_checkbox_circle_big_p);
            }
            holder.select_img.setVisibility(View.VISIBLE);
            holder.check_on.setVisibility(View.GONE);
        }else {

            holder.select_img.setVisibility(View.GONE);
            holder.check_on.setVisibility(View.VISIBLE);
        }
        holder.select_img.setTag(info);
        // A checkbox tap flips the tagged entry's flag between 1 and 2 and swaps the image to
        // match.
        holder.select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView imageView = (ImageView) v;
                SleepTimeInfo timeInfo = (SleepTimeInfo) imageView.getTag();
                if (timeInfo.getDelMsgFlag() == 1){//现在未选则

                    imageView.setImageResource(R.drawable.ic_checkbox_circle_big_p);
                    timeInfo.setDelMsgFlag(2);
                }else {//现在选中状态

                    timeInfo.setDelMsgFlag(1);
                    imageView.setImageResource(R.drawable.ic_checkbox_circle_big_n);

                }
            }
        });
    }

    /**
     * Joins weekday names for a repeat list of 1-based day numbers. For example, [1,3] gives
     * mWeekString[0] + "," + mWeekString[2], and an empty list yields "". Each value must lie
     * between 1 and the array length.
     */
    private String getWeekdays(ArrayList<Integer> repeats){

        String week = "";
        for (int i = 0; i < repeats.size(); i++) {

            int j = repeats.get(i);

            if(i == 0){

                week += mWeekString[j-1];
            }else{

                week += ","+ mWeekString[j-1];
            }

        }

        return week;
    }


    @Override
    public int getItemCount() {
        return mList == null?0:mList.size();
    }

    /**
     * Sets every entry's delete flag to the given value, for example 1 to clear all selections. It
     * does not refresh the view.
     */
    public void changAddDataDeviceMsg(int status){

        if (mList != null && mList.size() > 0) {

            for (int i = 0; i < mList.size(); i++) {

                mList.get(i).setDelMsgFlag(status);

            }
        }
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    /**
     * Returns true unless at least one entry has flag 2. An empty or null list counts as nothing
     * selected.
     */
    public boolean isNothingSelect(){

        boolean noSelect = true;
        if (mList != null && mList.size() > 0){

            for (int i = 0; i < mList.size(); i++) {

                if (mList.get(i).getDelMsgFlag() == 2){

                    noSelect = false;
                    break;
                }
            }
        }
        return noSelect;
    }

    /**
     * Flips the enable flag of every entry equal to selectInfo by equals, then rebinds all rows.
     */
    public void changeHomeTimeEnable(SleepTimeInfo selectInfo){

        for (SleepTimeInfo info: mList) {

            if (selectInfo.equals(info)){

                info.setEnable(!info.isEnable());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only the entries whose flag is not 2 and refills mList in place, so anyone holding
     * that list reference sees the change. The view is not notified here.
     */
    public void deleteTime(){

        ArrayList<SleepTimeInfo>  list = new ArrayList<>();

        for (SleepTimeInfo info: mList) {

            if (info.getDelMsgFlag() != 2){

                list.add(info);
            }
        }

        if (mList == null){

            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{


        SwitchButton check_on;
        TextView text_time,text_week;
        View layout_time;
        ImageView select_img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

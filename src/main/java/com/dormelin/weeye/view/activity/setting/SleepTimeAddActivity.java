/*
 * Runs the screen that adds a new time period, or edits an existing one, for a sleep schedule or
 * an alarm plan; each period has a start time, an end time and the weekdays it repeats on. The
 * presenter holds the mode, the existing list of periods, the entry being edited and its position;
 * this activity holds the picked times as "HH:MM" text and the weekday choices as checkbox states.
 * On submit it validates the input, builds a JSON array of the whole list and hands it to one of
 * four presenter setters. The show callbacks then close the screen on success and return the
 * presenter's objects as the result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSleepTimeAddComponent;
import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule;
import com.dormelin.weeye.presenter.setting.SleepTimeAddContract;
import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Set to add sleep time
 */
public class SleepTimeAddActivity extends BaseActivity implements SleepTimeAddContract.View, View.OnClickListener {

    /**
     * Holds the start time as "HH:MM" text; the picker, the validation and the JSON output all
     * read the time back from this view.
     */
    @BindView(R.id.text_start_time)
    public TextView mStartTime;
    @BindView(R.id.text_end_time)
    public TextView mEndTime;
    private String[] mWeekString;
    /**
     * The three id arrays share one order, and position i stands for repeat day value i + 1 (the
     * first row is day 1).
     */
    private int[] mWeekTexts = {R.id.text_mon_time, R.id.text_tue_time, R.id.text_wen_time, R.id.text_thu_time, R.id.text_fri_time, R.id.text_sat_time, R.id.text_sun_time};
    private int[] mWeekCheck = {R.id.text_mon_check,R.id.text_tue_check,R.id.text_wen_check,R.id.text_thu_check,R.id.text_fri_check,R.id.text_sat_check,R.id.text_sun_check};
    private int[] mWeekCheckLayout = {R.id.layout_mon, R.id.layout_tue, R.id.layout_wen, R.id.layout_thu, R.id.layout_fri, R.id.layout_sta, R.id.layout_sun};
    /**
     * A reused list that getSleepDay rebuilds on each call; getSleepDayToString reads it, so it
     * reflects the most recent getSleepDay call.
     */
    private ArrayList<Integer> mDays = new ArrayList<>();
    /**
     * These are the picker columns, and mMinItems has one minute list per hour entry, so an hour
     * index also selects its minute list.
     */
    private ArrayList<String> mHourItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();
    private TimeSetPop mStartTimePop,mEndTimePop;

    @Inject
    SleepTimeAddPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_add);
        // The presenter is injected here, and this has to happen before initData, which calls it.
        DaggerSleepTimeAddComponent.builder().sleepTimeAddModule(new SleepTimeAddModule(this)).build().inject(this);
        // initData must run first, because initView reads mWeekString, the picker lists and the
        // presenter state prepared there.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the launch extras to the presenter before any of the presenter's getters are used
        // below.
        presenter.initData(this,getIntent().getExtras());
        mWeekString = getResources().getStringArray(R.array.WeekString);
        ArrayList<String> mMiunte = new ArrayList<>();
        for (int i = 0;i <= 59; i ++){
            // Builds 60 zero-padded entries, for example 5 becomes "05", so the picker labels
            // match the "HH:MM" format.
            mMiunte.add(String.format(Locale.CHINA, "%02d", i));
        }
        //show HH:MM
        for (int i = 0;i < 24; i++){
            // Adds 24 hour labels from "00" to "23", and each hour gets the same 60-entry minute
            // list instance.
            mHourItems.add(String.format(Locale.CHINA, "%02d",i));
            if (i != 24){
                mMinItems.add(mMiunte);
            }else {
                ArrayList<String> mMiunte0 = new ArrayList<>();
                mMiunte0.add("00");
                mMinItems.add(mMiunte0);
            }
        }
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.device_setting_edit_time_period));
        if (presenter.isAlarmPlan()){
            tvDes.setText(getString(R.string.device_setting_edit_time_alarm));
        }else {
            tvDes.setText(getString(R.string.device_setting_set_sleep_des));
        }
        if (mWeekCheck != null){
            // The loop is bounded by the string array length, so the resource array must not have
            // more entries than mWeekTexts.
            for (int i = 0;i < mWeekString.length;i++){
                TextView textWeek = findViewById(mWeekTexts[i]);
                textWeek.setText(mWeekString[i]);
            }
        }
        // Every weekday row sends its clicks to onClick, which toggles the matching checkbox.
        for (int layoutId : mWeekCheckLayout){
            findViewById(layoutId).setOnClickListener(this);
        }
        //Weekly check box settings
        initCheckBox();
        //Set default behavior based on edit or new entries
        mStartTime.setText(presenter.getSleepTimeInfo().getStartTime());
        // Pre-fills both fields from the presenter's current entry; the text must split on ':'
        // into two numbers for the pickers and the validation to parse it.
        mEndTime.setText(presenter.getSleepTimeInfo().getEndTime());
        //Start time
        mStartTimePop = new TimeSetPop(this);
        // Sets up linked columns, where the listener receives an hour index and a minute index
        // within that hour's list.
        mStartTimePop.setPicker(mHourItems, mMinItems, true);
        mStartTimePop.setOnoptionsSelectListener((options1, option2) -> {
            // For example, options1 = 7 and option2 = 5 give "07" + ":" + "05" = "07:05".
            String tx = mHourItems.get(options1) + ":" + mMinItems.get(options1).get(option2);
            mStartTime.setText(tx);
        });
        //end time
        mEndTimePop = new TimeSetPop(this);
        mEndTimePop.setPicker(mHourItems, mMinItems, true);
        // This initial selection is overwritten in onEndClick by the current end time whenever the
        // picker opens.
        mEndTimePop.setSelectOptions(0,0);
        mEndTimePop.setOnoptionsSelectListener((options1, option2) -> {
            String tx = mHourItems.get(options1) + ":" + mMinItems.get(options1).get(option2);
            mEndTime.setText(tx);
        });
        ivSubmit.setImageResource(R.drawable.btn_right_submit);
        ivSubmit.setVisibility(View.VISIBLE);
    }

    private void initCheckBox() {
        // Runs in edit mode only. Repeat values are 1-based day numbers mapped to checkbox index
        // day-1, so 1 checks the first box; a value outside 1..7 throws an index exception.
        if (!presenter.isAddMode()){
            for (int i = 0; i < presenter.getSleepTimeInfo().getRepeat().size(); i++){
                int day=presenter.getSleepTimeInfo().getRepeat().get(i);
                CheckBox textMon=findViewById(mWeekCheck[day-1]);
                textMon.setChecked(true);
            }
        }
    }

    //Start time selection
    @OnClick(R.id.start_layout)
    public void onStartClick(){
        // Checks the text before opening the picker, because the selection below is parsed from
        // it.
        if (TextUtils.isEmpty(mStartTime.getText().toString())){
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return;
        }
        String[] mOpenTs = mStartTime.getText().toString().split(":");
        if (mOpenTs.length != 2){
            CommonUtils.showToast(R.string.toast_open_time_error);
            return;
        }
        if (!mStartTimePop.isShowing()){
            mStartTimePop.showAtLocation(mStartTime, Gravity.BOTTOM,0,0);
            // Moves the picker to the current text after showing it, so "22:30" selects hour index
            // 22 and minute index 30; a non-numeric part throws NumberFormatException.
            mStartTimePop.setSelectOptions(Integer.valueOf(mOpenTs[0]),Integer.valueOf(mOpenTs[1]));
        }
    }

    //End time selection
    @OnClick(R.id.end_layout)
    public void onEndClick(){
        if (TextUtils.isEmpty(mEndTime.getText().toString())){
            CommonUtils.showToast(R.string.toast_end_time_error);
            return;
        }
        String[] mCloseTs = mEndTime.getText().toString().split(":");
        if (mCloseTs.length != 2){
            CommonUtils.showToast(R.string.toast_end_time_error);
            return;
        }
        if (!mEndTimePop.isShowing()){
            mEndTimePop.showAtLocation(mEndTime, Gravity.BOTTOM,0,0);
            // Does the same as the start picker: the selection follows the current end text,
            // parsed into hour and minute indexes.
            mEndTimePop.setSelectOptions(Integer.valueOf(mCloseTs[0]),Integer.valueOf(mCloseTs[1]));
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each row layout to its index in mWeekCheck; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.layout_mon:
                onCheckLayoutClick(0);
                break;
            case R.id.layout_tue:
                onCheckLayoutClick(1);
                break;
            case R.id.layout_wen:
                onCheckLayoutClick(2);
                break;
            case R.id.layout_thu:
                onCheckLayoutClick(3);
                break;
            case R.id.layout_fri:
                onCheckLayoutClick(4);
                break;
            case R.id.layout_sta:
                onCheckLayoutClick(5);
                break;
            case R.id.layout_sun:
                onCheckLayoutClick(6);
                break;
        }
    }

    //Click the weekly card layout
    private void onCheckLayoutClick(int what){
        // Guards against an index outside the checkbox array.
        if (what >= 0 && what < mWeekCheck.length){
            CheckBox mCheck = findViewById(mWeekCheck[what]);
            mCheck.setChecked(!mCheck.isChecked());
        }
    }

    //Submit configuration time
    @OnClick(R.id.iv_submit)
    public void onPostSleepTime(){
        // isTimeAvailable also refreshes mDays through getSleepDay, which getHomeTimeString relies
        // on through getSleepDayToString; it must run before the JSON is built.
        if (isTimeAvailable()){
            showLoading();
            // There are four paths, chosen by the iothub flag and then by whether this is an alarm
            // plan, and each sends the whole list as one JSON string.
            if (presenter.isIothub()){
                if (presenter.isAlarmPlan()){
                    presenter.setAlarmPlanListIot(getHomeTimeString().toString());
                }else {
                    presenter.setSleepTimeListIot(getHomeTimeString().toString());
                }
            }else {
                if (presenter.isAlarmPlan()){
                    presenter.setAlarmPlanList(getHomeTimeString().toString());
                }else {
                    presenter.setSleepTimeList(getHomeTimeString().toString());
                }
            }
        }
    }

    @Override
    public void showSetSleepTimeList(boolean success) {
        // Closes the loading view that onPostSleepTime opened.
        dismissLoading();
        //Finish if success
        if (success){
            //Switch the sleep mode to the time schedule
            if (presenter.getTimeInfoList().size() > 0){
                // Runs only when the presenter's list is non-empty, and switches the mode with
                // value 2 on the iothub path or "time" otherwise.
                if (presenter.isIothub()){
                    presenter.setSleepModeIot(2);
                }else {
                    presenter.setSleepMode("time");
                }
            }
            finish();
        }else{
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetAlarmPlanList(boolean success) {
        dismissLoading();
        if (success){
            finish();
        }else {
            showToast(R.string.toast_setting_fail);
        }
    }

    //Time segment legality detection
    public boolean isTimeAvailable() {
        // Each time is converted to minutes since midnight, for example "22:30" gives 22*60+30 =
        // 1350.
        if (TextUtils.isEmpty(mStartTime.getText().toString())){
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return false;
        }
        String[] mOpenTs = mStartTime.getText().toString().split(":");
        if (mOpenTs.length != 2){
            CommonUtils.showToast(R.string.toast_open_time_error);
            return false;
        }
        int openTime = Integer.valueOf(mOpenTs[0])*60+Integer.valueOf(mOpenTs[1]);
        if (TextUtils.isEmpty(mEndTime.getText().toString())){
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return false;
        }
        String[] mCloseTs = mEndTime.getText().toString().split(":");
        if (mCloseTs.length != 2){
            CommonUtils.showToast(R.string.toast_end_time_error);
            return false;
        }
        int closeTime = Integer.valueOf(mCloseTs[0])*60+Integer.valueOf(mCloseTs[1]);
        // The end must be strictly after the start on the same day. "23:00" to "07:00" gives 420
        // <= 1380 and is rejected, and equal times are rejected too.
        if (closeTime <= openTime){
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return false;
        }
        //Select a weekday
        if (getSleepDay().size() == 0){
            CommonUtils.showToast(R.string.toast_select_week);
            return false;
        }
        //Verify that the time period is added or not
        SleepTimeInfo mSleepTimeInfo=new SleepTimeInfo();
        mSleepTimeInfo.setStartTime(mStartTime.getText().toString());
        mSleepTimeInfo.setEndTime(mEndTime.getText().toString());
        if (presenter.isAddMode()){
            mSleepTimeInfo.setEnable(true);
        }else {
            mSleepTimeInfo.setEnable(presenter.getSleepTimeInfo().isEnable());
        }
        mSleepTimeInfo.setRepeat(getSleepDay());
        // Rejects the candidate when any existing entry is equal to it according to
        // SleepTimeInfo.equals.
        if (IsContain(mSleepTimeInfo)){
            CommonUtils.showToast(R.string.toast_time_period_added);
            return false;
        }
        return true;
    }

    /**
     * @param mSleepTimeInfo the time period to look up
     * @return True: contained False: inexistence
     */
    public boolean IsContain(SleepTimeInfo mSleepTimeInfo) {
        // A null or empty list can contain nothing, so the method returns false.
        if (presenter.getTimeInfoList() == null || presenter.getTimeInfoList().size() == 0){
            return false;
        }
        for (SleepTimeInfo timeInfo : presenter.getTimeInfoList()){
            if (timeInfo.equals(mSleepTimeInfo)){
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds mDays from the checkbox states, storing day value i+1 for each checked box. For
     * example, with the first and third boxes checked the result is [1, 3]. It returns the shared
     * list itself, so a later call changes what earlier callers hold.
     */
    private ArrayList<Integer> getSleepDay() {
        if (mDays == null){
            mDays = new ArrayList<>();
        }
        mDays.clear();
        for (int i = 0;i < mWeekCheck.length; i++){
            CheckBox check = findViewById(mWeekCheck[i]);
            if (check.isChecked()){
                mDays.add(i + 1);
            }
        }
        return mDays;
    }

    /*
    Build the JSON array of all time periods to submit
    */
    public JSONArray getHomeTimeString(){
        // In add mode the new period comes first, followed by all existing ones. In edit mode the
        // entry at getPosition is replaced by the entered values and keeps its enable flag.
        // Editing position 1 of three entries therefore still yields three objects.
        BaseJSONArray arr = new BaseJSONArray();
        if (presenter.isAddMode()){
            //Add the new time period, enabled
            BaseJSONObject obj = new BaseJSONObject();
            obj.put("enable",true);
            obj.put("start_time",mStartTime.getText().toString());
            obj.put("stop_time",mEndTime.getText().toString());
            obj.put("repeat",getSleepDayToString());
            arr.put(obj);
        }
        for (int i = 0; i < presenter.getTimeInfoList().size(); i++){
            SleepTimeInfo timeInfo = presenter.getTimeInfoList().get(i);
            // getPosition is only consulted in edit mode; in add mode every existing entry is
            // copied unchanged.
            if (i == presenter.getPosition() && !presenter.isAddMode()){
                BaseJSONObject obj = new BaseJSONObject();
                obj.put("enable",presenter.getSleepTimeInfo().isEnable());
                obj.put("start_time",mStartTime.getText().toString());
                obj.put("stop_time",mEndTime.getText().toString());
                obj.put("repeat",getSleepDayToString());
                arr.put(obj);
            }else {
                BaseJSONObject obj = new BaseJSONObject();
                obj.put("enable",timeInfo.isEnable());
                obj.put("start_time",timeInfo.getStartTime());
                obj.put("stop_time",timeInfo.getEndTime());
                obj.put("repeat",getSleepDayJsonArray(timeInfo.getRepeat()));
                arr.put(obj);
            }
        }
        return arr;
    }

    /*
    Convert the weekdays of another period to a JSON array
     */
    public JSONArray getSleepDayJsonArray(ArrayList<Integer> days) {
        // A null day list yields an empty JSON array instead of failing.
        if (days == null){
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (int i = 0;i < days.size();i++){
            array.put(days.get(i));
        }
        return array;
    }

    /*
     Convert the selected weekdays to a JSON array
      */
    public JSONArray getSleepDayToString() {
        // Reads whatever the last getSleepDay call left in mDays, so the result is current only
        // after the validation has run.
        if (mDays == null){
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (int i = 0;i < mDays.size();i++){
            array.put(mDays.get(i));
        }
        return array;
    }

    @Override
    public void finish() {
        // Every finish call, including the ones from the show callbacks, returns RESULT_OK with
        // the presenter's camera and setting info; iotPropertyInfo is added only on the iothub
        // path.
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable("cameraInfo", presenter.getCameraInfo());
        extras.putSerializable("settingInfo",presenter.getSettingInfo());
        if(presenter.isIothub()){
            extras.putSerializable("iotPropertyInfo",presenter.getIotPropertyInfo());
        }
        intent.putExtras(extras);
        setResult(RESULT_OK,intent);
        super.finish();
    }
}

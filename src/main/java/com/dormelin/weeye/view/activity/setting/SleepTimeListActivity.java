/*
 * Shows and edits a device's list of time periods, either sleep periods or an alarm plan,
 * depending on what the presenter reports. The activity injects its presenter and hands it the
 * launch extras. It then either draws the presenter's list at once (IoT-hub devices and alarm
 * plans) or asks the presenter to fetch it and waits for showTimeList. Add opens
 * SleepTimeAddActivity and rebuilds the list from the info objects it sends back. Deleting or
 * saving serializes the adapter's items to a JSON array string and sends it through one of four
 * presenter setters, chosen by the IoT-hub and alarm-plan flags. The toolbar button's Integer tag
 * (0 normal, 1 editing) drives edit mode, and finish always returns the current info objects as
 * RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSleepTimeListComponent;
import com.dormelin.weeye.di.modules.setting.SleepTimeListModule;
import com.dormelin.weeye.presenter.setting.SleepTimeListContract;
import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.HomeTimeAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class SleepTimeListActivity extends BaseActivity implements SleepTimeListContract.View {
    @BindView(R.id.layout_time_list)
    View layoutTimeList;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.time_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom_view)
    View layoutBottomView;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @Inject
    SleepTimeListPresenter presenter;
    private HomeTimeAdapter mAdapter;
    private Dialog mPop;
    private SleepTimeInfo backSleepTimeInfo;


    public SleepTimeListPresenter getPresenter() {
        return presenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_list);
        // Injection has to come before initData and initView, because both dereference presenter.
        DaggerSleepTimeListComponent.builder().sleepTimeListModule(new SleepTimeListModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter gets the extras before initView asks it for isAlarmPlan, isIothub and the
        // time list.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_time_set));
        if (presenter.isAlarmPlan()) {
            tvDes.setText(getString(R.string.device_setting_alarm_choose_time));
        } else {
            tvDes.setText(getString(R.string.device_setting_sleep_choose_time));
        }
        ivSubmit.setImageResource(R.drawable.btn_delete);
        int padding = DisplayUtil.dpToPx(this, 12);
        ivSubmit.setPadding(padding, padding, padding, padding);
        // Tag 0 marks normal mode; onViewClicked casts this tag to Integer, so it must be set
        // before any click can arrive.
        ivSubmit.setTag(0);
        mAdapter = new HomeTimeAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // For IoT-hub devices and alarm plans the list is drawn straight from the presenter.
        // Otherwise a loading indicator stays up until the fetch calls back into showTimeList.
        if(presenter.isIothub()){
            showTimeList(true);
        }else{
            if (presenter.isAlarmPlan()) {
                showTimeList(true);
            } else {
                showLoading();
                presenter.getTimeListData();
            }
        }

    }


    /**
     * Resets the screen to normal mode and picks the layout by comparing the list size with
     * getMaxSize. With a maximum of 4: 0 items shows only the add button, 2 items shows the list,
     * the toolbar button and add, and 4 items hides the bottom bar entirely.
     */
    private void updateTimeList() {
        ivSubmit.setImageResource(R.drawable.btn_delete);
        int padding = DisplayUtil.dpToPx(this, 12);
        ivSubmit.setPadding(padding, padding, padding, padding);
        ivSubmit.setTag(0);
        ivSubmit.setVisibility(View.VISIBLE);
        if (presenter.isAlarmPlan()) {
            tvDes.setText(getString(R.string.device_setting_alarm_choose_time));
        } else {
            tvDes.setText(getString(R.string.device_setting_sleep_choose_time));
        }
        if (presenter.getTimeInfoList().size() <= 0) {
            ivSubmit.setVisibility(View.GONE);
            layoutTimeList.setVisibility(View.GONE);
            layoutBottomView.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        } else if (presenter.getTimeInfoList().size() < presenter.getMaxSize()) {
            ivSubmit.setVisibility(View.VISIBLE);
            layoutTimeList.setVisibility(View.VISIBLE);
            layoutBottomView.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        } else {
            ivSubmit.setVisibility(View.VISIBLE);
            layoutTimeList.setVisibility(View.VISIBLE);
            layoutBottomView.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the list fetch; on success the adapter takes the presenter's list and the
     * layout is recomputed.
     */
    @Override
    public void showTimeList(boolean success) {
        dismissLoading();
        if (success) {
            mAdapter.setSleepTimeInfos(presenter.getTimeInfoList());
            mAdapter.notifyDataSetChanged();
            updateTimeList();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Callback after a save. Success or failure, the adapter reloads the presenter's list and
     * keeps its current mode, re-applying changAddDataDeviceMsg(1) when it is still editing.
     */
    @Override
    public void showSetTimeList(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        mAdapter.setSleepTimeInfos(presenter.getTimeInfoList());
        if (mAdapter.isEditStatus()) {
            mAdapter.setEditStatus(true);
            mAdapter.changAddDataDeviceMsg(1);
        } else {
            mAdapter.setEditStatus(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the whole adapter list as JSON. IoT-hub devices use the *Iot setters, and the
     * alarm-plan flag picks the alarm setter over the sleep setter; the result comes back through
     * showSetTimeList.
     */
    public void postSleepTimeEnable(SleepTimeInfo backSleepTimeInfo) {
        this.backSleepTimeInfo = backSleepTimeInfo;
        showLoading();

        if(presenter.isIothub()){
            if (presenter.isAlarmPlan()) {
                presenter.setAlarmPlanListIot(getTimeListString());
            } else {
                presenter.setSleepTimeListIot(getTimeListString());
            }
        }else{
            if (presenter.isAlarmPlan()) {
                presenter.setAlarmPlanList(getTimeListString());
            } else {
                presenter.setSleepTimeList(getTimeListString());
            }
        }
    }


    @OnClick({R.id.iv_submit, R.id.btn_delete, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_submit:
                // Tag 0 enters edit mode: the toolbar icon becomes cancel, the bottom bar shows
                // delete instead of add, and the adapter switches to edit status.
                if ((Integer) ivSubmit.getTag() == 0) {
                    ivSubmit.setTag(1);
                    ivSubmit.setImageResource(R.drawable.btn_cancel);
                    layoutBottomView.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    tvDes.setText(getString(R.string.device_setting_edit_time_period));
                    mAdapter.setEditStatus(true);
                    mAdapter.changAddDataDeviceMsg(1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ivSubmit.setTag(0);
                    ivSubmit.setImageResource(R.drawable.btn_delete);
                    if (presenter.getTimeInfoList().size() < presenter.getMaxSize()) {
                        layoutBottomView.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.VISIBLE);

                    } else {
                        layoutBottomView.setVisibility(View.GONE);
                    }
                    if (presenter.isAlarmPlan()) {
                        tvDes.setText(getString(R.string.device_setting_alarm_choose_time));
                    } else {
                        tvDes.setText(getString(R.string.device_setting_sleep_choose_time));
                    }
                    mAdapter.setEditStatus(false);
                    mAdapter.changAddDataDeviceMsg(0);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_add:
                // Adding is ignored while in edit mode.
                if (mAdapter.isEditStatus()) {
                    return;
                }
                // Starts from a blank, disabled 00:00–00:00 period, which the add screen receives
                // together with isAddMode true.
                SleepTimeInfo info = new SleepTimeInfo();
                info.setStartTime("00:00");
                info.setEndTime("00:00");
                info.setEnable(false);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, SleepTimeAddActivity.class);
                bundle.putSerializable("SleepTimeInfo", info);
                bundle.putBoolean("isAddMode", true);
                bundle.putBoolean("isAlarmPlan", presenter.isAlarmPlan());
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putSerializable("settingInfo", presenter.getSettingInfo());
                // IoT info goes out only for IoT-hub devices, which matches onActivityResult
                // reading it back only in that case.
                if(presenter.isIothub()){
                    bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
                }
                intent.putExtras(bundle);
                // Request code 28 is the one onActivityResult checks before rebuilding the list.
                startActivityForResult(intent, 28);
                break;
            case R.id.btn_delete:
                if (mAdapter.isNothingSelect()) {
                    showToast(R.string.toast_unselect);
                } else {
                    // The confirm dialog is built once and then reused. Its OK handler calls
                    // getTimeListString when clicked, so it sends the adapter's state at that
                    // moment, leaving out items flagged for deletion.
                    if (mPop == null) {
                        mPop = CommonUtils.showDlg(this, getString(R.string.android_app_name), getString(R.string.alert_delete), getString(R.string.com_ok), (di, i) -> {
                            di.dismiss();
                            showLoading();

                            if(presenter.isIothub()){
                                if (presenter.isAlarmPlan()) {
                                    presenter.setAlarmPlanListIot(getTimeListString());
                                } else {
                                    presenter.setSleepTimeListIot(getTimeListString());
                                }
                            }else{
                                if (presenter.isAlarmPlan()) {
                                    presenter.setAlarmPlanList(getTimeListString());
                                } else {
                                    presenter.setSleepTimeList(getTimeListString());
                                }
                            }

                        }, getString(R.string.com_cancel), (di, i) -> di.dismiss(), false);
                    }
                    if (mPop != null) {
                        mPop.show();
                    }
                }

                break;
        }
    }

    /**
     * Builds a JSON array of objects with enable, start_time, stop_time and repeat, indexing
     * getSleepTimeInfos up to getItemCount. Example: three items where the second has delete flag
     * 2 gives an array of two objects.
     */
    public String getTimeListString() {
        BaseJSONArray array = new BaseJSONArray();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            SleepTimeInfo info = mAdapter.getSleepTimeInfos().get(i);
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("enable", info.isEnable());
            jsonObject.put("start_time", info.getStartTime());
            jsonObject.put("stop_time", info.getEndTime());
            jsonObject.put("repeat", getSleepDayToString(info.getRepeat()));
            // Items marked for deletion are left out
            if (info.getDelMsgFlag() == 2) {
                continue;
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    /**
     * 周期重复 数据类型转换
     */
    public JSONArray getSleepDayToString(ArrayList<Integer> list) {

        // A null repeat list becomes an empty array, so every object still carries a repeat key. A
        // list such as [1,3,5] is copied in order as [1,3,5].
        if (list == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result carrying a bundle updates the presenter's camera, setting and IoT
        // info, whatever the request code.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            if (cameraInfo != null) {
                presenter.setCameraInfo(cameraInfo);
            }
            SettingInfo settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
            if (settingInfo != null) {
                presenter.setSettingInfo(settingInfo);
            }
            if(presenter.isIothub()){
                IotPropertyInfo iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
                if (iotPropertyInfo != null) {
                    presenter.setIotPropertyInfo(iotPropertyInfo);
                }
            }
            // After the add screen, the list is re-parsed from the updated settings string rather
            // than taken from a returned item. The alarm or sleep field of the IoT info or
            // SettingInfo is chosen by the same two flags.
            if (requestCode == 28) {
                ArrayList<SleepTimeInfo> sleepTimeInfos = null;
                String jsonString ;

                if(presenter.isIothub()){
                    jsonString =   presenter.isAlarmPlan()?presenter.getIotPropertyInfo().getAlarmPlanList() : presenter.getIotPropertyInfo().getSleepTimeList();
                }else{
                    jsonString =  presenter.isAlarmPlan() ? presenter.getSettingInfo().getAlarmPlanList() : presenter.getSettingInfo().getSleepTimeList();
                }

                // If parsing throws, sleepTimeInfos stays null, and that null is what the
                // presenter and adapter receive.
                try {
                    sleepTimeInfos = JsonUtil.getSleepTimeInfos(new BaseJSONArray(jsonString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.setTimeInfoList(sleepTimeInfos);
                mAdapter.setSleepTimeInfos(sleepTimeInfos);
                mAdapter.notifyDataSetChanged();
                updateTimeList();
            }
        }
    }

    /**
     * Every way out of the screen hands the caller the latest camera, setting and (for IoT hubs)
     * IoT info with RESULT_OK.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if(presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

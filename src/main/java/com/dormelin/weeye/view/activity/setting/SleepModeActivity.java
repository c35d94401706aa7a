/*
 * Lets the user pick how a camera goes to sleep, either by schedule ("time") or by location
 * ("geographic"), from a list of rows. SleepModePresenter holds the camera, its settings and, for
 * IoT-hub devices, its property info. onCreate injects the presenter and passes the launch extras
 * to it before the list is built. IoT-hub devices show their stored mode at once, while other
 * devices fetch it and answer through showGetSleepMode. Toggling a row either opens
 * SleepTimeListActivity (request 30) or WifiSleepActivity (request 32), or asks the presenter to
 * apply the mode, with the outcome reported through showSetSleepMode. finish hands the latest data
 * back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSleepModeComponent;
import com.dormelin.weeye.di.modules.setting.SleepModeModule;
import com.dormelin.weeye.entity.SleepMethodInfo;
import com.dormelin.weeye.presenter.setting.SleepModeContract;
import com.dormelin.weeye.presenter.setting.SleepModePresenter;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SleepModeAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

public class SleepModeActivity extends BaseActivity implements SleepModeContract.View, SleepModeAdapter.ActionCallback {

    /**
     * Filled by SleepModeActivity_ViewBinding and used by initView as the container for the mode
     * rows.
     */
    @BindView(R.id.sleep_mode_recycler) public RecyclerView recyclerView;
    /**
     * Injected in onCreate; initData and initView both read it, so injection must come first.
     */
    @Inject SleepModePresenter presenter;

    private SleepModeAdapter mAdapter;

    public DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
        dialog.dismiss();
    };

    /**
     * Positive action of the dialog shown when the schedule mode is chosen with no time slots; it
     * opens the time list with request code 30, the same way as the toggle-on path.
     */
    public DialogInterface.OnClickListener mTimePositive = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            bundle.putSerializable("settingInfo", presenter.getSettingInfo());
            // Property info travels only for IoT-hub devices, matching what onActivityResult reads
            // back.
            if (presenter.isIothub()) {
                bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
            }
            i.putExtras(bundle);
            i.setClass(SleepModeActivity.this, SleepTimeListActivity.class);
            startActivityForResult(i, 30);

            dialog.dismiss();
        }
    };

    /**
     * Positive action of the dialog shown when the location mode is chosen but the camera lacks a
     * Wi-Fi MAC or name; it opens WifiSleepActivity with request code 32.
     */
    public DialogInterface.OnClickListener mGeographyPositive = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            Intent i2 = new Intent();
            i2.setClass(SleepModeActivity.this, WifiSleepActivity.class);
            Bundle b2 = new Bundle();
            b2.putSerializable("cameraInfo", presenter.getCameraInfo());
            b2.putSerializable("settingInfo", presenter.getSettingInfo());
            if (presenter.isIothub()) {
                b2.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
            }
            // This path sends type 1, while the toggle-on path in onChangeType sends type 0 to the
            // same screen.
            b2.putInt("type", 1);
            i2.putExtras(b2);
            startActivityForResult(i2, 32);
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_mode);
        // Injection comes before initData and initView, because both use the presenter.
        DaggerSleepModeComponent.builder().sleepModeModule(new SleepModeModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle b = getIntent().getExtras();
        // The presenter takes all launch extras, including the camera, its settings and any
        // property info.
        presenter.initData(this, b);

    }

    @Override
    public void initView() {
        super.initView();

        title.setText(getString(R.string.device_setting_sleep_mode));
        mAdapter = new SleepModeAdapter(this, this);
        // Rows come from the presenter, so initData must already have run.
        mAdapter.setSleepMethmodInfos(presenter.getSleepModeList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // IoT-hub devices already carry their mode in the presenter; other devices query it while
        // the loading indicator stays up until showGetSleepMode dismisses it.
        if (presenter.isIothub()) {
            mAdapter.setSleepMode(presenter.getSleepMode());
            mAdapter.notifyDataSetChanged();
        } else {
            showLoading();
            presenter.getSleepModeData();
        }
    }

    @Override
    public void showGetSleepMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            mAdapter.setSleepMode(presenter.getSleepMode());
            recyclerView.setAdapter(mAdapter);
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Answer to setSleepMode or setSleepModeIot; it closes the loading indicator opened in
     * onChangeType.
     */
    @Override
    public void showSetSleepMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            mAdapter.setSleepMode(presenter.getSleepMode());
            mAdapter.notifyDataSetChanged();
            // After a successful change, the updated camera is pushed to DeviceMangerUtils and
            // GlobalPhoneReceiver is given trigger type "3" and the currently connected Wi-Fi.
            GlobalPhoneReceiver.getInstance().setTriggerType("3");
            DeviceMangerUtils.getInstance().changeCameraInfo(presenter.getCameraInfo());
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(this));
            showToast(R.string.toast_set_success);
        } else {
            // IoT-hub failures show a message built from the presenter's error code; other devices
            // get a generic failure toast.
            if (presenter.isIothub()) {
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    /**
     * Called by the adapter when a row's switch changes. With isOpen true it opens that row's
     * configuration screen without changing the mode; with false it checks the row's preconditions
     * and then asks the presenter to apply that mode.
     */
    @Override
    public void onChangeType(int position, boolean isOpen) {

        // position indexes the adapter's own row list, so it must match the list given to it in
        // initView.
        SleepMethodInfo info = mAdapter.getSleepMethmodInfos().get(position);
        ArrayList<SleepTimeInfo> timeInfoList = presenter.getTimeInfoList();
        if (isOpen) {
            if (info.getType().equals("time")) {

                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putSerializable("settingInfo", presenter.getSettingInfo());
                if (presenter.isIothub()) {
                    bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
                }
                i.putExtras(bundle);
                i.setClass(this, SleepTimeListActivity.class);
                startActivityForResult(i, 30);
            } else if (info.getType().equals("geographic")) {
                // The location mode needs net mode 0 on IoT-hub devices and net mode 1 on others;
                // any other value shows a toast and stops.
                if (presenter.isIothub()) {
                    if (presenter.getIotPropertyInfo().getNetMode() != 0) {
                        showToast(R.string.device_setting_geofencing_nosupport);
                        return;
                    }
                } else {
                    if (presenter.getSettingInfo().getNetMode() != 1) {//有线情况下无法屏蔽
                        showToast(R.string.device_setting_geofencing_nosupport);
                        return;
                    }
                }
                Intent i2 = new Intent();
                i2.setClass(this, WifiSleepActivity.class);
                Bundle b2 = new Bundle();
                b2.putSerializable("cameraInfo", presenter.getCameraInfo());
                b2.putSerializable("settingInfo", presenter.getSettingInfo());
                if (presenter.isIothub()) {
                    b2.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
                }
                // Type 0 marks the toggle-on entry into WifiSleepActivity, unlike type 1 from the
                // dialog path.
                b2.putInt("type", 0);
                i2.putExtras(b2);
                startActivityForResult(i2, 32);
            }
        } else {
            // The schedule mode with a null or empty slot list is not applied; a dialog instead
            // offers to open the time list.
            if (info.getType().equals("time") && (timeInfoList==null||timeInfoList.size()==0)) {
                CommonUtils.showDlg(this,
                        getString(R.string.alert_time_close),
                        getString(R.string.alert_sleep_time_msg),
                        getString(R.string.com_go_setting), mTimePositive,
                        getString(R.string.com_cancel),
                        negativeClick, false);
                return;
            } else if (info.getType().equals("geographic")) {
                if (presenter.isIothub()) {
                    if (presenter.getIotPropertyInfo().getNetMode() != 0) {
                        showToast(R.string.device_setting_geofencing_nosupport);
                        return;
                    }
                } else {
                    if (presenter.getSettingInfo().getNetMode() != 1) {
                        showToast(R.string.device_setting_geofencing_nosupport);
                        return;
                    }
                }
                // The location mode also needs both the camera's Wi-Fi MAC and name; without
                // either, a dialog offers to set them first.
                if (presenter.getCameraInfo().getWifiMac() == null
                        || presenter.getCameraInfo().getWifiName() == null) {
                    CommonUtils.showDlg(this,
                            getString(R.string.device_geo_fencing_off),
                            getString(R.string.alert_sleep_geo_msg),
                            getString(R.string.com_go_setting), mGeographyPositive,
                            getString(R.string.com_cancel),
                            negativeClick, false);
                    return;
                }
            }
            // The loading indicator stays up until showSetSleepMode dismisses it.
            showLoading();
            if (presenter.isIothub()) {
                // IoT-hub devices are set by the row's tag, other devices by its type string.
                presenter.setSleepModeIot(info.getTag());
            } else {
                presenter.setSleepMode(info.getType());
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave everything unchanged.
        if (resultCode == RESULT_OK && null != data) {
            Bundle b = data.getExtras();
            if (b == null) {
                return;
            }
            CameraInfo cameraInfo=(CameraInfo) b.getSerializable("cameraInfo");
            if(cameraInfo!=null){
                presenter.setCameraInfo(cameraInfo);
            }
            SettingInfo info=(SettingInfo) b.getSerializable("settingInfo");
            if(info!=null){
                presenter.setSettingInfo(info);
            }
            if(presenter.isIothub()){
                IotPropertyInfo propertyInfo=  (IotPropertyInfo) b.getSerializable("iotPropertyInfo");
                if(propertyInfo!=null){
                    presenter.setIotPropertyInfo(propertyInfo);
                }
            }
            switch (requestCode) {
                case 30://设置时间定时
                    String sleepTimeList="" ;
                    // The slot list is read from the property info for IoT-hub devices and from
                    // the settings otherwise.
                    if(presenter.isIothub()){
                        sleepTimeList= presenter.getIotPropertyInfo().getSleepTimeList();
                    }else{
                        sleepTimeList= presenter.getSettingInfo().getSleepTimeList();
                    }
                    ArrayList<SleepTimeInfo> list =null;
                    // If parsing fails, list stays null, and the presenter's stored slot list is
                    // cleared to null.
                    try {
                        list = JsonUtil.getSleepTimeInfos(new BaseJSONArray(sleepTimeList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.setTimeInfoList(list);
                    // Only a non-empty slot list switches the selected row to "time".
                    if(list!=null&&list.size()>0){
                        mAdapter.setSleepMode("time");
                        mAdapter.notifyDataSetChanged();
                        presenter.getIotPropertyInfo().setSleepMode(2);
                    }
                    break;
                case 32://设置geo wifi
                    // The location row is selected only when the returned camera has a non-empty
                    // Wi-Fi name.
                    if(cameraInfo!=null&&!TextUtils.isEmpty(cameraInfo.getWifiName())){
                        mAdapter.setSleepMode("geographic");
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
            }

        }
    }

    @Override
    public void finish() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        bundle.putString("sleepMethmod", mAdapter.getType());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}

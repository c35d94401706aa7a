/*
 * Shows a camera's SD card state and recording options, and lets the user switch between full and
 * event recording, pick an event recording duration and format the card. Each user action calls
 * the injected presenter, and the presenter answers through the show* callbacks, which read the
 * updated state back from the presenter before redrawing. Two data paths run side by side: devices
 * where isIothub() is true use property info with capacity strings, pushed updates and a local
 * broadcast receiver, while the rest use setting info with integer capacities and timed
 * re-requests. The receiver is registered in onCreate and unregistered in onDestroy. finish hands
 * the presenter's current state back to the caller as the result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSdCardComponent;
import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.presenter.setting.SdCardContract;
import com.dormelin.weeye.presenter.setting.SdCardPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.dormelin.weeye.view.widget.RoundProgressBar;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * The screen's presenter callbacks; isFirst and the two lazily built dialogs are the only state
 * kept here besides the views and the adapter.
 */
public class SdCardActivity extends BaseActivity implements SdCardContract.View {

    @BindView(R.id.layout_record_method)
    LinearLayout layoutRecordMethod;
    @BindView(R.id.layout_record_time)
    LinearLayout layoutRecordTime;
    @BindView(R.id.switch_all_record)
    public SwitchButton switchAllRecord;
    @BindView(R.id.switch_event_record)
    public SwitchButton switchEventRecord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.layout_format_sd)
    LinearLayout layoutFormatSd;
    @BindView(R.id.btn_format)
    TextView btn_format;
    @BindView(R.id.tv_capacity)
    TextView tv_capacity;
    @BindView(R.id.tv_remaining_capacity)
    TextView tv_remaining_capacity;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.update_progress)
    RoundProgressBar progressBar;
    @BindView(R.id.layout_remaining_capacity)
    View layout_remaining_capacity;
    @BindView(R.id.layout_playback_low_power)
    View layoutPlaybackLowPower;
    @BindView(R.id.recycler_view_low_power)
    RecyclerView recyclerViewLowPower;

    private ItemSelectAdapter itemSelectAdapter;

    private LocalBroadcastManager localBroadcastManager;
    private SdcardBroadcastReceiver sdcardBroadcastReceiver;

    /**
     * Allows one delayed re-read when the card reports status 5; both showGetSdCardInfo and
     * initSdcardView clear it, so the two paths share a single retry.
     */
    private boolean isFirst = true;
    private CustomDialog formatDialog,unknownDialog;
    /**
     * Used by both dialogs; Cancel only closes the dialog and sends nothing to the device.
     */
    private DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();;
    @Inject
    SdCardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_card);

        // Injection must come first because initData, initView and the receiver callbacks all go
        // through presenter.
        DaggerSdCardComponent.builder()
                .sdCardModule(new SdCardModule(this))
                .build()
                .inject(this);
        // The receiver is registered before any request goes out, so pushed updates that answer
        // those requests are not missed.
        initBroadcastReceiver();
        // initData must run before initView, since initView reads camera info that the presenter
        // builds from the intent extras.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the launching intent's extras to the presenter, which holds the camera and setting
        // objects used by every later call.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_sd_format);
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // Loading stays up until a branch below dismisses it or a requested callback does; every
        // path either dismisses at once or issues a request whose show* callback dismisses.
        showLoading();
        // The recording-mode section needs a nonzero evs value and is never built when the screen
        // was opened from preview.
        if(cameraInfo.getEvs()>0&&!presenter.isFromPreview()){
            //初始事件录像
            initPlayback();
        }else {
            layoutRecordMethod.setVisibility(View.GONE);
            layoutRecordTime.setVisibility(View.GONE);
        }
        // The low-power duration list is shown only for low-power devices with a nonzero esd
        // value, again not from preview.
        if(cameraInfo.getEsd()>0&&presenter.isLowPowerDevice()&&!presenter.isFromPreview()){
            //动态录影&开启
            layoutPlaybackLowPower.setVisibility(View.VISIBLE);
            initPlaybackLowPower();
        }
        //sd卡
        if(cameraInfo.getVer()>=6){
            int sd = cameraInfo.getSd();
            if(sd!=1){
                layoutFormatSd.setVisibility(View.GONE);
                dismissLoading();
            }else {
                if(presenter.isIothub()){
                    presenter.getIotProperty();
                }else {
                    presenter.getSdCardData();
                }

            }
        }else if(cameraInfo.getDevTypeID()==6){
            layoutFormatSd.setVisibility(View.GONE);
            dismissLoading();
        } else {
            presenter.getSdCardData();
        }
    }

    /**
     * Sets the two mutually exclusive recording switches and the duration list. Iothub devices
     * take the mode from SdRecordType, where 1 means full recording and 0 means event recording;
     * other devices start with full recording on until showGetEventRecordingData replaces it with
     * the stored value.
     */
    private void initPlayback() {
        if(presenter.isIothub()) {
            setSwitch(switchAllRecord, presenter.getIotPropertyInfo().getSdRecordType() == 1 ? true : false);
            setSwitch(switchEventRecord, presenter.getIotPropertyInfo().getSdRecordType() == 0 ? true : false);
        }else {
            setSwitch(switchAllRecord, true );
            setSwitch(switchEventRecord, false);
        }
        // Only enabled switches send anything. The encodings differ by path: turning full
        // recording on sends 1 to the iothub call but 0 to switchSdRecordType, so the same choice
        // travels as opposite numbers.
        switchAllRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                // Flips the partner switch so the pair always shows exactly one mode selected.
                setSwitch(switchEventRecord, !isChecked);
                if(presenter.isIothub()){
                    presenter.switchSdRecordTypeIot(isChecked ? 1 : 0);
                }else {
                    presenter.switchSdRecordType(isChecked ? 0 : 1);
                }

            }
        });
        switchEventRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                setSwitch(switchAllRecord, !isChecked);
                if(presenter.isIothub()){
                    // Event recording on sends 0 on the iothub path and 1 otherwise, the mirror of
                    // the full-recording listener above.
                    presenter.switchSdRecordTypeIot(isChecked ? 0 : 1);
                }else {
                    presenter.switchSdRecordType(isChecked ? 1 : 0);
                }
            }
        });
        // The adapter is built from the presenter's selected item and its list; a click sends only
        // the item's value on the iothub path but the whole item otherwise.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            if(presenter.isIothub()){
                presenter.switchSdRecordDurationIot(adapter.getItem(position).getValue());
            }else {
                presenter.setEventRecordingTime(adapter.getItem(position));
            }
        });
        if(presenter.isIothub()){
            // The duration list only matters for event recording, so on iothub it is visible only
            // when SdRecordType is 0.
            if(presenter.getIotPropertyInfo().getSdRecordType() == 0){
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.GONE);
                layoutRecordTime.setVisibility(View.GONE);
            }
        }else {
            // Non-low-power devices hide the list until the stored setting arrives in
            // showGetEventRecordingData; low-power devices fetch nothing here.
            if(!presenter.isLowPowerDevice()){
                recyclerView.setVisibility(View.GONE);
                presenter.getEventRecordingData();
            }
        }
    }

    /**
     * Builds the low-power duration list. It reassigns the shared itemSelectAdapter field, so when
     * both sections exist the setItem calls in the show* callbacks update this list rather than
     * the one from initPlayback.
     */
    private void initPlaybackLowPower() {
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerViewLowPower.setAdapter(itemSelectAdapter);
        recyclerViewLowPower.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setEventRecordingTimeLowPower(adapter.getItem(position));
        });
    }

    @Override
    public void showGetEventRecordingData(boolean result) {
        dismissLoading();
        if (result) {
            setSwitch(switchEventRecord,presenter.getSettingItemInfo().getEnable() == 1 ? true : false);
            setSwitch(switchAllRecord,presenter.getSettingItemInfo().getEnable() == 0 ? true : false);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is told which item is now selected and redrawn, so the stored duration
            // appears checked.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            if(presenter.getSettingItemInfo().getEnable()==1){
                layoutRecordTime.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                layoutRecordTime.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            setSwitch(switchEventRecord,false);
            setSwitch(switchAllRecord,true);
            layoutRecordTime.setVisibility(View.GONE);
            showToast(getString(R.string.toast_fail));
        }
    }

    @Override
    public void showSwitchSdRecordType(boolean result) {
        dismissLoading();
        if(presenter.isIothub()) {
            setSwitch(switchEventRecord, presenter.getIotPropertyInfo().getSdRecordType() == 0 ? true : false);
            setSwitch(switchAllRecord, presenter.getIotPropertyInfo().getSdRecordType() == 1 ? true : false);

            if (presenter.getIotPropertyInfo().getSdRecordType() == 0) {
                layoutRecordTime.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                layoutRecordTime.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            setSwitch(switchEventRecord, presenter.getSettingItemInfo().getEnable() == 1 ? true : false);
            setSwitch(switchAllRecord, presenter.getSettingItemInfo().getEnable() == 0 ? true : false);
            if (presenter.getSettingItemInfo().getEnable() == 1) {
                layoutRecordTime.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                layoutRecordTime.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        if (result) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetEventRecordingTime(boolean result) {
        dismissLoading();
        if (result) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }
    @Override
    public void showSetEventRecordingTimeLowPower(boolean result) {
       dismissLoading();
        if (result) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showGetSdCardInfo(int type) {
        dismissLoading();
        if (type == 1) {
            int status = presenter.getSettingInfo().getSdStatus();
            int capacity = presenter.getSettingInfo().getSdCapacity();
            int remainingCapacity = presenter.getSettingInfo().getSdRemainingCapacity();
            // Both texts are filled first, and the status branches below overwrite them when the
            // card is not usable.
            tv_capacity.setText(getCapacityString(capacity));
            tv_remaining_capacity.setText(getCapacityString(remainingCapacity));
            if (status == 0) {
                //no sdcard
                tv_capacity.setText(R.string.camera_setting_no_sdcard);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.GONE);
            } else if (status == 1) {
                //ok
                if (capacity > 0) {
                    tv_capacity.setText(getCapacityString(capacity));
                    tv_remaining_capacity.setText(getCapacityString(remainingCapacity));
                    btn_format.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else if (status == 3) {
                //formating
                if (capacity <= 0) {
                    tv_capacity.setText(R.string.com_unknow);
                }
                btn_format.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A format already running when the screen opens is followed through the same
                // percent polling as one started here.
                presenter.getFormatPercent();
            } else if (status == 4) {
                //unkown
                tv_capacity.setText(R.string.com_unknow);
                layout_remaining_capacity.setVisibility(View.GONE);
                btn_format.setVisibility(View.VISIBLE);
                if(!presenter.isFromPreview()){
                    showUnknownDialog();
                }
            } else if (status == 5) {
                //recongize sdcard
                if(isFirst){
                    showLoading();
                    isFirst = false;
                    presenter.getSdCardDataDelay(3 * 1000);
                }else {
                    tv_capacity.setText(R.string.com_unknow);
                    layout_remaining_capacity.setVisibility(View.GONE);
                    tv_warning.setVisibility(View.GONE);
                    showToast(R.string.toast_setting_identify);
                }
            } else {
                //other
                tv_capacity.setText(R.string.com_unknow);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            tv_capacity.setText(R.string.camera_setting_no_sdcard);
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
        } else {
            tv_capacity.setText(getString(R.string.toast_get_sd_fail));
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFormatSdCard(boolean result) {
        Logger.i("tag", "---->showFormatSdCard:"+result);
        dismissLoading();
        if (result) {
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if(!presenter.isIothub()) {
                presenter.getFormatPercentDelay(1000);
            }
        } else {
            btn_format.setVisibility(View.VISIBLE);
            // Resetting progress to 0 lets a later format pass the percent check in
            // showFormatPercent, which rejects values below the current progress.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            showToast(R.string.toast_format_sd_fail);
        }
    }

    @Override
    public void showFormatPercent(int percent) {
        Logger.i("tag", "---->showFormatPercent11:"+percent);
        int oldProgress = progressBar.getProgress();
        if (percent >= 0 && percent < 100&&percent>=oldProgress) {
            progressBar.setProgress(percent);
            if(!presenter.isIothub()) {
                presenter.getFormatPercentDelay(1 * 1000);
            }
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            btn_format.setVisibility(View.VISIBLE);
            btn_format.setText(R.string.com_done);
        }
    }

    @Override
    public void showGetIotPropertyInfo(boolean result) {
        dismissLoading();
        if(result){
            int status = presenter.getIotPropertyInfo().getSdStatus();
            String capacity = presenter.getIotPropertyInfo().getSdCapacity();
            String remainingCapacity = presenter.getIotPropertyInfo().getSdRemainingCapacity();

            Logger.i("tag","--->IotPropertyInfo:"+status+capacity+remainingCapacity);
            initSdcardView(status,capacity,remainingCapacity);

            // Any status except 5 triggers another read with a 0 delay; status 5 already scheduled
            // its own retry inside initSdcardView.
            if(status!=5){
                presenter.getSdCardDataDelayIot(0);
            }

        }else {
            tv_capacity.setText(getString(R.string.toast_get_sd_fail));
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Sets every card view for an iothub status, so each case fully defines which of capacity,
     * remaining, warning, button and progress bar are visible. Also called from the receiver when
     * a pushed property update arrives.
     */
    private void initSdcardView(int status,String capacity,String remainingCapacity){
        dismissLoading();
        switch (status) {
            case 0:
                //无sd卡
                tv_capacity.setText(R.string.camera_setting_no_sdcard);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.GONE);
                btn_format.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                //正常
                tv_capacity.setText(capacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_remaining_capacity.setText(remainingCapacity);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 3:
                //sd卡格式化中
                tv_capacity.setText(capacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_remaining_capacity.setText(remainingCapacity);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            // Falls through into case 6, so both statuses show an unknown card with the format
            // button and, outside preview, the unsupported-card dialog.
            case 4:
                //不支持的卡
            case 6:
                tv_capacity.setText(R.string.com_unknow);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if(!presenter.isFromPreview()){
                    showUnknownDialog();
                }
                break;
            // The first status 5 asks again after 3000 ms under a loading indicator; later ones
            // only show a toast, and isFirst is not reset after that.
            case 5:
                //未识别卡 显示未知 3s后重新获取数据
                tv_capacity.setText(R.string.com_unknow);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.GONE);
                btn_format.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if(isFirst){
                    isFirst = false;
                    showLoading();
                    //延时3s重新获取数据
                    presenter.getSdCardDataDelayIot( 3 * 1000);
                }else {
                    showToast(R.string.toast_setting_identify);
                }
                break;
            default:
                tv_capacity.setText(R.string.com_unknow);
                layout_remaining_capacity.setVisibility(View.GONE);
                tv_warning.setVisibility(View.GONE);
                btn_format.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Built once and reused; its OK button shares positiveListener with the format dialog, so
     * confirming it starts formatting the card.
     */
    private void showUnknownDialog(){
        if (unknownDialog == null) {
            unknownDialog = CommonUtils.showDlg(SdCardActivity.this, getString(R.string.toast_get_sd_fail),
                    getString(R.string.alert_unsupported_sd_card), getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel), cancelListener, false);
        }
        unknownDialog.show();
    }

    @OnClick(R.id.btn_format)
    public void onFormatSdClick() {
        String capacityStr = btn_format.getText().toString();
        if (capacityStr.equals(getString(R.string.com_done))) {
            SdCardActivity.this.finish();
        } else {
            if (formatDialog == null) {
                formatDialog = CommonUtils.showDlg(SdCardActivity.this, getString(R.string.android_app_name),
                        getString(R.string.device_setting_format), getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel), cancelListener, false);
            }
            formatDialog.show();
        }
    }

    /**
     * Confirm action for both dialogs: closes the dialog, shows loading and starts the format on
     * the device's path, whose result arrives in showFormatSdCard.
     */
    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showLoading();
            if(presenter.isIothub()) {
                presenter.formatSdCardIot();
            }else {
                presenter.formatSdCard();
            }
        }
    };

    /**
     * Converts megabytes for display: 1536 becomes 1536 / 1024 = 1.5, printed as "1.50G", while
     * 512 stays "512M". The fixed locale keeps the decimal separator the same regardless of the
     * device locale.
     */
    private String getCapacityString(int capacity) {
        String result;
        if (capacity >= 1024) {
            DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.CHINA);
            DecimalFormat decimalFormat = new DecimalFormat("0.00", otherSymbols);
            result = decimalFormat.format((float) capacity / 1024) + "G";
        } else {
            result = capacity + "M";
        }
        return result;
    }

    private void initBroadcastReceiver() {
        sdcardBroadcastReceiver = new SdcardBroadcastReceiver();
        // One receiver handles two actions: format progress and property refresh.
        final IntentFilter filter = new IntentFilter("fenrofen.device.format.sdcard");
        filter.addAction("fenrofen.device.refresh.property");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(sdcardBroadcastReceiver, filter);
    }

    /**
     * Parses the JSON carried in the mqttData extra and feeds it to the same view methods the
     * presenter calls, so pushed updates and request answers draw the screen the same way.
     */
    private class SdcardBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("mqttData");
            if("fenrofen.device.format.sdcard".equals(intent.getAction())){
                try {
                    BaseJSONObject json = new BaseJSONObject(value);
                    BaseJSONObject itemObject = json.optBaseJSONObject("items");
                    // Messages without the 1004 item are ignored; its value is passed to
                    // showFormatPercent as the percent.
                    if(!itemObject.has("1004")){
                        return;
                    }
                    BaseJSONObject format = itemObject.optBaseJSONObject("1004");
                    int value1 = format.optInt("value");
                    showFormatPercent(value1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if("fenrofen.device.refresh.property".equals(intent.getAction())){
                try {
                    BaseJSONObject json = new BaseJSONObject(value);
                    int status;
                    String capacity;
                    String remainingCapacity;
                    BaseJSONObject itemObject = json.optBaseJSONObject("items");
                    // The refresh is applied only when items 114, 115 and 116 are all present, so
                    // a partial message never leaves the card views half updated.
                    if(!itemObject.has("114")){
                        return;
                    }
                    if(!itemObject.has("115")){
                        return;
                    }
                    if(!itemObject.has("116")){
                       return;
                    }
                    BaseJSONObject status1 = itemObject.optBaseJSONObject("114");
                    BaseJSONObject capacity1 = itemObject.optBaseJSONObject("115");
                    BaseJSONObject remainingCapacity1 = itemObject.optBaseJSONObject("116");

                    // Item 114 is read as an integer status, while 115 and 116 are read as strings
                    // and shown as given.
                    status = status1.optInt("value");
                    capacity = capacity1.optString("value");
                    remainingCapacity = remainingCapacity1.optString("value");

                    initSdcardView(status,capacity,remainingCapacity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no broadcast reaches this screen after it is
        // gone.
        localBroadcastManager.unregisterReceiver(sdcardBroadcastReceiver);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if(presenter.isIothub()){
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

/*
 * Backs the SD card settings screen: it reads and writes the event-recording switch and duration,
 * reads card status and capacity, formats the card and polls format progress. Each request is sent
 * to the device and answered in an SDK callback; the callback stores what it parsed in shared
 * presenter state (settingItemInfo, settingInfo or iotPropertyInfo) and posts a message code to
 * the handler. The handler turns each code into a view call or a follow-up request. When the
 * player is not logged in, a method first reconnects and then replays itself through a retry
 * message tagged with arg1. initData must run before the other methods, since it creates
 * settingItemInfo and the option list that later calls read and change.
 */
package com.dormelin.weeye.presenter.setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * This presenter drives the SD card settings screen for three kinds of device. IoT devices go
 * through FenrofenUser property calls. Low-power devices write the settings URL. All others read and
 * write sd_event through cameraPlayer. Every result is posted to the handler, which updates the
 * view.
 */
public class SdCardPresenter extends SettingPresenter implements SdCardContract.Presenter {

    /**
     * Receives every result. Callbacks check its isViewClose() before posting, so a closed screen
     * gets no further updates from them.
     */
    SdCardContract.View view;

    /**
     * Codes from 1001 to 1012 cover connecting and event recording. The handler switches on these
     * values, so each one must stay distinct from every other code here.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_EVENT_RECORDING_DATA_SUCCESS = 1005;
    private final int MSG_GET_EVENT_RECORDING_DATA_FAILED = 1006;
    private final int MSG_SWITCH_EVENT_RECORDING_SUCCESS = 1007;
    private final int MSG_SWITCH_EVENT_RECORDING_FAILED = 1008;
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 1009;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 1010;
    private final int MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_SUCCESS = 1011;
    private final int MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_FAILED = 1012;

    /**
     * Codes from 2001 to 2006 cover SD card info, formatting and format progress.
     */
    private final int MSG_GET_SD_CARD_INFO_SUCCESS = 2001;
    private final int MSG_GET_SD_CARD_INFO_FAILED = 2002;
    private final int MSG_FORMAT_SD_CARD_SUCCESS = 2003;
    private final int MSG_FORMAT_SD_CARD_FAILED = 2004;
    private final int MSG_GET_UPDATE_PERCENT_SUCCESS = 2005;
    private final int MSG_GET_UPDATE_PERCENT_FAILED = 2006;

    /**
     * Codes 3001 and 3002 report the result of getIotProperty.
     */
    private final int MSG_GET_IOT_PROPERTY_SUCCESS = 3001;
    private final int MSG_GET_IOT_PROPERTY_FAILED = 3002;

    /**
     * Current recording state: enable holds the on/off switch and value holds the duration. It is
     * filled by initData, getEventRecordingData and the success branches of the handler, and read
     * when a change is sent to the device.
     */
    private SettingItemInfo settingItemInfo;

    /**
     * Duration options offered to the user. initData builds it from resource arrays, and for
     * low-power devices it is first filtered by the camera's esd flags.
     */
    private List<SettingItemInfo> settingItemInfoList;

    /**
     * Counts consecutive failed progress reads in getFormatPercent. Only formatSdCard resets it,
     * so failures add up across one whole format's polling.
     */
    private int maxFailedCount = 0;

    /**
     * Read from the "fromPreview" bundle extra in initData. It defaults to false when the extra or
     * the bundle is missing.
     */
    private boolean fromPreview = false;

    /**
     * This Handler is built without an explicit Looper, so it binds to the Looper of the thread
     * that creates the presenter. Every view update posted from an SDK callback therefore runs on
     * that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getEventRecordingData();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showGetEventRecordingData(false);
                    break;
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // arg1 tells which request asked for the reconnect: 1 means switchSdRecordType
                    // with the type in obj, 2 means setEventRecordingTime with the SettingItemInfo
                    // in obj, and 3 means getSdCardData, which needs no obj.
                    if (msg.arg1 == 1) {
                        switchSdRecordType((int) msg.obj);
                    } else if(msg.arg1 == 2){
                        SettingItemInfo settingItemInfo = (SettingItemInfo) msg.obj;
                        setEventRecordingTime(settingItemInfo);
                    } else if(msg.arg1 == 3){
                        getSdCardData();
                    }
                    break;
                // Uses the same arg1 tags as the success case. Only the arg1 == 3 sender puts an
                // Integer (0) in obj, and that value is passed on as the SD info status.
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSwitchSdRecordType(false);
                    } else if(msg.arg1 == 2){
                        view.showSetEventRecordingTime(false);
                    } else if(msg.arg1 == 3){
                        view.showGetSdCardInfo((Integer) msg.obj);
                    }
                    break;
                case MSG_GET_EVENT_RECORDING_DATA_SUCCESS:
                    view.showGetEventRecordingData(true);
                    break;
                case MSG_GET_EVENT_RECORDING_DATA_FAILED:
                    view.showGetEventRecordingData(false);
                    break;
                case MSG_SWITCH_EVENT_RECORDING_SUCCESS:
                    // The type of obj depends on the sender. The IoT methods post a boxed int, and
                    // the player-based methods post a SettingItemInfo, so isIothub() must match
                    // the path that sent the message or the cast fails.
                    if (isIothub()){
                        iotPropertyInfo.setSdRecordType((int)msg.obj);
                        settingItemInfo.setEnable((int)msg.obj);
                    }else {
                        settingItemInfo = (SettingItemInfo) msg.obj;
                    }
                    view.showSwitchSdRecordType(true);
                    break;
                case MSG_SWITCH_EVENT_RECORDING_FAILED:
                    view.showSwitchSdRecordType(false);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                    if (isIothub()){
                        iotPropertyInfo.setSdRecordDuration((int)msg.obj);
                        settingItemInfo.setValue((int)msg.obj);
                    }else {
                        settingItemInfo = (SettingItemInfo) msg.obj;
                    }
                    view.showSetEventRecordingTime(true);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                    view.showSetEventRecordingTime(false);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_SUCCESS:
                    // The local variable shadows the field, so SdCardPresenter.this is needed to
                    // store the new item. Its duration is also copied into settingInfo so that a
                    // later initData starts from it.
                    SettingItemInfo settingItemInfo = (SettingItemInfo) msg.obj;
                    SdCardPresenter.this.settingItemInfo = settingItemInfo;
                    settingInfo.setSdRecordDuration(SdCardPresenter.this.settingItemInfo.getValue());
                    view.showSetEventRecordingTimeLowPower(true);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_FAILED:
                    view.showSetEventRecordingTimeLowPower(false);
                    break;
                // obj carries the status code set by getSdCardData: 1 when the card data was
                // parsed, 2 when parsing failed, and 0 when the request or the reconnect failed.
                // Success and failure both hand that code to the same view method.
                case MSG_GET_SD_CARD_INFO_SUCCESS:
                    view.showGetSdCardInfo((Integer) msg.obj);
                    break;
                case MSG_GET_SD_CARD_INFO_FAILED:
                    view.showGetSdCardInfo((Integer) msg.obj);
                    break;
                case MSG_FORMAT_SD_CARD_SUCCESS:
                    view.showFormatSdCard(true);
                    break;
                case MSG_FORMAT_SD_CARD_FAILED:
                    view.showFormatSdCard(false);
                    break;
                case MSG_GET_UPDATE_PERCENT_SUCCESS:
                    view.showFormatPercent((Integer) msg.obj);
                    break;
                case MSG_GET_UPDATE_PERCENT_FAILED:
                    // -1 tells the view that progress could not be read. It is sent after a parse
                    // error or after getFormatPercent runs out of retries.
                    view.showFormatPercent(-1);
                    break;
                case MSG_GET_IOT_PROPERTY_SUCCESS:
                    view.showGetIotPropertyInfo(true);
                    break;
                case MSG_GET_IOT_PROPERTY_FAILED:
                    view.showGetIotPropertyInfo(false);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public boolean isFromPreview() {
        return fromPreview;
    }

    @Inject
    public SdCardPresenter(SdCardContract.View view){
        this.view = view;
    }

    @Override
    public void initData(Context context,Bundle bundle) {

        // Runs first, before the branches below read the inherited iotPropertyInfo, cameraInfo and
        // settingInfo.
        super.initData(context,bundle);

        if (bundle != null) {
            fromPreview = bundle.getBoolean("fromPreview", false);
        }

        // Existing instances are kept, so items the view already holds stay the same objects.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        // The IoT path loops over the names array and indexes the values array with the same i, so
        // event_item_value needs at least as many entries as event_item_name. Every option copies
        // the motion-detection enable flag.
        if (isIothub()) {
            String[] item = context.getResources().getStringArray(R.array.event_item_name);
            int[] value = context.getResources().getIntArray(R.array.event_item_value);
            for (int i = 0; i < item.length; i++) {
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                settingItemInfo.setEnable(iotPropertyInfo.getMotionDetEnable());
                settingItemInfo.setValue(value[i]);
                settingItemInfo.setName(item[i]);
                settingItemInfoList.add(settingItemInfo);
            }
            // The current state comes straight from the IoT property snapshot; no device request
            // is made for it.
            settingItemInfo.setEnable(iotPropertyInfo.getSdRecordType());
            settingItemInfo.setValue(iotPropertyInfo.getSdRecordDuration());
        }else{
            if (isLowPowerDevice()){
                int esd = cameraInfo.getEsd();
                String[] itemLowPower = context.getResources().getStringArray(R.array.event_item_low_power_name);
                int[] valueLowPower = context.getResources().getIntArray(R.array.event_item_low_power_value);
                List<String> item = new ArrayList<>();
                List<Integer> value = new ArrayList<>();
                // 根据 esd 标志位筛选设备支持的录像时长选项
                if (esd > 0) {
                    // Each flag bit adds one fixed resource index, in this order: 16 gives 0, 1
                    // gives 1, 32 gives 2, 2 gives 3, 4 gives 4 and 8 gives 5. For example, esd =
                    // 19 (16+2+1) yields indices 0, 1 and 3 in that order. An esd of 0 or less
                    // leaves the list empty.
                    if (16 == (esd & 16)) {
                        item.add(itemLowPower[0]);
                        value.add(valueLowPower[0]);
                    }
                    if (1 == (esd & 1)) {
                        item.add(itemLowPower[1]);
                        value.add(valueLowPower[1]);
                    }
                    if (32 == (esd & 32)) {
                        item.add(itemLowPower[2]);
                        value.add(valueLowPower[2]);
                    }
                    if (2 == (esd & 2)) {
                        item.add(itemLowPower[3]);
                        value.add(valueLowPower[3]);
                    }
                    if (4 == (esd & 4)) {
                        item.add(itemLowPower[4]);
                        value.add(valueLowPower[4]);
                    }
                    if (8 == (esd & 8)) {
                        item.add(itemLowPower[5]);
                        value.add(valueLowPower[5]);
                    }
                }
                // item and value are filled in pairs above, so they always have the same size and
                // share the same index here.
                for (int i = 0; i < item.size(); i++) {
                    SettingItemInfo settingItemInfo = new SettingItemInfo();
                    settingItemInfo.setName(item.get(i));
                    settingItemInfo.setValue(value.get(i));
                    settingItemInfoList.add(settingItemInfo);
                }
                // The low-power state starts switched off (0), with the duration last stored in
                // settingInfo.
                settingItemInfo.setEnable(0);
                settingItemInfo.setValue(settingInfo.getSdRecordDuration());
                Logger.i("tag","-->SdRecordDurationLowPower:"+settingInfo.getSdRecordDuration());
            }else {
                // This loop runs by the length of the values array and indexes names with it, the
                // reverse of the IoT loop, so event_item_name must be at least as long as
                // event_item_value.
                int[] valueTemp = context.getResources().getIntArray(R.array.event_item_value);
                String[] item = context.getResources().getStringArray(R.array.event_item_name);
                for (int i = 0; i < valueTemp.length; i++) {
                    SettingItemInfo settingItemInfo = new SettingItemInfo();
                    settingItemInfo.setValue(valueTemp[i]);
                    settingItemInfo.setName(item[i]);
                    settingItemInfoList.add(settingItemInfo);
                }
            }
        }

    }

    @Override
    public void getEventRecordingData() {
        // If the player is logged in, the sd_event GET is sent now. Otherwise the code reconnects,
        // and MSG_CONNECT_DEVICE_SUCCESS calls this method again, which then checks the login
        // state anew.
        if (cameraPlayer.IsLogined()) {
            // 获取事件录像的配置信息
            BaseJSONObject object = new BaseJSONObject();
            object.put("action", "GET");
            object.put("deviceurl", "http://127.0.0.1/devices/sd_event");
            cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    // The callback may arrive after the screen has closed; returning here avoids
                    // posting to a view that is gone.
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    try {
                        BaseJSONObject baseJSONObject = new BaseJSONObject(returnStr);
                        // optInt yields 0 for a missing key, so a reply without "enable" or
                        // "duration" reads as disabled with duration 0, not as an error. The
                        // shared item is changed on the callback's thread before the message is
                        // posted.
                        settingItemInfo.setEnable(baseJSONObject.optInt("enable"));
                        settingItemInfo.setValue(baseJSONObject.optInt("duration"));
                        handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_SUCCESS);
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_FAILED);
                    }
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_FAILED);
                }
            });
        } else {
            // 重新连接打洞
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // The reply body is ignored; only a successful connect matters before the read
                    // is retried.
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            });
        }
    }

    @Override
    public void switchSdRecordType(int type) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject object = new BaseJSONObject();
            object.put("enable", type);
            // Only the switch changes here, so the current duration is sent back with it to keep
            // the device's duration as it was.
            object.put("duration", settingItemInfo.getValue());
            object.put("continuity", 1);
            object.put("action", "POST");
            object.put("deviceurl", "http://127.0.0.1/devices/sd_event");
            cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_EVENT_RECORDING_SUCCESS;
                    // This is the shared field object, not a copy. Its enable is changed here, and
                    // the handler then assigns the same object back to the field.
                    SettingItemInfo settingItemInfo = SdCardPresenter.this.settingItemInfo;
                    settingItemInfo.setEnable(type);
                    message.obj = settingItemInfo;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }

                    handler.sendEmptyMessage(MSG_SWITCH_EVENT_RECORDING_FAILED);
                }
            });
        } else {
            // 重新连接打洞
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // The requested type travels in obj with tag 1, so the handler can call
                    // switchSdRecordType(type) again once connected.
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.obj = type;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public void setEventRecordingTime(SettingItemInfo info) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject object = new BaseJSONObject();
            // The mirror of switchSdRecordType: the current enable flag is kept and only the
            // duration comes from info.
            object.put("enable", settingItemInfo.getEnable());
            object.put("duration", info.getValue());
            object.put("continuity", 1);
            object.put("action", "POST");
            object.put("deviceurl", "http://127.0.0.1/devices/sd_event");
            cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_SET_EVENT_RECORDING_TIME_SUCCESS;
                    // On success info takes over the current enable flag, and the handler then
                    // makes info the new settingItemInfo. For example, with enable 1 and a chosen
                    // item of value 30, the field becomes that item with enable 1 and value 30.
                    info.setEnable(settingItemInfo.getEnable());
                    message.obj = info;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.obj = info;
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }
            });
        }
    }


    @Override
    public void setEventRecordingTimeLowPower(SettingItemInfo info) {

              BaseJSONObject object = new BaseJSONObject();
              // The duration is nested under "sd_event_store" and sent to the settings URL, with
              // enable fixed at 1 and continuity at 0. The request has no "action" key, unlike the
              // sd_event requests.
              BaseJSONObject object1 = new BaseJSONObject();
              object1.put("duration", info.getValue());
              object1.put("enable", 1);
              object1.put("continuity", 0);
              object.put("sd_event_store", object1);
              object.put("deviceurl", "http://127.0.0.1/devices/settings");
              // This goes through CommonUtils.getSdkUtil() without a login check or reconnect,
              // unlike the cameraPlayer methods above.
              CommonUtils.getSdkUtil().commondeviceparams2(object.toString(), new CameraPlayerListener() {
                  @Override
                  public void PPSuccessHandler(String returnStr) {
                      // Only the handler is checked here, not view.isViewClose(), so a result can
                      // still be posted after the view has closed.
                      if (handler == null) {
                          return;
                      }
                      Message message = Message.obtain();
                      message.what = MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_SUCCESS;
                      message.obj = info;
                      handler.sendMessage(message);
                  }

                  @Override
                  public void PPFailureError(String errorStr) {
                      if (handler == null) {
                          return;
                      }
                      handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_LOW_POWER_FAILED);
                  }
              });

    }

    public void getSdCardDataDelay(int delay) {

        // isViewClose is checked when the delay ends, not when it is scheduled, so a screen closed
        // in the meantime gets no refresh.
        handler.postDelayed(() -> {
            if (handler == null || view.isViewClose()){
                return;
            }
            getSdCardData();
        },delay);
    }

    @Override
    public void getSdCardData() {
        // The login state is checked on cameraPlayer, but the storage request itself is sent
        // through getSdkUtil().
        if (cameraPlayer.IsLogined()) {
            // 获取SD信息配置
            BaseJSONObject object = new BaseJSONObject();
            object.put("action", "GET");
            object.put("deviceurl", "http://127.0.0.1/devices/storage");
            CommonUtils.getSdkUtil().commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    Logger.i("tag", "===>" + returnStr);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Logger.i("tag", "--->获取成功" + returnStr);
                    try {
                        // The reply is a JSON array, and only its first entry is read. Its status,
                        // total_space and free_space are stored in settingInfo, and a missing key
                        // reads as 0.
                        BaseJSONArray jsonArray = new BaseJSONArray(returnStr);
                        BaseJSONObject jsonObject = jsonArray.getJSONObject(0);
                        settingInfo.setSdStatus(jsonObject.optInt("status"));
                        settingInfo.setSdCapacity(jsonObject.optInt("total_space"));
                        settingInfo.setSdRemainingCapacity(jsonObject.optInt("free_space"));
                    } catch (JSONException e) {
                        // Code 2 marks a reply that arrived but could not be parsed; it returns
                        // early so the success message is not sent as well.
                        Message message = Message.obtain();
                        message.what = MSG_GET_SD_CARD_INFO_FAILED;
                        message.obj = 2;
                        handler.sendMessage(message);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_GET_SD_CARD_INFO_SUCCESS;
                    message.obj = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Logger.i("tag", "--->获取失败" + errorStr);
                    Message message = Message.obtain();
                    message.what = MSG_GET_SD_CARD_INFO_FAILED;
                    // Code 0 marks a failed request, the same code the reconnect failure uses.
                    message.obj = 0;
                    handler.sendMessage(message);
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String returnStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Logger.i("tag", "--->获取-打洞成功" + returnStr);
                    // Tag 3 makes the handler call getSdCardData again once the connection is
                    // back.
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.arg1 = 3;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStr) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Logger.i("tag", "--->获取-打洞失败" + errorStr);
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    message.obj = 0;
                    message.arg1 = 3;
                    handler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public void formatSdCard() {
        // Resets the retry budget so that the progress polling that follows the format starts from
        // zero failures.
        maxFailedCount = 0;

        // The format is a setdeviceparams call with code 3 and an empty payload. The progress read
        // in getFormatPercent uses getdeviceparams with code 5.
        CommonUtils.getSdkUtil().setdeviceparams(3, "", new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String returnStr) {
                Logger.i("tag", "--->格式化成功：" + returnStr);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_SUCCESS);
            }

            @Override
            public void PPFailureError(String errorStr) {
                Logger.i("tag", "--->格式化失败：" + errorStr);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_FAILED);
            }
        });

    }

    public void getFormatPercentDelay(int delay) {
        handler.postDelayed(() -> {
           if (handler == null || view.isViewClose()){
               return;
           }
           getFormatPercent();
        },delay);
    }

    @Override
    public void getFormatPercent() {
        // One progress read per call. The view decides when to poll again, for example through
        // getFormatPercentDelay.
        CommonUtils.getSdkUtil().getdeviceparams(5, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String returnStr) {
                Logger.i("tag", "--->格式化进度成功：" + returnStr);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(returnStr);
                    // A reply without "percent" reads as 0 rather than as a failure.
                    int percent = jsonObject.optInt("percent", 0);
                    Message message = Message.obtain();
                    message.what = MSG_GET_UPDATE_PERCENT_SUCCESS;
                    message.obj = percent;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    handler.sendEmptyMessage(MSG_GET_UPDATE_PERCENT_FAILED);
                }
            }

            @Override
            @TargetApi(17)
            public void PPFailureError(String errorStr) {
                Logger.i("tag", "--->格式化进度失败：" + errorStr);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // The check runs before the increment, so failures with counts 0 to 3 each
                // schedule a retry one second later. The fifth failure, with the count at 4,
                // reports -1 to the view instead.
                if (maxFailedCount > 3) {
                    handler.sendEmptyMessage(MSG_GET_UPDATE_PERCENT_FAILED);
                } else {
                    handler.postDelayed(() -> getFormatPercent(), 1000L);
                    maxFailedCount++;
                }
            }

        });
    }

    @Override
    public void switchSdRecordTypeIot(int type) {
        // The IoT path sends the change through FenrofenUser using the camera serial number, with
        // this presenter passed as the third argument, and needs no player login.
        FenrofenUser.getInstance().setSdRecordType(cameraInfo.getSnNum(), type, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_EVENT_RECORDING_SUCCESS;
                // A boxed int is posted, not a SettingItemInfo. The handler's isIothub() branch
                // then writes it into both iotPropertyInfo and settingItemInfo.
                message.obj = type;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {

                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_EVENT_RECORDING_FAILED);
            }
        });
    }

    @Override
    public void switchSdRecordDurationIot(int duration) {
        // Same flow as switchSdRecordTypeIot, but the handler stores the duration as the item's
        // value and in iotPropertyInfo.
        FenrofenUser.getInstance().setSdRecordDuration(cameraInfo.getSnNum(), duration, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_EVENT_RECORDING_TIME_SUCCESS;
                message.obj = duration;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SET_EVENT_RECORDING_TIME_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    public void getSdCardDataDelayIot(int delay) {
        // Despite the name, it calls refreshProperty when the delay ends, not getIotProperty.
        handler.postDelayed(() -> {
            if (handler == null || view.isViewClose()){
                return;
            }
            refreshProperty();
        },delay);
    }

    @Override
    public void getIotProperty() {
        // Fetches the full property snapshot for the camera's serial number and stores it through
        // setIotPropertyInfo.
        FenrofenUser.getInstance().getIotProperty(cameraInfo.getSnNum(), this, new IPropertyCallback() {
            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if (handler == null || view.isViewClose()) {
                    return;
                }

                // A null result leaves the previous snapshot in place, and the view is still told
                // the fetch succeeded.
                if (iotPropertyInfo!=null){
                    setIotPropertyInfo(iotPropertyInfo);
                }
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_SUCCESS);
            }

            @Override
            public void onError(int i, String s) {

                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_FAILED);
            }
        });
    }

    @Override
    public void refreshProperty() {

        // Asks the device to refresh properties "114", "115" and "116", passed as strings to the
        // SDK.
        ArrayList<String> propertyList = new ArrayList<>();
        propertyList.add("114");
        propertyList.add("115");
        propertyList.add("116");
        FenrofenUser.getInstance().refreshProperty(cameraInfo.getSnNum(), propertyList, this, new IStringResultCallback() {
            // Neither outcome posts a message, so nothing on the view changes when this refresh
            // finishes.
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(int i, String s) {

            }

        });
    }


    @Override
    public void formatSdCardIot() {

        FenrofenUser.getInstance().formatSdcard(cameraInfo.getSnNum(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.i("tag", "--->格式化成功：" + s);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_SUCCESS);
            }

            @Override
            public void onError(int i, String s) {
                Logger.i("tag", "--->格式化失败：" + i + s);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // Error code 1066 goes straight to showRequestErrorDesc, skipping the handler;
                // every other error code is posted as a failed format.
                if (i == 1066){
                    view.showRequestErrorDesc(i);
                }else {
                    handler.sendEmptyMessage(MSG_FORMAT_SD_CARD_FAILED);
                }
            }
        });
    }
}

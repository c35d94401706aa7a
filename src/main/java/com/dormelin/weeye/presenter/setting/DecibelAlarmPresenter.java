/*
 * Builds the sensitivity choices from resources and reads the current enable flag and level from
 * the cache that matches the connection. Each change posts a message to handler, which writes the
 * result into settingInfo or iotPropertyInfo and then tells the view. When the device is not
 * logged in, a connect runs first. Its result message, tagged by arg1, either repeats the original
 * call or reports failure. initData must run before any change, because the device commands and
 * IoT success both use settingItemInfo.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Switches sound detection on or off and sets its sensitivity. A command goes to the device
 * through cameraPlayer, connecting first if not logged in, or the request goes through FenrofenUser
 * when isIothub() is true. settingItemInfo holds the current enable flag and threshold. Every
 * device command sends both, so it must stay current.
 */
public class DecibelAlarmPresenter extends SettingPresenter implements DecibelAlarmContract.Presenter {

    private DecibelAlarmContract.View view;

    /**
     * Connect results; arg1 says which call to repeat or fail: 1 for the switch, 2 for
     * sensitivity.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;

    private final int MSG_SWITCH_DECIBEL_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_DECIBEL_ENABLE_FAILED = 2002;

    private final int MSG_SET_DECIBEL_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_DECIBEL_SENSITIVITY_FAILED = 2004;

    /**
     * Current flag and threshold. A device command copies from here the half it is not changing.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Sensitivity choices in resource order.
     */
    private List<SettingItemInfo> settingItemInfoList;

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    /**
     * Created at field initialization with no looper argument, so messages run on the looper of
     * the constructing thread.
     */
    private Handler handler = new Handler(msg -> {
        // Drops queued results once the view has closed; the device command callbacks post without
        // checking this.
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SWITCH_DECIBEL_ENABLE_SUCCESS:
                if (isIothub()) {
                    // IoT switch messages carry the Integer flag, which is written to both the
                    // cache and the current item.
                    iotPropertyInfo.setSoundDetEnable((Integer) msg.obj);
                    settingItemInfo.setEnable((Integer) msg.obj);
                } else {
                    // Device switch messages carry the current item itself, already given the new
                    // flag, so this assignment keeps the same object.
                    settingItemInfo = (SettingItemInfo) msg.obj;
                    settingInfo.setSoundDetEnable(settingItemInfo.getEnable());
                }
                view.showSwitchSoundEnable(true);
                break;
            case MSG_SWITCH_DECIBEL_ENABLE_FAILED:
                view.showSwitchSoundEnable(false);
                break;
            case MSG_SET_DECIBEL_SENSITIVITY_SUCCESS:
                if (isIothub()) {
                    // IoT sensitivity messages carry the Integer level.
                    settingItemInfo.setValue((Integer) msg.obj);
                    iotPropertyInfo.setSoundDetSensitivity((Integer) msg.obj);
                } else {
                    // Device sensitivity messages carry the caller's item. It was given the
                    // current flag and alarm type before posting, so replacing the current item
                    // loses neither.
                    settingItemInfo = (SettingItemInfo) msg.obj;
                    settingInfo.setSoundDetSensitivity(settingItemInfo.getValue());
                }
                view.showSetSoundSensitivity(true);
                break;
            case MSG_SET_DECIBEL_SENSITIVITY_FAILED:
                view.showSetSoundSensitivity(false);
                break;
            case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                if (msg.arg1 == 1) {
                    // The cast follows arg1: the switch sends its Integer flag, the sensitivity
                    // call its SettingItemInfo. A retry that again finds no login connects once
                    // more.
                    switchSoundEnable((Integer) msg.obj);
                } else if (msg.arg1 == 2) {
                    setSoundSensitivity((SettingItemInfo) msg.obj);
                }
                break;
            case MSG_RETRY_CONNECT_DEVICE_FAILED:
                if (msg.arg1 == 1) {
                    view.showSwitchSoundEnable(false);
                } else if (msg.arg1 == 2) {
                    view.showSetSoundSensitivity(false);
                }
                break;
        }
        return false;
    });

    @Inject
    public DecibelAlarmPresenter(DecibelAlarmContract.View view) {
        this.view = view;
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        // Both paths use the same level names, but a level's number comes from
        // iot_sensitivity_value or decibel_level_value depending on the connection.
        if (isIothub()) {

            String[] nameList = context.getResources().getStringArray(R.array.array_level);
            int[] valueList = context.getResources().getIntArray(R.array.iot_sensitivity_value);
            // Names and values are read by index from parallel arrays, so the value array must be
            // at least as long as the name array.
            for (int i = 0; i < nameList.length; i++) {
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                // Only IoT choices also carry the current enable flag.
                settingItemInfo.setEnable(iotPropertyInfo.getSoundDetEnable());
                settingItemInfo.setValue(valueList[i]);
                settingItemInfo.setName(nameList[i]);
                settingItemInfoList.add(settingItemInfo);
            }
            // The current item takes its flag and level from iotPropertyInfo here, and from
            // settingInfo in the device branch.
            settingItemInfo.setEnable(iotPropertyInfo.getSoundDetEnable());
            settingItemInfo.setValue(iotPropertyInfo.getSoundDetSensitivity());

        } else {

            String[] nameList = context.getResources().getStringArray(R.array.array_level);
            int[] valueList = context.getResources().getIntArray(R.array.decibel_level_value);
            for (int i = 0; i < nameList.length; i++) {
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                settingItemInfo.setValue(valueList[i]);
                settingItemInfo.setName(nameList[i]);
                settingItemInfoList.add(settingItemInfo);
            }
            settingItemInfo.setEnable(settingInfo.getSoundDetEnable());
            settingItemInfo.setValue(settingInfo.getSoundDetSensitivity());
        }

    }

    /**
     * 开启声音侦测
     *
     * @param enable 0 关闭  1开启
     */
    @Override
    public void switchSoundEnable(final int enable) {
        // When logged in, the body is JSON like {"decibel_alarm":{"enable":1,"threshold":<current
        // value>},"deviceurl":...}. The threshold is the current one, so switching leaves
        // sensitivity as it was.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject reqData = new BaseJSONObject();
            BaseJSONObject reqJson = new BaseJSONObject();
            reqJson.put("enable", enable);
            reqJson.put("threshold", settingItemInfo.getValue());
            reqData.put("decibel_alarm", reqJson);
            reqData.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(reqData.toString(), new CameraPlayerListener() {

                @Override
                public void PPSuccessHandler(String result) {
                    // Only a missing handler stops the post here; the handler itself drops the
                    // message if the view has closed.
                    if (handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_DECIBEL_ENABLE_SUCCESS;
                    // The flag is set on the current item in this callback, before the handler
                    // runs, so the current item shows it before the caches do.
                    settingItemInfo.setEnable(enable);
                    msg.obj = settingItemInfo;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SWITCH_DECIBEL_ENABLE_FAILED);
                }

            });
        } else {
            // Connect result for a pending switch is tagged with arg1 1 and carries the requested
            // flag.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // enable is boxed to an Integer, matching the cast in the retry case.
                        msg.obj = enable;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }


            });
        }
    }

    /**
     * 设置声音侦测灵敏度
     *
     * @param settingItemInfo
     */
    @Override
    public void setSoundSensitivity(final SettingItemInfo settingItemInfo) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject reqData = new BaseJSONObject();
            BaseJSONObject reqJson = new BaseJSONObject();
            // The parameter shadows the field: enable comes from the current item, and threshold
            // comes from the requested one.
            reqJson.put("enable", this.settingItemInfo.getEnable());
            reqJson.put("threshold", settingItemInfo.getValue());
            reqData.put("decibel_alarm", reqJson);
            reqData.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(reqData.toString(), new CameraPlayerListener() {

                @Override
                public void PPSuccessHandler(String result) {
                    if (handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    // The requested item gets the current flag and alarm type, so it is complete
                    // when the handler makes it current.
                    settingItemInfo.setEnable(DecibelAlarmPresenter.this.settingItemInfo.getEnable());
                    settingItemInfo.setAlarmType(DecibelAlarmPresenter.this.settingItemInfo.getAlarmType());
                    msg.what = MSG_SET_DECIBEL_SENSITIVITY_SUCCESS;
                    msg.obj = settingItemInfo;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SET_DECIBEL_SENSITIVITY_FAILED);
                }

            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // The requested item is kept for the retry, so the level chosen before
                        // connecting is the one sent afterwards.
                        msg.obj = settingItemInfo;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }


            });
        }
    }

    /**
     * 开启声音侦测
     */
    @Override
    public void switchSoundEnableIot(int enable) {
        // IoT form: the serial number and flag go to FenrofenUser with no login or connect step.
        FenrofenUser.getInstance().setSoundDetEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_DECIBEL_ENABLE_SUCCESS;
                    msg.obj = enable;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (!view.isViewClose() && handler != null) {
                    // The error code is stored before the failure is posted, so it is in place
                    // when the view reacts.
                    setErrorCode(code);
                    handler.sendEmptyMessage(MSG_SWITCH_DECIBEL_ENABLE_FAILED);
                }

            }
        });
    }

    /**
     * 设置声音侦测灵敏度
     */
    @Override
    public void setSoundSensitivityIot(int sensitivity) {
        // Same pattern as the IoT switch, carrying the level instead of the flag.
        FenrofenUser.getInstance().setSoundDetSensitivity(cameraInfo.getSnNum(), sensitivity, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_DECIBEL_SENSITIVITY_SUCCESS;
                    // sensitivity is boxed to an Integer and cast back in the handler.
                    msg.obj = sensitivity;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (!view.isViewClose() && handler != null) {
                    setErrorCode(code);
                    handler.sendEmptyMessage(MSG_SET_DECIBEL_SENSITIVITY_FAILED);
                }
            }
        });
    }
}

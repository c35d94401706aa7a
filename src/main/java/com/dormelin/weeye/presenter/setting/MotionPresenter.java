/*
 * Presents the motion-detection settings screen. It builds the sensitivity choices from resources,
 * sends changes to motion enable, sensitivity and human detection, and shows each result in the
 * view. Every change has a device route through the SDK util, which reconnects first when the
 * player is not logged in, and an IoT route through FenrofenUser keyed by the camera serial
 * number. Both routes post Message codes to one Handler, which updates the cached settings and
 * then calls the view. initData must run before any setter, because the setters read
 * settingItemInfo and the handler writes into it.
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

public class MotionPresenter extends SettingPresenter implements MotionContract.Presenter {

    private SettingItemInfo settingItemInfo; // 选中的灵敏度控件
    private List<SettingItemInfo> settingItemInfoList; // 灵敏度控件列表

    /**
     * Returns the live object, not a copy. On a device-route success the handler swaps in a
     * different object, so a reference the view kept earlier can go stale.
     */
    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Retry codes are posted after connectIPC2 ends. arg1 names the request to repeat (1 motion
     * enable, 2 sensitivity, 3 human detection) and obj holds that request's argument.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;

    /**
     * Result codes for the three settings. What a success message carries in obj depends on the
     * route, as the handler shows.
     */
    private final int MSG_SWITCH_MOTION_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_MOTION_ENABLE_FAILED = 2002;
    private final int MSG_SET_MOTION_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_MOTION_SENSITIVITY_FAILED = 2004;
    private final int MSG_SWITCH_HUMAN_DETECTION_SUCCESS = 2005;
    private final int MSG_SWITCH_HUMAN_DETECTION_FAILED = 2006;

    public MotionContract.View view;

    /**
     * Handles every result on the looper of the thread that built the presenter. Once the view
     * reports closed, messages are dropped, so neither the view nor the cache changes after the
     * screen is left.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                // arg1 tells which request to repeat after reconnecting
                if (msg.arg1 == 1) {
                    // The retry re-enters the same public method, so the login check runs again.
                    // obj is an Integer for arg1 1 and 3 and a SettingItemInfo for 2, so each cast
                    // relies on the sender pairing them that way.
                    switchMotionEnable((int) msg.obj);
                } else if (msg.arg1 == 2) {
                    setMotionSensitivity((SettingItemInfo) msg.obj);
                } else if (msg.arg1 == 3) {
                    switchHumanDet((int) msg.obj);
                }
                break;
            case MSG_RETRY_CONNECT_DEVICE_FAILED:
                if (msg.arg1 == 1) {
                    view.showSwitchMotionEnable(false);
                } else if (msg.arg1 == 2) {
                    view.showSetMotionSensitivity(false);
                } else if (msg.arg1 == 3) {
                    view.showSwitchHumanDet(false);
                }
                break;

            case MSG_SWITCH_MOTION_ENABLE_SUCCESS:
                // The payload differs by route. The IoT methods post the Integer status, while
                // switchMotionEnable posts settingItemInfo itself. Because the branch follows
                // isIothub(), the caller's route must match it, or the cast throws
                // ClassCastException.
                if (isIothub()) {
                    iotPropertyInfo.setMotionDetEnable((int) msg.obj);
                    settingItemInfo.setEnable((int) msg.obj);
                } else {
                    // obj is the same object as settingItemInfo, already updated in the callback,
                    // so this assignment keeps the reference and only settingInfo still needs the
                    // new flag.
                    settingItemInfo = (SettingItemInfo) msg.obj;
                    settingInfo.setMotionDetEnable(settingItemInfo.getEnable());
                }
                view.showSwitchMotionEnable(true);
                break;
            case MSG_SWITCH_MOTION_ENABLE_FAILED:
                view.showSwitchMotionEnable(false);
                break;
            case MSG_SET_MOTION_SENSITIVITY_SUCCESS:
                if (isIothub()) {
                    iotPropertyInfo.setMotionDetSensitivity((int) msg.obj);
                    settingItemInfo.setValue((int) msg.obj);
                } else {
                    // obj is the item passed to setMotionSensitivity, so settingItemInfo now
                    // refers to that object. If it came from settingItemInfoList, later edits to
                    // the selection also change that list entry.
                    settingItemInfo = (SettingItemInfo) msg.obj;
                    settingInfo.setMotionDetSensitivity(settingItemInfo.getValue());
                }
                view.showSetMotionSensitivity(true);
                break;
            case MSG_SET_MOTION_SENSITIVITY_FAILED:
                view.showSetMotionSensitivity(false);
                break;

            case MSG_SWITCH_HUMAN_DETECTION_SUCCESS:
                // Human detection has no selected-item object, so only the stored enable flag
                // changes.
                if (isIothub()) {
                    iotPropertyInfo.setHumanDetEnable((int) msg.obj);
                } else {
                    settingInfo.setHumanDetEnable((int) msg.obj);
                }
                view.showSwitchHumanDet(true);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_FAILED:
                view.showSwitchHumanDet(false);
                break;
            default:
                break;
        }
        // Returning false makes Handler also call its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    });

    @Inject
    public MotionPresenter(MotionContract.View view) {
        this.view = view;
    }

    /**
     * The null checks keep existing objects when this is called again, but the list is never
     * cleared, so each call appends another full set of entries.
     */
    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        if (isIothub()) {
            // Names and values are paired by index, so the value array needs at least as many
            // entries as array_level, or the loop throws. The IoT route reads
            // iot_sensitivity_value instead of motion_level_value.
            String[] arrayName = context.getResources().getStringArray(R.array.array_level);
            int[] iotArrayValue = context.getResources().getIntArray(R.array.iot_sensitivity_value);
            for (int i = 0; i < arrayName.length; i++) {
                // 所有灵敏度控件属性保存到列表
                SettingItemInfo itemInfo = new SettingItemInfo();
                itemInfo.setEnable(iotPropertyInfo.getMotionDetEnable());
                itemInfo.setValue(iotArrayValue[i]);
                itemInfo.setName(arrayName[i]);
                settingItemInfoList.add(itemInfo);
            }
            // 选中的灵敏度控件属性保存到对象
            settingItemInfo.setEnable(iotPropertyInfo.getMotionDetEnable());
            settingItemInfo.setValue(iotPropertyInfo.getMotionDetSensitivity());
        } else {
            String[] arrayName = context.getResources().getStringArray(R.array.array_level);
            int[] arrayValue = context.getResources().getIntArray(R.array.motion_level_value);
            for (int i = 0; i < arrayName.length; i++) {
                // 所有灵敏度控件属性保存到列表
                SettingItemInfo itemInfo = new SettingItemInfo();
                // Each entry copies enable and alarm type from settingItemInfo as it stands here.
                // That is before the stored values are loaded below, so on a first call these
                // fields hold whatever a new SettingItemInfo starts with.
                itemInfo.setEnable(settingItemInfo.getEnable());
                itemInfo.setAlarmType(settingItemInfo.getAlarmType());
                itemInfo.setValue(arrayValue[i]);
                itemInfo.setName(arrayName[i]);
                settingItemInfoList.add(itemInfo);
            }
            // 选中的灵敏度控件属性保存到对象
            settingItemInfo.setEnable(settingInfo.getMotionDetEnable());
            settingItemInfo.setValue(settingInfo.getMotionDetSensitivity());
            settingItemInfo.setAlarmType(settingInfo.getMotionDetAlarmType());
        }
    }

    /**
     * The JSON for setdeviceparams(1, ...) carries enable, alarm type and sensitivity together, so
     * the current alarm type and sensitivity are resent unchanged. For example, status 0 with a
     * stored sensitivity s sends {"enable":0,"alarmtype":current,"sensitivity":s}.
     */
    @Override
    public void switchMotionEnable(int status) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("enable", status);
            jsonObject.put("alarmtype", settingItemInfo.getAlarmType());
            jsonObject.put("sensitivity", settingItemInfo.getValue());
            CommonUtils.getSdkUtil().setdeviceparams(1, jsonObject.toString(),
                    new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String str) {
                            if (!view.isViewClose() && handler != null) {
                                Message msg = Message.obtain();
                                msg.what = MSG_SWITCH_MOTION_ENABLE_SUCCESS;
                                // info is settingItemInfo itself, so the new enable is written
                                // onto the shared object inside the callback, before the handler
                                // runs.
                                SettingItemInfo info = settingItemInfo;
                                info.setEnable(status);
                                msg.obj = info;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void PPFailureError(String str) {
                            if (!view.isViewClose() && handler != null) {
                                handler.sendEmptyMessage(MSG_SWITCH_MOTION_ENABLE_FAILED);
                            }
                        }
                    });
        } else {
            // Not logged in: only a successful reconnect repeats the request, with the same status
            // under arg1 1. A failed reconnect reports false for motion enable.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String str) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = status;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String str) {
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
     * Sends the chosen value with the current enable flag and alarm type. Picking an item with
     * value v sends {"enable":current,"alarmtype":current,"sensitivity":v}.
     */
    @Override
    public void setMotionSensitivity(SettingItemInfo info) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("enable", settingItemInfo.getEnable());
            jsonObject.put("alarmtype", settingItemInfo.getAlarmType());
            jsonObject.put("sensitivity", info.getValue());
            CommonUtils.getSdkUtil().setdeviceparams(1, jsonObject.toString(),
                    new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String str) {
                            if (!view.isViewClose() && handler != null) {
                                Message msg = Message.obtain();
                                // Copying enable and alarm type onto info makes it a complete
                                // replacement for settingItemInfo, which the handler then swaps
                                // in.
                                info.setEnable(settingItemInfo.getEnable());
                                info.setAlarmType(settingItemInfo.getAlarmType());
                                msg.what = MSG_SET_MOTION_SENSITIVITY_SUCCESS;
                                msg.obj = info;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void PPFailureError(String str) {
                            if (!view.isViewClose() && handler != null) {
                                handler.sendEmptyMessage(MSG_SET_MOTION_SENSITIVITY_FAILED);
                            }
                        }
                    });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String str) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // The retry passes the same info object, so the repeated call sends the
                        // same value.
                        msg.obj = info;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String str) {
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
     * The Integer status becomes the success payload. The handler writes it to iotPropertyInfo and
     * to the existing settingItemInfo without replacing that object.
     */
    @Override
    public void switchMotionEnableIot(int status) {
        FenrofenUser.getInstance().setMotionDetEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_MOTION_ENABLE_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!view.isViewClose() && handler != null) {
                    // The code is stored before the failure is posted, so it is already set when
                    // the view is told. Failures on the device route do not set it.
                    setErrorCode(errorCode);
                    handler.sendEmptyMessage(MSG_SWITCH_MOTION_ENABLE_FAILED);
                }
            }
        });
    }

    /**
     * On success the handler stores the value in iotPropertyInfo and in the selected item's value.
     * The selection stays the same object, unlike on the device route.
     */
    @Override
    public void setMotionSensitivityIot(int sensitivity) {
        FenrofenUser.getInstance().setMotionDetSensitivity(cameraInfo.getSnNum(), sensitivity, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_MOTION_SENSITIVITY_SUCCESS;
                    msg.obj = sensitivity;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!view.isViewClose() && handler != null) {
                    setErrorCode(errorCode);
                    handler.sendEmptyMessage(MSG_SET_MOTION_SENSITIVITY_FAILED);
                }
            }
        });
    }

    /**
     * people_detect holds the new enable and the current bnddraw from settingInfo, so the frame
     * setting is resent unchanged. action and deviceurl travel in the same JSON passed to
     * commondeviceparams2.
     */
    @Override
    public void switchHumanDet(int status) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject childObject = new BaseJSONObject();
            childObject.put("enable", status);
            childObject.put("bnddraw", settingInfo.getHumanFrameEnable());
            jsonObject.put("people_detect", childObject);
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(jsonObject.toString(),
                    new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String str) {
                            if (!view.isViewClose() && handler != null) {
                                Message msg = Message.obtain();
                                msg.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                                msg.obj = status;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void PPFailureError(String str) {
                            if (!view.isViewClose() && handler != null) {
                                handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_FAILED);
                            }
                        }
                    });
        } else {
            // Not logged in: the request is repeated after reconnecting, or reported as failed,
            // under arg1 3.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String str) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = status;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String str) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * On success only iotPropertyInfo's human-detection flag is updated, as on the device route.
     */
    @Override
    public void switchHumanDetIot(int status) {
        FenrofenUser.getInstance().setHumanDetEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (handler != null && !view.isViewClose()) {
                    setErrorCode(errorCode);
                    // Built by hand as msg1 because the callback's String parameter already uses
                    // msg. The effect matches sendEmptyMessage with this code.
                    Message msg1 = Message.obtain();
                    msg1.what = MSG_SWITCH_HUMAN_DETECTION_FAILED;
                    handler.sendMessage(msg1);
                }
            }
        });
    }

}

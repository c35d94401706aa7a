/*
 * Presenter for a camera's PIR settings screen: it sets the PIR on/off switch, the PIR sensitivity
 * level and human detection, and builds the list of sensitivity levels the view offers. Each
 * setting has two routes: a JSON POST sent through the player SDK when the camera player is logged
 * in, and an "Iot" variant that calls the SDK user singleton with the device serial number. Every
 * callback runs off the caller's flow and posts a Message to the handler, which updates the cached
 * settings and tells the view. When the player is not logged in, the setter connects first and the
 * handler then calls the same setter again.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PirPresenter extends SettingPresenter implements PirContract.Presenter{

    /**
     * View injected at construction; every callback checks isViewClose() before posting, and the
     * handler checks it again before touching state.
     */
    PirContract.View view;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    /**
     * Current PIR state for the screen: enable holds the switch and value holds the sensitivity
     * level. The success cases in the handler replace it with the object carried in the message.
     */
    private SettingItemInfo settingItemInfo;

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Sensitivity choices shown to the user, rebuilt on each initData call; each entry pairs a
     * display name with the level value sent to the device.
     */
    private List<SettingItemInfo> settingItemInfoList;

    /**
     * Message codes for the handler. The retry pair uses arg1 to record which operation to resume:
     * 1 is PIR enable, 2 is sensitivity, 3 is human detection.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_SET_PIR_ENABLE_SUCCESS = 2001;
    private final int MSG_SET_PIR_ENABLE_FAILED = 2002;
    private final int MSG_SET_PIR_SENSITIVITY_SUCCESS = 2003;
    private final int MSG_SET_PIR_SENSITIVITY_FAILED = 2004;
    private final int MSG_SWITCH_HUMAN_DETECTION_SUCCESS = 2005;
    private final int MSG_SWITCH_HUMAN_DETECTION_FAILED = 2006;

    @Inject
    public PirPresenter(PirContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Kept across repeated initData calls so an existing state object is reused rather than
        // replaced.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        settingItemInfoList = new ArrayList<>();
        // The names and values come from two parallel resource arrays read by the same index, so
        // both must have at least as many entries as the names array.
        String[] pirLevelArr = context.getResources().getStringArray(R.array.array_level);
        int[] pirLevelValueArr = context.getResources().getIntArray(R.array.pir_level_value);
        for (int i = 0; i < pirLevelArr.length; i++) {
            // A getPir() of 2 skips every level, which leaves the list empty, and 4 skips only
            // index 1. For example, with three names and getPir() of 4, entries 0 and 2 are kept.
            if (cameraInfo.getPir() == 2 || ((cameraInfo.getPir() == 4) && (i == 1))) {
                // 不显示此档位
            } else {
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                settingItemInfo.setValue(pirLevelValueArr[i]);
                settingItemInfo.setName(pirLevelArr[i]);
                settingItemInfoList.add(settingItemInfo);
            }
        }
        // Seeds the screen state from the settings loaded by the superclass; the value is the
        // current sensitivity, not an index into the list.
        settingItemInfo.setEnable(settingInfo.getPirDetEnable());
        settingItemInfo.setValue(settingInfo.getPirDetSensitivity());
    }

    @Override
    public void setPirEnable(int enable) {
        // Only a logged-in player can take the direct POST. Otherwise the device is connected
        // first, and the handler repeats this call with the same enable value.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject requestJson = new BaseJSONObject();
            BaseJSONObject bellJson = new BaseJSONObject();
            BaseJSONObject pirJson = new BaseJSONObject();
            pirJson.put("enable", enable);
            // The device receives enable and level together, so the current sensitivity from
            // settingItemInfo is resent unchanged.
            pirJson.put("level", settingItemInfo.getValue());
            bellJson.put("pir", pirJson);
            requestJson.put("bell", bellJson);
            requestJson.put("action", "POST");
            requestJson.put("deviceurl", "http://127.0.0.1/devices/settings");
            // The request has the shape
            // {"bell":{"pir":{"enable":e,"level":l}},"action":"POST","deviceurl":...}, and the
            // listener reports the device's reply.
            CommonUtils.getSdkUtil().commondeviceparams2(requestJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_PIR_ENABLE_SUCCESS;
                        // This is the same object as the field, not a copy, so enable changes on
                        // the shared state before the handler sees the message.
                        SettingItemInfo settingItemInfoChanged = settingItemInfo;
                        settingItemInfoChanged.setEnable(enable);
                        msg.obj = settingItemInfoChanged;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_PIR_ENABLE_FAILED);
                    }
                }
            });
        } else {
            // Here the wake-up request is sent on every call, with its result ignored, while the
            // connect attempt below runs without waiting for it.
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String error) {

                }
            });
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = enable;
                        // arg1 of 1 tells the handler to resume setPirEnable, and obj carries the
                        // boxed enable value.
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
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

    @Override
    public void setPirEnableIot(int enable){
        // Sets the switch through the SDK user API by serial number, then reports success or
        // failure with the same message codes as the logged-in route.
        FenrofenUser.getInstance().setPirDetEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_PIR_ENABLE_SUCCESS;
                    SettingItemInfo settingItemInfoChanged = settingItemInfo;
                    settingItemInfoChanged.setEnable(enable);
                    msg.obj = settingItemInfoChanged;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String errmsg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setPirSensitivity(SettingItemInfo settingItemInfo) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject requestJson = new BaseJSONObject();
            BaseJSONObject bellJson = new BaseJSONObject();
            BaseJSONObject pirJson = new BaseJSONObject();
            // Resends the current enable so the POST changes only the level.
            pirJson.put("enable", this.settingItemInfo.getEnable());
            pirJson.put("level", settingItemInfo.getValue());
            bellJson.put("pir", pirJson);
            requestJson.put("bell", bellJson);
            requestJson.put("action", "POST");
            requestJson.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(requestJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        // Copies the current enable onto the chosen item, because the handler
                        // swaps it in as the whole state object and would otherwise lose the
                        // switch value.
                        settingItemInfo.setEnable(PirPresenter.this.settingItemInfo.getEnable());
                        msg.what = MSG_SET_PIR_SENSITIVITY_SUCCESS;
                        msg.obj = settingItemInfo;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_FAILED);
                    }
                }
            });
        } else {
            // Unlike setPirEnable, this route wakes the device only when isLowPowerDevice() is
            // true.
            if (isLowPowerDevice()) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }

            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = settingItemInfo;
                        // arg1 of 2 resumes setPirSensitivity with the same item object.
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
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

    @Override
    public void setPirSensitivityIot(SettingItemInfo settingItemInfo){
        // Sends only the level value by serial number; the enable copy in onSuccess keeps the
        // switch state when the item replaces the field.
        FenrofenUser.getInstance().setPirDetSensitivity(cameraInfo.getSnNum(), settingItemInfo.getValue(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    settingItemInfo.setEnable(PirPresenter.this.settingItemInfo.getEnable());
                    msg.what = MSG_SET_PIR_SENSITIVITY_SUCCESS;
                    msg.obj = settingItemInfo;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String errmsg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_FAILED);
                }
            }
        });
    }

    @Override
    public void switchHumanDet(int status) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject requestJson = new BaseJSONObject();
            BaseJSONObject humanDetJson = new BaseJSONObject();
            humanDetJson.put("enable", status);
            requestJson.put("people_detect", humanDetJson);
            requestJson.put("action", "POST");
            requestJson.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(requestJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (!view.isViewClose() && handler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (!view.isViewClose() && handler != null) {
                        handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_FAILED);
                    }
                }
            });
        } else {
            // Wake-up is sent only for low-power devices, and its result is ignored, as in
            // setPirSensitivity.
            if (isLowPowerDevice()) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }

            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = status;
                        // arg1 of 3 resumes switchHumanDet with the same status.
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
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

    @Override
    public void switchHumanDetIot(int status) {
        // Sets human detection through the SDK user API by serial number.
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
            public void onError(int code, String errmsg) {
                if (handler != null && !view.isViewClose()) {
                    // Only this error path passes the SDK error code to the superclass through
                    // setErrorCode before posting the failure.
                    setErrorCode(code);
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_HUMAN_DETECTION_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the presenter, so the view
     * calls and state updates below run on that thread. The callback returns false in every case,
     * so Handler.handleMessage also runs, which is empty by default.
     */
    private Handler handler = new Handler(msg -> {
        // Messages that arrive after the view has closed are dropped without changing any cached
        // state.
        if (view.isViewClose()) {
            return false;
        }

        switch (msg.what) {
            // Once connected, the handler calls the original setter again with the saved argument,
            // and that setter checks IsLogined() afresh.
            case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                // 刚刚重连上设备，单独处理细节
                if (msg.arg1 == 1) {
                    setPirEnable((Integer) msg.obj);
                } else if (msg.arg1 == 2) {
                    setPirSensitivity((SettingItemInfo) msg.obj);
                } else if (msg.arg1 == 3) {
                    switchHumanDet((Integer) msg.obj);
                }
                break;
            // A failed connect is reported to the view as a failure of the operation that
            // triggered it.
            case MSG_RETRY_CONNECT_DEVICE_FAILED:
                // 重连设备失败
                if (msg.arg1 == 1) {
                    view.showSetPirEnable(false);
                } else if (msg.arg1 == 2) {
                    view.showSetPirSensitivity(false);
                } else if (msg.arg1 == 3) {
                    view.showSwitchHumanDet(false);
                }
                break;
            case MSG_SET_PIR_ENABLE_SUCCESS:
                // 设置开关成功
                settingItemInfo = (SettingItemInfo) msg.obj;
                // For IoT hub devices the IoT property cache is also updated; settingInfo is
                // updated in both cases.
                if (isIothub()) {
                    iotPropertyInfo.setPirDetEnable(settingItemInfo.getEnable());
                }
                settingInfo.setPirDetEnable(settingItemInfo.getEnable());
                view.showSetPirEnable(true);
                break;
            case MSG_SET_PIR_ENABLE_FAILED:
                // 设置开关失败
                view.showSetPirEnable(false);
                break;
            case MSG_SET_PIR_SENSITIVITY_SUCCESS:
                // 设置灵敏度成功
                settingItemInfo = (SettingItemInfo) msg.obj;
                if (isIothub()) {
                    iotPropertyInfo.setPirDetSensitivity(settingItemInfo.getValue());
                }
                settingInfo.setPirDetSensitivity(settingItemInfo.getValue());
                view.showSetPirSensitivity(true);
                break;
            case MSG_SET_PIR_SENSITIVITY_FAILED:
                // 设置灵敏度失败
                view.showSetPirSensitivity(false);
                break;
            case MSG_SWITCH_HUMAN_DETECTION_SUCCESS: {
                // 开关人形侦测成功
                if (isIothub()) {
                    iotPropertyInfo.setHumanDetEnable((Integer) msg.obj);
                } else {
                    settingInfo.setHumanDetEnable((Integer) msg.obj);
                }
                view.showSwitchHumanDet(true);
                break;
            }
            case MSG_SWITCH_HUMAN_DETECTION_FAILED:
                // 开关人形侦测失败
                view.showSwitchHumanDet(false);
                break;
            default:
                break;
        }
        return false;
    });
}

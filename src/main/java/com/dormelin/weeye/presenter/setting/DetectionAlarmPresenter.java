/*
 * Sends human and cry detection switch requests and turns every callback into a message code
 * handled by one Handler. When the player is not logged in, switchHumanDet and switchCryDet first
 * call connectIPC2. If that connect succeeds, the handler calls the same switch method again with
 * the saved status. A successful switch stores the status in iotPropertyInfo or settingInfo,
 * chosen by isIothub(), and then tells the view true; any failure tells the view false. The Iot
 * variants skip the login and connect step and store the returned error code through setErrorCode
 * before reporting.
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
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

/**
 * Switches human and cry detection either over the player's device-parameter channel or, in the
 * Iot variants, through FenrofenUser. Every result is posted to one Handler, so the cached settings
 * and the view change only on that handler's thread.
 */
public class DetectionAlarmPresenter extends SettingPresenter implements DetectionAlarmContract.Presenter {

    /**
     * Handler message codes. The two connect results carry in arg1 which switch started them, and
     * the connect-success and switch-success messages carry the requested status in obj.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_SWITCH_HUMAN_DETECTION_SUCCESS = 2001;
    private final int MSG_SWITCH_HUMAN_DETECTION_FAILED = 2002;
    private final int MSG_SWITCH_CRY_DETECTION_SUCCESS = 2003;
    private final int MSG_SWITCH_CRY_DETECTION_FAILED = 2004;

    /**
     * Built with no explicit Looper, so it handles messages on the Looper of the thread that
     * constructed the presenter.
     */
    private Handler handler;
    DetectionAlarmContract.View view;

    @Inject
    public DetectionAlarmPresenter(DetectionAlarmContract.View view) {
        super();
        this.view = view;
        // Returns false in every case, so Handler's own handleMessage still runs after this
        // callback; messages that arrive after the view has closed are ignored.
        handler = new Handler(msg -> {
            if (view.isViewClose()) return false;
            switch (msg.what) {
                // Re-enters the matching switch method with the saved status; the request is sent
                // only if the player now reports that it is logged in.
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // arg1: 1 = human detection, 2 = cry detection
                    if (msg.arg1 == 1) {
                        switchHumanDet((Integer) msg.obj);
                    } else if (msg.arg1 == 2) {
                        switchCryDet((Integer) msg.obj);
                    }
                    break;
                // A failed connect reports false for the matching switch, and no settings request
                // is sent.
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSwitchHumanDet(false);
                    } else if (msg.arg1 == 2) {
                        view.showSwitchCryDet(false);
                    }
                    break;
                case MSG_SWITCH_HUMAN_DETECTION_SUCCESS:
                    // obj is the status the switch was called with, for example 1 after
                    // switchHumanDet(1), stored where isIothub() says the settings live.
                    if (isIothub()) {
                        iotPropertyInfo.setHumanDetEnable((Integer) msg.obj);
                    } else {
                        settingInfo.setHumanDetEnable((Integer) msg.obj);
                    }
                    view.showSwitchHumanDet(true);
                    break;
                case MSG_SWITCH_HUMAN_DETECTION_FAILED:
                    view.showSwitchHumanDet(false);
                    break;
                case MSG_SWITCH_CRY_DETECTION_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setCryDetEnable((Integer) msg.obj);
                    } else {
                        settingInfo.setCryDetEnable((Integer) msg.obj);
                    }
                    view.showSwitchCryDet(true);
                    break;
                case MSG_SWITCH_CRY_DETECTION_FAILED:
                    view.showSwitchCryDet(false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void switchHumanDet(final int status) {
        // When the player is not logged in, this path reports through the connect codes instead of
        // sending the settings request.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject humanObject = new BaseJSONObject();
            // The body becomes {"people_detect":{"enable":status,"bnddraw":cached frame
            // setting},"action":"POST","deviceurl":...}, so the frame value from settingInfo is
            // sent along with the new enable value.
            humanObject.put("enable", status);
            humanObject.put("bnddraw", settingInfo.getHumanFrameEnable());
            jsonObject.put("people_detect", humanObject);
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            // Any success callback counts as applied; the returned message is not parsed.
            CommonUtils.getSdkUtil().commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String message) {
                    // The result can arrive after the view has closed, and in that case nothing is
                    // posted.
                    if (view.isViewClose() || handler == null) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                    // The int status is boxed to Integer here, and the handler casts it back when
                    // it stores the setting.
                    msg.obj = status;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String message) {
                    if (view.isViewClose() || handler == null) return;
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_DETECTION_FAILED);
                }
            });
        } else {
            // arg1 = 1 below tells the handler to retry human detection once the connect result
            // arrives.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String message) {
                    if (handler == null || view.isViewClose()) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    msg.obj = status;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String message) {
                    if (handler == null || view.isViewClose()) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void switchCryDet(final int status) {
        if (cameraPlayer.IsLogined()) {
            // Same request shape as human detection, but under cry_detect and with no frame field.
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject humanObject = new BaseJSONObject();
            humanObject.put("enable", status);
            jsonObject.put("cry_detect", humanObject);
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String message) {
                    if (view.isViewClose() || handler == null) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_CRY_DETECTION_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String message) {
                    if (view.isViewClose() || handler == null) return;
                    handler.sendEmptyMessage(MSG_SWITCH_CRY_DETECTION_FAILED);
                }
            });
        } else {
            // arg1 = 2 marks the retry for cry detection.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String message) {
                    if (handler == null || view.isViewClose()) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    msg.obj = status;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String message) {
                    if (handler == null || view.isViewClose()) return;
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void switchHumanDetIot(final int status) {
        // Goes through FenrofenUser with the device serial from cameraInfo, with no login or
        // connect check first.
        FenrofenUser.getInstance().setHumanDetEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String message) {
                if (handler == null || view.isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_HUMAN_DETECTION_SUCCESS;
                msg.obj = status;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String errMsg) {
                if (handler == null || view.isViewClose()) return;
                // The code is stored before the failure is posted, so it is already set when the
                // view is told false.
                setErrorCode(code);
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_HUMAN_DETECTION_FAILED;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void switchCryDetIot(final int status) {
        // Mirrors switchHumanDetIot for cry detection, including storing the error code before the
        // failure is posted.
        FenrofenUser.getInstance().setCryDetEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String message) {
                if (handler == null || view.isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_CRY_DETECTION_SUCCESS;
                msg.obj = status;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String errMsg) {
                if (handler == null || view.isViewClose()) return;
                setErrorCode(code);
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_CRY_DETECTION_FAILED;
                handler.sendMessage(msg);
            }
        });
    }

}

/*
 * Loads and changes a camera's basic feature switches (status LED, image rotation, mechanical
 * chime, human tracking and human box drawing) and reports each result to the settings view. Reads
 * go getDeviceData, then an optional disconnect, connectDevice, the handler, and getDeviceInfo,
 * which parses one settings reply and falls back to separate LED or rotation queries when fields
 * are absent. Writes go either through the player connection with JSON device requests or through
 * the FenrofenUser IoT calls keyed by serial number. Every SDK callback only posts a message code,
 * so all view updates and all writes to settingInfo or iotPropertyInfo on success happen in the
 * one handler at the end.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

import org.json.JSONException;

public class BasicFeaturePresenter extends SettingPresenter implements BasicFeatureContract.Presenter {
    /**
     * View that receives every result; the handler checks isViewClose on it before acting, and
     * most callbacks check it before posting.
     */
    BasicFeatureContract.View view;

    /**
     * Codes 1001 to 1012 cover connecting and reading the current values; the handler tells them
     * apart only by these numbers, so each code must stay unique across both groups.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_DEVICE_INFO_SUCCESS = 1005;
    private final int MSG_GET_DEVICE_INFO_FAILED = 1006;
    private final int MSG_GET_LED_STATUS_SUCCESS = 1007;
    private final int MSG_GET_LED_STATUS_FAILED = 1008;
    private final int MSG_GET_ROTATE_STATUS_SUCCESS = 1009;
    private final int MSG_GET_ROTATE_STATUS_FAILED = 1010;
    private final int MSG_GET_MECHANICAL_CHARM_STATUS_SUCCESS = 1011;
    private final int MSG_GET_MECHANICAL_CHARM_STATUS_FAILED = 1012;

    /**
     * Codes 2001 to 2010 come in success and failure pairs, one pair per feature switch; each
     * success message carries the requested value in obj so the handler can store it.
     */
    private final int MSG_SWITCH_LED_SUCCESS = 2001;
    private final int MSG_SWITCH_LED_FAILED = 2002;
    private final int MSG_SWITCH_ROTATE_SUCCESS = 2003;
    private final int MSG_SWITCH_ROTATE_FAILED = 2004;
    private final int MSG_SWITCH_MECHANICAL_BELL_SUCCESS = 2005;
    private final int MSG_SWITCH_MECHANICAL_BELL_FAILED = 2006;
    private final int MSG_SWITCH_HUMAN_TRACK_ENABLE_SUCCESS = 2007;
    private final int MSG_SWITCH_HUMAN_TRACK_ENABLE_FAILED = 2008;
    private final int MSG_SWITCH_HUMAN_FRAME_ENABLE_SUCCESS = 2009;
    private final int MSG_SWITCH_HUMAN_FRAME_ENABLE_FAILED = 2010;

    /**
     * Only set by initData from the bundle or by the setter, and only read through the getter;
     * nothing else here uses it.
     */
    private LightScheduleInfo lightScheduleInfo; //定时开灯参数

    /**
     * False while a settings read is running and true once MSG_GET_DEVICE_INFO_SUCCESS is handled;
     * it decides whether a later per-feature success message re-shows the device data.
     */
    private boolean deviceDataShown;

    /**
     * The view comes in through injection; the inherited fields such as cameraInfo and settingInfo
     * are filled by super.initData, which must run before any request here.
     */
    @Inject
    public BasicFeaturePresenter(BasicFeatureContract.View view) {
        this.view = view;
    }

    public LightScheduleInfo getLightScheduleInfo() {
        return lightScheduleInfo;
    }

    public void setLightScheduleInfo(LightScheduleInfo lightScheduleInfo) {
        this.lightScheduleInfo = lightScheduleInfo;
    }

    @Override
    public void initData(Context mContext, Bundle bundle) {
        // Called first so the inherited state is set up before this class reads its own bundle
        // entry.
        super.initData(mContext, bundle);

        // A null bundle leaves lightScheduleInfo as it was, which is null on a new presenter.
        if (bundle != null) {
            lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        }
    }

    /**
     * Starting point for loading data; it either goes straight to getDeviceInfo through the
     * handler or resets the link and reconnects first.
     */
    @Override
    public void getDeviceData() {
        // Takes the shared player from CommonUtils the first time, so the later IsLogined and
        // connect calls have an instance.
        if (cameraPlayer == null) {
            cameraPlayer = CommonUtils.getSdkUtil();
        }
        // An existing login skips the reconnect; the message is handled the same way as a fresh
        // connection, which then calls getDeviceInfo.
        if (cameraPlayer.IsLogined()) {
            handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
        } else {
            // Whether the disconnect succeeds, fails or throws, connectDevice runs next, so a
            // stale link never stops the reconnect.
            try {
                cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        connectDevice();
                    }

                    @Override
                    public void PPFailureError(String s) {
                        connectDevice();
                    }
                });
            } catch (Exception e) {
                connectDevice();
            }
        }
    }

    /**
     * Opens the player connection for the current camera and posts MSG_CONNECT_DEVICE_SUCCESS or
     * MSG_CONNECT_DEVICE_FAILED; the handler turns success into getDeviceInfo and failure into
     * showDeviceData(false).
     */
    @Override
    public void connectDevice() {
        // For device type 4 or 5 a remote wake-up is sent first, but its result is not awaited;
        // connectIPC2 starts at once and both callbacks are empty.
        if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                @Override
                public void onError(int error, String msg) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        // The connection string is built from cameraInfo by CommonUtils; only the callback decides
        // the outcome.
        cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String status) {
                //连接成功
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
            }


            @Override
            public void PPFailureError(String errorStatus) {
                //连接失败
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // The flag is cleared after the inherited read starts, so feature messages from this new
        // read do not refresh the view until the overall success is handled.
        super.getDeviceInfo();
        deviceDataShown = false;

        // A GET on the device settings path; the reply is one JSON object holding led,
        // video_mirror and bell sections.
        BaseJSONObject redoObject = new BaseJSONObject();
        redoObject.put("action", "GET");
        redoObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        CommonUtils.getSdkUtil().commondeviceparams2(redoObject.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String status) {
                //获取设备参数成功
                Logger.d(TAG, "------getDeviceInfo：" + status);
                // A reply that arrives after the view closed is dropped, so neither settingInfo
                // nor the view changes.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                try {
                    BaseJSONObject client = new BaseJSONObject(status);
                    //led状态
                    if (client.has("led")) {
                        BaseJSONObject obj = client.optBaseJSONObject("led");
                        if (obj != null) {
                            BaseJSONObject all = obj.optBaseJSONObject("all");
                            if (all != null) {
                                int enable = all.optInt("enable", -1);
                                settingInfo.setLedEnable(enable);
                                handler.sendEmptyMessage(MSG_GET_LED_STATUS_SUCCESS);
                            } else {
                                getLedInfo();
                            }
                        } else {
                            getLedInfo();
                        }
                    } else {
                        getLedInfo();
                    }

                    //旋转翻页状态
                    if (client.has("video_mirror")) {
                        int enable = client.optInt("video_mirror");
                        settingInfo.setRotateEnable(enable);
                        handler.sendEmptyMessage(MSG_GET_ROTATE_STATUS_SUCCESS);
                    } else {
                        getDeviceRotateInfo();
                    }

                    // There is no fallback query for the chime: a missing bell section or a bell
                    // without external_charm only posts the failure code, which the handler
                    // ignores.
                    if (client.has("bell")) {
                        BaseJSONObject bell = client.optBaseJSONObject("bell");
                        if (bell.has("external_charm")) {
                            int externalCharm = bell.optInt("external_charm");
                            settingInfo.setMechanicalChimeEnable(externalCharm);
                            handler.sendEmptyMessage(MSG_GET_MECHANICAL_CHARM_STATUS_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_GET_MECHANICAL_CHARM_STATUS_FAILED);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_GET_MECHANICAL_CHARM_STATUS_FAILED);
                    }

                    // This is reported as soon as the settings reply is parsed, without waiting
                    // for the getLedInfo or getDeviceRotateInfo fallbacks started above; their
                    // results refresh the view when they arrive.
                    handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_SUCCESS);
                } catch (JSONException e) {
                    // A malformed reply sends no feature messages after the point of failure and
                    // reports the whole read as failed, so the view shows no data.
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_FAILED);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String errorStatus) {
                //获取设备参数失败
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_FAILED);
                }
            }
        });
    }

    /**
     * Fallback read of the LED value alone, used when the settings reply has no led.all object; it
     * posts the LED success or failure code and never the overall result.
     */
    private void getLedInfo() {
        BaseJSONObject redoObject = new BaseJSONObject();
        redoObject.put("action", "GET");
        redoObject.put("deviceurl", "http://127.0.0.1/devices/led/all");
        CommonUtils.getSdkUtil().commondeviceparams(redoObject.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String status) {
                //获取灯状态成功
                if (view.isViewClose() || handler == null) {
                    return;
                }
                try {
                    BaseJSONObject client = new BaseJSONObject(status);
                    //led状态
                    int enable = client.getInt("enable");
                    settingInfo.setLedEnable(enable);
                    handler.sendEmptyMessage(MSG_GET_LED_STATUS_SUCCESS);
                } catch (JSONException e) {
                    // The stack trace is not logged, only the message.
                    Logger.e(getClass().getName(), e.getMessage());
                    handler.sendEmptyMessage(MSG_GET_LED_STATUS_FAILED);
                }
            }

            @Override
            public void PPFailureError(String errorStatus) {
                //获取灯状态失败
                if (view.isViewClose() || handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_LED_STATUS_FAILED);
            }
        });
    }

    /**
     * Fallback read of the rotation value, used when the settings reply has no video_mirror key;
     * its result only refreshes the view if the overall read was already shown.
     */
    private void getDeviceRotateInfo() {
        CommonUtils.getSdkUtil().getdeviceparams(1, new CameraPlayerListener() {
            //获取翻页状态

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String status) {
                //获取成功
                if (view.isViewClose() || handler == null) {
                    return;
                }
                try {
                    BaseJSONObject rotateInfo = new BaseJSONObject(status);
                    // A reply without mirror stores -1 and still counts as success.
                    int rotateEnable = rotateInfo.optInt("mirror", -1);
                    settingInfo.setRotateEnable(rotateEnable);
                    handler.sendEmptyMessage(MSG_GET_ROTATE_STATUS_SUCCESS);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    handler.sendEmptyMessage(MSG_GET_ROTATE_STATUS_FAILED);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String errorStatus) {
                //获取失败
                if (view.isViewClose() || handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_ROTATE_STATUS_FAILED);
            }
        });
    }

    //开关状态灯
    @Override
    public void switchLed(final int status) {
        // POSTs the wanted LED state over the player connection; settingInfo is only updated by
        // the handler after the device confirms.
        BaseJSONObject object = new BaseJSONObject();
        object.put("action", "POST");
        object.put("deviceurl", "http://127.0.0.1/devices/led/all");
        object.put("enable", status);
        CommonUtils.getSdkUtil().commondeviceparams(object.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String s) {
                //设置成功
                if (handler == null) {
                    return;
                }
                // The int status is boxed into obj; the handler unboxes it with an int cast and
                // writes it to settingInfo or iotPropertyInfo.
                Message message = Message.obtain();
                message.what = MSG_SWITCH_LED_SUCCESS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String errorStatus) {
                //设置失败
                if (handler == null) {
                    return;
                }
                // On failure nothing is stored, so the view is told to show the switch as not
                // changed.
                handler.sendEmptyMessage(MSG_SWITCH_LED_FAILED);
            }
        });
    }

    //旋转翻页
    @Override
    public void switchRotate(final int status) {
        // Sends the rotation value through setdeviceparams with a one-field object instead of a
        // settings-path request.
        BaseJSONObject object = new BaseJSONObject();
        // The value is sent as a string, so status 1 becomes mirror "1" in the request body.
        object.put("mirror", String.valueOf(status));
        CommonUtils.getSdkUtil().setdeviceparams(0, object.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                //设置成功
                if (handler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_ROTATE_SUCCESS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void PPFailureError(String errorStatus) {
                //设置失败
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ROTATE_FAILED);
            }
        });
    }

    //打开机械铃
    @Override
    public void setMechanicalChimeEnable(final int enable) {
        // Builds a nested body, so enable 1 is sent as bell.external_charm = 1 in a POST to the
        // settings path, the same section getDeviceInfo reads.
        BaseJSONObject object = new BaseJSONObject();
        BaseJSONObject bell = new BaseJSONObject();
        bell.put("external_charm", enable);
        object.put("action", "POST");
        object.put("deviceurl", "http://127.0.0.1/devices/settings");
        object.put("bell", bell);
        // Goes through the inherited cameraPlayer, which getDeviceData fills lazily, rather than
        // asking CommonUtils for the player.
        cameraPlayer.commondeviceparams2(object.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_MECHANICAL_BELL_SUCCESS;
                message.obj = enable;
                handler.sendMessage(message);
            }

            @Override
            public void PPFailureError(String s) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_MECHANICAL_BELL_FAILED);
            }
        });
    }

    //打开机械铃
    @Override
    public void setMechanicalChimeEnableIot(final int enable) {
        // The IoT path goes through FenrofenUser keyed by serial number and needs no player
        // connection. Unlike the other IoT switches, a failure here does not record the error
        // code.
        FenrofenUser.getInstance().setMechanicalChimeEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
            // The success path shares the chime success code with the connection path, so the
            // handler stores the value the same way for either.
            @Override
            public void onSuccess(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_MECHANICAL_BELL_SUCCESS;
                message.obj = enable;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_MECHANICAL_BELL_FAILED);
            }
        });
    }

    //打开状态灯
    @Override
    public void switchLedIot(final int status) {
        // IoT version of the LED switch: the request is keyed by the camera serial number and
        // needs no player connection.
        FenrofenUser.getInstance().setLedEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_LED_SUCCESS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // The SDK error code is stored through the inherited setErrorCode before the
                // failure message is posted.
                setErrorCode(error);
                handler.sendEmptyMessage(MSG_SWITCH_LED_FAILED);
            }
        });
    }

    //旋转翻页
    @Override
    public void switchRotateIot(final int status) {
        // IoT version of the rotation switch; it posts the same codes as switchRotate, so the
        // handler treats both paths alike.
        FenrofenUser.getInstance().setRotateEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_ROTATE_SUCCESS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // As with the LED, the error code is recorded before the failure is posted.
                setErrorCode(error);
                handler.sendEmptyMessage(MSG_SWITCH_ROTATE_FAILED);
            }
        });
    }

    //开关人形跟踪
    @Override
    public void switchHumanTrack(final int status) {
        //已经连接
        if (cameraPlayer.IsLogined()) {
            // With a live login, the value is sent at once as people_track.enable in a POST to the
            // settings path, so status 0 becomes people_track {enable: 0}.
            BaseJSONObject object = new BaseJSONObject();
            BaseJSONObject peopleTrack = new BaseJSONObject();
            peopleTrack.put("enable", status);
            object.put("people_track", peopleTrack);
            object.put("action", "POST");
            object.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_HUMAN_TRACK_ENABLE_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String s) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_TRACK_ENABLE_FAILED);
                }
            });
            //未连接
        } else {
            // Without a login the switch is not sent yet; the presenter connects first and retries
            // through the handler.
            if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onError(int error, String msg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    //连接成功，修改状态
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // arg1 = 1 tells the handler this retry belongs to human tracking; obj keeps
                    // the wanted status so the handler can call switchHumanTrack again with it,
                    // which sends the request if the player now reports a login and otherwise
                    // connects again.
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.obj = status;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStatus) {
                    //连接失败，恢复之前状态
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // No status is carried on failure; the handler only uses arg1 = 1 to report
                    // the tracking switch as failed.
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            });
        }
    }

    //打开人形跟踪
    @Override
    public void switchHumanTrackIot(final int status) {
        // IoT version of human tracking, keyed by serial number and posting the same success and
        // failure codes as switchHumanTrack.
        FenrofenUser.getInstance().setHumanTrackEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_HUMAN_TRACK_ENABLE_SUCCESS;
                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // The failure message is built with Message.obtain and no payload, the same as
                // sendEmptyMessage would give.
                setErrorCode(error);
                Message message = Message.obtain();
                message.what = MSG_SWITCH_HUMAN_TRACK_ENABLE_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    //开关人形画框
    @Override
    public void switchHumanFrame(final int status) {
        //已经连接
        if (cameraPlayer.IsLogined()) {
            Logger.i("tag", "--->请求画框");
            BaseJSONObject object = new BaseJSONObject();
            BaseJSONObject peopleTrack = new BaseJSONObject();
            // The current detection enable value from settingInfo is sent along with bnddraw in
            // the same people_detect object, so the request holds both fields.
            peopleTrack.put("enable", settingInfo.getHumanDetEnable());
            peopleTrack.put("bnddraw", status);
            object.put("people_detect", peopleTrack);
            object.put("action", "POST");
            object.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(object.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Logger.i("tag", "--->返回成功画框");
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_HUMAN_FRAME_ENABLE_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String s) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Logger.i("tag", "--->返回失败画框");
                    handler.sendEmptyMessage(MSG_SWITCH_HUMAN_FRAME_ENABLE_FAILED);
                }
            });
            //未连接
        } else {
            // Same connect-then-retry path as human tracking, but tagged with arg1 = 2.
            Logger.i("tag", "--->连接失败");
            if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onError(int error, String msg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    //连接成功，修改状态
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.obj = status;
                    // arg1 = 2 routes the retry to switchHumanFrame with the wanted status from
                    // obj.
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String errorStatus) {
                    //连接失败，恢复之前状态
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

    //打开人形画框
    @Override
    public void switchHumanFrameIot(final int status) {
        // IoT version of box drawing; it posts the same codes as the connection path.
        FenrofenUser.getInstance().setHumanFrameEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                //设置成功
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_SWITCH_HUMAN_FRAME_ENABLE_SUCCESS;

                message.obj = status;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int error, String msg) {
                //设置失败
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // The error code is recorded before the failure message is posted, as in the other
                // IoT switches except the chime.
                setErrorCode(error);
                Message message = Message.obtain();
                message.what = MSG_SWITCH_HUMAN_FRAME_ENABLE_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Built with only a callback, so it runs on the Looper of the thread that creates the
     * presenter; every SDK callback funnels results through it in posting order.
     */
    private Handler handler = new Handler(message -> {
        // After the view closes every message is dropped, including connect results and retries,
        // so no request is started from here.
        if (view.isViewClose()) {
            return false;
        }
        switch (message.what) {
            // The callbacks already stored the values in settingInfo before posting. A value that
            // arrives after the data was shown, from a fallback request, refreshes the view.
            case MSG_GET_ROTATE_STATUS_FAILED:
            // Read failures for a single feature change nothing: the value keeps whatever
            // settingInfo held.
            case MSG_GET_LED_STATUS_FAILED:
            case MSG_GET_MECHANICAL_CHARM_STATUS_FAILED:
                break;
            case MSG_GET_ROTATE_STATUS_SUCCESS:
            case MSG_GET_MECHANICAL_CHARM_STATUS_SUCCESS:
            case MSG_GET_LED_STATUS_SUCCESS:
                // Before the overall read is shown this does nothing, because
                // MSG_GET_DEVICE_INFO_SUCCESS will show all values at once.
                if (deviceDataShown) {
                    view.showDeviceData(true);
                }
                break;
            case MSG_CONNECT_DEVICE_SUCCESS:
                // Both a fresh connection and an existing login reach this case, so getDeviceInfo
                // runs on either path.
                getDeviceInfo();
                break;
            case MSG_CONNECT_DEVICE_FAILED:
                view.showDeviceData(false);
                break;
            case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                // Only arg1 values 1 and 2 are used; any other value is ignored.
                if (message.arg1 == 1) {
                    switchHumanTrack((Integer) message.obj);
                } else if (message.arg1 == 2) {
                    switchHumanFrame((Integer) message.obj);
                }
                break;
            case MSG_RETRY_CONNECT_DEVICE_FAILED:
                // A failed reconnect reports the switch the user changed as failed, using the same
                // arg1 tags as the retry success case.
                if (message.arg1 == 1) {
                    view.showSwitchHumanTrack(false);
                } else if (message.arg1 == 2) {
                    view.showSwitchHumanFrame(false);
                }
                break;
            // This is posted after the feature messages from the settings reply, so it is handled
            // after them. LED or rotate values from the fallback requests can still arrive after
            // the view has shown the data, and then show it again.
            case MSG_GET_DEVICE_INFO_SUCCESS:
                deviceDataShown = true;
                view.showDeviceData(true);
                break;
            case MSG_GET_DEVICE_INFO_FAILED:
                view.showDeviceData(false);
                break;
            case MSG_SWITCH_LED_SUCCESS:
                // isIothub picks which inherited store gets the confirmed value; the view is told
                // of success either way.
                if (isIothub()) {
                    iotPropertyInfo.setLedEnable((int) message.obj);
                } else {
                    settingInfo.setLedEnable((int) message.obj);
                }
                view.showSwitchLed(true);
                break;
            case MSG_SWITCH_LED_FAILED:
                // Failure leaves both stores as they were, so the view can put the switch back.
                view.showSwitchLed(false);
                break;
            case MSG_SWITCH_ROTATE_SUCCESS:
                //设置成功修改参数
                if (isIothub()) {
                    iotPropertyInfo.setRotateEnable((int) message.obj);
                } else {
                    settingInfo.setRotateEnable((int) message.obj);
                }
                view.showSwitchRotate(true);
                break;
            case MSG_SWITCH_ROTATE_FAILED:
                //设置失败恢复状态
                view.showSwitchRotate(false);
                break;
            case MSG_SWITCH_MECHANICAL_BELL_SUCCESS:
                // Both chime paths share this case, so the value goes to the store chosen by
                // isIothub, not by the path used.
                if (isIothub()) {
                    iotPropertyInfo.setMechanicalChimeEnable((int) message.obj);
                } else {
                    settingInfo.setMechanicalChimeEnable((int) message.obj);
                }
                view.showSetMechanicalChimeEnable(true);
                break;
            case MSG_SWITCH_MECHANICAL_BELL_FAILED:
                view.showSetMechanicalChimeEnable(false);
                break;
            case MSG_SWITCH_HUMAN_TRACK_ENABLE_SUCCESS:
                // The confirmed tracking value is stored only here, after the device or IoT call
                // accepted it.
                if (isIothub()) {
                    iotPropertyInfo.setHumanTrackEnable((int) message.obj);
                } else {
                    settingInfo.setHumanTrackEnable((int) message.obj);
                }
                view.showSwitchHumanTrack(true);
                break;
            case MSG_SWITCH_HUMAN_TRACK_ENABLE_FAILED:
                view.showSwitchHumanTrack(false);
                break;
            case MSG_SWITCH_HUMAN_FRAME_ENABLE_SUCCESS:
                // Same pattern for box drawing: the stored value changes only on confirmed
                // success.
                if (isIothub()) {
                    iotPropertyInfo.setHumanFrameEnable((int) message.obj);
                } else {
                    settingInfo.setHumanFrameEnable((int) message.obj);
                }
                view.showSwitchHumanFrame(true);
                break;
            case MSG_SWITCH_HUMAN_FRAME_ENABLE_FAILED:
                view.showSwitchHumanFrame(false);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // here.
        return false;
    });

}

/*
 * Reads and writes a camera's ONVIF switch and password, and reports each outcome to the view.
 * Every device callback from the camera player or from FenrofenUser is turned into a Message and
 * handled by one Handler. That handler updates the cached settings and then calls the view. Player
 * calls first check the login state; when it is false they connect, and the handler replays the
 * original call. The cached values in settingInfo or iotPropertyInfo change only after a write
 * succeeds.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Presenter for the ONVIF screen. Non-IoT devices are read and written through the camera player,
 * and it connects first if it is not logged in. IoT devices are written through FenrofenUser, and the
 * results go through the same messages.
 */
public class OnvifSettingPresenter extends SettingPresenter implements OnvifSettingContact.Presenter {

    /**
     * Receives every result. Each callback checks isViewClose before it posts, so a closed screen
     * gets no further calls.
     */
    OnvifSettingContact.View view;

    @Inject
    public OnvifSettingPresenter(OnvifSettingContact.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    /**
     * Codes in the 1000s cover connecting and reading. Codes in the 2000s cover writes, and the
     * player and IoT paths share them.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    /**
     * Retry codes carry arg1 1 for the enable switch or 2 for the password, with the requested
     * value in obj, so the handler can replay the right call after connecting.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_ONVIF_DATA_SUCCESS = 1005;
    private final int MSG_GET_ONVIF_DATA_FAILED = 1006;
    private final int MSG_SWITCH_ONVIF_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_ONVIF_ENABLE_FAILED = 2002;
    private final int MSG_CHANGE_ONVIF_PWD_SUCCESS = 2003;
    private final int MSG_CHANGE_ONVIF_PWD_FAILED = 2004;

    /**
     * Built with only a callback, so it posts to the Looper of the thread that creates the
     * presenter, and device callbacks reach the view through it. Returning false also lets
     * Handler.handleMessage run, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    // The connection is now made, so the read starts over and passes through the
                    // login check again.
                    getOnvifData();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showOnvifInfo(false);
                    break;
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // Replays the write that found the player not logged in. For example, arg1 1
                    // with obj 0 calls switchOnvifEnable(0).
                    if (message.arg1 == 1) {
                        switchOnvifEnable((Integer) message.obj);
                    } else if (message.arg1 == 2) {
                        changeOnvifPwd((String) message.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (message.arg1 == 1) {
                        view.showSwitchOnvifEnable(false);
                    } else if (message.arg1 == 2) {
                        view.showChangeOnvifPwd(false);
                    }
                    break;
                case MSG_GET_ONVIF_DATA_SUCCESS:
                    view.showOnvifInfo(true);
                    break;
                case MSG_GET_ONVIF_DATA_FAILED:
                    view.showOnvifInfo(false);
                    break;
                case MSG_SWITCH_ONVIF_ENABLE_SUCCESS:
                    // This code arrives from both the player and IoT paths, so the value goes into
                    // whichever cache matches the device type. obj is the boxed value the caller
                    // posted.
                    if (isIothub()) {
                        iotPropertyInfo.setOnvifEnable((Integer) message.obj);
                    } else {
                        settingInfo.setOnvifEnable((Integer) message.obj);
                    }
                    view.showSwitchOnvifEnable(true);
                    break;
                case MSG_SWITCH_ONVIF_ENABLE_FAILED:
                    view.showSwitchOnvifEnable(false);
                    break;
                case MSG_CHANGE_ONVIF_PWD_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setOnvifPwd((String) message.obj);
                    } else {
                        settingInfo.setOnvifPwd((String) message.obj);
                    }
                    view.showChangeOnvifPwd(true);
                    break;
                case MSG_CHANGE_ONVIF_PWD_FAILED:
                    view.showChangeOnvifPwd(false);
                    break;
            }
            return false;
        }
    });

    @Override
    public void getOnvifData() {
        // Without a login no request is sent. The device is connected first, and the result comes
        // back as MSG_CONNECT_DEVICE_SUCCESS or MSG_CONNECT_DEVICE_FAILED.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject params = new BaseJSONObject();
            params.put("action", "GET");
            params.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        try {
                            // A missing key makes getInt or getString throw, which posts the
                            // failure. Fields already set in settingInfo before that key stay
                            // written.
                            BaseJSONObject jsonObject = new BaseJSONObject(msg);
                            int onvif_enable = jsonObject.getInt("onvif_enable");
                            settingInfo.setOnvifEnable(onvif_enable);
                            String onvif_pwd = jsonObject.getString("device_password");
                            // The device returns the password encoded. It is decoded before
                            // caching, and the writes encode it again with getEncodedString.
                            onvif_pwd = BaseUtils.getDecodeString(onvif_pwd);
                            settingInfo.setOnvifPwd(onvif_pwd);
                            String onvif_url = "";
                            // The mode picks the interface whose IP forms the ONVIF address: mode
                            // 1 uses wlan, mode 3 uses eth, and any other mode leaves it empty.
                            // For example, mode 3 with eth ip X gives http, host X, port 8000,
                            // path onvif.
                            int cur_network_mode = jsonObject.getInt("cur_network_mode");
                            if (cur_network_mode == 1) {
                                String wlan_ip = jsonObject.optBaseJSONObject("wlan").optString("ip");
                                onvif_url = "http://" + wlan_ip + ":8000/" + "onvif";
                            } else if (cur_network_mode == 2) {
                                // no ONVIF address in this mode
                            } else if (cur_network_mode == 3) {
                                String eth_ip = jsonObject.optBaseJSONObject("eth").optString("ip");
                                onvif_url = "http://" + eth_ip + ":8000/" + "onvif";
                            }
                            // Always written, so an empty string replaces any earlier address when
                            // the mode has none.
                            settingInfo.setOnvifUrl(onvif_url);
                            handler.sendEmptyMessage(MSG_GET_ONVIF_DATA_SUCCESS);
                        } catch (JSONException e) {
                            Logger.e(getClass().getName(), e.getMessage());
                            handler.sendEmptyMessage(MSG_GET_ONVIF_DATA_FAILED);
                        }
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose())
                        handler.sendEmptyMessage(MSG_GET_ONVIF_DATA_FAILED);
                }
            });
        } else {
            // Only the connect result is posted here. On success the handler calls getOnvifData
            // again; on failure the view shows the ONVIF info as failed.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose())
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }

                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose())
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            });
        }
    }

    /**
     * Writes the new ONVIF switch state. The POST carries both settings, so the cached password is
     * re-encoded and sent unchanged next to the new enable value.
     */
    @Override
    public void switchOnvifEnable(final int enable) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject params = new BaseJSONObject();
            params.put("action", "POST");
            params.put("deviceurl", "http://127.0.0.1/devices/settings");
            params.put("onvif_enable", enable);
            params.put("device_password", BaseUtils.getEncodedString(settingInfo.getOnvifPwd()));
            cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SWITCH_ONVIF_ENABLE_SUCCESS;
                        // enable is boxed to Integer here, which matches the cast in the handler.
                        message.obj = enable;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose())
                        handler.sendEmptyMessage(MSG_SWITCH_ONVIF_ENABLE_FAILED);
                }
            });
        } else {
            // When not logged in, this connects and then posts a retry tagged arg1 1 with the
            // requested value, so the handler calls this method again.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = enable;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Mirrors switchOnvifEnable: the cached enable value is sent unchanged with the new password,
     * which is encoded before sending. The plain pwd travels in the message and is cached on
     * success.
     */
    @Override
    public void changeOnvifPwd(final String pwd) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject params = new BaseJSONObject();
            params.put("action", "POST");
            params.put("deviceurl", "http://127.0.0.1/devices/settings");
            params.put("onvif_enable", settingInfo.getOnvifEnable());
            params.put("device_password", BaseUtils.getEncodedString(pwd));
            cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_CHANGE_ONVIF_PWD_SUCCESS;
                        message.obj = pwd;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose())
                        handler.sendEmptyMessage(MSG_CHANGE_ONVIF_PWD_FAILED);
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = pwd;
                        // arg1 2 marks a password retry. If the connect fails, the view gets
                        // showChangeOnvifPwd(false).
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String msg) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Writes the IoT switch state by serial number through FenrofenUser, with no login check. The
     * result uses the same messages as the player path, so the handler stores it in
     * iotPropertyInfo.
     */
    @Override
    public void switchOnvifEnableIot(final int status) {
        FenrofenUser.getInstance().setOnvifEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_ONVIF_ENABLE_SUCCESS;
                    message.obj = status;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SWITCH_ONVIF_ENABLE_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Writes the IoT password. pwd is passed as given, with no encoding here, and is cached in
     * iotPropertyInfo on success. errorCode and error are not passed on to the view.
     */
    @Override
    public void changeOnvifPwdIot(final String pwd) {
        FenrofenUser.getInstance().setOnvifPwd(cameraInfo.getSnNum(), pwd, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_CHANGE_ONVIF_PWD_SUCCESS;
                    message.obj = pwd;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_CHANGE_ONVIF_PWD_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }
}

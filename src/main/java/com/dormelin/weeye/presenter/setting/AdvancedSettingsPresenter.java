/*
 * Sends the H265 encoding switch for a camera, either over the logged-in player connection
 * (switchH265Enable) or through FenrofenUser (switchH265EnableIot), and funnels every result into
 * one Handler. The player route reconnects first when not logged in, and a successful reconnect
 * resends the same status through the handler. When H265 is turned on while ONVIF is on, the
 * success branch follows up with a request that turns ONVIF off. It picks the iot or player route
 * for that follow-up by isIothub(). cameraPlayer, cameraInfo, settingInfo, iotPropertyInfo and
 * isIothub are inherited from SettingPresenter.
 */
package com.dormelin.weeye.presenter.setting;

import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

public class AdvancedSettingsPresenter extends SettingPresenter implements AdvancedSettingsContract.Presenter {
    /**
     * Injected screen; each callback and each handler message checks view.isViewClose() before
     * touching state or the view.
     */
    AdvancedSettingsContract.View view;
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_H265_ENABLE_SUCCESS = 1005;
    private final int MSG_GET_H265_ENABLE_FAILED = 1006;
    /**
     * 2001 and 2002 carry the outcome of an H265 switch request; 1003 and 1004 carry the outcome
     * of a reconnect started by switchH265Enable.
     */
    private final int MSG_SWITCH_H265_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_H265_ENABLE_FAILED = 2002;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that creates the
     * presenter, and SDK callbacks post here instead of updating the view themselves.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops every message once the screen is closed, so no stored setting or view is
            // updated afterwards.
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // arg1 == 1 marks a reconnect issued by switchH265Enable; obj holds the
                    // requested status, and resending it now takes the logged-in branch if the
                    // login held.
                    if (msg.arg1 == 1) {
                        //连接成功后重新设置H265
                        switchH265Enable((Integer) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSwitchH265Enable(false);
                    }
                    break;
                case MSG_SWITCH_H265_ENABLE_SUCCESS:
                    // Stores the value in the model for the device kind. Example: obj = 1 with
                    // ONVIF at 1 sends a request turning ONVIF off; obj = 0 leaves ONVIF alone.
                    if (isIothub()) {
                        iotPropertyInfo.setH265Enable((Integer) msg.obj);
                        if (((Integer) msg.obj) == 1 && iotPropertyInfo.getOnvifEnable() == 1) {
                            //关闭Onvif
                            switchOnvifEnableIot(0);
                        }
                    } else {
                        settingInfo.setH265Enable((Integer) msg.obj);
                        if (((Integer) msg.obj) == 1 && settingInfo.getOnvifEnable() == 1) {
                            //关闭Onvif
                            switchOnvifEnable(0);
                        }
                    }
                    // Reports success as soon as H265 is stored; the ONVIF follow-up runs on its
                    // own and its result is not awaited.
                    view.showSwitchH265Enable(true);
                    break;
                case MSG_SWITCH_H265_ENABLE_FAILED:
                    view.showSwitchH265Enable(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Inject
    public AdvancedSettingsPresenter(AdvancedSettingsContract.View view) {
        this.view = view;
    }

    @Override
    public void switchH265Enable(final int status) {
        // Logged in: post the setting directly. Otherwise connect with the string built from
        // cameraInfo and let the handler resend.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            jsonObject.put("video_enc", status);
            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    // Checked here before posting, and isViewClose is checked again when the
                    // handler runs the message.
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SWITCH_H265_ENABLE_SUCCESS;
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SWITCH_H265_ENABLE_FAILED);
                    }
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {

                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // Keeps status in obj so the retry after reconnecting sends the same
                        // value.
                        msg.obj = status;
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
    public void switchH265EnableIot(final int status) {
        // No login or reconnect step on this route; the request is keyed by cameraInfo.getSnNum(),
        // and this presenter is passed along.
        FenrofenUser.getInstance().setH265Enable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_H265_ENABLE_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_H265_ENABLE_FAILED);
                }
            }
        });
    }

    /**
     * 关闭onvif协议
     */
    private void switchOnvifEnable(final int status) {
        // Only runs when logged in; otherwise no request is made and settingInfo keeps its ONVIF
        // flag. The stored ONVIF password is encoded with BaseUtils and sent along.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            jsonObject.put("onvif_enable", status);
            jsonObject.put("device_password", BaseUtils.getEncodedString(settingInfo.getOnvifPwd()));
            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        // Writes 0 whatever status was sent; the only caller in this class passes
                        // 0.
                        settingInfo.setOnvifEnable(0);
                    }
                }

                @Override
                public void PPFailureError(String s) {

                }
            });
        }
    }

    /**
     * 关闭iot的onvif协议
     */
    private void switchOnvifEnableIot(final int status) {
        // iot counterpart of switchOnvifEnable: on success it clears the ONVIF flag in
        // iotPropertyInfo, and errors change nothing.
        FenrofenUser.getInstance().setOnvifEnable(cameraInfo.getSnNum(), status, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    iotPropertyInfo.setOnvifEnable(0);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}

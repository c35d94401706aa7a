/*
 * Turns a camera's wireless chime setting on or off and reports the result to the view. When
 * logged in, switchRadioCharmEnable sends a POST through cameraPlayer. Otherwise it connects
 * first, and the handler re-runs the switch with the same enable value carried in the message. The
 * inherited settingInfo is updated only after the device accepts the change, on the handler's
 * thread.
 */
package com.dormelin.weeye.presenter.setting;

import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

public class RadioSignalPresenter extends SettingPresenter implements RadioSignalContract.Presenter {

    RadioSignalContract.View view;
    /**
     * In this class, a MSG_CONNECT_DEVICE_SUCCESS message must carry the boxed enable value in
     * obj, because the handler unboxes it to retry.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED = 2002;

    private Handler handler;

    @Inject
    public RadioSignalPresenter(RadioSignalContract.View view) {
        this.view = view;

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECT_DEVICE_SUCCESS:
                        switchRadioCharmEnable((int) msg.obj);

                        break;
                    case MSG_CONNECT_DEVICE_FAILED:
                        view.showSwitchRadioCharmEnable(false);

                        break;
                    case MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS:
                        // The stored chime flag changes only here, after the device has
                        // acknowledged the POST.
                        settingInfo.setWirelessChimeEnable((int) msg.obj);
                        view.showSwitchRadioCharmEnable(true);

                        break;
                    case MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED:
                        view.showSwitchRadioCharmEnable(false);

                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void switchRadioCharmEnable(final int enable) {
        if (this.cameraPlayer.IsLogined()) {
            // Builds nested JSON with the value under bell.charm.enable next to the action and
            // deviceurl keys. For example, enable 1 gives {"bell":{"charm":{"enable":1}}, ...}.
            final BaseJSONObject params = new BaseJSONObject();
            BaseJSONObject bell = new BaseJSONObject();
            BaseJSONObject charm = new BaseJSONObject();
            charm.put("enable", enable);
            bell.put("charm", charm);
            params.put("bell", bell);
            params.put("action", "POST");
            params.put("deviceurl", "http://127.0.0.1/devices/settings");

            this.cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS;
                        // Autoboxed to Integer; the handler casts it back with (int).
                        message.obj = enable;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED);
                    }
                }
            });
        } else {
            // For example, switchRadioCharmEnable(0) while logged out: a successful connect posts
            // what=1001 with obj=Integer 0, and the handler calls switchRadioCharmEnable(0). A
            // failed connect posts 1002, which the view receives as a failed switch.
            this.cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_CONNECT_DEVICE_SUCCESS;
                        message.obj = enable;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                    }
                }
            });
        }
    }
}

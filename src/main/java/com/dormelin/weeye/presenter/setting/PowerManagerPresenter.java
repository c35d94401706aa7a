/*
 * Reads a camera's power settings into the inherited settingInfo and tells the view whether the
 * read worked: power type, battery percent, remaining value and charge status. When logged in,
 * getDeviceParams sends a GET request through cameraPlayer. Otherwise it connects with
 * connectIPC2, and a successful connect makes the handler call getDeviceParams again. Device
 * callbacks only post Messages. The handler, bound to the constructing thread's Looper, runs the
 * follow-up call or the view update.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

import org.json.JSONException;

public class PowerManagerPresenter extends SettingPresenter implements PowerManagerContract.Presenter {

    PowerManagerContract.View view;
    /**
     * Message codes used only by this class's handler: 1001 and 1002 report the connect, 1003 and
     * 1004 the read.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 1003;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 1004;

    private Handler handler;

    @Inject
    public PowerManagerPresenter(PowerManagerContract.View view) {
        this.view = view;

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each code maps to a view call, except a successful connect, which restarts the
                // read.
                switch (msg.what) {
                    case MSG_CONNECT_DEVICE_SUCCESS:
                        getDeviceParams();

                        break;
                    case MSG_CONNECT_DEVICE_FAILED:
                        view.ShowGetDeviceParams(false);

                        break;
                    case MSG_GET_DEVICE_PARAMS_SUCCESS:
                        view.ShowGetDeviceParams(true);

                        break;
                    case MSG_GET_DEVICE_PARAMS_FAILED:
                        view.ShowGetDeviceParams(false);

                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void initData(Context context, Bundle data) {
        super.initData(context, data);
    }

    @Override
    public void getDeviceParams() {
        if (this.cameraPlayer.IsLogined()) {
            final BaseJSONObject params = new BaseJSONObject();
            params.put("action", "GET");
            params.put("deviceurl", "http://127.0.0.1/devices/settings");

            this.cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    // Parsing runs in the cameraPlayer callback and fills settingInfo before the
                    // success message is posted. The view therefore finds the data already stored
                    // when ShowGetDeviceParams(true) arrives.
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(response);
                        BaseJSONObject bell = jsonObject.optBaseJSONObject("bell");
                        // A response without a bell object counts as a failure and leaves
                        // settingInfo untouched.
                        if (bell == null) {
                            handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                            return;
                        }
                        BaseJSONObject battery = bell.optBaseJSONObject("battery");
                        // A missing battery object is replaced by an empty one so the reads below
                        // still run. The power type is then stored alongside whatever optInt and
                        // optString return for absent keys.
                        if (battery == null) {
                            battery = new BaseJSONObject();
                        }

                        settingInfo.setPowerType(bell.optString("power"));
                        settingInfo.setBatteryPercent(battery.optInt("percent"));
                        settingInfo.setBatteryRemaining(battery.optInt("remain"));
                        settingInfo.setChargeStatus(battery.optString("status"));

                        handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                    } catch (JSONException e) {
                        // Malformed JSON is logged and reported as a failed read.
                        Logger.e(this.getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                }
            });
        } else {
            this.cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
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

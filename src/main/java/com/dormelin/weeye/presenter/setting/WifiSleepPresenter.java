/*
 * Switches a camera to the Wi-Fi based sleep mode in two steps. First, bindWifi posts the camera's
 * current Wi-Fi name to the cloud. On success, the handler stores that name on cameraInfo and sets
 * sleep mode "geographic" on the device, or mode 3 through the IoT model when isIothub() is true.
 * The local path first checks that the camera player is logged in; if it is not, it connects and,
 * on success, calls setSleepMode again. Every callback posts a Message to one Handler, which
 * ignores messages once the view is closed and reports a single boolean through showBindWifi.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

/**
 * 省电模式
 *
 */
public class WifiSleepPresenter extends SettingPresenter implements WifiSleepContract.Presenter {

    /**
     * Codes the callbacks post and the handler below dispatches.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_BIND_WIFI_SUCCESS = 1005;
    private final int MSG_BIND_WIFI_FAILED = 1006;
    private final int MSG_SET_SLEEP_MODE_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_MODE_FAILED = 1008;
    WifiSleepContract.View view;


    @Inject
    public WifiSleepPresenter(WifiSleepContract.View view) {
        this.view = view;

    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void bindWifi() {
        // Fails fast with a toast when the phone has no network, before any request is built.
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("deviceID", cameraInfo.getDeviceID());
        params.put("wifidesc", getWifiDesc());
        // The header helper receives the same path as the url.
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/wifi/info").headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/wifi/info"));
        request.params(params.getParams()).id(0).tag(this).execute(new StringCallback((resp, code) -> {
            if (handler == null || view.isViewClose()) {
                return;
            }
            // Only result code 1001 counts as a bound Wi-Fi; any other code reports failure.
            if (resp.getResultCode() == 1001) {
                Message msg = Message.obtain();
                msg.what = MSG_BIND_WIFI_SUCCESS;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_BIND_WIFI_FAILED;
                handler.sendMessage(msg);
            }
        }));
    }

    /**
     * 获取wifi信息
     */
    private String getWifiDesc() {
        // Takes the Wi-Fi name from the IoT properties or from the device settings, whichever this
        // camera uses. The name fills both ssid and bssid, and the JSON bytes go through
        // BaseUtils.encode before sending.
        String wifiName;
        if (isIothub()) {
            wifiName = iotPropertyInfo.getWifiName();
        } else {
            wifiName = settingInfo.getWifiName();
        }
        BaseJSONObject obj = new BaseJSONObject();
        obj.put("ssid", wifiName);
        obj.put("bssid", wifiName);
        return BaseUtils.encode(obj.toString().getBytes());
    }

    /**
     * 设置休眠状态
     */
    @Override
    public void setSleepMode(String mode) {
        // When the player is logged in, the sleep setting is sent at once; otherwise it connects
        // first, and the handler calls setSleepMode again after a successful connect. The request
        // sends sleep value "geographic" to the device settings endpoint.
        CameraPlayer sdkUtil = CommonUtils.getSdkUtil();
        if (sdkUtil.IsLogined()) {
            BaseJSONObject obj = new BaseJSONObject();
            obj.put("action", "POST");
            obj.put("sleep", "geographic");
            obj.put("deviceurl", "http://127.0.0.1/devices/settings");
            sdkUtil.commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String resultJSON) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_SLEEP_MODE_SUCCESS;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String resultJSON) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
                }
            });
        } else {
            sdkUtil.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String resultJSON) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    // arg1 = 1 tells the handler to call setSleepMode again after this connect.
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String resultJSON) {
                    if (view.isViewClose() || handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            });
        }
    }


    /**
     * 设置休眠状态,iothub
     */
    @Override
    public void setSleepModeIot(int mode) {
        // Sets the IoT sleep mode by serial number; on success the mode travels to the handler in
        // msg.obj.
        FenrofenUser.getInstance().setSleepMode(cameraInfo.getSnNum(),mode,this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SET_SLEEP_MODE_SUCCESS;
                msg.obj = mode;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String error) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
            }
        });
    }


    /**
     * Bound to the looper of the constructing thread. Once the view is closed, every message is
     * dropped here, in addition to the checks in each callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    if (msg.arg1 == 1) {
                        setSleepMode("geographic");
                    }
                    break;
                // A failed connect is reported in the same way as a failed binding.
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    view.showBindWifi(false);
                    break;
                case MSG_BIND_WIFI_SUCCESS:
                    // After the cloud accepts the binding, cameraInfo records the sleep value and
                    // the Wi-Fi name, which is also stored as the Wi-Fi MAC. The second step then
                    // sets sleep mode on the device: mode 3 through IoT, or "geographic" through
                    // the local command.
                    cameraInfo.setSleep("geographic");
                    if (isIothub()) {
                        cameraInfo.setWifiName(iotPropertyInfo.getWifiName());
                        cameraInfo.setWifiMac(iotPropertyInfo.getWifiName());
                        setSleepModeIot(3);
                    } else {
                        cameraInfo.setWifiName(settingInfo.getWifiName());
                        cameraInfo.setWifiMac(settingInfo.getWifiName());
                        setSleepMode("geographic");
                    }
                    break;
                case MSG_BIND_WIFI_FAILED:
                    view.showBindWifi(false);
                    break;
                case MSG_SET_SLEEP_MODE_SUCCESS:
                    // The cached setting changes only after the device confirms, so a failed step
                    // leaves it as it was; showBindWifi(true) therefore means both steps
                    // succeeded.
                    if (isIothub()) {
                        iotPropertyInfo.setSleepMode(3);
                    } else {
                        settingInfo.setSleepMode("geographic");
                    }
                    view.showBindWifi(true);
                    break;
                case MSG_SET_SLEEP_MODE_FAILED:
                    view.showBindWifi(false);
                    break;
            }
            return false;
        }
    });
}

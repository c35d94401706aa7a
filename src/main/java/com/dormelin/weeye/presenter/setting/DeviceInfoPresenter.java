/*
 * Fetches the camera's network settings and fills one DeviceNetInfo that the view reads through
 * getDeviceNetInfo. getNetInfo sends a GET command to the device's settings URL when the player is
 * logged in; otherwise it connects first, and a connect success posts a message whose handling
 * calls getNetInfo again. Every player callback reports back only by posting a message code to the
 * Handler, which is created with the presenter and so runs its callback on the looper of the
 * thread that built the presenter. initData must run before getNetInfo, because the callbacks
 * write into deviceNetInfo and dnsList.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.entity.DeviceNetInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class DeviceInfoPresenter extends SettingPresenter implements DeviceInfoContract.Presenter {

    DeviceInfoContract.View view;

    /**
     * 操作结果
     **/
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    /**
     * These codes are the only message.what values the handler below acts on; any other value
     * falls through its switch untouched.
     */
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_GET_NET_INFO_SUCCESS = 1005;
    private final int MSG_GET_NET_INFO_FAILED = 1006;

    /**
     * DNS列表
     */
    private List<String> dnsList;

    /**
     * 设备网络信息数据类
     */
    private DeviceNetInfo deviceNetInfo;

    /**
     * The same object the success callback mutates, so it holds meaningful data only after the
     * view has been told showDeviceInfo(true).
     */
    public DeviceNetInfo getDeviceNetInfo() {
        return deviceNetInfo;
    }

    @Inject
    public DeviceInfoPresenter(DeviceInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // A fresh holder per initData; the parse steps below only ever set the boolean flags to
        // true, so values from earlier calls on this object persist until initData runs again.
        deviceNetInfo = new DeviceNetInfo();
        dnsList = new ArrayList<>();
    }

    @Override
    public void getNetInfo() {
        super.getDeviceInfo();
        // Logged in means the settings can be read right away; otherwise the connect branch runs
        // and re-enters this method on success.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "GET");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            // The command body is a JSON object with "action" set to "GET" and "deviceurl" naming
            // the settings path, sent as text.
            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String str) {
                    // Drops the reply once the handler is gone or the view is closed, so nothing
                    // is posted to a dead screen.
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    Log.i("tag", "---" + str);
                    try {
                        BaseJSONObject json = new BaseJSONObject(str);
                        // Each block tests the raw reply text for the key name before reading it;
                        // any key missing from the text leaves the matching fields as they were.
                        if (str.contains("network_supported")) {
                            // Bit 4 marks 4G support: network_supported 6 gives 6 & 4 = 4, so the
                            // flag is set; 3 gives 3 & 4 = 0, so it is left alone.
                            if (4 == (json.optInt("network_supported") & 4)) { //是否支持4G
                                deviceNetInfo.setSupport4g(true);
                            }
                        }

                        if (str.contains("4G_network_mode")) {//4G模块模式
                            deviceNetInfo.setNetwork_mode_4G(json.optInt("4G_network_mode"));
                        }

                        if (str.contains("cur_network_mode")) {//当前网络模式
                            int curMode = json.optInt("cur_network_mode");
                            deviceNetInfo.setCur_network_mode(curMode);
                            // Mode 1 marks Wi-Fi, 2 marks 4G, 3 marks Ethernet; any other value is
                            // only stored.
                            if (curMode == 1) {
                                deviceNetInfo.setWifi(true);
                            } else if (curMode == 2) {
                                deviceNetInfo.setIs4g(true);
                            } else if (curMode == 3) {
                                deviceNetInfo.setEth(true);
                            }
                        }

                        BaseJSONObject json4g = json.optBaseJSONObject("4G");
                        // Both the text match and a non-null "4G" object are needed before the 4G
                        // fields are copied.
                        if (str.contains("4G") && json4g != null) { //4G网络相关信息
                            deviceNetInfo.setOperator(json4g.optInt("operator"));
                            deviceNetInfo.setSignal_4g(json4g.optInt("signal"));
                            deviceNetInfo.setSim_card_existed(json4g.optInt("sim_card_existed"));
                            deviceNetInfo.setBytes_for_cur_month(json4g.optInt("bytes_for_cur_month"));
                            deviceNetInfo.setMode(json4g.optInt("mode"));
                            deviceNetInfo.setPhone_number(json4g.optString("phone_number"));
                        }
                        if (str.contains("wlan")) { //Wi-Fi网络相关信息
                            BaseJSONObject jsonWlan = json.optBaseJSONObject("wlan");
                            String mWifiName = jsonWlan.optString("ssid");
                            deviceNetInfo.setWifiName(mWifiName);
                            deviceNetInfo.setWifi_level(jsonWlan.optString("signal"));
                            deviceNetInfo.setBssid(jsonWlan.optString("bssid"));
                            deviceNetInfo.setIp(jsonWlan.optString("ip"));
                            deviceNetInfo.setGateway(jsonWlan.optString("gateway"));
                            deviceNetInfo.setMask(jsonWlan.optString("mask"));
                            deviceNetInfo.setMacAddress(jsonWlan.optString("mac"));
                            // The Wi-Fi flag depends on a non-empty SSID, not on the presence of
                            // the wlan block.
                            if (!TextUtils.isEmpty(mWifiName)) {
                                deviceNetInfo.setWifi(true);
                            }
                            // The DNS list is replaced rather than appended to, holding the
                            // servers in the order the array gives them.
                            dnsList = new ArrayList<>();
                            BaseJSONArray jsonDns = jsonWlan.optBaseJSONArray("dns");
                            for (int i = 0; jsonDns != null && i < jsonDns.length(); i++) {
                                dnsList.add(jsonDns.optString(i));
                            }
                        }
                        BaseJSONObject jsonEth = json.optBaseJSONObject("eth");
                        if (str.contains("eth") && jsonEth != null) { //以太网获取相关信息
                            String ethIp = jsonEth.optString("ip");
                            if (!TextUtils.isEmpty(ethIp)) {
                                deviceNetInfo.setEth(true);
                                deviceNetInfo.setIp(ethIp);
                                deviceNetInfo.setGateway(jsonEth.optString("gateway"));
                                deviceNetInfo.setMask(jsonEth.optString("mask"));
                                deviceNetInfo.setMacAddress(jsonEth.optString("mac"));
                                dnsList = new ArrayList<>();
                                BaseJSONArray jsonDns = jsonEth.optBaseJSONArray("dns");
                                for (int i = 0; jsonDns != null && i < jsonDns.length(); i++) {
                                    dnsList.add(jsonDns.optString(i));
                                }
                            }
                        }
                        if (str.contains("timezone")) { //获取时间时区信息
                            deviceNetInfo.setTimeZone(json.optString("timezone"));
                        }
                        // Success is posted even when none of the keys matched, as long as the
                        // reply text parsed.
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_GET_NET_INFO_SUCCESS);
                        }
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_NET_INFO_FAILED);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_GET_NET_INFO_FAILED);
                }
            });
        } else {
            // The connect target string is derived from cameraInfo; only the outcome is used, and
            // success loops back through the handler to getNetInfo.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            });
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback; a connect
     * success starts another fetch, and either failure code shows the same failed state.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getNetInfo();
                    break;
                case MSG_GET_NET_INFO_SUCCESS:
                    view.showDeviceInfo(true);
                    break;
                case MSG_GET_NET_INFO_FAILED:
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showDeviceInfo(false);
                    break;
            }
            return false;
        }
    });
}

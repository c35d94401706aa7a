/*
 * Reads a camera's network state and sets its 4G network mode, showing each outcome on the view.
 * Both getNetInfo and switchForce4G check whether the inherited cameraPlayer is logged in. If it
 * is not, they connect with connectIPC2 first, and a handler message then repeats the request.
 * Device callbacks only post messages to the handler, and the handler callback is the one place
 * that calls the view or changes the stored 4G mode. initData must run before getNetInfo, because
 * it creates deviceNetInfo and dnsList, which the response parser writes into.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

/**
 * @desc:netInfo界面的Presenter
 */

public class NetInfoPresenter extends SettingPresenter implements NetInfoContract.Presenter {
    /**
     * Set once in the constructor; the handler callback reports every result through it.
     */
    private NetInfoContract.View view;
    /**
     * Codes 1001–1006 cover connecting and reading settings; 2001–2002 cover writing the 4G mode.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_NET_INFO_SUCCESS = 1005;
    private final int MSG_GET_NET_INFO_FAILED = 1006;
    private final int MSG_SET_FORCE_4G_SUCCESS = 2001;
    private final int MSG_SET_FORCE_4G_FAILED = 2002;

    /**
     * Stays null until initData. getNetInfo fills it, and a confirmed 4G switch updates its mode.
     * The same instance is reused across calls, so boolean flags set by an earlier response are
     * never cleared.
     */
    private DeviceNetInfo deviceNetInfo;
    /**
     * Replaced by a fresh list whenever a wlan or eth section is parsed. eth is parsed after wlan,
     * so its DNS entries win when both are present.
     */
    private List<String> dnsList;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * presenter, so the view calls below run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    // The connection made in getNetInfo's else branch succeeded, so the settings
                    // read is attempted again.
                    getNetInfo();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showNetInfo(false);
                    break;
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // Only switchForce4G's reconnect sets arg1 to 1, and obj then holds the
                    // requested mode as an Integer. A successful reconnect re-sends that same
                    // mode.
                    if (msg.arg1 == 1) {
                        switchForce4G((int) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSwitchForce4G(false);
                    }
                    break;
                case MSG_GET_NET_INFO_SUCCESS:
                    view.showNetInfo(true);
                    break;
                case MSG_GET_NET_INFO_FAILED:
                    view.showNetInfo(false);
                    break;
                case MSG_SET_FORCE_4G_SUCCESS:
                    // The mode is stored only after the device accepts it, so deviceNetInfo never
                    // holds a rejected value.
                    deviceNetInfo.setNetwork_mode_4G((int) msg.obj);
                    view.showSwitchForce4G(true);
                    break;
                case MSG_SET_FORCE_4G_FAILED:
                    view.showSwitchForce4G(false);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; it is not overridden here.
            return false;
        }
    });

    @Inject
    public NetInfoPresenter(NetInfoContract.View netInfoView) {
        view = netInfoView;
    }

    public DeviceNetInfo getDeviceNetInfo() {
        return deviceNetInfo;
    }

    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);
        deviceNetInfo = new DeviceNetInfo();
        dnsList = new ArrayList<>();
    }

    @Override
    public void getNetInfo() {
        // When logged in, read settings directly; otherwise connect first, and
        // MSG_CONNECT_DEVICE_SUCCESS calls this method again.
        if (cameraPlayer.IsLogined()) {
            final BaseJSONObject param = new BaseJSONObject();
            param.put("action", "GET");
            param.put("deviceurl", "http://127.0.0.1/devices/settings");
            // Sends {"action":"GET","deviceurl":...} and parses the JSON string returned on
            // success.
            cameraPlayer.commondeviceparams2(param.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    // Responses arriving after the view has closed are dropped without any
                    // message.
                    if (handler == null || view.isViewClose())
                        return;
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(s);
                        // bit value 4 of network_supported marks 4G support
                        if (s.contains("network_supported") &&
                                4 == (jsonObject.optInt("network_supported") & 4)
                                ) {
                            deviceNetInfo.setSupport4g(true);
                        }
                        if (s.contains("4G_network_mode")) {
                            deviceNetInfo.setNetwork_mode_4G(jsonObject.optInt("4G_network_mode"));
                        }
                        if (s.contains("cur_network_mode")) {
                            int curNetworkMode = jsonObject.optInt("cur_network_mode");
                            deviceNetInfo.setCur_network_mode(curNetworkMode);
                            // 1 marks WiFi, 2 marks 4G and 3 marks Ethernet; any other value is
                            // only stored. These flags are only ever set to true, never reset.
                            if (curNetworkMode == 1) {
                                deviceNetInfo.setWifi(true);
                            } else if (curNetworkMode == 2) {
                                deviceNetInfo.setIs4g(true);
                            } else if (curNetworkMode == 3) {
                                deviceNetInfo.setEth(true);
                            }
                        }
                        // Looked up before the contains check, so the section is read only when
                        // the key text occurs and the value is an object.
                        BaseJSONObject jsonObject4G = jsonObject.optBaseJSONObject("4G");
                        if (s.contains("4G") && jsonObject4G != null) {
                            deviceNetInfo.setOperator(jsonObject4G.optInt("operator"));
                            deviceNetInfo.setSignal_4g(jsonObject4G.optInt("signal"));
                            deviceNetInfo.setSim_card_existed(jsonObject4G.optInt("sim_card_existed"));
                            deviceNetInfo.setBytes_for_cur_month(jsonObject4G.optInt("bytes_for_cur_month"));
                            deviceNetInfo.setMode(jsonObject4G.optInt("mode"));
                            deviceNetInfo.setPhone_number(jsonObject4G.optString("phone_number"));
                        }
                        // Writes ip, gateway, mask and mac into the same fields the eth section
                        // uses.
                        if (s.contains("wlan")) {
                            BaseJSONObject jsonObjectWLan = jsonObject.optBaseJSONObject("wlan");
                            deviceNetInfo.setWifiName(jsonObjectWLan.optString("ssid"));
                            deviceNetInfo.setWifi_level(jsonObjectWLan.optString("signal"));
                            deviceNetInfo.setBssid(jsonObjectWLan.optString("bssid"));
                            deviceNetInfo.setIp(jsonObjectWLan.optString("ip"));
                            deviceNetInfo.setGateway(jsonObjectWLan.optString("gateway"));
                            deviceNetInfo.setMask(jsonObjectWLan.optString("mask"));
                            deviceNetInfo.setMacAddress(jsonObjectWLan.optString("mac"));
                            dnsList = new ArrayList<>();
                            BaseJSONArray jsonArrayDNS = jsonObjectWLan.optBaseJSONArray("dns");
                            // The null check sits in the loop condition, so a missing dns array
                            // leaves an empty list.
                            for (int i = 0; jsonArrayDNS != null && i < jsonArrayDNS.length(); i++) {
                                dnsList.add(jsonArrayDNS.optString(i));
                            }
                        }
                        BaseJSONObject jsonObjectEth = jsonObject.optBaseJSONObject("eth");
                        // An eth section sets the Ethernet flag whatever cur_network_mode said,
                        // and it overwrites any addresses taken from wlan.
                        if (s.contains("eth") && jsonObjectEth != null) {
                            deviceNetInfo.setEth(true);
                            deviceNetInfo.setIp(jsonObjectEth.optString("ip"));
                            deviceNetInfo.setGateway(jsonObjectEth.optString("gateway"));
                            deviceNetInfo.setMask(jsonObjectEth.optString("mask"));
                            deviceNetInfo.setMacAddress(jsonObjectEth.optString("mac"));
                            dnsList = new ArrayList<>();
                            BaseJSONArray jsonArrayDNS = jsonObjectEth.optBaseJSONArray("dns");
                            for (int i = 0; jsonArrayDNS != null && i < jsonArrayDNS.length(); i++) {
                                dnsList.add(jsonArrayDNS.optString(i));
                            }
                        }
                        if (handler != null)
                            handler.sendEmptyMessage(MSG_GET_NET_INFO_SUCCESS);
                    } catch (JSONException e) {
                        // Any JSONException while parsing, including a response that is not JSON,
                        // is logged and reported as a failed read.
                        Logger.e(getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_NET_INFO_FAILED);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    handler.sendEmptyMessage(MSG_GET_NET_INFO_FAILED);
                }


            });
        } else {
            // Connects using the camera string built from the inherited cameraInfo; the outcome
            // arrives through the handler.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            });
        }
    }

    @Override
    public void switchForce4G(final int mode) {
        if (cameraPlayer.IsLogined()) {
            final BaseJSONObject param = new BaseJSONObject();
            param.put("action", "POST");
            // Sends the same settings URL as getNetInfo, but as a POST carrying only the new
            // 4G_network_mode.
            param.put("4G_network_mode", mode);
            param.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(param.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_FORCE_4G_SUCCESS;
                    // mode is boxed into obj; the handler unboxes it and stores it in
                    // deviceNetInfo.
                    msg.obj = mode;
                    handler.sendMessage(msg);
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    handler.sendEmptyMessage(MSG_SET_FORCE_4G_FAILED);
                }
            });
        } else {
            // Not logged in: connect first. On success the handler calls this method again with
            // the same mode.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                    message.obj = mode;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler == null || view.isViewClose())
                        return;
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                    // arg1 set to 1 marks this failure as coming from a 4G switch, so the handler
                    // reports it with showSwitchForce4G.
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            });
        }
    }
}

/*
 * Reports a geofence sleep mode for the signed-in user's cameras whose sleep setting is
 * "geographic". On each connectivity broadcast, a camera is "on" when the phone's SSID equals the
 * camera's Wi-Fi name and "off" otherwise; only changed or first-seen states are posted to the
 * sleepMode endpoint. mCameraInfoStatusHas holds the last state per serial number, so unchanged
 * cameras are skipped. On a failed post, setResendSleepData removes keys listed in the request,
 * and connectTraffic runs 5 s later to post "off" states and retry in the same way.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.common.ServerUrl;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.receiver.WifiReceiver;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GeofencingService extends Service implements WifiReceiver.WifiChangeListener , ServerUrl, HttpRequestCallback {

    /**
     * Set to the running service in onCreate. getInstance only constructs one with new when it is
     * called before that.
     */
    private static GeofencingService instance;

    private WifiReceiver mReceiver;

    private final String ON_TAG = "on";
    private final String OFF_TAG = "off";

    /**
     * Maps a serial number to the last state recorded for it, "on" or "off". getDeciceStatus
     * returns this same map.
     */
    public HashMap<String,String> mCameraInfoStatusHas = new HashMap<>();


    public static GeofencingService getInstance() {
        if (instance == null) {
            synchronized (GeofencingService.class) {
                if (instance == null) {
                    instance = new GeofencingService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GeofencingService.instance = this;
        registerWiFiChangeReceiver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public HashMap<String, String> getDeciceStatus() {
        return mCameraInfoStatusHas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);

    }


    public void registerWiFiChangeReceiver() {

        mReceiver = new WifiReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // This action string is the platform's connectivity-change broadcast.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, intentFilter);
    }


    @Override
    public void changeWifi(WifiInfo wif) {

        //没网络，注册广播  连入网络后，调用地理围栏
        if (!NetUtil.isConnected(FenrofenApplication.getInstance())) {
            return;
        }
        ArrayList<CameraInfo> list = DeviceMangerUtils.getInstance().getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Cameras of other accounts are skipped.
        String userName = FenrofenUser.getInstance().getUserInfo().getUserAccount();

        boolean isOn = true;
        String devices = "";
        String state = "";
        for (CameraInfo model : list) {
            if (!(model.getUserAccount().equals(userName))) {
                continue;
            }
            //扫描信号地理围栏设备
            if (model.getSleep().equals("geographic")) {

                // The previous state is read before the new one overwrites it.
                String offlinePeriod = mCameraInfoStatusHas.get(model.getSnNum());

                // The map is updated before the comparison, so the new state stays recorded even
                // if the post fails, unless setResendSleepData removes it.
                boolean isWifi = isWifi(model, wif);
                String status;
                if (isWifi) {
                    status = ON_TAG;
                    mCameraInfoStatusHas.put(model.getSnNum(), ON_TAG);
                } else {
                    status = OFF_TAG;
                    mCameraInfoStatusHas.put(model.getSnNum(), OFF_TAG);
                }

                // Only report devices whose state changed or was unknown
                if (offlinePeriod != null && !offlinePeriod.isEmpty()) {

                    if (offlinePeriod.equals(status)) {
                        continue;
                    }

                    // For example, camera A changing to on and camera B seen for the first time as
                    // off give deviceList "A-B" and mode "on-off", matched by position.
                    if (isOn) {
                        devices += model.getDeviceID();
                        state += status;
                    } else {
                        devices += "-" + model.getDeviceID();
                        state += "-" + status;
                    }
                    isOn = false;
                } else {
                    if (isOn) {
                        devices += model.getDeviceID();
                        state += status;
                    } else {
                        devices += "-" + model.getDeviceID();
                        state += "-" + status;
                    }
                    isOn = false;
                }
            }
        }

        // Nothing new to report, so no request is made.
        if (devices == null || devices.isEmpty()) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("deviceList", devices);
        params.put("mode", state);

        Message message = Message.obtain();
        message.what = 1;
        message.obj = devices + state;

        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/sleepMode.action")
                .params(params.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/sleepMode.action"))
                .id(0)
                .tag(this)
                .execute(new StringCallback(this) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The reported keys are removed first, so the retry treats them as unknown
                        // and reports them again.
                        setResendSleepData(params);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The retry goes through connectTraffic, which marks every
                                // geographic camera "off" rather than checking Wi-Fi again.
                                connectTraffic();
                            }
                        }, 5000);
                    }
                });
    }

    @Override
    public void connectTraffic() {
        //没网络，注册广播  连入网络后，调用地理围栏
        if (!NetUtil.isConnected(FenrofenApplication.getInstance())) {
            return;
        }
        ArrayList<CameraInfo> list = DeviceMangerUtils.getInstance().getList();
        if (list == null || list.size() == 0) {
            return;
        }
        String userName = FenrofenUser.getInstance().getUserInfo().getUserAccount();

        boolean isOn = true;
        String devices = "";
        String state = "";
        for (CameraInfo model : list) {
            if (!(model.getUserAccount().equals(userName))) {
                continue;
            }
            //扫描信号地理围栏设备
            if (model.getSleep().equals("geographic")) {

                String offlinePeriod = mCameraInfoStatusHas.get(model.getSnNum());

                String status = OFF_TAG;
                mCameraInfoStatusHas.put(model.getSnNum(), OFF_TAG);

                if (offlinePeriod != null && !offlinePeriod.isEmpty()) {

                    // Cameras already recorded as "off" are not sent again.
                    if (offlinePeriod.equals(OFF_TAG)) {
                        continue;
                    }

                    if (isOn) {
                        devices += model.getDeviceID();
                        state += status;
                    } else {
                        devices += "-" + model.getDeviceID();
                        state += "-" + status;
                    }
                    isOn = false;
                } else {
                    if (isOn) {
                        devices += model.getDeviceID();
                        state += status;
                    } else {
                        devices += "-" + model.getDeviceID();
                        state += "-" + status;
                    }
                    isOn = false;
                }
            }
        }

        if (devices == null || devices.isEmpty()) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("deviceList", devices);
        params.put("mode", state);

        Message message = Message.obtain();
        message.what = 1;
        message.obj = devices + state;

        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/sleepMode.action")
                .params(params.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/sleepMode.action"))
                .id(0)
                .tag(this)
                .execute(new StringCallback(this) {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        setResendSleepData(params);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectTraffic();
                            }
                        }, 5000);
                    }
                });
    }

    private boolean isWifi(CameraInfo model, WifiInfo wifiInfo) {
        if (model == null) {
            return false;
        }
        // Both MAC and name must be present, although only the name is compared.
        if (model.getWifiMac() == null || model.getWifiName() == null) {
            return false;
        }

        // getSSID returns a UTF-8 name wrapped in double quotes, so the first and last characters
        // are cut: "\"Home\"" becomes Home.
        String ssid = wifiInfo.getSSID();
        String modelSSID = ssid.substring(1, ssid.length() - 1);
        if (model.getWifiName().equals(modelSSID)) {
            return true;
        }

        return false;
    }

    public void setResendSleepData(RequestParams params) {
        // Splits the request's deviceList on "-" and removes each piece as a key from the status
        // map.
        String deviceList = params.getParams().get("deviceList");
        String[] strings = deviceList.split("-");
        for (String str : strings) {
            if (str != null && mCameraInfoStatusHas != null) {
                mCameraInfoStatusHas.remove(str);
            }
        }
    }

    @Override
    public void callback(ResponseData responseData, int taskFlag) {
        responseData.isErrorCaught();
    }

    @Override
    public void disConnected() {

    }
}

/*
 * Closes the bell-call screen when the phone places or answers a call, using both the
 * outgoing-call broadcast and a call-state listener. On connectivity changes, it works out a mode
 * for each of the user's "geographic" cameras. The mode is "on" when the phone's current SSID
 * equals the camera's stored Wi-Fi name and "off" otherwise. All cameras are sent in one
 * setGeofence request as dash-joined device IDs and modes. The volatile isSetGeofenceFinish flag,
 * claimed through the synchronized claimGeofence, keeps one request in flight at a time. Failures
 * record a statistic, drop cached modes and retry after 5 seconds.
 */
package com.dormelin.weeye.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.common.ServerUrl;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GlobalPhoneReceiver extends BroadcastReceiver implements ServerUrl, HttpRequestCallback {

    /**
     * Written by both getInstance and onReceive, so it holds whichever instance was created or
     * handled a broadcast last.
     */
    private static GlobalPhoneReceiver globalPhoneReceiver;

    /**
     * True while no geofence request is in flight; it starts true so the first connectivity change
     * can claim it.
     */
    private volatile boolean isSetGeofenceFinish = true;
    private Context context;
    private static final String TAG = "GlobalPhoneReceiver";
    private final String ON_TAG = "on";
    private final String OFF_TAG = "off";
    /**
     * Sent as "triggertype" in statistics; each connectivity change resets it to "1", and
     * setTriggerType can replace it before a request reports.
     */
    private String triggerType = "1";

    /**
     * Lazy creation under the class lock; each instance built while the application singleton
     * exists registers its own call-state listener in the constructor.
     */
    public static synchronized GlobalPhoneReceiver getInstance() {
        if (globalPhoneReceiver == null) {
            globalPhoneReceiver = new GlobalPhoneReceiver();
        }
        return globalPhoneReceiver;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Points the static slot at the instance handling this broadcast, so getInstance returns
        // it afterwards.
        globalPhoneReceiver = this;
        // The application context is stored rather than the receiver's short-lived context.
        this.context = context.getApplicationContext();
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            if (BellCallActivity.getInstance() != null) {
                BellCallActivity.getInstance().finish();
            }
        } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK) || intent.getAction().equals(Intent.ACTION_USER_PRESENT) || intent.getAction().equals("android.intent.action.SCREEN_ON") || intent.getAction().equals("android.intent.action.SCREEN_OFF")) {

        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Connectivity changes reset the trigger type; the time-tick, user-present and screen
            // on/off broadcasts matched above fall through with no action.
            triggerType = "1";
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connected Wi-Fi network or any connection reported by NetUtil starts an update.
            if (netInfo.isConnected() || NetUtil.isConnected(context)) {
                // The emitted value is ignored by map. Map claims the flag and, on success, runs
                // changeWifi on an io thread and emits true, which the next filter drops so the
                // chain ends there.
                Observable.just(isSetGeofenceFinish)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(aBoolean -> {
                            if (claimGeofence()) {
                                changeWifi();
                                return true;
                            }
                            return false;
                        })
                        // a geofence update is already running: poll until it finishes, then run once more
                        .filter(isSetFinish -> !isSetFinish)
                        .flatMap(isSetFinish -> Observable.interval(5, TimeUnit.SECONDS, Schedulers.io()))
                        .filter(aLong -> claimGeofence())
                        .subscribe(new Observer<Long>() {
                            // Kept so onNext can stop the 5-second interval after the first tick
                            // that wins the claim.
                            private Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                changeWifi();
                                // Calling onComplete directly disposes the subscription, because
                                // an interval never completes by itself; without it, polling would
                                // continue forever.
                                onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error anywhere in the chain releases the flag so a later
                                // connectivity change can claim it again.
                                isSetGeofenceFinish = true;
                            }

                            @Override
                            public void onComplete() {
                                disposable.dispose();
                            }
                        });
            }
        }
    }

    @SuppressLint("WifiManagerLeak")
    private void changeWifi() {
        // This method is also reached from the delayed retry, where no broadcast context exists,
        // so it uses the application singleton.
        Context context1 = FenrofenApplication.getInstance();
        if (context1 == null) {
            return;
        }
        ConnectivityManager connMan = (ConnectivityManager) context1.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiMan = (WifiManager) context1.getSystemService(Context.WIFI_SERVICE);
        NetworkInfo netInfo = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        // The Wi-Fi case and the other-network case both reach changeWifi(WifiInfo); only with no
        // connection at all is the claim released without a request.
        if (netInfo.isConnected()) {
            changeWifi(wifiInfo);
        } else if (!NetUtil.isConnected(context1)) {
            isSetGeofenceFinish = true;
        } else {
            changeWifi(wifiInfo);
        }
    }

    /**
     * Atomic test-and-set: it marks a run in progress and returns true only if none was running,
     * so the Rx thread and the retry handler cannot both start one.
     */
    private synchronized boolean claimGeofence() {
        if (!isSetGeofenceFinish) {
            return false;
        }
        isSetGeofenceFinish = false;
        return true;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * Maps call state into mPhoneStatus as idle 0, ringing 2 and off-hook 1; going off-hook also
     * closes an open bell-call screen.
     */
    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://闲置
                    mPhoneStatus = 0;
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    mPhoneStatus = 2;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://摘机
                    if (BellCallActivity.getInstance() != null) {
                        BellCallActivity.getInstance().finish();
                    }
                    mPhoneStatus = 1;
                    break;
            }
        }
    };

    private int mPhoneStatus = 0;

    /**
     * Without the application singleton no listener is registered. A failing listen call is
     * swallowed, so mPhoneStatus then changes only through setPhoneStatus.
     */
    public GlobalPhoneReceiver() {
        if (FenrofenApplication.getInstance() != null) {
            TelephonyManager tel = (TelephonyManager) FenrofenApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    tel.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                    // permission denied
                }
            }
        }
    }

    public int getPhoneStatus() {
        return mPhoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        mPhoneStatus = phoneStatus;
    }

    /**
     * Last mode ("on" or "off") computed for each camera serial number; it is read into
     * twoCheckMode and then overwritten on each run.
     */
    public HashMap<String, String> mCameraInfoStatusHas = new HashMap<>();

    /**
     * The early returns below release the claimed flag; otherwise it is released only in the
     * setGeofence callbacks.
     */
    public void changeWifi(WifiInfo wifiInfo) {
        if (!NetUtil.isConnected(FenrofenApplication.getInstance())) {
            isSetGeofenceFinish = true;
            return;
        }
        ArrayList<CameraInfo> cameraInfoList = DeviceMangerUtils.getInstance().getList();
        if (cameraInfoList == null || cameraInfoList.size() == 0) {
            isSetGeofenceFinish = true;
            return;
        }
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo == null) {
            isSetGeofenceFinish = true;
            return;
        }
        String userId = userInfo.getUserAccount();
        String deviceList = "";
        String modeList = "";
        // Example: qualifying cameras with IDs d1 (matching Wi-Fi) and d2 (not matching) give
        // deviceList "d1-d2" and modeList "on-off".
        boolean isFirstItem = true;
        for (CameraInfo cameraInfo : cameraInfoList) {
            // Only cameras owned by the logged-in account with sleep mode "geographic" take part;
            // skipped cameras leave isFirstItem unchanged.
            if (cameraInfo.getUserAccount().equals(userId) && cameraInfo.getSleep().equals("geographic")) {
                String twoCheckMode = mCameraInfoStatusHas.get(cameraInfo.getSnNum());
                boolean isOtherWifi = isWifi(cameraInfo, wifiInfo);
                String currentMode;
                if (isOtherWifi) {
                    currentMode = ON_TAG;
                    mCameraInfoStatusHas.put(cameraInfo.getSnNum(), ON_TAG);
                } else {
                    currentMode = OFF_TAG;
                    mCameraInfoStatusHas.put(cameraInfo.getSnNum(), OFF_TAG);
                }
                // Both branches append the same way, so each qualifying camera is sent whether or
                // not a cached mode existed.
                if (TextUtils.isEmpty(twoCheckMode)) {
                    if (isFirstItem) {
                        deviceList += (cameraInfo.getDeviceID());
                        modeList += (currentMode);
                    } else {
                        deviceList += ("-" + cameraInfo.getDeviceID());
                        modeList += ("-" + currentMode);
                    }
                } else {
                    if (isFirstItem) {
                        deviceList += (cameraInfo.getDeviceID());
                        modeList += (currentMode);
                    } else {
                        deviceList += ("-" + cameraInfo.getDeviceID());
                        modeList += ("-" + currentMode);
                    }
                }
                // From the second qualifying camera on, entries are prefixed with "-".
                isFirstItem = false;
            }
        }
        // No qualifying camera means nothing to send, so the claim is released here.
        if (deviceList.isEmpty()) {
            isSetGeofenceFinish = true;
            return;
        }
        // The loop reassigns deviceList and modeList, so they cannot be captured by the anonymous
        // callback; these copies can.
        final String finalDeviceList = deviceList;
        final String fimalModeList = modeList;
        // The receiver itself is passed as the HTTP callback; the result callback below is the one
        // that releases the flag.
        FenrofenUser.getInstance().setGeofence(deviceList, modeList, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                Map param = new HashMap<String, String>();
                param.put("triggertype", triggerType);
                param.put("param", "deviceList: " + finalDeviceList + ",  modeList: " + fimalModeList);
                // Success is recorded as "1001"; the error path records the SDK's error code
                // instead, under the same event ID.
                param.put("result", "1001");
                StatInterface.getInstance().addData(param, "070401");
                isSetGeofenceFinish = true;
            }

            @Override
            public void onError(int i, String s) {
                Map param = new HashMap<String, String>();
                param.put("triggertype", triggerType);
                param.put("param", "deviceList: " + finalDeviceList + ",  modeList: " + fimalModeList);
                param.put("result", i + "");
                StatInterface.getInstance().addData(param, "070401");
                // Drops cached modes for every device in the failed request before the retry
                // rebuilds them.
                setResendSleepData(finalDeviceList);
                // The flag is released before scheduling so the retry can claim it, unless another
                // update claims it first.
                isSetGeofenceFinish = true;
                // new Handler() binds to this thread's Looper, so the retry runs on that thread
                // after 5000 ms and reads the Wi-Fi state afresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (claimGeofence()) {
                            changeWifi();
                        }
                    }
                }, 5000);

            }
        });
    }

    private boolean isWifi(CameraInfo cameraInfo, WifiInfo wifiInfo) {
        if (cameraInfo == null) {
            return false;
        }
        // Only cameras with both a stored Wi-Fi MAC and name are compared, and only the name is
        // matched.
        if (!TextUtils.isEmpty(cameraInfo.getWifiMac()) && !TextUtils.isEmpty(cameraInfo.getWifiName())) {
            String ssid = wifiInfo.getSSID();
            // strip the surrounding quotes
            ssid = ssid.substring(1, ssid.length() - 1);
            // Exact, case-sensitive match: a stored name Home against SSID "\"Home\"" yields true.
            return cameraInfo.getWifiName().equals(ssid);
        }
        return false;
    }

    /**
     * Takes the request's "deviceList" parameter and removes each dash-separated element as a key
     * of the mode cache.
     */
    public void setResendSleepData(RequestParams params) {
        String deviceList = params.getParams().get("deviceList");
        String[] devices = deviceList.split("-");
        for (String device : devices) {
            if (device != null && mCameraInfoStatusHas != null)
                mCameraInfoStatusHas.remove(device);
        }
    }

    public void setResendSleepData(String deviceList) {
        // For example, "d1-d2" removes the keys d1 and d2.
        String[] devices = deviceList.split("-");
        for (String device : devices) {
            if (device != null && mCameraInfoStatusHas != null)
                mCameraInfoStatusHas.remove(device);
        }
    }

    @Override
    public void callback(ResponseData responseData, int requestId) {
        // The result of isErrorCaught is not used.
        responseData.isErrorCaught();
    }
}

/*
 * Each start arms a timeout and reads a deviceID from the "jsonObject" extra. It then fetches the
 * account's device list through the SDK and starts a P2P connection to every camera whose ID
 * matches. Connect success, connect failure and the 15 s timeout all go through
 * sendConnectBroadCast, which also stops the service. Once an attempt has begun, hasConnected
 * makes later starts of the same instance skip the lookup.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Connects to the one camera named in the "jsonObject" extra. It reports the outcome with a local
 * "fenrofen.camera.p2pallready" broadcast and then stops itself.
 */
public class ConnectIPCService extends Service {
    private Bundle bundle;
    /**
     * Set before the asynchronous connect begins. Later starts during the attempt still re-arm the
     * timeout but do not run another lookup.
     */
    private boolean hasConnected = false;
    private String deviceID;
    private ArrayList<CameraInfo> deviceList;
    private Timer timer;
    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            // Each start arms a 15 s timeout, in place of an earlier one, that reports failure with
            // no camera info.
            setTimerTask();
            bundle = intent.getExtras();
            dealConnect();
        }
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    private void setTimerTask(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, so on timeout the broadcast and stopSelf are
        // issued from that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A null camera with false is the timeout result.
                sendConnectBroadCast(null,false);
            }
        },15000);
    }
    private void sendConnectBroadCast(CameraInfo cameraInfo,boolean state){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        // Receivers read the flag as a Serializable Boolean under "connect_ipc_success" and the
        // camera under "cameraInfo"; the camera is null on timeout.
        bundle.putSerializable("connect_ipc_success", state);
        intent.setAction("fenrofen.camera.p2pallready");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        // Stopping leads to onDestroy, which cancels any pending timeout.
        stopSelf();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //定时器关闭
        timer.cancel();
        timer = null;
    }

    private void dealConnect(){
        if(hasConnected)
            return;
        if(bundle != null){
            String jsonObject = bundle.getString("jsonObject");
            try {
                BaseJSONObject json = new BaseJSONObject(jsonObject);
                // Expects a payload shaped like {"data":{"deviceID":...}}. If parsing fails,
                // deviceID keeps its previous value and the lookup still runs.
                deviceID = json.optBaseJSONObject("data").optString("deviceID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            netWorkRequest();
        }

    }

    private void netWorkRequest() {
        // With no network nothing is requested, and only the 15 s timeout will end the service.
        if (!NetUtil.isConnected(getApplicationContext())) {
            return;
        }
        // onError is empty, so a failed list fetch also ends only by the timeout.
        FenrofenUser.getInstance().getDevList(this, new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                if (deviceList == null) {
                    deviceList = new ArrayList<>();
                }
                // All six device categories are merged, so any camera kind can match the ID.
                deviceList.addAll(fenrofenDevice.getIpcs());
                deviceList.addAll(fenrofenDevice.getBells());
                deviceList.addAll(fenrofenDevice.getSnapCameras());
                deviceList.addAll(fenrofenDevice.getVoiceBells());
                deviceList.addAll(fenrofenDevice.getFlightCameras());
                deviceList.addAll(fenrofenDevice.getFourthGenerations());
                for(CameraInfo cameraInfo : deviceList){
                    // Matching is exact string equality, and a null deviceID matches no entry.
                    if(cameraInfo.getDeviceID() != null && cameraInfo.getDeviceID().equals(deviceID)){
                        startConnectIPC(cameraInfo);
                    }
                }

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private void startConnectIPC(CameraInfo cameraInfo){
        if(deviceID != null){
            hasConnected = true;
            CommonUtils.getSdkUtil().connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    // Both SDK callbacks report through the same broadcast and carry the matched
                    // camera.
                    sendConnectBroadCast(cameraInfo,true);
                }

                @Override
                public void PPFailureError(String s) {
                    sendConnectBroadCast(cameraInfo,false);
                }
            });
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Pairs a camera with the home Wi-Fi through the camera's own hotspot and plays a spoken prompt
 * while the user does it. initData must run first, because it stores the context and credentials
 * that every later call reads. While the phone is joined to a hotspot whose SSID starts with
 * wifiPrefix, clickNext or setApConnect sends the home SSID and password to the device through
 * CameraPlayer.setAP. A success callback posts message 0 to mEventHandle, which starts PPSAPModel;
 * that task moves the phone back to the home network and then opens SmartWiFiActivity. A failure
 * callback posts message 1, which shows a dialog.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.WifiConnectHelper;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import java.util.Iterator;

import javax.inject.Inject;

public class ApConnectPresenter implements ApConnectContract.Presenter {

    private final ApConnectContract.View view;
    private Context context;
    private WifiConnectHelper wifiHelper;
    private String mSsid;
    private String mPwd;
    public Handler mEventHandle;
    private PPSAPModel apModelTask;
    private int mDeviceTypeID;

    private boolean isPlay = true;
    private SoundPool soundPool;
    private int soundID;
    private int streamID;
    private int soundResId;


    /**
     * Hotspot SSIDs must start with this prefix to be treated as the device's access point. It
     * stays "STRN_" unless SOURCEAPP is "3".
     */
    private String wifiPrefix = "STRN_";
    private String SOURCEAPP = "41";


    @Inject
    public ApConnectPresenter(ApConnectContract.View view) {

        // With SOURCEAPP set to "41", the condition is false, so the prefix keeps its default.
        if (SOURCEAPP != null && "3".equals(SOURCEAPP)) {
            wifiPrefix = "GOCLEVER-";
        }
        // Handler(Callback) binds to the Looper of the thread that builds the presenter, so SDK
        // listener callbacks reach the view on that thread instead of their own.
        mEventHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    // Cancels any PPSAPModel still running before starting a fresh one, so only
                    // the latest task reconnects the phone and opens the next screen.
                    case 0:
                        if (apModelTask != null) {
                            apModelTask.cancel(true);
                        }
                        apModelTask = null;
                        apModelTask = new PPSAPModel();
                        apModelTask.execute();
                        break;
                    case 1:
                        view.showDialog();
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler.handleMessage run after the callback.
                return false;
            }
        });
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

        this.context = context;
        if (bundle != null) {
            mSsid = bundle.getString("wifi_name");
            mPwd = bundle.getString("wifi_pwd");
            // The device type defaults to 2 when the key is absent. It is passed on to
            // SmartWiFiActivity unchanged.
            mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
        }

        // Wi-Fi is switched on here so that later scans and connection queries have a live
        // WifiManager to read.
        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();
    }


    // 自动连接wifi热点
    private void autoConnectWifiHot() {
        // Scans for and joins a prefixed hotspot in the background; the task's onPostExecute then
        // continues with setApConnect.
        new AutoConnHotTask().execute();
    }


    @Override
    public void initSoundPlay() {

        // soundResId must be set before initSoundPool, because the load inside it reads the field.
        // initData must have run first to supply the context.
        this.soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();

        if (soundPool == null) {
            initSoundPool();
        }


    }

    @Override
    public void initSoundIcon() {

        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);


    }

    @Override
    public void clickSoundIcon() {

        // Turning sound off stops only the current stream. The pool is kept so the prompt can be
        // replayed later.
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            // With no pool, initSoundPool loads the prompt and plays it on load completion,
            // because isPlay is already true. With an existing pool, the loaded sound is replayed
            // directly.
            if (soundPool == null) {
                initSoundPool();
            } else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }


    }

    @Override
    public void clickNext() {

        // Branches on whether the phone is already on the device hotspot. Otherwise the user is
        // sent to the system Wi-Fi settings to join it by hand.
        WifiInfo wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();



        if (wifiInfo != null) {
            String wifiName = wifiInfo.getSSID();
            // getSSID wraps the name in double quotes, so the first and last characters are
            // dropped; for example "\"STRN_AB\"" becomes STRN_AB before the prefix test.
            wifiName = wifiName.substring(1, wifiName.length() - 1);// 过滤连接wifi名前后出现的双引号
            if (wifiName.startsWith(wifiPrefix)) {

                view.showLoadView(1);

                final CameraPlayer player = new CameraPlayer();
                player.updatetoken(Preference.getPreference().getToken());
                // Hands the home credentials from initData to the device over the hotspot. The
                // result comes back only through mEventHandle messages, which are skipped after
                // releaseHandler.
                player.setAP(mSsid, mPwd, new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String message) {

                        if (mEventHandle != null) {
                            mEventHandle.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void PPFailureError(String message) {
                        if (mEventHandle != null) {
                            mEventHandle.sendEmptyMessage(1);
                        }
                    }
                });
            } else {
                view.goWifiSetting();
            }


        } else {
            view.goWifiSetting();
        }
    }


    @Override
    public void releasePool() {

        // Nulling the pool after release makes the next initSoundPlay or clickSoundIcon build a
        // new one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

    }

    @Override
    public void releaseHandler() {

        // After this, SDK callbacks that arrive late find a null handler and send nothing.
        mEventHandle = null;


    }

    @Override
    public void setApConnect() {

        // Runs only while a network connection exists. The loading view is shown before the SSID
        // check, and it is cleared again only when the SSID lacks the prefix.
        if (NetUtil.isConnected(context)) {

            WifiInfo wifiNetInfo = wifiHelper.getWifiManager().getConnectionInfo();

            view.showLoadView(1);

            if (wifiNetInfo != null) {
                String wifiName = wifiNetInfo.getSSID();
                wifiName = wifiName.substring(1, wifiName.length() - 1);// 过滤连接wifi名前后出现的双引号
                if (wifiName.startsWith(wifiPrefix)) {
                    final CameraPlayer player = new CameraPlayer();
                    player.updatetoken(Preference.getPreference().getToken());
                    player.setAP(mSsid, mPwd, new CameraPlayerListener() {
                        @Override
                        public void PPSuccessHandler(String message) {

                            if (mEventHandle != null) {
                                mEventHandle.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void PPFailureError(String message) {

                            if (mEventHandle != null) {
                                mEventHandle.sendEmptyMessage(1);
                            }

                        }
                    });
                } else {
                    view.showLoadView(0);
                }

            }
        }
    }

    @Override
    public String getSourceApp() {
        return SOURCEAPP;
    }


    /**
     * Background job that joins the first reachable prefixed hotspot and reports whether the phone
     * ended up on it.
     */
    public class AutoConnHotTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoadView(1);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Uses whatever list getWifiList returns right after the scan request.
            wifiHelper.startScan();

            Iterator<ScanResult> iterator = wifiHelper.getWifiList().iterator();
            while (iterator.hasNext()) {

                String name = iterator.next().SSID;
                if (name.startsWith(wifiPrefix)) {
                    // Adds each prefixed hotspot with an empty password and then waits on it
                    // before trying the next one.
                    wifiHelper.addNetwork(wifiHelper.CreateWifiInfo(name, "", 1));
                    // Polls up to 10 times, 2 s apart, so about 20 s per candidate. An interrupt
                    // is only logged, and polling goes on.
                    for (int i = 0; i < 10; i++) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            Logger.e(getClass().getName(), e.getMessage());
                        }
                        WifiInfo wifiNetInfo = wifiHelper.getWifiManager().getConnectionInfo();
                        if (NetUtil.isConnected(context)) {
                            if (wifiNetInfo != null) {
                                // The raw SSID is still quoted, so the prefix is matched after a
                                // leading quote character.
                                if (wifiNetInfo.getSSID().startsWith("\"" + wifiPrefix)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Once the view reports closed, the AP result is ignored and PPSAPModel runs straight
            // away, reusing apModelTask when one exists.
            if (view.isViewClose()) {

                if (apModelTask == null) {
                    apModelTask = new PPSAPModel();
                }
                apModelTask.execute();

                return;
            }
            // true continues with setApConnect to send the credentials; false clears the loading
            // view.
            if (aBoolean) {
                setApConnect();
            } else {
                view.showLoadView(0);
            }
        }
    }


    /**
     * Rejoins the home network given in initData, repeats the credentials to the device through
     * the shared SDK player, and then opens the next setup screen.
     */
    public class PPSAPModel extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... api) {

            // Adds the home network with the stored password, using type 3.
            wifiHelper.addNetwork(wifiHelper.CreateWifiInfo(mSsid, mPwd, 3));
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                WifiInfo wifiNetInfo = wifiHelper.getWifiManager().getConnectionInfo();
                // Builds the quoted form of the home SSID so it can be compared directly with
                // getSSID; for example MyNet becomes "\"MyNet\"".
                String name = "\"" + mSsid + "\"";
                if (NetUtil.isConnected(context)) {
                    if (wifiNetInfo != null) {
                        String wifiName = wifiNetInfo.getSSID();
                        if (wifiName.equals(name)) {
                            CameraPlayer player = CommonUtils.getSdkUtil();
                            player.updatetoken(Preference.getPreference().getToken());
                            player.setApwifi(mSsid, mPwd);
                            // Stops polling at the first match; after 10 unmatched polls (about 20
                            // s) the task finishes without calling setApwifi.
                            break;
                        }
                    }
                }
            }
            // The result is not read by onPostExecute, which moves on whether or not the rejoin
            // succeeded.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);


            if (view.isViewClose()) {
                return;
            }

            // The next screen gets the same credentials and device type, with wifi_mode 0,
            // smartConfig false and DistributionType 2.
            Intent intent = new Intent(context, SmartWiFiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", mSsid);
            bundle.putString("wifi_pwd", mPwd);
            bundle.putInt("wifi_mode", 0);
            bundle.putBoolean("smartConfig", false);
            bundle.putInt("deviceTypeID", mDeviceTypeID);
            bundle.putInt("DistributionType", 2);
            intent.putExtras(bundle);
            // Request code 35 identifies this launch in the view's activity-result handling.
            view.startActivityForResult(intent, 35);
        }
    }

    public void initSoundPool() {

        // API 21 and above configure a single stream with music-stream attributes through the
        // builder; older releases use the constructor with STREAM_SYSTEM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 万恶的5.0新特性
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述音频流的类型
             * 第三个参数：int srcQuality：采样率转换器的质量。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        /*第二个参数即为资源文件，第三个为读取文件的优先级*/
        // 返回值：声音的ID，用于后面播放
        soundID = soundPool.load(context, soundResId, 1);

        // load returns the sound ID at once, but playback must wait for the load-complete
        // callback. The listener is registered only when sound is on at this moment.
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> {

                // 如果当前是开启音效，则播放
                streamID = soundPool1.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }


    private int getSoundResId() {

        return R.raw.voice_0007_select_hotspot;

    }


}

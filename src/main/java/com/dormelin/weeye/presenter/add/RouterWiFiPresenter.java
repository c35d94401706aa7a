/*
 * Drives the Wi-Fi step of adding a device. It fills the SSID and password fields from the
 * connected network, from scan results and from passwords saved earlier. It checks location
 * services, the 2.4 GHz band and credential lengths, then hands a Bundle to the view for one of
 * four pairing screens chosen by distributionType. initData, getUtilsSharedPreference and
 * initWifiHelper must run first, because the other methods read context, sp, wifiHelper and
 * wifiManager. clickNext leads through goDistribution to a go* method, and the AP and smart routes
 * first fetch a token from FenrofenUser when Preference holds none.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.common.UtilsSharedPreference;
import com.dormelin.weeye.receiver.ExitAppReceiver;
import com.dormelin.weeye.receiver.WifiReceiver;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.WifiConnectHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RouterWiFiPresenter implements RouterWiFiContract.Presenter{

    /**
     * Read from the incoming Bundle (default 2) and passed on unchanged to every pairing screen.
     */
    private int deviceTypeID;
    private RouterWiFiContract.View view;
    private Context context;
    private Bundle bundle;
    private final int SECURITY_PSK = 2;
    private boolean isApMode = false;
    private UtilsSharedPreference sp;
    private ExitAppReceiver quitReceiver;
    /**
     * Picks the route in goDistribution: 2 is AP (also the default when the Bundle lacks the key),
     * 0 is smart, 1 is QR scan, and any other value is light.
     */
    private int distributionType;
    private int soundID;
    private int streamID;
    private int soundResId;
    private boolean isPlay;
    private SoundPool soundPool;
    private WifiConnectHelper wifiHelper;
    private WifiManager wifiManager;
    private int wifiMode = 0; //加密方式：0 无密码，1 WEP，2 WPA/WPA2-PSK，3 WPA-EAP/IEEE8021X
    private WifiReceiver wifiReceiver;
    /**
     * Tap counter for onCenterClick, kept in 0..4 so that every fifth tap acts.
     */
    private int mCount;
    private Dialog dialog;
    /**
     * Background scan loop started by startScanWifi and ended by stopRefreshWifi.
     */
    private Thread refreshThread;
    /**
     * Set by stopRefreshWifi and never cleared, so a loop started after that returns at once.
     */
    private boolean stop = false;
    /**
     * Incremented before each pairing attempt. isUnsupportedWifi checks the band only while this
     * is at most CLICKCOUNT_LIMIT, so from the fourth attempt on the check is skipped.
     */
    private int clickCount = 0;
    private final int CLICKCOUNT_LIMIT = 3;
    /**
     * Set once the user confirms an empty password, so later presses of Next skip that prompt.
     */
    private boolean allowEmptyPwd = false;

    @Inject
    public RouterWiFiPresenter(RouterWiFiContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // With a null Bundle, isApMode stays false and deviceTypeID and distributionType stay 0,
        // so goDistribution takes the smart route.
        if(bundle!=null) {
            isApMode = bundle.getBoolean("ApMode",false);
            deviceTypeID =bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 2);
        }
    }

    @Override
    public void getUtilsSharedPreference() {
        sp = new UtilsSharedPreference(context);
    }

    @Override
    public void setWifiByScanResult(ScanResult scanResult) {
        if(scanResult == null) {
            return;
        }
        String ssid = scanResult.SSID;
        String wifipwd = sp.getWifipwd(ssid);
        // Returns early when the field already shows this SSID, so a password the user typed is
        // not replaced by the stored one.
        if (view.getWifiName().equals(ssid)) {
            return;
        }
        view.setWifiName(ssid);
        // Uses the password saved for this SSID by saveSSIDPassword, or clears the field when none
        // is stored.
        if (wifipwd != null && !wifipwd.isEmpty()) {
            view.setWifiPwd(wifipwd);
        } else {
            view.setWifiPwd("");
        }
    }

    @Override
    public boolean isLocationEnabled() {
        // API 19 and up read the single location mode, where 0 means off. Older releases treat any
        // non-empty list of allowed providers as enabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    public void initSoundPlay() {
        // soundResId and isPlay must be set before initSoundPool, which reads both. A pool that
        // already exists is reused.
        soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initWifiHelper() {
        // Opens Wi-Fi through the helper and caches its WifiManager for the methods that follow.
        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();
        wifiManager = wifiHelper.getWifiManager();
    }

    @Override
    public void getWifiInfo() {
        if (isWifiConnected(context)) {
            WifiInfo wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
            String bssid = wifiInfo.getBSSID();
            // A non-null but empty BSSID is treated as hidden connection details, so the location
            // dialog is shown instead of filling the fields.
            if(bssid!=null && bssid.length()== 0) {
                view.showLocationDialog();
                return;
            }
            String ssid = wifiManager.getConnectionInfo().getSSID();
            // getSSID returns a UTF-8 name wrapped in double quotes. Dropping the first and last
            // character turns "\"Home\"" into Home, which matches the saved and scanned names.
            ssid=ssid.substring(1, ssid.length() - 1);
            String wifipwd = sp.getWifipwd(ssid);
            if (view.getWifiName().equals(ssid)) {
                return;
            }
            view.setWifiName(ssid);
            if (wifipwd != null && !wifipwd.isEmpty()) {
                view.setWifiPwd(wifipwd);
            } else {
                view.setWifiPwd("");
            }
            //获取wifi加密状态
            wifiMode = getWifiMode(wifiManager.getConnectionInfo());
        }
    }

    @Override
    public void postDistributionTokenData() {
        String token = Preference.getPreference().getToken();
        if(token==null) {
            FenrofenUser.getInstance().getToken(distributionType, 6, new IGetTokenCallback() {
                @Override
                public void onSuccess(String token, int intervalTime) {
                    if (view.isViewClose()) {
                        return;
                    }
                    Preference.getPreference().setToken(token);
                }

                @Override
                public void onError(int code, String error) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                }
            });
        }
    }


    /**
     * 判断Wifi是否连接
     *
     * @param context
     * @return
     */
    public boolean isWifiConnected(Context context) {
        // Reads the legacy NetworkInfo for TYPE_WIFI to tell whether Wi-Fi is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * Validates the SSID, runs the band check and saves the credentials. It then adds the Wi-Fi
     * and device values to the Bundle received in initData, so that Bundle's other extras reach
     * the next screen too.
     */
    private void goLightDistributionActivity() {
        wifiHelper.startScan();
        String wifiName = view.getWifiName();
        String wifiPwd = view.getWifiPwd();
        if(wifiName==null || wifiName.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        }

        if(isUnsupportedWifi(wifiName))
            return;

        saveSSIDPassword(wifiName,wifiPwd);
        bundle.putString("wifi_name", wifiName);
        bundle.putString("wifi_pwd", wifiPwd);
        bundle.putInt("wifi_mode", wifiMode);
        bundle.putInt("deviceTypeID",deviceTypeID);
        bundle.putInt("DistributionType",distributionType);
        view.goLightDistributionActivity(bundle);
    }

    /**
     * Same steps as the light route, but it opens the device operation screen.
     */
    public void goScanQrActivity() {
        wifiHelper.startScan();
        String wifiNameStr = String.valueOf(view.getWifiName());
        String wifiPwdStr = String.valueOf(view.getWifiPwd());
        if(wifiNameStr==null || wifiNameStr.isEmpty()) {
            view.showToast(context.getResources().getString(R.string.toast_ssid_null));
            return;
        }

        if(isUnsupportedWifi(wifiNameStr))
            return;

        saveSSIDPassword(wifiNameStr,wifiPwdStr);
        bundle.putString("wifi_name", wifiNameStr);
        bundle.putString("wifi_pwd", wifiPwdStr);
        bundle.putInt("wifi_mode", wifiMode);
        bundle.putInt("deviceTypeID", deviceTypeID);
        bundle.putInt("DistributionType",distributionType);
        view.goDeviceOperationActivity(bundle);
    }

    /**
     * Shows the network dialog and returns true when no 2.4 GHz network of this name is found. The
     * connected network passes at once on a 2.4 GHz link (e.g. 2437 MHz); on a 5 GHz link (e.g.
     * 5180 MHz) it passes only if a scanned entry of the same name is on 2.4 GHz. Any other name
     * must appear on 2.4 GHz in the scan list.
     */
    private boolean isUnsupportedWifi(String wifiName) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Reading the frequency needs API 21. Below that, or after CLICKCOUNT_LIMIT attempts, the
        // method returns false without checking.
        if (clickCount <= CLICKCOUNT_LIMIT&&(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)) {//只有5.0以后的版本才能判断频率
            // 该SSID与连接的网络一致
            if (wifiName.equals(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1))) {
                if (!is24GHz(wifiInfo.getFrequency()) && !isAvailableWifi(wifiName)) {
                    //判断连接wifi不是2.4频段同时列表里也无2.4频段的SSID
                    view.showNetworkDialog();
                    return true;
                }
            } else {
                // 该SSID没有连接在网络中,判断列表里也无2.4频段的SSID
                if (!isAvailableWifi(wifiName)) {
                    view.showNetworkDialog();
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 获取wifi加密类型
     */
    public int getWifiMode(WifiInfo wifiInfo) {
        // Matches the current connection to a saved configuration by unquoted SSID and network ID,
        // then returns getSecurity's code. With no saved list, or no match, it returns 2, the PSK
        // code.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return 2;
        }
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.SSID == null || wifiConfiguration.SSID.length() == 0) {
                continue;
            }
            String configuredSSID = wifiConfiguration.SSID.replace("\"", "");
            String currentSSID = wifiInfo.getSSID();
            if (currentSSID == null || currentSSID.length() == 0) {
                continue;
            }
            currentSSID = currentSSID.replace("\"", "");
            if (currentSSID.equals(configuredSSID)) {
                if (wifiInfo.getNetworkId() == wifiConfiguration.networkId) {
                    return getSecurity(wifiConfiguration);
                }
            }
        }

        return 2;
    }

    /**
     * Checks in this order: WPA-PSK gives 2, WPA-EAP or IEEE 802.1X gives 3, a WEP key in slot 0
     * gives 1, and anything else gives 0. A configuration allowing both PSK and EAP therefore
     * yields 2.
     */
    private int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;
        }
        return (config.wepKeys[0] != null) ? 1 : 0;
    }

    /**
     * Builds a fresh Bundle rather than using the one from initData. It always sends wifi_mode 0
     * and smartConfig true, and it leaves out DistributionType.
     */
    public void goApActivity() {
        wifiHelper.startScan();
        String wifiNameStr = String.valueOf(view.getWifiName());
        String wifiPwdStr = String.valueOf(view.getWifiPwd());
        if(wifiNameStr==null || wifiNameStr.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        }

        if(isUnsupportedWifi(wifiNameStr))
            return;

        saveSSIDPassword(view.getWifiName(), view.getWifiPwd());
        String token = Preference.getPreference().getToken();
        // With no stored token, one is fetched while a loading view shows. On success, the view
        // must still be open and the phone still on Wi-Fi before the token is stored and the AP
        // screen opens.
        if(TextUtils.isEmpty(token)){
            view.showLoading();
            FenrofenUser.getInstance().getToken(distributionType, 6, new IGetTokenCallback() {
                @Override
                public void onSuccess(String token, int intervalTime) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.stopProgressDialog();
                    if(!NetUtil.isWifi(context)) {
                        view.showToast(context.getString(R.string.add_nvr_connect_wifi_des));
                        return;
                    }
                    Preference.getPreference().setToken(token);
                    Bundle bundle = new Bundle();
                    String wifiName = String.valueOf(view.getWifiName());
                    String wifiPwd = String.valueOf(view.getWifiPwd());
                    if(wifiName==null || wifiName.isEmpty()) {
                        view.showToast(context.getString(R.string.toast_ssid_null));
                        return;
                    }
                    // wifiNameStr is the name captured before the request, so a network change
                    // during the fetch does not alter the SSID sent.
                    bundle.putString("wifi_name", wifiNameStr);
                    bundle.putString("wifi_pwd", wifiPwd);
                    bundle.putInt("wifi_mode", 0);
                    bundle.putBoolean("smartConfig", true);
                    bundle.putInt("deviceTypeID",deviceTypeID);
                    view.goApConnectActivity(bundle);
                }

                @Override
                public void onError(int code, String error) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.stopProgressDialog();
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                }
            });
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", wifiNameStr);
            bundle.putString("wifi_pwd", wifiPwdStr);
            bundle.putInt("wifi_mode", 0);
            bundle.putBoolean("smartConfig", true);
            bundle.putInt("deviceTypeID",deviceTypeID);
            view.goApConnectActivity(bundle);
        }
    }

    /**
     * Saves the credentials before validating them. It checks only that a 2.4 GHz entry of this
     * name is in the scan list, with no attempt limit, and fetches a token first when none is
     * stored.
     */
    private void goSmartWifiActivity() {
        saveSSIDPassword(view.getWifiName(), view.getWifiPwd());
        String wifiNameStr = String.valueOf(view.getWifiName());
        String wifiPwdStr = String.valueOf(view.getWifiPwd());
        if(wifiNameStr==null || wifiNameStr.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        }

        if(!isAvailableWifi(wifiNameStr)) {
            view.showNetworkDialog();
            return;
        }

        String token = Preference.getPreference().getToken();
        if(TextUtils.isEmpty(token)){
            view.showLoading();
            FenrofenUser.getInstance().getToken(distributionType, 6, new IGetTokenCallback() {
                @Override
                public void onSuccess(String token, int intervalTime) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.stopProgressDialog();
                    if(!NetUtil.isWifi(context)) {
                        view.showToast(context.getString(R.string.add_nvr_connect_wifi_des));
                        return;
                    }
                    Preference.getPreference().setToken(token);
                    Bundle bundle = new Bundle();
                    String wifiName = String.valueOf(view.getWifiName());
                    String wifiPwd = String.valueOf(view.getWifiPwd());
                    if(wifiName==null || wifiName.isEmpty()) {
                        view.showToast(context.getResources().getString(R.string.toast_ssid_null));
                        return;
                    }
                    bundle.putString("wifi_name", wifiName);
                    bundle.putString("wifi_pwd", wifiPwd);
                    bundle.putInt("wifi_mode", wifiMode);
                    bundle.putInt("deviceTypeID",deviceTypeID);
                    bundle.putInt("DistributionType",distributionType);
                    view.goSmartWiFiActivity(bundle);
                }

                @Override
                public void onError(int code, String error) {
                    if (view.isViewClose()) {
                        return;
                    }
                    view.stopProgressDialog();
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                }
            });
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", wifiNameStr);
            bundle.putString("wifi_pwd", wifiPwdStr);
            bundle.putInt("wifi_mode", wifiMode);
            bundle.putInt("deviceTypeID",deviceTypeID);
            bundle.putInt("DistributionType",distributionType);
            view.goSmartWiFiActivity(bundle);
        }
    }

    /**
     * 判断当前wifi是否是可用的，true可以连接，false不可以连接
     *
     * @param wifiName
     */
    public boolean isAvailableWifi(String wifiName) {
        // Starts a scan, then reads the helper's current list. An empty list shows the location
        // dialog and returns false. The method returns true only if a result with exactly this
        // SSID is on 2.4 GHz, so a network seen only at 5 GHz gives false.
        wifiHelper.startScan();
        List<ScanResult> scanResultList = wifiHelper.getWifiList();
        if (scanResultList.size() == 0) {
            view.showLocationDialog();
        }
        for (ScanResult scanResult : scanResultList) {
            if (scanResult != null) {
                if (scanResult.SSID.equals(wifiName)) {
                    if (is24GHz(scanResult.frequency)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前频段是否是2.4G的频段
     *
     * @param frequency
     * @return
     */
    private boolean is24GHz(int frequency) {
        // The range 2000 to 3000 MHz is inclusive: channel 1 at 2412 MHz passes, and 5 GHz
        // channels such as 5180 MHz do not.
        return frequency >= 2000 && frequency <= 3000;
    }

    /**
     * 保存输入的SSID和密码
     *
     * @param wifiName
     * @param wifiPwd
     */
    @Override
    public void saveSSIDPassword(String wifiName, String wifiPwd) {
        sp.savaWifiInfo(wifiName, wifiPwd);
    }


    /**
     * 注册退出广播
     */
    public void registerQuitChangeReceiver() {
        quitReceiver = new ExitAppReceiver();
        IntentFilter quitFilter = new IntentFilter();
        quitFilter.addAction("com.fenrofen.test.exit_app");
        context.registerReceiver(quitReceiver, quitFilter);
    }

    /**
     * 注销广播
     */
    public void unRegisterReceiver() {
        // Expects both register methods to have run first. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(quitReceiver);
        context.unregisterReceiver(wifiReceiver);
    }

    /*
     * 注册wifi变化监听
     */
    public void registerWiFiChangeReceiver() {
        // On each connectivity change it works like getWifiInfo: strip the quotes from the SSID,
        // leave the fields alone if that SSID is already shown, otherwise fill in the stored
        // password and recompute wifiMode.
        wifiReceiver = new WifiReceiver(new WifiReceiver.WifiChangeListener() {
            @Override
            public void changeWifi(WifiInfo info) {
                if (info == null) {
                    return;
                }
                String ssid = info.getSSID();
                ssid=ssid.substring(1, ssid.length() - 1);
                String wifipwd = sp.getWifipwd(ssid);
                if (view.getWifiName().equals(ssid)) {
                    return;
                }
                view.setWifiName(ssid);
                if (wifipwd != null && !wifipwd.isEmpty()) {
                    view.setWifiPwd(wifipwd);
                } else {
                    view.setWifiPwd("");
                }
                wifiMode = getWifiMode(info);
            }

            @Override
            public void disConnected() {
                // Clears both fields only when the phone is no longer on Wi-Fi.
                if (!NetUtil.isWifi(context)) {
                    view.setWifiName("");
                    view.setWifiPwd("");
                }
            }

            @Override
            public void connectTraffic() {
                if (!NetUtil.isWifi(context)) {
                    view.setWifiName("");
                    view.setWifiPwd("");
                }
            }
        });
        IntentFilter fliter = new IntentFilter();
        fliter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(wifiReceiver, fliter);
    }

    private void goDistribution() {
        // Counted before routing, so the first attempt sees clickCount 1 and isUnsupportedWifi
        // checks the band on attempts 1 to 3.
        clickCount++;
        switch (distributionType) {
            case 2:
                goApActivity();
                break;
            case 0:
                goSmartWifiActivity();
                break;
            case 1:
                goScanQrActivity();
                break;
            default:
                goLightDistributionActivity();
                break;
        }
        // The statistic is recorded with the current SSID after routing, even when validation
        // stopped the route.
        Map<String,String> map = new HashMap<>();
        map.put("ssid",view.getWifiName());
        StatInterface.getInstance().addData(map, "020402");
    }

    @SuppressLint("NewApi")
    public void initSoundPool() {
        //api 21以后的版本换成了新的方法
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Only one stream plays at a time. API 21 and up use the builder with music-stream
            // attributes; older releases use the constructor on the system stream.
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
             * 第一个参数：Int, 最多可以同时播放的数量
             * 第二个参数：Int, AudioManager中描述的音频流类型
             * 第三个参数：Int, 声音质量
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // Playback waits for the load-complete callback, and the listener is set only when isPlay
        // is true. The returned stream ID is kept so releasePool can stop it.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }

    @Override
    public void clickNext() {
        // Location must be on before anything else, because some phones need it to scan Wi-Fi.
        if (!isLocationEnabled()) {
            view.showGPSDialog();
            return;
        }

        String wifiNameStr = String.valueOf(view.getWifiName());
        String wifiPwdStr = String.valueOf(view.getWifiPwd());
        // An empty password opens a confirmation dialog. OK sets allowEmptyPwd and continues;
        // Cancel only closes the dialog.
        if(!allowEmptyPwd&&(wifiPwdStr==null||wifiPwdStr.isEmpty())) {
            CommonUtils.showDlg(context, context.getString(R.string.alert_tips), context.getString(R.string.add_warn_configure_wifi),
                    context.getString(R.string.com_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    }, context.getString(R.string.com_ok), (dialog, which) -> {
                        dialog.dismiss();
                        allowEmptyPwd = true;
                        goDistribution();
                    }, true);
        } else if(wifiPwdStr.getBytes().length>63||wifiNameStr.getBytes().length>32) {
            CommonUtils.getDlg(context, context.getString(R.string.alert_warn_wifi_length_title),
                    context.getString(R.string.alert_warn_wifi_length),
                    context.getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null, null, true).show();
        } else if(wifiPwdStr.getBytes().length>31||wifiNameStr.getBytes().length>30) {
            CommonUtils.getDlg(context, context.getString(R.string.alert_warn_wifi_length_title),
                    context.getString(R.string.alert_warn_wifi_length),
                    context.getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goDistribution();
                        }
                    }, null,null, true).show();
        } else {
            goDistribution();
        }
    }

    private int getSoundResId() {
        return R.raw.voice_0003_select_wireless_network;
    }

    @Override
    public void onCenterClick() {
        // Taps 1 to 4 leave mCount at 1 to 4. Tap 5 wraps it to 0, calls setIsAutoAdd, and shows a
        // toast for whichever mode isAutoAdd then reports.
        mCount++;
        mCount = mCount % 5;
        if (mCount == 0) {
            Preference.getPreference().setIsAutoAdd();
            if (Preference.getPreference().isAutoAdd) {
                view.showToast(context.getString(R.string.add_auto_add_on));
            } else {
                view.showToast(context.getString(R.string.add_manual_add_on));
            }
        }
    }

    @Override
    public void releasePool() {
        // Stops the stream saved by the load callback, frees the pool, and sets it to null so
        // initSoundPlay builds a new one.
        if (soundPool != null) {
            soundPool.stop(streamID);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * 判断GPS是否打开，如果没有打开提示用户某些手机扫描wifi需要打开GPS
     *
     */
    public void openGPSSettings() {
        if (!isLocationEnabled()) {
            view.showGPSDialog();
        }
    }

    public void startScanWifi() {
        wifiHelper.startScan();
        // Scans every 2 seconds and passes the list and the current connection to the view.
        // refreshWifiList is called on this background thread, not the main thread.
        refreshThread = new Thread(() -> {
            while (!stop) {
                try {
                    wifiHelper.startScan();
                    Thread.sleep(2000);
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    view.refreshWifiList(wifiHelper.getWifiList(), connectionInfo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        refreshThread.start();
    }

    public void stopRefreshWifi() {
        stop = true;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
    }
}

package com.dormelin.weeye.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.CameraSearchListener;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.entity.SearchInfo;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;


/**
 * Looks for the cameras on the phone's network (those given this setup's token bind themselves)
 * and reports each once through CameraSearchListener. The search counts down once a second
 * (onRefreshProgress gets the seconds left) and ends with onCameraSearchFinished. Callbacks run
 * on the main thread.
 */
public class MangerCameraScanUtils {

    private static final String TAG = "MangerCameraScanUtils";

    private final String ssid;
    private final String pwd;
    private final int model;
    private final boolean stopOnFirst;
    private CameraSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> found = new HashSet<>();
    private String token;
    private int deviceType;
    private int searchSeconds;
    private int remain;
    private boolean searching;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!searching || listener == null) {
                return;
            }
            search();
            if (!searching) {
                return;
            }
            remain--;
            listener.onRefreshProgress(Math.max(remain, 0));
            if (remain <= 0) {
                searching = false;
                listener.onCameraSearchFinished();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MangerCameraScanUtils(String ssid, String pwd, int model, CameraSearchListener listener) {
        this(ssid, pwd, model, listener, false);
    }

    /**
     * @param stopOnFirst end the search as soon as one camera is found
     */
    public MangerCameraScanUtils(String ssid, String pwd, int model, CameraSearchListener listener, boolean stopOnFirst) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.model = model;
        this.listener = listener;
        this.stopOnFirst = stopOnFirst;
    }

    /**
     * @param changeNetwork the phone is still on the camera's hotspot and first goes back to ssid
     * @param deviceType    only cameras of this device type, -1 for all
     * @param seconds       length of the search
     */
    public void startSearchDevice(boolean changeNetwork, int deviceType, int seconds) {
        startSearchDevice(changeNetwork, deviceType, seconds, seconds, Preference.getPreference().getToken());
    }

    /**
     * @param seconds       length of the search
     * @param searchSeconds once a camera answers, the search goes on for at most this long
     * @param token         the token of this setup; cameras configured with it bind themselves
     */
    public void startSearchDevice(boolean changeNetwork, int deviceType, int seconds, int searchSeconds, String token) {
        stopDevieceSearch();
        if (changeNetwork && !TextUtils.isEmpty(ssid)) {
            WifiConnectHelper helper = new WifiConnectHelper(FenrofenApplication.getInstance());
            helper.addNetwork(helper.CreateWifiInfo(ssid, pwd, TextUtils.isEmpty(pwd) ? 1 : 3));
        }
        Logger.i(TAG, "search on " + ssid + " mode " + model + " for " + seconds + "s");
        this.deviceType = deviceType;
        this.searchSeconds = searchSeconds;
        this.token = token;
        remain = seconds;
        found.clear();
        searching = true;
        handler.post(tick);
    }

    private void search() {
        JSONArray devices = CameraPlayer.searchDevices(token);
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            String sn = device.optString("sn");
            int type = device.optInt("tp");
            if (found.contains(sn) || (deviceType != -1 && type != deviceType)) {
                continue;
            }
            found.add(sn);
            listener.onCameraSearchDetected(toSearchInfo(device));
            remain = Math.min(remain, searchSeconds);
            if (stopOnFirst) {
                searching = false;
                listener.onCameraSearchFinished();
                return;
            }
        }
    }

    private SearchInfo toSearchInfo(JSONObject device) {
        String sn = device.optString("sn");
        SearchInfo info = new SearchInfo();
        info.setSn(sn);
        info.setUuid(sn);
        info.setTp(device.optString("tp"));
        info.setDeviceName(sn);
        info.setVersion(device.optString("version"));
        info.setMac(device.optString("mac"));
        info.setProduceAuth("");
        info.setCapability(device.optString("capability"));
        info.setLicenseId("");
        info.setAutobind(device.optString("autobind"));
        return info;
    }

    public void stopDevieceSearch() {
        searching = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and lets go of the listener; the screen is closing.
     */
    public void finish() {
        stopDevieceSearch();
        listener = null;
    }
}

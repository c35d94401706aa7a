/*
 * Builds the content of a QR code that carries Wi-Fi credentials and a setup token, and can renew
 * that token while the screen is shown. initData reads the Wi-Fi fields and device type from the
 * bundle. postTokenChange requests a token, stores it, starts a countdown of endState seconds and
 * asks the view to redraw the QR image. The countdown starts only for device types other than 8
 * and a positive delay. When it ends, postTokenChange runs again, so renewal repeats until
 * onActivityDestory cancels the timer. Each token request and result is also sent to statistics,
 * with the password replaced by its MD5 hash.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback2;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.MangerCameraScanUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class QRCodePresenter implements QRCodeContract.Presenter {

    private final String TAG = "QRCodePresenter";

    private final QRCodeContract.View view;

    private MangerCameraScanUtils mangerCameraScan;

    private TimeCount timeCount;

    private String wifiName;
    private String pwd;
    /**
     * These defaults match the ones in initData, so a null bundle leaves the same values.
     */
    private int wifiMode = 2;
    public int deviceTypeID = 2;
    private int searchMode = 2;
    private String token;

    private Context context;

    public boolean isFinishByNext = false;

    private Bundle bundle;

    /**
     * Read once in initData, 0 when the setting is missing; getMyBrightness returns it.
     */
    private int myBrightness;

    private Handler handler = new Handler();

    public int getMyBrightness() {
        return myBrightness;
    }

    @Inject
    public QRCodePresenter(QRCodeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (bundle != null) {
            wifiName = bundle.getString("wifi_name","");
            pwd = bundle.getString("wifi_pwd","");
            wifiMode = bundle.getInt("wifi_mode", 2);
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            searchMode = bundle.getInt("search_mode", 2);
        }
        myBrightness = getSystemBrightness();
        getMangerCameraScan();
    }


    @Override
    public void clickNext() {
        // This public flag is set here and never reset by this class.
        isFinishByNext = true;
        bundle.putString("wifi_name", wifiName);
        bundle.putString("wifi_pwd", pwd);
        // The values sent on differ from the ones read in: wifi_mode and search_mode become 0 and
        // DistributionType becomes 1. The token is the latest one and null if no request has
        // succeeded.
        bundle.putInt("wifi_mode", 0);
        bundle.putBoolean("smartConfig", false);
        bundle.putInt("deviceTypeID", deviceTypeID);
        bundle.putInt("search_mode", 0);
        bundle.putString("token", token);
        bundle.putInt("DistributionType", 1);
        view.goSmartWiFiActivity(bundle);
    }

    public void getMangerCameraScan() {
    }


    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context
                    .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        return systemBrightness;
    }


    public void onActivityDestory() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (mangerCameraScan != null) {
            mangerCameraScan.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the Wi-Fi fields and device type are saved; the search mode and token are not.
        outState.putString("wifi_name", wifiName);
        outState.putString("wifi_pwd", pwd);
        outState.putInt("wifi_mode", wifiMode);
        outState.putInt("deviceTypeID", deviceTypeID);
    }

    @Override
    public void clickHelp() {
        bundle.putInt("deviceTypeID", deviceTypeID);
        view.goScanQRFailedActivity(bundle);
        StatInterface.getInstance().addData(null, "020602");
    }

    public void getToken(String token) {
        this.token = token;
        Logger.i("=====token", token);
    }

    public void postTokenChange() {
        Map<String, String> map1 = new HashMap<>();
        map1.put("des", "开始请求二维码token");
        map1.put("QRCode", getStatContentText());
        map1.put("url", FenrofenSmartSdk.apiServer +"/app/token/get");
        map1.put("resultCode",String.valueOf(1001));
        StatInterface.getInstance().addData(map1, "020603");
        // The request uses the fixed arguments 2 and 6. On success, endState sets the length of
        // the countdown; sendChangeDelay decides whether the countdown runs and how long the
        // statistic post waits.
        FenrofenUser.getInstance().getToken2(2, 6, new IGetTokenCallback2() {

            @Override
            public void onSuccess(String token, int endState, int sendChangeDelay) {
                Map<String, String> map = new HashMap<>();
                map.put("des", "请求二维码token成功");
                map.put("QRCode", getStatContentText());
                map.put("url", FenrofenSmartSdk.apiServer +"/app/token/get");
                map.put("resultCode",String.valueOf(1001));
                StatInterface.getInstance().addData(map, "020603");
                // The token is stored before the countdown starts and before the view is asked to
                // redraw the image.
                QRCodePresenter.this.getToken(token);
                startTimeCount(endState, sendChangeDelay);
                view.createQrImage();
                view.hideRefreshButton();
                view.stopProgressDialog();
            }

            @Override
            public void onError(int errorCode, String message) {
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("des", "请求二维码token失败");
                errorMap.put("QRCode", getStatContentText());
                errorMap.put("url", FenrofenSmartSdk.apiServer +"/app/token/get");
                errorMap.put("resultCode",String.valueOf(errorCode));
                StatInterface.getInstance().addData(errorMap, "020603");
                // No countdown starts on error, so renewal stops and the view shows the refresh
                // button instead.
                view.showToast(CommonUtils.getRequestDesc(context, errorCode));
                view.showRefreshButton();
                view.stopProgressDialog();
            }
        });
    }

    public void startTimeCount(int endState, int sendChangeDelay) {
        Logger.i(TAG, "smart_switch:" + sendChangeDelay);
        // Type 8 or a delay of 0 or less skips both the countdown and the delayed statistic, so
        // the token is then not renewed automatically.
        if (deviceTypeID != 8 && sendChangeDelay > 0) {
            if (timeCount != null) {
                timeCount.cancel();
            }
            // Seconds become milliseconds, with one tick per second; for example, endState 300
            // gives a 300000 ms countdown. Any running timer is cancelled first, so only one timer
            // renews the token.
            timeCount = new TimeCount(endState * 1000, 1000);
            timeCount.start();
            // onActivityDestory doesn't remove this delayed task from the Handler, so the task
            // checks isViewClose before it runs.
            handler.postDelayed(() -> {
                if (view.isViewClose())
                    return;
                Map<String, String> map2 = new HashMap<>();
                map2.put("ssid", wifiName);
                map2.put("password", CommonUtils.md5Encode32(pwd));
                map2.put("token", token);
                StatInterface.getInstance().addData(map2, "020604");
            }, sendChangeDelay * 1000);
        }

    }

    /**
     * Countdown whose only effect is a new token request when it finishes; ticks are ignored.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            postTokenChange();
        }
    }

    /**
     * 根据模式转换二维码内容
     */
    public String getContentText() {
        // With no network name the content holds only the token, for example g:"G",t:"abc";
        // otherwise it is s:"Home",p:"pw",t:"abc". The values are put in as they are.
        String contentText;
        if (TextUtils.isEmpty(wifiName)) {
            contentText = String.format("g:\"G\",t:\"%s\"", token);
        } else {
            contentText = String.format("s:\"%s\",p:\"%s\",t:\"%s\"", wifiName, pwd, token);
        }
        return contentText;
    }

    /**
     * QR content for statistics, with the password recorded only as its 32-character MD5 hash.
     */
    private String getStatContentText() {
        // With no network name there is no password to hide, so the plain content is reused.
        if (TextUtils.isEmpty(wifiName)) {
            return getContentText();
        }
        return String.format("s:\"%s\",p:\"%s\",t:\"%s\"", wifiName, CommonUtils.md5Encode32(pwd), token);
    }








}

/*
 * Drives a device firmware upgrade screen: it reads the current firmware version, asks the cloud
 * whether a newer build exists, sends the upgrade command, then polls the device for a percentage.
 * Requests go through the camera player's local device command channel, or through the
 * FenrofenUser IoT calls when isIothub() is true. Each asynchronous result becomes a Message on
 * one Handler, which calls the view on that Handler's looper thread. The expected order is
 * getIotProperty (IoT only), then getUpdateData, then updateFirmware or updateFirmwareIot, then
 * getUpdateProgressDelay to start polling.
 */
package com.dormelin.weeye.presenter.setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

import org.json.JSONException;

public class UpdateDevicePresenter extends SettingPresenter implements UpdateDeviceContract.Presenter {
    /**
     * Codes the async callbacks post to the handler below instead of calling the view directly.
     */
    private final int MSG_GET_UPDATE_DATA_SUCCESS = 1001;
    private final int MSG_GET_UPDATE_DATA_FAILED = 1002;
    private final int MSG_UPDATE_FIRMWARE_SUCCESS = 1003;
    private final int MSG_UPDATE_FIRMWARE_FAILED = 1004;
    private final int MSG_GET_UPDATE_PROGRESS_SUCCESS = 1005;
    private final int MSG_GET_UPDATE_PROGRESS_FAILED = 1006;
    private final int MSG_RETRY_GET_UPDATE_PROGRESS = 1007;
    private final int MSG_GET_IOT_PROPERTY_SUCCESS = 3001;
    private final int MSG_GET_IOT_PROPERTY_FAILED = 3002;

    UpdateDeviceContract.View view;
    /**
     * Set by a successful getUpdateData; both firmware upgrade methods and getSerVersionName
     * dereference it, so they must not run before that success arrives.
     */
    private DeviceUpgradeInfo deviceUpgradeInfo;
    /**
     * Last progress the view stored through setCurProgress. This class only reads it, in the
     * polling failure path, where a value of 90 or more turns a failed poll into a finished
     * upgrade.
     */
    private int curProgress;

    @Inject
    public UpdateDevicePresenter(UpdateDeviceContract.View view) {
        this.view = view;
    }


    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    @Override
    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }


    /**
     * Retry budget for failed mode-1 polls. Each failure while it is 0 or more decrements it and
     * retries one second later. Starting from 100, a run of failures gets 101 retries (at 100 down
     * to 0), and the 102nd failure sees -1 and reports MSG_GET_UPDATE_PROGRESS_FAILED.
     */
    private int mFailedCount = 100;

    /**
     * Issues one mode-1 poll after one second. Only failed polls are re-issued automatically,
     * through MSG_RETRY_GET_UPDATE_PROGRESS; a successful poll schedules nothing further.
     */
    public void getUpdateProgressDelay() {
        handler.postDelayed(() -> {
            getUpdateProgress(1);
        }, 1000L);
    }


    @Override
    public void getUpdateData() {
        String version;
        // The version sent to the cloud check comes from the IoT property set or from the device
        // settings, whichever this camera uses, so the matching object must already be loaded.
        if (isIothub()) {
            version = iotPropertyInfo.getFirmwareCode();
        } else {
            version = settingInfo.getFirmwareVersion();
        }
        FenrofenUser.getInstance().checkNewFirmwareForDev(version,
                CommonUtils.getLangType(context), this, new ICheckNewFirmwareForDevCallback() {
                    @Override
                    public void onSuccess(DeviceUpgradeInfo deviceUpgradeInfo) {
                        // Stored before the message is posted, so when the view handles
                        // showGetUpdateData(true) it can read the result through
                        // getDeviceUpgradeInfo.
                        UpdateDevicePresenter.this.deviceUpgradeInfo = deviceUpgradeInfo;
                        handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_SUCCESS);
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        handler.sendEmptyMessage(MSG_GET_UPDATE_DATA_FAILED);
                    }
                });
    }

    @Override
    public void updateFirmware() {
        // Builds a local device command that POSTs to the device's firmware_upgrade endpoint with
        // the download url and a file name made of the server version plus "-upgrade.bin". For
        // example, version 2.1 becomes "2.1-upgrade.bin".
        BaseJSONObject obj = new BaseJSONObject();
        obj.put("url", deviceUpgradeInfo.getDevUrl());
        obj.put("firmwareversion", deviceUpgradeInfo.getSerVersion() + "-upgrade.bin");
        obj.put("action", "POST");
        obj.put("deviceurl", "http://127.0.0.1/devices/firmware_upgrade");
        CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String resultJSON) {
                Logger.i(TAG, "------>upgrade success:" + resultJSON);
                // Results that arrive after the view has closed are dropped, so no view method
                // runs on a closed screen.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message msg = Message.obtain();
                // The Integer in obj is the result code ShowUpdateFirmware receives; 1 means
                // success.
                msg.obj = 1;
                msg.what = MSG_UPDATE_FIRMWARE_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void PPFailureError(String resultJSON) {
                Logger.i(TAG, "------>upgrade failed:" + resultJSON);
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // Maps the device's http_code to a failure code: 403 gives 2 and 501 gives 3. Any
                // other code, or a body that throws JSONException, falls through to the generic
                // code 0 below.
                try {
                    BaseJSONObject obj = new BaseJSONObject(resultJSON);
                    int http_code = obj.getInt("http_code");
                    if (http_code == 403) {
                        Message msg = Message.obtain();
                        msg.obj = 2;
                        msg.what = MSG_UPDATE_FIRMWARE_FAILED;
                        handler.sendMessage(msg);
                        return;
                    } else if (http_code == 501) {
                        Message msg = Message.obtain();
                        msg.obj = 3;
                        msg.what = MSG_UPDATE_FIRMWARE_FAILED;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }

                Message msg = Message.obtain();
                msg.obj = 0;
                msg.what = MSG_UPDATE_FIRMWARE_FAILED;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void getUpdateProgress(int state) {
        // Both modes send the same GET query for the device's upgrade percentage and differ only
        // in how they report results.
        BaseJSONObject obj = new BaseJSONObject();
        obj.put("deviceurl", "http://127.0.0.1/devices/upgradeprecent");
        obj.put("action", "GET");
        // Mode 1 is the active poll: every parsed answer is reported, a missing percent key is
        // reported as 0, and failures are retried.
        if (state == 1) {
            CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String resultJSON) {
                    Logger.i(TAG, "------>upgrade percent:" + resultJSON);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(resultJSON);
                        int percent = jsonObject.optInt("percent", 0);
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                        msg.obj = percent;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_UPDATE_PROGRESS_FAILED);
                    }
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String resultJSON) {
                    Logger.i(TAG, "------>upgrade percent failed:" + resultJSON);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // Once the view has recorded 90 percent or more, a failed query is treated as
                    // completion and reported as 100 instead of being retried.
                    if (curProgress >= 90) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                        msg.obj = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                    if(mFailedCount < 0) {
                        handler.sendEmptyMessage(MSG_GET_UPDATE_PROGRESS_FAILED);
                        return;
                    }
                    Logger.i(TAG, "------>upgrade percent failed:重新获取进度：mFailedCount" + mFailedCount);
                    mFailedCount--;
                    handler.sendEmptyMessageDelayed(MSG_RETRY_GET_UPDATE_PROGRESS, 1000L);
                }
            });
        } else if (state == 0) {
            CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String resultJSON) {
                    Logger.i(TAG, "------>upgrade percent 0:" + resultJSON);
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    // Starts at -1 so that a JSONException leaves a value the range check below
                    // rejects.
                    int percent = -1;
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(resultJSON);
                        percent = jsonObject.optInt("percent", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (percent > 0 && percent < 100) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_UPDATE_PROGRESS_SUCCESS;
                        msg.obj = percent;
                        handler.sendMessage(msg);
                    }
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String resultJSON) {
                    Logger.i(TAG, "------>upgrade percent failed 0:" + resultJSON);
                }
            });
        }
    }

    /**
     * Returns the text after the last "-" in the server version, so "abc-2.1.0" gives "2.1.0" and
     * a version without "-" is returned whole. A string of only dashes splits to an empty array,
     * which the length check catches; a null version gives "".
     */
    public String getSerVersionName() {
        String serVersion = getDeviceUpgradeInfo().getSerVersion();
        if (serVersion != null) {
            String[] arr = serVersion.split("-");
            if (arr.length == 0) {
                return "";
            }
            return arr[arr.length - 1];
        }
        return "";
    }

    /**
     * 获取iothub属性信息
     */
    @Override
    public void getIotProperty() {
        // Fetches this camera's IoT property set by serial number. A non-null result replaces the
        // stored iotPropertyInfo, but success is reported even for a null result, which leaves the
        // previous values in place.
        FenrofenUser.getInstance().getIotProperty(cameraInfo.getSnNum(),this, new IPropertyCallback() {
            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if(handler == null || view.isViewClose()) return;
                if(iotPropertyInfo != null) {
                    setIotPropertyInfo(iotPropertyInfo);
                }
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_SUCCESS);
            }

            @Override
            public void onError(int code, String error) {
                if(handler == null || view.isViewClose()) return;
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_FAILED);
            }
        });
    }

    @Override
    public void updateFirmwareIot() {
        // IoT counterpart of updateFirmware: the same url and "-upgrade.bin" file name go to the
        // cloud upgradeFirmware call under the key "version". Failures always map to code 0, since
        // no http_code is examined here.
        BaseJSONObject obj = new BaseJSONObject();
        obj.put("url", deviceUpgradeInfo.getDevUrl());
        obj.put("version", deviceUpgradeInfo.getSerVersion() + "-upgrade.bin");
        FenrofenUser.getInstance().upgradeFirmware(cameraInfo.getSnNum(), obj.toString(),this, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if(handler == null || view.isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_FIRMWARE_SUCCESS;
                msg.obj = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String error) {
                if(handler == null || view.isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_FIRMWARE_FAILED;
                msg.obj = 0;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the presenter. Every view call happens there, whichever thread a callback used.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_UPDATE_DATA_SUCCESS:
                    view.showGetUpdateData(true);
                    break;
                case MSG_GET_UPDATE_DATA_FAILED:
                    view.showGetUpdateData(false);
                    break;
                // Success and failure both pass the obj code through unchanged; the view tells
                // them apart by its value (1 for success, 0, 2 or 3 for failure).
                case MSG_UPDATE_FIRMWARE_SUCCESS:
                    view.ShowUpdateFirmware((Integer) msg.obj);
                    break;
                case MSG_UPDATE_FIRMWARE_FAILED:
                    view.ShowUpdateFirmware((Integer) msg.obj);
                    break;
                case MSG_GET_UPDATE_PROGRESS_SUCCESS:
                    view.showUpdateProgress((Integer) msg.obj);
                    break;
                // -1 ends the upgrade in the view: failed if no progress was seen yet, else done.
                case MSG_GET_UPDATE_PROGRESS_FAILED:
                    view.showUpdateProgress(-1);
                    break;
                // Retry of the mode-1 poll scheduled from PPFailureError; sending it through the
                // handler is what adds the one-second delay.
                case MSG_RETRY_GET_UPDATE_PROGRESS:
                    getUpdateProgress(1);
                    break;
                case MSG_GET_IOT_PROPERTY_SUCCESS:
                    view.showGetIotPropertyInfo(true);
                    break;
                case MSG_GET_IOT_PROPERTY_FAILED:
                    view.showGetIotPropertyInfo(false);
                    break;
            }
            // Returning false lets Handler fall back to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
}

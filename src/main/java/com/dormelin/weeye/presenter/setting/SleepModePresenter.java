/*
 * initData runs the base setup, then builds the four selectable sleep modes. For iothub devices it
 * also loads the current mode and schedule from iotPropertyInfo. For other devices, reads and
 * writes send a GET or POST JSON command through the camera player when it is logged in. Otherwise
 * they connect first and re-enter through a handler message. Every SDK callback only posts a
 * message; the single Handler drops it if the view has closed, otherwise it updates sleepMode and
 * cameraInfo and reports to the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SleepMethodInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Reads and changes a camera's sleep mode. Iothub devices go through FenrofenUser; other devices send
 * JSON commands over the camera player connection.
 */
public class SleepModePresenter extends SettingPresenter implements SleepModeContract.Presenter {
    /**
     * Connect codes are used by getSleepModeData, and retry codes by setSleepMode, which also sets
     * arg1 to 1.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_SLEEP_MODE_DATA_SUCCESS = 1005;
    private final int MSG_GET_SLEEP_MODE_DATA_FAILED = 1006;
    private final int MSG_SET_SLEEP_MODE_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_MODE_FAILED = 1008;

    /**
     * Text form of the mode ("off", "on", "time", "geographic" or empty), whether it came from the
     * device or from an iothub integer.
     */
    private String sleepMode;
    private ArrayList<SleepMethodInfo> sleepModeList;
    private ArrayList<SleepTimeInfo> timeInfoList;


    SleepModeContract.View view;

    @Inject
    public SleepModePresenter(SleepModeContract.View view) {
        this.view = view;
    }

    public ArrayList<SleepMethodInfo> getSleepModeList() {
        return sleepModeList;
    }

    public String getSleepMode() {
        return sleepMode;
    }

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    public void setTimeInfoList(ArrayList<SleepTimeInfo> timeInfoList) {
        this.timeInfoList = timeInfoList;
    }

    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);

        // Guarantees a non-null schedule list even for non-iothub devices or when the iothub parse
        // below fails.
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<>();
        }
        if (isIothub()) {
            // Maps the integer property to the same text that non-iothub devices report, for
            // example 2 becomes "time"; an unmapped value gives an empty string.
            sleepMode = intToString(iotPropertyInfo.getSleepMode());
            try {
                // On a parse failure the trace is printed and timeInfoList keeps the empty list
                // created above.
                timeInfoList = JsonUtil.getSleepTimeInfos(new BaseJSONArray(iotPropertyInfo.getSleepTimeList()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The list is not cleared here, so each initData call appends its entries to what is
        // already there.
        if (sleepModeList == null) {
            sleepModeList = new ArrayList<>();
        }
        // Tag equals the index and type is the sleep text. Entry 0 pairs the lens-on label with
        // sleep "off", and entry 1 pairs the lens-off label with "on".
        for (int i = 0; i < 4; i++) {
            SleepMethodInfo sleepTypeInfo = new SleepMethodInfo();
            switch (i) {
                case 0:
                    sleepTypeInfo.setTag(0);
                    sleepTypeInfo.setName(context.getString(R.string.device_lens_on));
                    sleepTypeInfo.setType("off");
                    break;
                case 1:
                    sleepTypeInfo.setTag(1);
                    sleepTypeInfo.setName(context.getString(R.string.device_lens_off));
                    sleepTypeInfo.setType("on");
                    break;
                case 2:
                    sleepTypeInfo.setTag(2);
                    sleepTypeInfo.setName(context.getString(R.string.device_privacy_schedule));
                    sleepTypeInfo.setType("time");
                    sleepTypeInfo.setDesc(context.getString(R.string.device_setting_sleep_time_warning));
                    break;
                case 3:
                    sleepTypeInfo.setTag(3);
                    sleepTypeInfo.setName(context.getString(R.string.device_geo_fencing_off));
                    sleepTypeInfo.setDesc(context.getString(R.string.device_setting_sleep_location_warning));
                    sleepTypeInfo.setType("geographic");
                    break;
            }
            // An entry whose label resolves to an empty string is left out of the list.
            if (!TextUtils.isEmpty(sleepTypeInfo.getName())) {
                sleepModeList.add(sleepTypeInfo);
            }
        }
    }

    @Override
    public void getSleepModeData() {
        // When logged in, the settings are queried directly. Otherwise the method connects, and
        // MSG_CONNECT_DEVICE_SUCCESS calls it again, which then takes this branch if the login
        // holds.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject json = new BaseJSONObject();
            json.put("action", "GET");
            json.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(json.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    // Callbacks only post to the handler, so the view is touched on the handler's
                    // thread and not from the callback; a closed view drops the result.
                    if (handler != null && !view.isViewClose()) {
                        try {
                            BaseJSONObject json = new BaseJSONObject(s);
                            // A missing "sleep" field reads as "off". The schedule is only
                            // replaced when "sleep_time" is present; otherwise the previous list
                            // stays.
                            sleepMode = json.optString("sleep", "off");
                            if (json.has("sleep_time")) {
                                BaseJSONArray baseJSONArray = json.optBaseJSONArray("sleep_time");
                                timeInfoList = JsonUtil.getSleepTimeInfos(baseJSONArray);
                            }
                            handler.sendEmptyMessage(MSG_GET_SLEEP_MODE_DATA_SUCCESS);
                        } catch (JSONException e) {
                            Logger.e(getClass().getName(),e.getMessage());
                            handler.sendEmptyMessage(MSG_GET_SLEEP_MODE_DATA_FAILED);
                        }
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_GET_SLEEP_MODE_DATA_FAILED);
                    }
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                    }
                }
            });
        }
    }

    @Override
    public void setSleepMode(String sleepText) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject json = new BaseJSONObject();
            json.put("action", "POST");
            json.put("sleep", sleepText);
            json.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(json.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_SLEEP_MODE_SUCCESS;
                        msg.obj = sleepText;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
                    }
                }
            });
        } else {
            // On connect success the handler calls setSleepMode again with the same text, marked
            // by arg1 = 1.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = sleepText;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }


    @Override
    public void setSleepModeIot(final int mode) {
        // The success message carries the mode as a boxed Integer. The handler casts msg.obj by
        // isIothub(), not by the method that posted it, so this method must only be used for
        // iothub devices and setSleepMode only for the others.
        FenrofenUser.getInstance().setSleepMode(cameraInfo.getSnNum(), mode, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_SLEEP_MODE_SUCCESS;
                    msg.obj = mode;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (!view.isViewClose() && handler != null) {
                    // Stores the SDK error code before posting, so the view can read it through
                    // getErrorCode when showSetSleepMode(false) arrives.
                    setErrorCode(i);
                    handler.sendEmptyMessage(MSG_SET_SLEEP_MODE_FAILED);
                }
            }
        });
    }

    /**
     * Built at field initialisation with no Looper argument, so it runs messages on the Looper of
     * the thread that constructed the presenter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Checked again here, since the view may close between posting a message and handling
            // it.
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getSleepModeData();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showGetSleepMode(false);
                    break;
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    if (msg.arg1 == 1) {
                        setSleepMode((String) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSetSleepMode(false);
                    }
                    break;
                case MSG_GET_SLEEP_MODE_DATA_SUCCESS:
                    view.showGetSleepMode(true);
                    break;
                case MSG_GET_SLEEP_MODE_DATA_FAILED:
                    view.showGetSleepMode(false);
                    break;
                case MSG_SET_SLEEP_MODE_SUCCESS:
                    // For example, an iothub write of 3 stores 3 in iotPropertyInfo and
                    // "geographic" in both sleepMode and cameraInfo, while a non-iothub write
                    // stores the text as sent.
                    if (isIothub()) {
                        iotPropertyInfo.setSleepMode((int) msg.obj);
                        sleepMode = intToString((int) msg.obj);
                        cameraInfo.setSleep(intToString((int) msg.obj));
                    } else {
                        sleepMode = (String) msg.obj;
                        cameraInfo.setSleep((String) msg.obj);
                    }
                    view.showSetSleepMode(true);
                    break;
                case MSG_SET_SLEEP_MODE_FAILED:
                    view.showSetSleepMode(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Maps 0 to 3 onto the same texts used as sleepModeList types in tag order; any other value
     * yields an empty string.
     */
    private String intToString(int sleep) {
        String modeStr = "";
        switch (sleep) {
            case 0:
                modeStr = "off";
                break;
            case 1:
                modeStr = "on";
                break;
            case 2:
                modeStr = "time";
                break;
            case 3:
                modeStr = "geographic";
                break;
        }
        return modeStr;
    }
}

/*
 * Builds the day/night choices from resources and takes the current mode from cached settings,
 * then changes the mode on request. initData must run before any set call, because it creates
 * settingItemInfo, which the handler changes in place on IoT success. When the device is not
 * logged in, setDayNightMode connects first and, through a retry message, calls itself again with
 * the same item. On success the new mode is written into the matching cache, settingInfo or
 * iotPropertyInfo, before the view is told.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads and sets a camera's day/night mode. A command goes to the device through cameraPlayer, or
 * the request goes through FenrofenUser when isIothub() is true. Results are posted to handler, so
 * the cached settings and the view change on the handler's looper thread.
 */
public class DayNightPresenter extends SettingPresenter implements DayNightContract.Presenter {
    /**
     * Current mode. A device success replaces it with the item the caller sent; an IoT success
     * only changes its value.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Selectable modes, one per resource entry, in resource order.
     */
    private List<SettingItemInfo> settingItemInfoList;
    private DayNightContract.View view;

    /**
     * Connect results; an arg1 of 1 marks that the pending action is a day/night change.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;

    private final int MSG_SET_DAY_NIGHT_MODE_SUCCESS = 2003;
    private final int MSG_SET_DAY_NIGHT_MODE_FAILED = 2004;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }
    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Built during field initialization with no explicit looper, so it runs on the looper of the
     * thread that constructs the presenter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the view closes are dropped, even though senders check
            // too, because the view may close while a message waits in the queue.
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {

                case MSG_SET_DAY_NIGHT_MODE_SUCCESS:
                    if (isIothub()) {
                        // IoT success messages carry the Integer type from setDayNightModeIot, so
                        // the cast must stay Integer.
                        settingItemInfo.setValue((Integer) msg.obj);
                        iotPropertyInfo.setDayNightMode((Integer) msg.obj);
                    } else {
                        // Device success messages carry the caller's SettingItemInfo, which
                        // becomes the current item.
                        settingItemInfo = (SettingItemInfo) msg.obj;
                        settingInfo.setDayNightMode(settingItemInfo.getValue());
                    }
                    view.showSetDayNightMode(true);
                    break;
                case MSG_SET_DAY_NIGHT_MODE_FAILED:
                    view.showSetDayNightMode(false);
                    break;
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    if (msg.arg1 == 1) {
                        // Retries with the same item. If cameraPlayer still reports no login, the
                        // call connects again instead of sending.
                        setDayNightMode((SettingItemInfo) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSetDayNightMode(false);
                    }
                    break;
            }
            return false;
        }
    });

    @Inject
    public DayNightPresenter(DayNightContract.View view) {
        this.view = view;
    }



    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if(settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        // Names and values are parallel arrays read by index, so the value array must be at least
        // as long as the name array.
        String[] nameList = context.getResources().getStringArray(R.array.day_night_mode);
        int[] valueList = context.getResources().getIntArray(R.array.day_night_mode_value);
        for (int i = 0; i < nameList.length; i++) {
            // This local shadows the field, so the loop never touches the current mode.
            SettingItemInfo settingItemInfo = new SettingItemInfo();
            settingItemInfo.setValue(valueList[i]);
            settingItemInfo.setName(nameList[i]);
            settingItemInfoList.add(settingItemInfo);
        }
        // 设置当前日夜模式
        if (isIothub()) {
            settingItemInfo.setValue(iotPropertyInfo.getDayNightMode());
        } else {
            settingItemInfo.setValue(settingInfo.getDayNightMode());
        }

    }

    /**
     * 设置日夜模式
     *
     * @param settingItemInfo
     */
    @Override
    public void setDayNightMode(final SettingItemInfo settingItemInfo) {
        // Sends the command only when logged in; otherwise it connects and lets the handler call
        // this method again.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject reqData = new BaseJSONObject();
            reqData.put("action", "POST");
            // The body is JSON such as {"action":"POST","day_night_mode":<value>,"deviceurl":...},
            // with the value taken from the requested item.
            reqData.put("day_night_mode", settingItemInfo.getValue());
            reqData.put("deviceurl", "http://127.0.0.1/devices/settings");
            CommonUtils.getSdkUtil().commondeviceparams2(reqData.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()){
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_DAY_NIGHT_MODE_SUCCESS;
                        // The requested item, not the current one, goes to the handler, so the
                        // current item changes only after the device accepts.
                        msg.obj = settingItemInfo;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_DAY_NIGHT_MODE_FAILED);
                    }
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {

                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = settingItemInfo;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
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
    public void setDayNightModeIot(int type) {
        FenrofenUser.getInstance().setDayNightMode(cameraInfo.getSnNum(),type,this,new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_DAY_NIGHT_MODE_SUCCESS;
                    // type is boxed to an Integer, which the handler casts back.
                    msg.obj =  type;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (handler != null && !view.isViewClose()) {
                    // The error code is stored before the failure message is posted, so it is set
                    // by the time the view hears of the failure.
                    setErrorCode(code);
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_DAY_NIGHT_MODE_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}

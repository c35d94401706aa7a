/*
 * Sends the light schedule (enable flag and from and to times) to the camera as one JSON command
 * and reports the outcome to the view. When the player is not logged in, it reconnects first. SDK
 * callbacks become Messages handled on the handler's thread. A successful send replaces the cached
 * LightScheduleInfo with the info that was sent, and a successful reconnect calls setSchedule
 * again with the same info. initData also fills the hour and minute labels, read through the
 * getters.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 灯光计划设置
 */
public class LightSchedulePresenter extends SettingPresenter implements LightScheduleContract.Presenter {

    /**
     * These codes belong to this presenter's own handler, so sharing numbers with other presenters
     * does not clash; arg1 1 marks a reconnect made for setSchedule.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_SET_LIGHT_SCHEDULE_SUCCESS = 2001;
    private final int MSG_SET_LIGHT_SCHEDULE_FAILED = 2002;
    LightScheduleContract.View view;
    private Handler handler;
    private LightScheduleInfo lightScheduleInfo;
    /**
     * Created with the field and only appended to in initData, so calling initData twice doubles
     * the entries.
     */
    private ArrayList<String> hourList = new ArrayList<>();
    /**
     * One entry per hour in hourList, each a reference to the same shared 00 to 59 list, so
     * changing one changes all.
     */
    private ArrayList<ArrayList<String>> minList = new ArrayList<>();

    @Inject
    public LightSchedulePresenter(LightScheduleContract.View view) {
        this.view = view;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_SET_LIGHT_SCHEDULE_SUCCESS:
                        //设置成功
                        lightScheduleInfo = (LightScheduleInfo) message.obj;
                        view.showSetSchedule(true);
                        break;
                    case MSG_SET_LIGHT_SCHEDULE_FAILED:
                        //设置失败
                        view.showSetSchedule(false);
                        break;
                    case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                        //连接摄像机成功
                        if (message.arg1 == 1) {
                            //设置灯光计划
                            setSchedule((LightScheduleInfo) message.obj);
                        }
                        break;
                    case MSG_RETRY_CONNECT_DEVICE_FAILED:
                        //连接摄像机失败
                        if (message.arg1 == 1) {
                            view.showSetSchedule(false);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // here.
                return false;
            }
        });
    }

    public LightScheduleInfo getLightScheduleInfo() {
        return lightScheduleInfo;
    }

    public ArrayList<String> getHourList() {
        return hourList;
    }

    public ArrayList<ArrayList<String>> getMinList() {
        return minList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            // Null when the bundle is null or lacks the entry; setSchedule does not read it.
            lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        }
        ArrayList<String> minTemp = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            // A fixed locale keeps the digits ASCII whatever the device locale; i = 5 gives 05.
            minTemp.add(String.format(Locale.CHINA, "%02d", i));
        }
        // Builds the 24 hour labels 00 to 23, adding a minute list for each.
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format(Locale.CHINA, "%02d", i));
            if (i != 24) {
                minList.add(minTemp);
            } else {
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add("00");
                minList.add(tempList);
            }
        }
    }

    @Override
    public void setSchedule(final LightScheduleInfo info) {
        if (cameraPlayer.IsLogined()) {
            //已登陆，直接设置
            BaseJSONObject json = new BaseJSONObject();
            BaseJSONObject jsonFlight = new BaseJSONObject();
            BaseJSONObject jsonFlightSchedule = new BaseJSONObject();
            // The schedule nests under flight and then schedule, with the info's enable, from and
            // to values sent as given.
            jsonFlightSchedule.put("enable", info.getEnable());
            jsonFlightSchedule.put("from", info.getFrom());
            jsonFlightSchedule.put("to", info.getTo());
            jsonFlight.put("schedule", jsonFlightSchedule);
            json.put("action", "POST");
            json.put("deviceurl", "http://127.0.0.1/devices/settings");
            json.put("flight", jsonFlight);
            // Without an SDK helper nothing is sent and the view gets no result.
            if (CommonUtils.getSdkUtil() != null) {
                CommonUtils.getSdkUtil().commondeviceparams2(json.toString(), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String result) {
                        if (handler != null && !view.isViewClose()) {
                            Message msg = Message.obtain();
                            msg.what = MSG_SET_LIGHT_SCHEDULE_SUCCESS;
                            // info is final so the listener can capture it; on success it becomes
                            // the cache.
                            msg.obj = info;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void PPFailureError(String result) {
                        if (handler != null && !view.isViewClose()) {
                            handler.sendEmptyMessage(MSG_SET_LIGHT_SCHEDULE_FAILED);
                        }
                    }
                });
            }
        } else {
            //未登陆，重新链接
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // The same info is passed through so the retry resends it unchanged.
                        msg.obj = info;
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
}

/*
 * Sends the motion-sensor light settings to the camera as JSON commands and reports each outcome
 * to the view. These settings are the on/off switch and how long the light stays on.
 * switchPirEnable and setPirDuration each post the command at once when the player is logged in.
 * Otherwise they reconnect first and, on success, call themselves again with the same argument.
 * Each SDK callback becomes a Message, so the view and the cached LightScheduleInfo are updated on
 * the handler's thread, and no result is posted once the view reports it is closed.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 灯光人体感应设置
 */
public class LightPirPresenter extends SettingPresenter implements LightPirContract.Presenter {

    /**
     * Message codes for the handler: 1003 and 1004 report a reconnect and use arg1 to say which
     * setting to retry, while 2001 to 2004 report a setting result.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_SWITCH_PIR_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_PIR_ENABLE_FAILED = 2002;
    private final int MSG_SET_PIR_DURATION_SUCCESS = 2003;
    private final int MSG_SET_PIR_DURATION_FAILED = 2004;
    /**
     * Receives every result; the listeners check isViewClose before posting, so a closed view gets
     * nothing.
     */
    LightPirContract.View view;
    /**
     * Built without a Looper argument, so it delivers on the looper of the thread that constructs
     * the presenter, and all view calls and cache updates run there.
     */
    private Handler handler;
    /**
     * Loaded in initData; the success branches write into it, so it must be non-null before a
     * success message arrives.
     */
    private LightScheduleInfo lightScheduleInfo;
    /**
     * Duration labels whose positions are the indices setPirDuration takes.
     */
    private ArrayList<String> timeList;

    @Inject
    public LightPirPresenter(LightPirContract.View view) {
        this.view = view;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what picks the outcome, obj carries the value that was sent, and arg1 tags which
                // setting a reconnect was for.
                switch (message.what) {
                    case MSG_SWITCH_PIR_ENABLE_SUCCESS:
                        //设置成功
                        lightScheduleInfo.setPirEnable((int) message.obj);
                        view.showSwitchPirEnable(true);
                        break;
                    case MSG_SWITCH_PIR_ENABLE_FAILED:
                        //设置失败
                        view.showSwitchPirEnable(false);
                        break;
                    case MSG_SET_PIR_DURATION_SUCCESS:
                        //设置成功
                        lightScheduleInfo.setPirDuration((int) message.obj);
                        view.showSetPirDuration(true);
                        break;
                    case MSG_SET_PIR_DURATION_FAILED:
                        //设置失败
                        view.showSetPirDuration(false);
                        break;
                    case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                        //连接摄像机成功
                        if (message.arg1 == 1) {
                            //开关人体感应
                            switchPirEnable((int) message.obj);
                        } else if (message.arg1 == 2) {
                            //设置亮灯时长
                            setPirDuration((int) message.obj);
                        }
                        break;
                    case MSG_RETRY_CONNECT_DEVICE_FAILED:
                        //连接摄像机失败
                        if (message.arg1 == 1) {
                            view.showSwitchPirEnable(false);
                        } else if (message.arg1 == 2) {
                            view.showSetPirDuration(false);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    public LightScheduleInfo getLightScheduleInfo() {
        return lightScheduleInfo;
    }

    public ArrayList<String> getTimeList() {
        return timeList;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            // Stays null when the bundle is null or has no such entry.
            lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        }
        // A new list on each call, so repeated calls replace rather than append; index 0 is the
        // localized no-light label and 1 to 3 are 20, 40 and 60 seconds.
        timeList = new ArrayList<>();
        timeList.add(context.getString(R.string.device_not_turn_on_light));
        timeList.add("20s");
        timeList.add("40s");
        timeList.add("60s");
    }

    @Override
    public void switchPirEnable(final int enable) {
        // When logged in, the command is sent at once; otherwise the player reconnects first and
        // the handler retries.
        if (cameraPlayer.IsLogined()) {
            //已登陆，直接设置
            BaseJSONObject json = new BaseJSONObject();
            BaseJSONObject jsonFlight = new BaseJSONObject();
            // The command is an action and deviceurl envelope with the changed field under flight,
            // here pir_enable set to the raw enable value.
            jsonFlight.put("pir_enable", enable);
            json.put("action", "POST");
            json.put("deviceurl", "http://127.0.0.1/devices/settings");
            json.put("flight", jsonFlight);
            // With no SDK helper the command is not sent and the view never gets a result.
            if (CommonUtils.getSdkUtil() != null) {
                CommonUtils.getSdkUtil().commondeviceparams2(json.toString(), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String result) {
                        if (handler != null && !view.isViewClose()) {
                            Message msg = Message.obtain();
                            msg.what = MSG_SWITCH_PIR_ENABLE_SUCCESS;
                            // enable is final so the listener can capture it; it rides in obj to
                            // the cache update.
                            msg.obj = enable;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void PPFailureError(String result) {
                        if (handler != null && !view.isViewClose()) {
                            handler.sendEmptyMessage(MSG_SWITCH_PIR_ENABLE_FAILED);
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
                        // The original argument is kept so the retry after reconnecting sends the
                        // same value.
                        msg.obj = enable;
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
    public void setPirDuration(final int pirDuration) {
        if (cameraPlayer.IsLogined()) {
            //已登陆，直接设置
            BaseJSONObject json = new BaseJSONObject();
            BaseJSONObject jsonFlight = new BaseJSONObject();
            // Maps a timeList index to seconds: 0 to 0, 1 to 20, 2 to 40, and any other value,
            // including 3 or a negative one, to 60.
            int duration = pirDuration == 0 ? 0 : pirDuration == 1 ? 20 : pirDuration == 2 ? 40 : 60;
            jsonFlight.put("pir_duration", duration);
            json.put("action", "POST");
            json.put("deviceurl", "http://127.0.0.1/devices/settings");
            json.put("flight", jsonFlight);
            CommonUtils.getSdkUtil().commondeviceparams2(json.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_PIR_DURATION_SUCCESS;
                        // The seconds value, not the index, is passed on, so index 1 caches 20.
                        msg.obj = duration;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_PIR_DURATION_FAILED);
                    }
                }
            });
        } else {
            //未登陆，重新链接
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // Here the retry carries the index, which setPirDuration maps again.
                        msg.obj = pirDuration;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String result) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }
}

/*
 * Reads, shows and saves one list of time periods for a camera: the sleep-time list, or the
 * alarm-plan list when the isAlarmPlan flag restored from saved state is set. The list is first
 * parsed from the cached settings string (iotPropertyInfo when isIothub(), otherwise settingInfo).
 * Reads and writes go to the device through cameraPlayer, which connects first if it is not logged
 * in; the Iot variants write through the cloud SDK instead. Every callback posts a message to the
 * one Handler, which updates the cached string, re-parses the list and tells the view. Callbacks
 * and the handler drop results once the view reports it is closed.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

public class SleepTimeListPresenter extends SettingPresenter implements SleepTimeListContract.Presenter {

    SleepTimeListContract.View view;

    /**
     * Replaced wholesale by stringToTimeList and by a successful device read; getTimeInfoList
     * hands out this same instance.
     */
    private ArrayList<SleepTimeInfo> timeInfoList;

    /**
     * Connect results use codes 1001–1004 and write results 2001–2004. The retry-connect codes
     * carry arg1 = 1 for the sleep-time list or 2 for the alarm plan, and obj holds the string
     * still to be written.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;

    private final int MSG_GET_TIME_LIST_SUCCESS = 1005;
    private final int MSG_GET_TIME_LIST_FAILED = 1006;

    private final int MSG_SET_SLEEP_TIME_SUCCESS = 2001;
    private final int MSG_SET_SLEEP_TIME_FAILED = 2002;
    private final int MSG_SET_ALARM_PLAN_TIME_SUCCESS = 2003;
    private final int MSG_SET_ALARM_PLAN_TIME_FAILED = 2004;

    /**
     * Only initData changes this, from the saved Bundle, so it stays false unless the Bundle says
     * otherwise.
     */
    private boolean isAlarmPlan = false;
    /**
     * Zero until initData runs; afterwards 4 for an alarm plan and 7 for a sleep-time list.
     */
    private int maxSize;

    @Inject
    public SleepTimeListPresenter(SleepTimeListContract.View view) {
        this.view = view;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isAlarmPlan() {
        return isAlarmPlan;
    }

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    public void setTimeInfoList(ArrayList<SleepTimeInfo> timeInfoList) {
        this.timeInfoList = timeInfoList;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // With no saved state the flag keeps its current value, so the sleep-time list is used.
        if (savedInstanceState != null) {
            this.isAlarmPlan = savedInstanceState.getBoolean("isAlarmPlan", false);
        }
        if (isAlarmPlan) {
            maxSize = 4;
        }else {
            maxSize = 7;
        }
        // The empty list is a fallback: if the parse below throws, the assignment never happens
        // and this list remains.
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<>();
        }
        stringToTimeList();
    }

    /**
     * Picks one of four cached strings. For example, isIothub() true and isAlarmPlan false parses
     * iotPropertyInfo.getSleepTimeList(). A JSONException is printed and leaves the previous
     * timeInfoList untouched.
     */
    private void stringToTimeList(){
        //转换成时间列表信息
        try {
            timeInfoList = JsonUtil.getSleepTimeInfos(isIothub() ?
                    ( isAlarmPlan ? new BaseJSONArray(iotPropertyInfo.getAlarmPlanList()) : new BaseJSONArray(iotPropertyInfo.getSleepTimeList())) :
                    ( isAlarmPlan ? new BaseJSONArray(settingInfo.getAlarmPlanList()) : new BaseJSONArray(settingInfo.getSleepTimeList())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the Callback constructor, so it runs on the looper of the thread that creates the
     * presenter, and view updates happen there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                // A read that had to connect first is re-run through getTimeListData once the
                // connection succeeds.
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getTimeListData();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                case MSG_GET_TIME_LIST_FAILED:
                    view.showTimeList(false);
                    break;
                case MSG_GET_TIME_LIST_SUCCESS:
                    view.showTimeList(true);
                    break;
                // Routes the pending write by arg1: 1 re-runs setSleepTimeList and 2 re-runs
                // setAlarmPlanList with the string carried in obj.
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    if (msg.arg1 == 1) {
                        setSleepTimeList((String) msg.obj);
                    } else if (msg.arg1 == 2) {
                        setAlarmPlanList((String) msg.obj);
                    }
                    break;
                // 重新连接设备失败
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSetTimeList(false);
                    } else if (msg.arg1 == 2) {
                        view.showSetTimeList(false);
                    }
                    break;
                // The cache is updated with the string that was sent, not with the device reply.
                // It is then re-parsed so timeInfoList matches the write before success is shown.
                case MSG_SET_SLEEP_TIME_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setSleepTimeList((String)msg.obj);
                    }else {
                        settingInfo.setSleepTimeList((String)msg.obj);
                    }
                    stringToTimeList();
                    view.showSetTimeList(true);
                    break;
                case MSG_SET_ALARM_PLAN_TIME_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setAlarmPlanList((String)msg.obj);
                    }else {
                        settingInfo.setAlarmPlanList((String)msg.obj);
                    }
                    stringToTimeList();
                    view.showSetTimeList(true);
                    break;
                case MSG_SET_SLEEP_TIME_FAILED:
                case MSG_SET_ALARM_PLAN_TIME_FAILED:
                    view.showSetTimeList(false);
                    break;
            }
            return false;
        }
    });

    /**
     * 获取时间列表
     */
    @Override
    public void getTimeListData() {
        // When logged in, a GET on the device settings is sent. Otherwise the camera is connected
        // first and the handler calls back in on success.
        if(cameraPlayer.IsLogined()){
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "GET");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String param) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    try {
                        BaseJSONObject baseJSONObject = new BaseJSONObject(param);
                        // Only the key for the current mode is read (alarm_plan or sleep_time). If
                        // it is absent, the list is left as is and success is still reported.
                        String listKey = isAlarmPlan ? "alarm_plan" : "sleep_time";
                        if (baseJSONObject.has(listKey)) {
                            BaseJSONArray jsonArray = baseJSONObject.optBaseJSONArray(listKey);
                            timeInfoList = JsonUtil.getSleepTimeInfos(jsonArray);
                        }
                        handler.sendEmptyMessage(MSG_GET_TIME_LIST_SUCCESS);
                    } catch (JSONException e) {
                        Logger.e(this.getClass().getName(), e.getMessage());
                        handler.sendEmptyMessage(MSG_GET_TIME_LIST_FAILED);
                    }
                }

                @Override
                public void PPFailureError(String errInfo) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_GET_TIME_LIST_FAILED);
                }
            });
        }else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String param) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }

                @Override
                public void PPFailureError(String errInfo) {
                    if (handler == null || view.isViewClose()) {
                        return;
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            });
        }
    }

    /**
     * 设置时间列表
     * @param timeArrayString 需要设置的时间列表字符串
     */
    @Override
    public void setSleepTimeList(final String timeArrayString){
            // Sends a POST carrying the parsed array under sleep_time. If not logged in, it
            // connects and then re-enters through the handler with arg1 = 1.
            if(cameraPlayer.IsLogined()){
                BaseJSONObject params = new BaseJSONObject();
                BaseJSONArray timeArray = null;
                try {
                    timeArray = new BaseJSONArray(timeArrayString);
                }catch (JSONException e) {
                    Logger.e(this.getClass().getName(),e.getMessage());
                }
                params.put("sleep_time",timeArray);
                // An empty list also sends the camera's current sleep value. For example, "[]"
                // yields sleep_time [] plus sleep taken from cameraInfo.
                if(timeArray.length()==0){
                    params.put("sleep",cameraInfo.getSleep());
                }
                params.put("action","POST");
                params.put("deviceurl","http://127.0.0.1/devices/settings");
                Logger.i("tag","--->setSleepTimeList："+params.toString());

                cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String param) {
                        if (handler!=null&&!view.isViewClose()) {
                            Message msg = Message.obtain();
                            msg.what = MSG_SET_SLEEP_TIME_SUCCESS;
                            // The original string rides along in the message so the handler can
                            // store it into the cached settings on success.
                            msg.obj = timeArrayString;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void PPFailureError(String errInfo) {
                        if (handler!=null&&!view.isViewClose()) {
                            handler.sendEmptyMessage(MSG_SET_SLEEP_TIME_FAILED);
                        }
                    }
                });

            }else {
                cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String param) {
                        if (handler!=null&&!view.isViewClose()) {
                            Message msg;
                            msg = Message.obtain();
                            msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                            msg.obj = timeArrayString;
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void PPFailureError(String errInfo) {
                        if (handler!=null&&!view.isViewClose()) {
                            Message msg;
                            msg = Message.obtain();
                            msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        }

    @Override
    public void setSleepTimeListIot(final String timeArrayString){
        // Writes through the cloud SDK using the camera's serial number. It posts the same message
        // codes as the device path, so the handler treats both paths alike.
        FenrofenUser.getInstance().setSleepTimeList(cameraInfo.getSnNum(), timeArrayString, this, new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                if (view.isViewClose() || handler==null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_SLEEP_TIME_FAILED);
            }

            @Override
            public void onSuccess(String s) {
                if (view.isViewClose() || handler==null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SET_SLEEP_TIME_SUCCESS;
                msg.obj = timeArrayString;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置闹铃计划列表
     */
    @Override
    public void setAlarmPlanList(final String alarmPlanString) {
        // Sends a POST carrying the parsed array under alarm_plan. Unlike the sleep-time write, an
        // empty list adds no extra field.
        if(cameraPlayer.IsLogined()){
            BaseJSONArray alarmPlanJSONArray = null;
            try {
                alarmPlanJSONArray = new BaseJSONArray(alarmPlanString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
            jsonObject.put("alarm_plan", alarmPlanJSONArray);
            Logger.i("tag","--->setAlarmPlanList："+jsonObject.toString());
            // This request goes through CommonUtils.getSdkUtil() rather than cameraPlayer, while
            // the IsLogined check above still uses cameraPlayer.
            CommonUtils.getSdkUtil().commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String param) {
                    if (handler!=null&&!view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                        msg.obj = alarmPlanString;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String errInfo) {
                    if (handler!=null&&!view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                        handler.sendMessage(msg);
                    }
                }
            });

        }else {
            // Not logged in: connect, then the handler re-runs setAlarmPlanList with the same
            // string because arg1 = 2.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String param) {
                    if (handler!=null&&!view.isViewClose()) {
                        Message msg;
                        msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = alarmPlanString;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String errInfo) {
                    if (handler!=null&&!view.isViewClose()) {
                        Message msg;
                        msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void setAlarmPlanListIot(final String alarmPlanString){
        // Cloud SDK counterpart of setAlarmPlanList, keyed by serial number. It reports through
        // the same alarm-plan message codes.
        FenrofenUser.getInstance().setAlarmPlanList(cameraInfo.getSnNum(), alarmPlanString, this, new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (handler!=null&&!view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    msg.obj = alarmPlanString;
                    handler.sendMessage(msg);
                }
            }
        });
    }

}

/*
 * Backs the screen that adds or edits one entry of a camera's sleep-time or alarm-plan schedule
 * and writes the whole schedule back to the device. initData reads the mode flags and the edited
 * entry from the Bundle, then parses the current list from the parent's stored settings
 * (iotPropertyInfo when isIothub(), otherwise settingInfo). Writes go either as a local settings
 * command over a logged-in player connection or, for the Iot variants, through the FenrofenUser
 * SDK. If the player is not logged in, the code connects first and then re-enters the same write
 * method through the handler. The callbacks touch no shared state; they only post Messages, and
 * the handler updates the stored string, re-parses the list and reports the result to the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.IResultCallback;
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

public class SleepTimeAddPresenter extends SettingPresenter implements SleepTimeAddContract.Presenter {
    SleepTimeAddContract.View view;
    /**
     * Message codes for the handler. The two retry codes carry arg1 (1 sleep time, 2 alarm plan, 3
     * sleep mode) so the handler knows which write to repeat or which failure to show.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;

    private final int MSG_SET_SLEEP_TIME_SUCCESS = 1007;
    private final int MSG_SET_SLEEP_TIME_FAILED = 1008;
    private final int MSG_SET_ALARM_PLAN_TIME_SUCCESS = 1009;
    private final int MSG_SET_ALARM_PLAN_TIME_FAILED = 1010;

    // 是否是报警计划，否则为休眠时间
    private boolean isAlarmPlan = false;
    // 是否是新增
    private boolean isAddMode = false;
    /**
     * Read from the bundle key "position", defaulting to 0; this class only exposes it through
     * getPosition.
     */
    private int position = 0;
    /**
     * The entry passed in under "SleepTimeInfo"; it stays null when there is no bundle or the key
     * is missing.
     */
    private SleepTimeInfo sleepTimeInfo;
    // 时间列表
    private ArrayList<SleepTimeInfo> timeInfoList;

    public SleepTimeInfo getSleepTimeInfo() {
        return sleepTimeInfo;
    }

    public ArrayList<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    public boolean isAlarmPlan() {
        return isAlarmPlan;
    }

    public boolean isAddMode() {
        return isAddMode;
    }

    public int getPosition() {
        return position;
    }

    @Inject
    public SleepTimeAddPresenter(SleepTimeAddContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // stringToTimeList below reads isIothub(), iotPropertyInfo and settingInfo from the
        // parent, so the parent's setup runs first.
        super.initData(context, bundle);
        // With a null bundle every flag keeps its default: sleep-time mode, edit mode, position 0
        // and no entry.
        if (bundle != null) {
            isAlarmPlan = bundle.getBoolean("isAlarmPlan", false);
            isAddMode = bundle.getBoolean("isAddMode", false);
            position = bundle.getInt("position", 0);
            sleepTimeInfo = (SleepTimeInfo) bundle.getSerializable("SleepTimeInfo");
        }
        // 转化为 list
        if (timeInfoList == null) {
            // Keeps the list non-null if the parse below throws, because stringToTimeList leaves
            // the field unchanged on a JSONException.
            timeInfoList = new ArrayList<>();
        }
        stringToTimeList();
    }

    /**
     * Replaces timeInfoList with a freshly parsed list. The source has two levels: IoT hub or not
     * picks the holder, and isAlarmPlan picks alarm-plan or sleep-time within it. On a JSON error
     * only the stack trace is printed and the previous list stays.
     */
    private void stringToTimeList() {
        try {
            timeInfoList = JsonUtil.getSleepTimeInfos(isIothub() ? isAlarmPlan ? new BaseJSONArray(iotPropertyInfo.getAlarmPlanList()) :
                    new BaseJSONArray(iotPropertyInfo.getSleepTimeList()) :
                    isAlarmPlan ? new BaseJSONArray(settingInfo.getAlarmPlanList()) :
                            new BaseJSONArray(settingInfo.getSleepTimeList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSleepTimeList(final String sleepTimeString) {
        // A logged-in player sends the command now. Otherwise the code connects, and the handler
        // calls this method again with the same string.
        if (cameraPlayer.IsLogined()) {
            BaseJSONArray arrJson = null;
            try {
                // On a parse failure the exception is only printed and arrJson stays null.
                arrJson = new BaseJSONArray(sleepTimeString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request POSTs to the device's settings URL with the new sleep_time array and
            // sets sleep to "time". This matches cameraInfo.setSleep("time") in the success branch
            // of the handler.
            BaseJSONObject obj = new BaseJSONObject();
            obj.put("action", "POST");
            obj.put("deviceurl", "http://127.0.0.1/devices/settings");
            obj.put("sleep_time", arrJson);
            obj.put("sleep", "time");
            Logger.i("tag", "--->setSleepTimeList：" + obj.toString());
            CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    // The device callback can arrive after the screen is gone, so a message is
                    // posted only while the handler exists and the view is open. message.obj
                    // carries the sent string so the handler can store it on success.
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_SLEEP_TIME_SUCCESS;
                        message.obj = sleepTimeString;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String errorCode) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_SLEEP_TIME_FAILED;
                        handler.sendMessage(message);
                    }
                }
            });
        } else {
            // Low-power devices also get a remote wake-up. Its result is ignored, and the connect
            // below starts at once without waiting for it.
            if(isLowPowerDevice()) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }
            // On success the handler gets arg1 = 1 and the original string and calls
            // setSleepTimeList again. On failure it gets arg1 = 1 and shows a failed save.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = sleepTimeString;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String errorCode) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setSleepTimeListIot(String sleepTimeString) {
        // The IoT path skips the login check and sends through the SDK by serial number. It posts
        // the same message codes as the local path, so one handler branch stores the result for
        // both.
        FenrofenUser.getInstance().setSleepTimeList(cameraInfo.getSnNum(), sleepTimeString, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_SLEEP_TIME_SUCCESS;
                    message.obj = sleepTimeString;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_SLEEP_TIME_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void setAlarmPlanList(final String alarmPlanString) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONArray arrJson = null;
            try {
                arrJson = new BaseJSONArray(alarmPlanString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaseJSONObject obj = new BaseJSONObject();
            obj.put("action", "POST");
            obj.put("deviceurl", "http://127.0.0.1/devices/settings");

            obj.put("alarm_plan", arrJson);
            Logger.i("tag", "--->setAlarmPlanList：" + obj.toString());
            CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                        message.obj = alarmPlanString;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String errorCode) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                        handler.sendMessage(message);
                    }
                }
            });
        } else {
            if(isLowPowerDevice()) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = alarmPlanString;
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String errorCode) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setAlarmPlanListIot(String alarmPlanString) {
        // A success stores the string through the alarm-plan branch of the handler. Unlike the
        // sleep-time success, that branch does not change cameraInfo's sleep mode.
        FenrofenUser.getInstance().setAlarmPlanList(cameraInfo.getSnNum(), alarmPlanString, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_SUCCESS;
                    message.obj = alarmPlanString;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_ALARM_PLAN_TIME_FAILED;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void setSleepMode(final String sleepMode) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject obj = new BaseJSONObject();
            obj.put("action", "POST");
            obj.put("sleep", sleepMode);
            obj.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(obj.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                }

                @Override
                public void PPFailureError(String errorCode) {

                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = sleepMode;
                        message.arg1 = 3;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String errorCode) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 3;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setSleepModeIot(int sleepMode) {
        // Takes the mode as an int, unlike the local String variant; both SDK results are ignored.
        FenrofenUser.getInstance().setSleepMode(cameraInfo.getSnNum(), sleepMode, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Created without an explicit Looper, so it runs on the Looper of the thread that builds the
     * presenter. Every stored-setting update, re-parse and view call therefore happens on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // A retry calls the original write again, now expected to take its logged-in
                // branch. For example, a message with arg1 = 2 and obj holding the plan string
                // leads to setAlarmPlanList(plan string).
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // arg1: 1 休眠时间, 2 报警计划, 3 休眠模式
                    if (message.arg1 == 1) {
                        setSleepTimeList((String) message.obj);
                    } else if (message.arg1 == 2) {
                        setAlarmPlanList((String) message.obj);
                    } else if (message.arg1 == 3) {
                        setSleepMode((String) message.obj);
                    }
                    break;
                // Only arg1 1 and 2 reach the view; a failed connect for sleep mode (arg1 = 3) is
                // dropped here.
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (message.arg1 == 1) {
                        view.showSetSleepTimeList(false);
                    } else if (message.arg1 == 2) {
                        view.showSetAlarmPlanList(false);
                    }
                    break;
                // The stored setting string is replaced with exactly the string that was sent,
                // then re-parsed so timeInfoList matches what the device accepted. The camera's
                // sleep mode is recorded as "time" to mirror the request's sleep field.
                case MSG_SET_SLEEP_TIME_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setSleepTimeList((String) message.obj);
                    } else {
                        settingInfo.setSleepTimeList((String) message.obj);
                    }
                    // 转化为 list
                    stringToTimeList();
                    cameraInfo.setSleep("time");
                    view.showSetSleepTimeList(true);
                    break;
                case MSG_SET_SLEEP_TIME_FAILED:
                    view.showSetSleepTimeList(false);
                    break;
                // The alarm plan is stored and re-parsed the same way, but cameraInfo's sleep mode
                // is left as it was.
                case MSG_SET_ALARM_PLAN_TIME_SUCCESS:
                    if (isIothub()) {
                        iotPropertyInfo.setAlarmPlanList((String) message.obj);
                    } else {
                        settingInfo.setAlarmPlanList((String) message.obj);
                    }
                    // 转化为 list
                    stringToTimeList();
                    view.showSetAlarmPlanList(true);
                    break;
                case MSG_SET_ALARM_PLAN_TIME_FAILED:
                    view.showSetAlarmPlanList(false);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });
}

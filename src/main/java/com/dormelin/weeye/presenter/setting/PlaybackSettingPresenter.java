/*
 * Backs a settings screen for event recording on a camera: it reads and writes the device's
 * recording enable flag and duration through cameraPlayer as JSON request strings. Each device
 * operation first checks whether cameraPlayer is logged in. If it is not, the operation connects
 * with connectIPC2, and after a successful connect the handler re-runs the same operation with the
 * original argument. Device callbacks never call the view's show methods; they post Messages to a
 * Handler, which updates settingItemInfo and reports success or failure to the view.
 * settingItemInfo is the shared record that all three operations read from and write into.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class PlaybackSettingPresenter extends SettingPresenter implements PlaybackSettingContract.Presenter {

    PlaybackSettingContract.View view;
    /**
     * Codes 1001–1006 cover connecting and reading, and 2001–2004 cover the results of the two
     * write operations. They are only compared inside this class's handler.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_EVENT_RECORDING_DATA_SUCCESS = 1005;
    private final int MSG_GET_EVENT_RECORDING_DATA_FAILED = 1006;
    private final int MSG_SWITCH_EVENT_RECORDING_SUCCESS = 2001;
    private final int MSG_SWITCH_EVENT_RECORDING_FAILED = 2002;
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 2003;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 2004;

    /**
     * Built in the constructor without a Looper argument, so it binds to the constructing thread's
     * Looper. The presenter must therefore be created on a thread that has a Looper, normally the
     * main thread, and every handleMessage branch runs there.
     */
    private Handler handler;
    /**
     * Choices for the duration picker, built by initData from two resource arrays; null until
     * initData runs.
     */
    private List<SettingItemInfo> settingItemInfoList;
    /**
     * Current enable flag and duration of event recording. The POST requests read it, and device
     * responses update or replace it.
     */
    private SettingItemInfo settingItemInfo;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    @Inject
    public PlaybackSettingPresenter(PlaybackSettingContract.View view) {
        this.view = view;

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages that arrive after the view reports closed are dropped, so no show call
                // reaches a closed screen.
                if (view.isViewClose()) {
                    return false;
                }

                switch (msg.what) {
                    case MSG_CONNECT_DEVICE_SUCCESS:
                        getEventRecordingData();

                        break;
                    case MSG_CONNECT_DEVICE_FAILED:
                        view.showGetEventRecordingData(false);

                        break;
                    case MSG_GET_EVENT_RECORDING_DATA_SUCCESS:
                        view.showGetEventRecordingData(true);

                        break;
                    case MSG_GET_EVENT_RECORDING_DATA_FAILED:
                        view.showGetEventRecordingData(false);

                        break;
                    // arg1 says which write to retry after a reconnect. With 1, the handler
                    // re-runs switchEventRecording with the boxed Integer enable from obj; with 2,
                    // it re-runs setEventRecordingTime with the SettingItemInfo from obj. Any
                    // other arg1 does nothing.
                    case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                        if (msg.arg1 == 1) {
                            switchEventRecording((int) msg.obj);
                        } else if (msg.arg1 == 2) {
                            setEventRecordingTime((SettingItemInfo) msg.obj);
                        }

                        break;
                    case MSG_RETRY_CONNECT_DEVICE_FAILED:
                        if (msg.arg1 == 1) {
                            view.showSwitchEventRecording(false);
                        } else if (msg.arg1 == 2) {
                            view.showSetEventRecordingTime(false);
                        }

                        break;
                    case MSG_SWITCH_EVENT_RECORDING_SUCCESS:
                        // Reassigning the field keeps it in step with what the device accepted;
                        // for the switch, obj is already the same object as settingItemInfo.
                        settingItemInfo = (SettingItemInfo) msg.obj;
                        view.showSwitchEventRecording(true);

                        break;
                    case MSG_SWITCH_EVENT_RECORDING_FAILED:
                        view.showSwitchEventRecording(false);

                        break;
                    case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                        settingItemInfo = (SettingItemInfo) msg.obj;
                        view.showSetEventRecordingTime(true);

                        break;
                    case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                        view.showSetEventRecordingTime(false);

                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well; that method is
                // not overridden here, so nothing further happens.
                return false;
            }
        });
    }

    @Override
    public void initData(Context context, Bundle data) {
        super.initData(context, data);
        // A bundle without a settingItemInfo entry yields a blank record; with no bundle at all,
        // the field keeps whatever value it already had.
        if (data != null) {
            settingItemInfo = (SettingItemInfo) data.getSerializable("settingItemInfo");
            if (settingItemInfo == null) {
                settingItemInfo = new SettingItemInfo();
            }
        }
        // Rebuilt on each call, so calling initData again does not duplicate entries.
        settingItemInfoList = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.event_item_name);
        int[] values = context.getResources().getIntArray(R.array.event_item_value);

        // Names and values pair by index, so names [A, B] with values [x, y] give items (A, x) and
        // (B, y). The values array must be at least as long as the names array, or values[i]
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < strings.length; i++) {
            SettingItemInfo itemInfo = new SettingItemInfo();
            itemInfo.setValue(values[i]);
            itemInfo.setName(strings[i]);
            settingItemInfoList.add(itemInfo);
        }
    }

    @Override
    public void getEventRecordingData() {
        // When logged in, this sends a GET for the event-recording settings. Otherwise it connects
        // first, and a successful connect posts MSG_CONNECT_DEVICE_SUCCESS, whose handler branch
        // calls this method again.
        if (this.cameraPlayer.IsLogined()) {
            final BaseJSONObject params = new BaseJSONObject();
            params.put("action", "GET");
            params.put("deviceurl", "http://127.0.0.1/devices/sd_event");

            this.cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    // These callbacks come from cameraPlayer and skip posting once the view is
                    // closed. The parsed enable and duration are written into settingItemInfo
                    // here, before the success message reaches the handler.
                    if (handler != null && !view.isViewClose()) {
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(response);

                            settingItemInfo.setEnable(jsonObject.optInt("enable"));
                            settingItemInfo.setValue(jsonObject.optInt("duration"));

                            handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_SUCCESS);
                        } catch (JSONException e) {
                            // An unparseable response is logged and reported to the view as a
                            // failed read.
                            Logger.e(this.getClass().getName(), e.getMessage());
                            handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_FAILED);
                        }
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_GET_EVENT_RECORDING_DATA_FAILED);
                    }
                }
            });
        } else {
            this.cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                    }
                }
            });
        }
    }

    @Override
    public void switchEventRecording(final int enable) {
        if (this.cameraPlayer.IsLogined()) {
            final BaseJSONObject params = new BaseJSONObject();
            // The request resends the current duration from settingItemInfo with the new enable
            // flag and continuity 1, so relative to the stored record only the enable flag
            // changes.
            params.put("enable", enable);
            params.put("duration", settingItemInfo.getValue());
            params.put("continuity", 1);
            params.put("action", "POST");
            params.put("deviceurl", "http://127.0.0.1/devices/sd_event");

            this.cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SWITCH_EVENT_RECORDING_SUCCESS;
                        // itemInfo is the same object as settingItemInfo, so the new enable value
                        // goes into the shared record here on the callback side, before the
                        // handler reassigns the field.
                        SettingItemInfo itemInfo = settingItemInfo;
                        itemInfo.setEnable(enable);
                        message.obj = itemInfo;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SWITCH_EVENT_RECORDING_FAILED);
                    }
                }
            });
        } else {
            // Logged out, the switch connects and then retries. For example,
            // switchEventRecording(1) with a successful connect posts what=1003, arg1=1,
            // obj=Integer 1, and the handler calls switchEventRecording(1) again. A failed connect
            // posts 1004 with arg1=1, which the view receives as a failed switch.
            this.cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = enable;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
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
    public void setEventRecordingTime(final SettingItemInfo info) {
        if (this.cameraPlayer.IsLogined()) {
            final BaseJSONObject params = new BaseJSONObject();
            // enable comes from the current settingItemInfo and duration from info, so this
            // request changes only the duration.
            params.put("enable", settingItemInfo.getEnable());
            params.put("duration", info.getValue());
            params.put("continuity", 1);
            params.put("action", "POST");
            params.put("deviceurl", "http://127.0.0.1/devices/sd_event");

            this.cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_SET_EVENT_RECORDING_TIME_SUCCESS;
                        // info takes the current enable flag before it is posted. When the handler
                        // makes it the new settingItemInfo, it then carries both the
                        // device-accepted duration and the unchanged enable.
                        info.setEnable(settingItemInfo.getEnable());
                        message.obj = info;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
                    }
                }
            });
        } else {
            this.cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String response) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        // The SettingItemInfo passed in travels in obj with arg1=2, so after a
                        // successful connect the handler calls setEventRecordingTime with that
                        // same object.
                        message.obj = info;
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String response) {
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
}

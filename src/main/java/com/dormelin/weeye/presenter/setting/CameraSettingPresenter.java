/*
 * Drives a camera settings screen. It connects to the camera through the player SDK, reads the
 * camera's settings reply into the inherited settingInfo and the local lightScheduleInfo, and
 * sends rename, delete, alarm-push, LED and mirror changes. Every SDK callback reports by posting
 * a message code to one Handler, which turns codes into view calls and drops them once the view
 * says it is closed. The expected order is initData, then initDeviceStatus, which either reuses a
 * logged-in session or disconnects and reconnects. A connect success sets isConnected and starts
 * getDeviceInfo, which falls back to separate LED and mirror requests when the settings reply
 * lacks those keys.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IPushStatusCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Reads and writes state inherited from SettingPresenter (cameraInfo, settingInfo, cameraPlayer,
 * TAG), so results parsed here are visible to other code that shares that presenter base.
 */
public class CameraSettingPresenter extends SettingPresenter implements CameraSettingContract.Presenter {

    private CameraSettingContract.View view;
    /**
     * Message codes posted to the handler: the 10xx codes report connection and initial reads, the
     * 20xx codes report user-triggered changes, and the 30xx codes report the property fetch; each
     * value must stay unique or handleMessage would run the wrong case.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    private final int MSG_GET_DEVICE_INFO_SUCCESS = 1003;
    private final int MSG_GET_DEVICE_INFO_FAILED = 1004;
    private final int MSG_INIT_VERSION_SUCCESS = 1005;
    private final int MSG_INIT_VERSION_FAILED = 1006;
    private final int MSG_INIT_LED_SUCCESS = 1007;
    private final int MSG_INIT_LED_FAILED = 1008;
    private final int MSG_INIT_MIRROR_SUCCESS = 1009;
    private final int MSG_INIT_MIRROR_FAILED = 1010;
    private final int MSG_INIT_MOTION_SUCCESS = 1011;
    private final int MSG_INIT_MOTION_FAILED = 1012;
    private final int MSG_INIT_PIR_SUCCESS = 1013;
    private final int MSG_INIT_PIR_FAILED = 1014;
    private final int MSG_INIT_DAYNIGHT_SUCCESS = 1015;
    private final int MSG_INIT_DAYNIGHT_FAILED = 1016;
    private final int MSG_INIT_DECIBEL_SUCCESS = 1017;
    private final int MSG_INIT_DECIBEL_FAILED = 1018;
    private final int MSG_INIT_SPEAK_VOLUME_SUCCESS = 1019;
    private final int MSG_INIT_SPEAK_VOLUME_FAILED = 1020;
    private final int MSG_INIT_TAMPER_ALARM_SUCCESS = 1021;
    private final int MSG_INIT_TAMPER_ALARM_FAILED = 1022;
    private final int MSG_INIT_UPLOADCLOUD_SUCCESS = 1023;
    private final int MSG_INIT_UPLOADCLOUD_FAILED = 1024;
    private final int MSG_INIT_FLIGHT_LIGHT_SUCCESS = 1025;
    private final int MSG_SWITCH_ALARM_PUSH_SUCCESS = 2001;
    private final int MSG_SWITCH_ALARM_PUSH_FAILED = 2002;
    private final int MSG_SWITCH_DESTROY_ALARM_SUCCESS = 2003;
    private final int MSG_SWITCH_DESTROY_ALARM_FAILED = 2004;
    private final int MSG_SWITCH_MIRROR_SUCCESS = 2005;
    private final int MSG_SWITCH_MIRROR_FAILED = 2006;
    private final int MSG_SWITCH_LED_SUCCESS = 2007;
    private final int MSG_SWITCH_LED_FAILED = 2008;
    private final int MSG_SWITCH_DECIBEL_ALARM_SUCCESS = 2009;
    private final int MSG_SWITCH_DECIBEL_ALARM_FAILED = 2010;
    private final int MSG_SET_NICKNAME_SUCCESS = 2011;
    private final int MSG_SET_NICKNAME_FAILED = 2012;
    private final int MSG_DELETE_DEVICE_SUCCESS = 2013;
    private final int MSG_DELETE_DEVICE_FAILED = 2014;
    private final int MSG_GET_IOT_PROPERTY_SUCCESS = 3001;
    private final int MSG_GET_IOT_PROPERTY_FAILED = 3002;
    /**
     * Created once in the constructor and never reassigned here, so the null checks in callbacks
     * only matter if a subclass or caller clears it.
     */
    private Handler handler;
    /**
     * Holds the light schedule; getDeviceInfo replaces it when the reply has a schedule and
     * otherwise updates the instance made in initData in place.
     */
    private LightScheduleInfo lightScheduleInfo;
    /**
     * Set only by handleMessage on connect success or failure, or through setConnected; callers
     * read it to decide whether the camera session is usable.
     */
    private boolean isConnected = false;
    /**
     * Set to true once a delete succeeds, so callers can tell that the preview for the removed
     * device should not be reopened.
     */
    private boolean isClosePreview = false;

    @Inject
    public CameraSettingPresenter(CameraSettingContract.View view) {
        this.view = view;
        // The Handler(Callback) constructor binds to the Looper of the thread that builds the
        // presenter, so SDK callbacks arriving on other threads get their view updates run on that
        // thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message that arrives after the view is closed is ignored here, which also
                // covers the LED and mirror callbacks that only check handler for null before
                // posting.
                if (view.isViewClose()) {
                    return false;
                }
                switch (msg.what) {
                    case MSG_CONNECT_DEVICE_SUCCESS:
                        // A successful connect (or an already logged-in player) immediately chains
                        // into reading the device settings, so the view only learns the outcome
                        // from the later device-info message.
                        isConnected = true;
                        getDeviceInfo();
                        break;
                    case MSG_CONNECT_DEVICE_FAILED:
                        isConnected = false;
                        // msg.obj may carry the parsed error code from connectDevice, but only a
                        // failed result is passed to the view.
                        view.showDeviceInfo(false);
                        break;
                    case MSG_GET_DEVICE_INFO_SUCCESS:
                        view.showDeviceInfo(true);
                        break;
                    case MSG_GET_DEVICE_INFO_FAILED:
                        view.showDeviceInfo(false);
                        break;
                    case MSG_SWITCH_ALARM_PUSH_SUCCESS:
                        // msg.obj is the value the SDK echoed back in onSuccess, boxed as Integer,
                        // so the cached camera state follows what the server confirmed rather than
                        // the requested value.
                        cameraInfo.setClosePush((Integer) msg.obj);
                        view.switchAlarmPush(true);
                        break;
                    case MSG_SWITCH_ALARM_PUSH_FAILED:
                        view.switchAlarmPush(false);
                        break;
                    case MSG_SET_NICKNAME_SUCCESS:
                        // The cached name is updated only after the server accepts it; a failed
                        // rename leaves cameraInfo unchanged.
                        cameraInfo.setDeviceName((String) msg.obj);
                        view.showSetNickname(true);
                        break;
                    case MSG_SET_NICKNAME_FAILED:
                        view.showSetNickname(false);
                        break;
                    case MSG_DELETE_DEVICE_SUCCESS:
                        // Marking the preview as closed before notifying the view lets the view
                        // read isClosePreview() as true when it reacts to the delete.
                        isClosePreview = true;
                        view.showDeleteDevice(true);
                        break;
                    case MSG_DELETE_DEVICE_FAILED:
                        view.showDeleteDevice(false);
                        break;
                    case MSG_SWITCH_LED_SUCCESS:
                    case MSG_SWITCH_LED_FAILED:
                        // Success and failure share one view call; the boolean tells the view
                        // whether to keep or roll back the toggle.
                        view.switchLed(msg.what == MSG_SWITCH_LED_SUCCESS);
                        break;
                    case MSG_SWITCH_MIRROR_SUCCESS:
                    case MSG_SWITCH_MIRROR_FAILED:
                        view.switchMirror(msg.what == MSG_SWITCH_MIRROR_SUCCESS);
                        break;
                    case MSG_GET_IOT_PROPERTY_SUCCESS:
                        view.showGetIotPropertyInfo(true);
                        break;
                    case MSG_GET_IOT_PROPERTY_FAILED:
                        view.showGetIotPropertyInfo(false);
                        break;

                }
                // Returning false lets Handler.handleMessage run afterwards; the base
                // implementation does nothing, so this has no extra effect.
                return false;
            }
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Gives getDeviceInfo a non-null schedule object to update when the reply carries
        // pir_enable or pir_duration without a schedule key.
        lightScheduleInfo = new LightScheduleInfo();
    }

    public LightScheduleInfo getLightScheduleInfo() {
        return lightScheduleInfo;
    }

    public void setLightScheduleInfo(LightScheduleInfo lightScheduleInfo) {
        this.lightScheduleInfo = lightScheduleInfo;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isClosePreview() {
        return isClosePreview;
    }

    public void setClosePreview(boolean closePreview) {
        isClosePreview = closePreview;
    }

    @Override
    public void switchAlarmPush(int alarmOpen) {
        // The result reaches the view only through the handler; the device ID comes from the
        // inherited cameraInfo, so initData must have filled it first.
        FenrofenUser.getInstance().closeDeviceAlarmPush(cameraInfo.getDeviceID(), alarmOpen, this, new IPushStatusCallback() {
            @Override
            public void onSuccess(int alarmOpen) {
                // Results for a closed screen are dropped, so in that case cameraInfo is not
                // updated even if the server applied the change.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_ALARM_PUSH_SUCCESS;
                msg.obj = alarmOpen;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String message) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ALARM_PUSH_FAILED);
            }
        });
    }

    @Override
    public void initDeviceStatus() {
        // Lazily takes the shared player from CommonUtils; connectDevice later uses this field, so
        // this method is what guarantees it is set before connecting.
        if (cameraPlayer == null) {
            cameraPlayer = CommonUtils.getSdkUtil();
        }
        // An already logged-in player skips reconnecting and goes straight to the connect-success
        // path, which reads device info.
        if (cameraPlayer.IsLogined()) {
            handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
        } else {
            try {
                // A stale session is torn down first; connectDevice runs whether the disconnect
                // succeeds, fails or throws, so a reconnect is always attempted.
                cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String result) {
                        connectDevice();
                    }

                    @Override
                    public void PPFailureError(String message) {
                        connectDevice();
                    }
                });
            } catch (Exception exception) {
                connectDevice();
            }
        }
    }

    @Override
    public void setNickname(String nickname) {
        // Sends the device ID, device type ID and the new name; on success the same nickname
        // string travels in msg.obj so the handler can store it.
        FenrofenUser.getInstance().renameDeviceNickname(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), nickname, this, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SET_NICKNAME_SUCCESS;
                msg.obj = nickname;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String message) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SET_NICKNAME_FAILED);
            }
        });
    }

    @Override
    public void deleteDevice() {
        // Only the server call happens here; the local preview state changes later, in the
        // handler, on success.
        FenrofenUser.getInstance().removeDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), this, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_DELETE_DEVICE_SUCCESS);
            }

            @Override
            public void onError(int code, String message) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_DELETE_DEVICE_FAILED);
            }
        });
    }

    @Override
    public void getIotProperty() {
        // Properties are looked up by serial number rather than by device ID.
        FenrofenUser.getInstance().getIotProperty(cameraInfo.getSnNum(), this, new IPropertyCallback() {

            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // A null property object still counts as success, so the view is told success
                // while settingInfo keeps its earlier PIR values.
                if (iotPropertyInfo != null) {
                    setIotPropertyInfo(iotPropertyInfo);
                    // PIR screens read the PIR state from settingInfo on every device
                    settingInfo.setPirDetEnable(iotPropertyInfo.getPirDetEnable());
                    settingInfo.setPirDetSensitivity(iotPropertyInfo.getPirDetSensitivity());
                }
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_SUCCESS);
            }

            @Override
            public void onError(int code, String message) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_IOT_PROPERTY_FAILED);
            }
        });
    }

    @Override
    public void connectDevice() {
        // Builds the connection string from the field this.cameraInfo; the local variable of the
        // same name only holds that string.
        String cameraInfo = CommonUtils.getCameraString(this.cameraInfo);
        cameraPlayer.connectIPC2(cameraInfo, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                Logger.i(TAG, "connectIPC success：" + msg);
                handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
            }

            @Override
            public void PPFailureError(String code) {
                Logger.e(TAG, "connectIPC failed：" + code);
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(code);
                    // The failure text is parsed as JSON; for a reply such as {"code":-3}
                    // errorCode becomes -3, and a reply without "code" gives 0.
                    int errorCode = jsonObject.optInt("code", 0);
                    Message message = Message.obtain();
                    message.what = MSG_CONNECT_DEVICE_FAILED;
                    message.obj = errorCode;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    // A failure text that is not JSON still reports failure, just without an error
                    // code in msg.obj.
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                }
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // Builds a GET request for the device's whole settings document; the reply's top-level
        // keys are each optional and are parsed independently below.
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "GET");
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        // Uses the shared player from CommonUtils directly, not the cameraPlayer field, so it
        // works even if initDeviceStatus was not the caller.
        CommonUtils.getSdkUtil().commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String msg) {
                Logger.d(TAG, "--->getDeviceInfo-设置：" + msg);
                // Logging happens before this check, so replies for a closed screen are still
                // logged but not parsed.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                try {
                    // Every branch below writes straight into settingInfo as it goes; if a
                    // JSONException is thrown midway, values already stored stay set and only the
                    // failure message is sent.
                    BaseJSONObject jsonObject = new BaseJSONObject(msg);
                    //感应报警
                    if (jsonObject.has("bell")) {
                        BaseJSONObject bell = jsonObject.optBaseJSONObject("bell");
                        BaseJSONObject pir = bell.optBaseJSONObject("pir");
                        // PIR enable and level are read with getInt, so the bell object must carry
                        // both.
                        settingInfo.setPirDetEnable(pir.getInt("enable"));
                        settingInfo.setPirDetSensitivity(pir.getInt("level"));
                        handler.sendEmptyMessage(MSG_INIT_PIR_SUCCESS);
                        //喇叭音量
                        settingInfo.setSpeakVolume(bell.getInt("volume"));
                        handler.sendEmptyMessage(MSG_INIT_SPEAK_VOLUME_SUCCESS);
                        //电源
                        settingInfo.setPowerType(bell.optString("power"));
                        //电池电量
                        BaseJSONObject battery = bell.optBaseJSONObject("battery");
                        if (battery != null) {
                            settingInfo.setBatteryPercent(battery.optInt("percent"));
                            settingInfo.setBatteryRemaining(battery.optInt("remain"));
                            settingInfo.setChargeStatus(battery.optString("status"));
                        }
                        // The mechanical chime flag is read from bell directly, while the wireless
                        // chime values live in the nested charm object and are set only when that
                        // object exists.
                        settingInfo.setMechanicalChimeEnable(bell.optInt("external_charm"));
                        BaseJSONObject charm = bell.optBaseJSONObject("charm");
                        if (charm != null) {
                            // Only the chime enable flag has a default (0); volume, song, selected
                            // song and repetition are read with getInt or getString.
                            settingInfo.setWirelessChimeEnable(charm.optInt("enable",0));
                            settingInfo.setWirelessChimeVolume(charm.getInt("volume"));
                            settingInfo.setWirelessChimeSongs(charm.getString("song"));
                            settingInfo.setWirelessChimeSelectSong(charm.getString("selected"));
                            settingInfo.setWirelessChimeRepeat(charm.getInt("repetition"));
                        }
                    } else {
                        // A reply without a bell object reports both PIR and speaker volume as
                        // failed, since both come from that object.
                        handler.sendEmptyMessage(MSG_INIT_PIR_FAILED);
                        handler.sendEmptyMessage(MSG_INIT_SPEAK_VOLUME_FAILED);
                    }
                    //声音报警
                    if (jsonObject.has("decibel_alarm")) {
                        BaseJSONObject decibelAlarm = jsonObject.optBaseJSONObject("decibel_alarm");
                        settingInfo.setSoundDetEnable(decibelAlarm.optInt("enable", 0));
                        settingInfo.setSoundDetSensitivity(decibelAlarm.optInt("threshold", 0));
                        handler.sendEmptyMessage(MSG_INIT_DECIBEL_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_INIT_DECIBEL_FAILED);
                    }

                    //红外夜视模式
                    if (jsonObject.has("day_night_mode")) {
                        // A present but non-numeric day_night_mode falls back to 0.
                        settingInfo.setDayNightMode(jsonObject.optInt("day_night_mode", 0));
                        handler.sendEmptyMessage(MSG_INIT_DAYNIGHT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_INIT_DAYNIGHT_FAILED);
                    }

                    //云存储
                    if (jsonObject.has("cloud_storage")) {
                        BaseJSONObject cloudStorage = jsonObject.optBaseJSONObject("cloud_storage");
                        settingInfo.setCloudEnable(cloudStorage.optInt("enable"));
                        handler.sendEmptyMessage(MSG_INIT_UPLOADCLOUD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_INIT_UPLOADCLOUD_FAILED);
                    }

                    //获取设备固件版本
                    if (jsonObject.has("device")) {
                        BaseJSONObject device = jsonObject.optBaseJSONObject("device");
                        // The firmware version counts as read only when the device object holds
                        // firmware_version; a device object without it reports the same failure as
                        // no device object.
                        if (device.has("firmware_version")) {
                            settingInfo.setFirmwareVersion(device.optString("firmware_version"));
                            handler.sendEmptyMessage(MSG_INIT_VERSION_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_INIT_VERSION_FAILED);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_INIT_VERSION_FAILED);
                    }
                    //移动侦测
                    if (jsonObject.has("motion_detect")) {
                        BaseJSONObject motionDetect = jsonObject.optBaseJSONObject("motion_detect");
                        if (motionDetect != null) {
                            // Motion enable and sensitivity default to -1 when unreadable, which
                            // keeps an unreadable value apart from a real 0; the alarm type uses
                            // optInt's own default.
                            settingInfo.setMotionDetEnable(motionDetect.optInt("enable", -1));
                            settingInfo.setMotionDetSensitivity(motionDetect.optInt("sensitivity", -1));
                            settingInfo.setMotionDetAlarmType(motionDetect.optInt("alarmtype"));
                            handler.sendEmptyMessage(MSG_INIT_MOTION_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_INIT_MOTION_FAILED);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_INIT_MOTION_FAILED);
                    }
                    //LED灯
                    if (jsonObject.has("led")) {
                        BaseJSONObject led = jsonObject.optBaseJSONObject("led");
                        if (led != null) {
                            BaseJSONObject all = led.optBaseJSONObject("all");
                            if (all != null) {
                                // An LED object without a readable enable stores -1 instead of
                                // falling back to the separate request.
                                int enable = all.optInt("enable", -1);
                                settingInfo.setLedEnable(enable);
                                handler.sendEmptyMessage(MSG_INIT_LED_SUCCESS);
                            } else {
                                // Any gap on the path led → all → enable object triggers a
                                // separate LED request, whose result arrives through its own
                                // callback.
                                getLedInfo();
                            }
                        } else {
                            getLedInfo();
                        }
                    } else {
                        getLedInfo();
                    }
                    //翻转
                    if (jsonObject.has("video_mirror")) {
                        // With the key present, mirror is taken from the reply; without it, a
                        // separate player request reads it.
                        int mirror = jsonObject.optInt("video_mirror");
                        settingInfo.setRotateEnable(mirror);
                        handler.sendEmptyMessage(MSG_INIT_MIRROR_SUCCESS);
                    } else {
                        getDeviceRotateInfo();
                    }
                    if (jsonObject.has("flight")) {
                        BaseJSONObject flight = jsonObject.optBaseJSONObject("flight");
                        if (flight != null) {
                            // A schedule object replaces lightScheduleInfo entirely; the following
                            // pir_enable and pir_duration then apply to the new object, so this
                            // step has to run before them.
                            if (flight.has("schedule")) {
                                BaseJSONObject scheduleObject = flight.optBaseJSONObject("schedule");
                                lightScheduleInfo = CommonUtils.getLightScheduleInfo(scheduleObject);
                            }
                            if (flight.has("pir_enable")) {
                                int pirEnable = flight.optInt("pir_enable");
                                lightScheduleInfo.setPirEnable(pirEnable);
                            }
                            if (flight.has("pir_duration")) {
                                // 20 is used only when pir_duration is present but cannot be read
                                // as an int.
                                int pirDuration = flight.optInt("pir_duration", 20);
                                lightScheduleInfo.setPirDuration(pirDuration);
                            }
                        }
                    }
                    //h265
                    if (jsonObject.has("video_enc")) {
                        int videoEnc = jsonObject.optInt("video_enc", 0);
                        settingInfo.setH265Enable(videoEnc);
                    }
                    //onvif
                    if (jsonObject.has("onvif_enable")) {
                        int onvifEnable = jsonObject.optInt("onvif_enable", 0);
                        settingInfo.setOnvifEnable(onvifEnable);
                    }

                    if (jsonObject.has("device_password")) {
                        String pwd = jsonObject.optString("device_password", "");
                        // The stored password is decoded by BaseUtils before it is kept, so
                        // settingInfo holds the decoded form.
                        settingInfo.setOnvifPwd(BaseUtils.getDecodeString(pwd));
                    }

                    if (jsonObject.has("cur_network_mode")) {
                        int netMode = jsonObject.getInt("cur_network_mode");
                        settingInfo.setNetMode(netMode);
                        String onvifUrl = "";
                        if (netMode == 1) {
                            onvifUrl = "http://" + jsonObject.optBaseJSONObject("wlan").optString("ip") + ":8000/onvif";
                        } else if (netMode == 2) {
                            onvifUrl = "http://" + jsonObject.optBaseJSONObject("4G").optString("ip") + ":8000/onvif";
                        } else if (netMode == 3) {
                            onvifUrl = "http://" + jsonObject.optBaseJSONObject("eth").optString("ip") + ":8000/onvif";
                        }
                        settingInfo.setOnvifUrl(onvifUrl);
                    }

                    if (jsonObject.has("eth")) {
                        BaseJSONObject ethObject = jsonObject.optBaseJSONObject("eth");
                        String ip = ethObject.optString("ip");
                        // Ethernet fields are stored only when an IP is present, so an unplugged
                        // interface does not blank out values from elsewhere.
                        if (!TextUtils.isEmpty(ip)) {
                            settingInfo.setIp(ip);
                            settingInfo.setGateway(ethObject.optString("gateway"));
                            settingInfo.setMask(ethObject.optString("mask"));
                            settingInfo.setMac(ethObject.optString("mac"));
                        }
                    }

                    // This block runs after the eth block, so when both interfaces report an IP
                    // the Wi‑Fi IP, MAC, mask and gateway overwrite the Ethernet ones.
                    if (jsonObject.has("wlan")) {
                        BaseJSONObject wifiObject = jsonObject.optBaseJSONObject("wlan");
                        String ip = wifiObject.optString("ip");
                        if (!TextUtils.isEmpty(ip)) {
                            settingInfo.setWifiName(wifiObject.optString("ssid"));
                            settingInfo.setWifiStrength(wifiObject.optInt("signal"));
                            settingInfo.setIp(ip);
                            settingInfo.setMac(wifiObject.optString("mac"));
                            settingInfo.setMask(wifiObject.optString("mask"));
                            settingInfo.setGateway(wifiObject.optString("gateway"));
                        }
                    }

                    if (jsonObject.has("4G")){

                    }

                    if (jsonObject.has("timezone")){
                        settingInfo.setDeviceTimeZone(jsonObject.optString("timezone"));
                    }

                    if (jsonObject.has("people_track")) {
                        BaseJSONObject peopleTrackObject = jsonObject.optBaseJSONObject("people_track");
                        if (peopleTrackObject != null){
                            settingInfo.setHumanTrackEnable(peopleTrackObject.optInt("enable", 0));
                        }
                    }

                    if (jsonObject.has("people_detect")) {
                        BaseJSONObject peopleDetObject = jsonObject.optBaseJSONObject("people_detect");
                        if (peopleDetObject != null){
                            settingInfo.setHumanDetEnable(peopleDetObject.optInt("enable", 0));
                            settingInfo.setHumanFrameEnable(peopleDetObject.optInt("bnddraw", 0));
                        }
                    }

                    if (jsonObject.has("cry_detect")) {
                        BaseJSONObject cryDetectObject = jsonObject.optBaseJSONObject("cry_detect");
                        if (cryDetectObject != null) {
                            settingInfo.setCryDetEnable(cryDetectObject.optInt("enable", 0));
                        }
                    }

                    if (jsonObject.has("sd_event_store")) {
                        BaseJSONObject sdEventObject = jsonObject.optBaseJSONObject("sd_event_store");
                        if (sdEventObject != null) {
                            // Defaults of 1 for the record type and 30 for the duration apply when
                            // those fields cannot be read.
                            settingInfo.setSdRecordType(sdEventObject.optInt("enable", 1));
                            settingInfo.setSdRecordDuration(sdEventObject.optInt("duration", 30));
                        }
                    }

                    if (jsonObject.has("sleep")) {
                        settingInfo.setSleepMode(jsonObject.optString("sleep"));
                    }

                    if (jsonObject.has("sleep_time")){
                        BaseJSONArray sleepTimeArray = jsonObject.optBaseJSONArray("sleep_time");
                        // The sleep schedule and alarm plan arrays are kept as their JSON text,
                        // not parsed into objects here.
                        settingInfo.setSleepTimeList(sleepTimeArray.toString());
                    }

                    if (jsonObject.has("alarm_plan")){
                        BaseJSONArray alarmPlanArray = jsonObject.optBaseJSONArray("alarm_plan");
                        settingInfo.setAlarmPlanList(alarmPlanArray.toString());
                    }

                    // Sent once every key has been handled; the separate LED and mirror requests
                    // started above report through their own callbacks.
                    handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_SUCCESS);
                } catch (JSONException e) {
                    // Parse failures are reported even after the view closes; handleMessage then
                    // discards the message.
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_FAILED);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String message) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_GET_DEVICE_INFO_FAILED);
                }
            }
        });
    }

    /**
     * Fallback when the settings reply carries no usable LED state: issues a GET for the LED
     * resource alone and stores its enable flag.
     */
    private void getLedInfo() {
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "GET");
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/led/all");
        CommonUtils.getSdkUtil().commondeviceparams(jsonObject.toString(), new CameraPlayerListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String msg) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(msg);
                    // Unlike the settings path, enable is read with getInt, so a reply without it
                    // ends in the failure message rather than storing -1.
                    int enable = jsonObject.getInt("enable");

                    settingInfo.setLedEnable(enable);
                    handler.sendEmptyMessage(MSG_INIT_LED_SUCCESS);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    handler.sendEmptyMessage(MSG_INIT_LED_FAILED);
                }
            }

            @Override
            public void PPFailureError(String message) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_INIT_LED_FAILED);
            }
        });
    }

    /**
     * Fallback when the settings reply has no video_mirror; asks the player for its parameters and
     * stores the mirror flag.
     */
    private void getDeviceRotateInfo() {
        CommonUtils.getSdkUtil().getdeviceparams(1, new CameraPlayerListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String msg) {
                if (view.isViewClose() || handler == null) {
                    return;
                }
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(msg);
                    // A reply without mirror stores -1 and still reports success.
                    int mirror = jsonObject.optInt("mirror", -1);

                    settingInfo.setRotateEnable(mirror);
                    handler.sendEmptyMessage(MSG_INIT_MIRROR_SUCCESS);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    handler.sendEmptyMessage(MSG_INIT_MIRROR_FAILED);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String message) {
                if (view.isViewClose() || handler == null) {
                    return;
                }

                handler.sendEmptyMessage(MSG_INIT_MIRROR_FAILED);
            }
        });
    }

    @Override
    public void switchLed(int enable) {
        // POSTs the new enable value to the LED resource; the reply body is not inspected, only
        // which callback fires.
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "POST");
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/led/all");
        jsonObject.put("enable", enable);
        CommonUtils.getSdkUtil().commondeviceparams(jsonObject.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String msg) {
                // Only handler is checked here; a closed view is filtered out later in
                // handleMessage.
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_LED_SUCCESS);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String message) {
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_LED_FAILED);
            }
        });
    }

    @Override
    public void switchMirror(int mirrorEnable) {
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The mirror value is sent as a string, so an argument of 1 becomes "1" in the request
        // body.
        jsonObject.put("mirror", String.valueOf(mirrorEnable));
        // Writing mirror uses selector 0 while reading it in getDeviceRotateInfo uses
        // getdeviceparams with 1; only which callback fires matters, since the reply is not
        // parsed.
        CommonUtils.getSdkUtil().setdeviceparams(0, jsonObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String msg) {
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_MIRROR_SUCCESS);
            }

            @Override
            public void PPFailureError(String message) {
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_MIRROR_FAILED);
            }
        });
    }

    @Override
    public void switchDestroyAlarm(int enable) {
    }

    @Override
    public void bindCloudService() {

    }
}

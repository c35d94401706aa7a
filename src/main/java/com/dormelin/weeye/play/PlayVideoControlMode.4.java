package com.dormelin.weeye.play;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ArmingInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerRecordMp4Listener;
import com.dormelin.ppsplayer.CameraPlayerRecordVolumeListener;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.CalendarDialog;

import org.json.JSONException;

/**
 * Control mode for playback. It sends device-parameter, IoT property, voice talk and MP4 record
 * requests through cameraPlayer and forwards each result to mEventHandler as a numbered message.
 * Most callbacks check isFinished and mEventHandler first, so late results are dropped.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {

    private CameraPlayer cameraPlayer;
    private Handler mEventHandler;
    private LightScheduleInfo mLightScheduleInfo;
    private boolean isFinished;
    private int pirEnable;
    private int pirDuration;
    private SettingInfo settingInfo;
    private String mRecordPath;
    private long recordTime;

    private int mLevel;

    /**
     * Requests the device settings with a GET and splits the reply into separate handler messages,
     * one per section present.
     */
    public void getCameraSettingData() {
        BaseJSONObject params = new BaseJSONObject();
        params.put("action", "GET");
        params.put("deviceurl", "http://127.0.0.1/devices/settings");
        cameraPlayer.commondeviceparams2(params.toString(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String data) {
                Logger.d("PlayControlMode", "--->getDeviceInfo-预览回放：" + data);
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                // deviceType starts with no value. Every branch below assigns it before message
                // 4133 is built. signal stays 0 unless a branch sets it.
                int deviceType;
                int signal = 0;
                try {
                    BaseJSONObject inputObj = new BaseJSONObject(data);
                    if (inputObj.has("motion_detect")) {
                        BaseJSONObject alarmObj = inputObj.optBaseJSONObject("motion_detect");
                        ArmingInfo arming = new ArmingInfo();
                        arming.cfg.enable = alarmObj.optInt("enable", -1);
                        arming.cfg.alarmtype = alarmObj.optInt("alarmtype", -1);
                        arming.cfg.sensitivity = alarmObj.optInt("sensitivity", -1);
                        Message message = Message.obtain();
                        message.what = 4116;
                        message.obj = arming;
                        mEventHandler.sendMessage(message);
                    }
                    if (inputObj.has("device")) {
                        BaseJSONObject deviceObj = inputObj.optBaseJSONObject("device");
                        String firmwareVersion = deviceObj.optString("firmware_version");
                        Logger.i("PlayControlMode", "firmware_version==>" + firmwareVersion);
                        getControlCallback().postUpDataDevice(firmwareVersion);
                    }
                    if (inputObj.has("bell")) {
                        BaseJSONObject bellObj = inputObj.optBaseJSONObject("bell");
                        if (bellObj.has("battery")) {
                            Message message = Message.obtain();
                            message.what = 4134;
                            message.obj = bellObj;
                            mEventHandler.sendMessage(message);
                        }
                        if (bellObj.has("pir")) {
                            BaseJSONObject pirObj = bellObj.optBaseJSONObject("pir");
                            int enabled = pirObj.optInt("enable");
                            mLevel = pirObj.optInt("level");
                            Message message = Message.obtain();
                            message.what = 4166;
                            message.obj = enabled;
                            message.arg1 = enabled;
                            mEventHandler.sendMessage(message);
                        }
                        if (bellObj.has("charm")) {
                            BaseJSONObject charmObj = bellObj.optBaseJSONObject("charm");
                            int enabled = charmObj.optInt("enable");
                            Message message = Message.obtain();
                            message.what = 4167;
                            message.obj = enabled;
                            mEventHandler.sendMessage(message);
                        }
                        // The Rng test depends on Ver. From version 8 on, only bit 0 of Rng
                        // counts, so an Rng of 3 qualifies. Below 8, Rng must equal exactly 1. In
                        // both cases message 4180 goes out only when external_charm is present and
                        // equals 0, and the -1 default keeps a non-numeric value from matching.
                        if (getControlCallback().getCameraInfo().getVer() >= 8) {
                            if ((getControlCallback().getCameraInfo().getRng() & 0x01) == 1) {
                                if (bellObj.has("external_charm")) {
                                    if (bellObj.optInt("external_charm", -1) == 0) {
                                        Message.obtain(mEventHandler, 4180).sendToTarget();
                                    }
                                }
                            }
                        } else {
                            if (getControlCallback().getCameraInfo().getRng() == 1) {
                                if (bellObj.has("external_charm")) {
                                    if (bellObj.optInt("external_charm", -1) == 0) {
                                        Message.obtain(mEventHandler, 4180).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                    // When cur_network_mode is present it decides the network type, instead of
                    // guessing from which of wlan, 4G or eth exists. Mode 3 reports a fixed signal
                    // of 100. Any other mode is passed on unchanged as deviceType, with signal
                    // left at 0.
                    if (inputObj.has("cur_network_mode")) {
                        int deviceNetType = inputObj.optInt("cur_network_mode", 0);
                        if (deviceNetType == 1) {
                            BaseJSONObject wifiObj = inputObj.optBaseJSONObject("wlan");
                            signal = wifiObj.optInt("signal");
                            deviceType = 1;
                        } else if (deviceNetType == 2) {
                            BaseJSONObject gateWayObj = inputObj.optBaseJSONObject("4G");
                            signal = gateWayObj.optInt("signal");
                            deviceType = 2;
                        } else if (deviceNetType == 3) {
                            deviceType = 3;
                            signal = 100;
                        } else {
                            deviceType = deviceNetType;
                        }
                    } else {
                        // Without cur_network_mode, wlan wins over 4G. If neither is present, eth
                        // is assumed with a signal of 100, unless the eth object carries its own
                        // signal value.
                        BaseJSONObject stateInput;
                        if (inputObj.has("wlan")) {
                            deviceType = 1;
                            stateInput = inputObj.optBaseJSONObject("wlan");
                        } else if (inputObj.has("4G")) {
                            deviceType = 2;
                            stateInput = inputObj.optBaseJSONObject("4G");
                        } else {
                            deviceType = 3;
                            signal = 100;
                            stateInput = inputObj.optBaseJSONObject("eth");
                        }
                        if (stateInput.has("signal")) {
                            signal = stateInput.optInt("signal");
                        }
                    }
                    // Message 4133 is sent whenever parsing gets this far. Its obj holds the
                    // signal and arg1 holds the network type: 1, 2, 3 or the raw mode value.
                    Message message = Message.obtain();
                    message.what = 4133;
                    message.obj = signal;
                    message.arg1 = deviceType;
                    mEventHandler.sendMessage(message);

                    // This block runs only when Hmd is 1. Missing temperature fields default to
                    // -10.0 and a missing humidity defaults to 0. Message 4168 carries the raw
                    // reply string, not a parsed object.
                    if (getControlCallback().getCameraInfo().getHmd() == 1) {
                      float temperature_c = (float) inputObj.optDouble("temperature_c", -10.0);
                      float temperature_error = (float) inputObj.optDouble("temperature_error", -10.0);
                      float humidity_error = (float) inputObj.optDouble("humidity_error", -10.0);
                      float humidity = (float) inputObj.optDouble("humidity", 0);
                        BaseJSONObject  airObj = new BaseJSONObject();
                        airObj.put("temperature_c",temperature_error);
                        airObj.put("temperature_error",temperature_c);
                        airObj.put("humidity_error",humidity_error);
                        airObj.put("humidity",humidity);

                        // The handler was checked on entry but is checked again here. Returning at
                        // this point skips the flight and firmware sections, setSettingInfo and
                        // requestWifiStrength.
                        if (mEventHandler == null) {
                            return;
                        }
                        message = Message.obtain();
                        message.what = 4168;
                        message.obj = data;
                        mEventHandler.sendMessage(message);
                    }
                    if (inputObj.has("flight")) {
                        BaseJSONObject flightObj = inputObj.optBaseJSONObject("flight");
                        if (flightObj.has("schedule")) {
                            BaseJSONObject scheduleObj = flightObj.optBaseJSONObject("schedule");
                            mLightScheduleInfo = CommonUtils.getLightScheduleInfo(scheduleObj);
                        }
                        // pir_duration defaults to 20. pirDuration and pirEnable hold the same
                        // values that are written into mLightScheduleInfo. Those setters act on
                        // the schedule object built from a schedule entry in this reply or an
                        // earlier one.
                        if (flightObj.has("pir_duration")) {
                            mLightScheduleInfo.setPirDuration(flightObj.optInt("pir_duration", 20));
                            pirDuration = flightObj.optInt("pir_duration", 20);
                        }
                        if (flightObj.has("pir_enable")) {
                            mLightScheduleInfo.setPirEnable(flightObj.optInt("pir_enable"));
                            pirEnable = flightObj.optInt("pir_enable");
                        }
                        if (flightObj.has("light_state")) {
                            int lightState = flightObj.optInt("light_state", 1);
                            if (mEventHandler != null) {
                                Message msg = Message.obtain(mEventHandler, 4169);
                                msg.arg1 = lightState;
                                msg.sendToTarget();
                            }
                        }
                        // siren_timeout is passed on only when the device is not shared (not
                        // isAsFriend). On failure, shared devices of type 8 get message 4178 with
                        // 0 instead.
                        if (!getControlCallback().getCameraInfo().isAsFriend()) {
                            if (flightObj.has("siren_timeout")) {
                                int value = flightObj.optInt("siren_timeout", 0);
                                if (mEventHandler != null) {
                                    Message msg = Message.obtain(mEventHandler, 4178);
                                    msg.arg1 = value;
                                    msg.sendToTarget();
                                }
                            }
                        }


                        if (flightObj.has("light_level")) {
                            int level = flightObj.optInt("light_level", 0);
                            settingInfo.setLightBrightness(level);
                        }
                    }
                    Logger.i("tag", "固件版本：" + inputObj.has("device"));
                    // firmware_version is handled twice. Above, it is pushed through
                    // postUpDataDevice. Here, it is stored in settingInfo, which setSettingInfo
                    // then hands to the callback.
                    if (inputObj.has("device")) {
                        BaseJSONObject deviceObj = inputObj.optBaseJSONObject("device");
                        if (deviceObj.has("firmware_version")) {
                            settingInfo.setFirmwareVersion(deviceObj.optString("firmware_version"));
                            Logger.i("tag", "固件版本0：" + deviceObj.optString("firmware_version"));
                        }
                    }
                    getControlCallback().setSettingInfo(settingInfo);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, whether parsing completed or threw.
                requestWifiStrength();
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String error) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;

                // The failure path requests the wifi strength first. It then sends 4118 (empty),
                // 4117, 4118 with "off", and finally 4116 with an ArmingInfo whose enable is 0.
                requestWifiStrength();
                mEventHandler.sendEmptyMessage(4118);
                mEventHandler.sendEmptyMessage(4117);
                Message message = Message.obtain();
                message.what = 4118;
                message.obj = "off";
                mEventHandler.sendMessage(message);

                ArmingInfo arming = new ArmingInfo();
                arming.cfg.enable = 0;
                message = Message.obtain();
                message.what = 4116;
                message.obj = arming;
                mEventHandler.sendMessage(message);

                if (getControlCallback().getCameraInfo() != null) {
                    if (getControlCallback().getCameraInfo().isAsFriend()) {
                        if (getControlCallback().getCameraInfo().getDevTypeID() == 8) {
                            Message msg = Message.obtain(mEventHandler, 4178);
                            msg.arg1 = 0;
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });
        // Devices below protocol version 2 get a second, separate request for the arming fields.
        // Message 4116 can then arrive from both requests, in either order.
        if (getControlCallback().getCameraInfo().getProtocolVersion() < 2) {
            cameraPlayer.getdeviceparams(2, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler == null)
                        return;
                    // A null reply is ignored. A parse error is only logged, so in that case no
                    // 4116 message is sent from this request.
                    if (data == null)
                        return;
                    try {
                        BaseJSONObject alarmObj = new BaseJSONObject(data);
                        ArmingInfo arming = new ArmingInfo();
                        arming.cfg.enable = alarmObj.optInt("enable", -1);
                        arming.cfg.alarmtype = alarmObj.optInt("alarmtype", -1);
                        arming.cfg.sensitivity = alarmObj.optInt("sensitivity", -1);
                        Message message = Message.obtain();
                        message.what = 4116;
                        message.obj = arming;
                        mEventHandler.sendMessage(message);
                    } catch (JSONException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String errorMsg) {
                    if (isFinished)
                        return;
                    if (mEventHandler == null)
                        return;
                    // On failure, arming is reported with enable set to 0 so the handler still
                    // receives a 4116 message.
                    ArmingInfo arming = new ArmingInfo();
                    arming.cfg.enable = 0;
                    Message message = Message.obtain();
                    message.what = 4116;
                    message.obj = arming;
                    mEventHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * A null property result still sends 4184 but leaves the stored IotPropertyInfo unchanged. An
     * error sends 4185.
     */
    public void getIotProperty() {
        FenrofenUser.getInstance().getIotProperty(getControlCallback().getCameraInfo().getSnNum(), this, new IPropertyCallback() {
            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                if (iotPropertyInfo != null) {
                    getControlCallback().setIotPropertyInfo(iotPropertyInfo);
                }
                mEventHandler.sendEmptyMessage(4184);
            }

            @Override
            public void onError(int error, String msg) {
                if (isFinished)
                    return;
                if (mEventHandler == null)
                    return;
                mEventHandler.sendEmptyMessage(4185);
            }
        });
    }

    /**
     * If the player reports voicing as stopped, message 4182 is sent after one second instead of
     * starting a talk session.
     */
    public void onRecodeAudio() {
        if (cameraPlayer.isStopVoicing()) {
            if (mEventHandler != null)
                mEventHandler.sendEmptyMessageDelayed(4182, 1000L);
        } else {
            startSingleVoiceTalk();
        }
    }

    private void startSingleVoiceTalk() {
        cameraPlayer.startvoicetalk(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (mEventHandler == null)
                    return;
                if (isFinished)
                    return;
                mEventHandler.sendEmptyMessage(4114);
            }

            @Override
            public void PPFailureError(String error) {
                // Unlike success, this path checks neither isFinished nor mEventHandler.
                mEventHandler.sendEmptyMessage(4115);
            }
        }, new CameraPlayerRecordVolumeListener() {

            // One message 4121 is sent per volume callback. Any exception raised while sending is
            // swallowed inside the player callback.
            @Override
            public void onCameraPlayerRecordvolume(int volume) {
                if (isFinished)
                    return;
                try {
                    if (mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4121;
                        message.obj = volume;
                        mEventHandler.sendMessage(message);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void error(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(4120);
                }
            }
        });
    }

    /**
     * 停止预览录像
     */
    @Override
    public void stopRecordVideo() {
        // Does nothing without a player. Success sends 4103 and failure sends 4104, both with arg1
        // set to getType().
        if (cameraPlayer == null) {
            return;
        }
        cameraPlayer.stopPlayRecordMp4(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    Logger.i("tag", "cameraPlayer-stopPreviewRecordVideo-success:" + data);
                    Message msg = Message.obtain(mEventHandler, 4103);
                    msg.arg1 = getControlCallback().getType();
                    msg.sendToTarget();
                }
            }

            @Override
            public void PPFailureError(String error) {
                // The failure path does not check isFinished, and a null error text sends nothing.
                if (mEventHandler == null) {
                    return;
                }
                if (error == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-stopPreviewRecordVideo-failed:" + error);
                Message msg = Message.obtain(mEventHandler, 4104);
                msg.arg1 = getControlCallback().getType();
                msg.sendToTarget();
            }
        });
    }

    /**
     * 关闭回放录像接口
     */
    public void stopPlaybackRecordVideo() {
        // Same contract as stopRecordVideo, but for playback recording.
        if (cameraPlayer == null) {
            return;
        }
        cameraPlayer.stopPlaybackRecordMp4(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String data) {
                if (isFinished)
                    return;
                if (mEventHandler != null) {
                    Logger.i("tag", "cameraPlayer-stopPlaybackRecordVideo-success:" + data);
                    Message msg = Message.obtain(mEventHandler, 4103);
                    msg.arg1 = getControlCallback().getType();
                    msg.sendToTarget();
                }
            }

            @Override
            public void PPFailureError(String error) {
                if (mEventHandler == null) {
                    return;
                }
                if (error == null) {
                    return;
                }
                Logger.i("tag", "cameraPlayer-stopPlaybackRecordVideo-failed:" + error);
                Message msg = Message.obtain(mEventHandler, 4104);
                msg.arg1 = getControlCallback().getType();
                msg.sendToTarget();
            }
        });
    }

    /**
     * 开始录像（0预览、其他回放）
     */
    @Override
    public void startRecordVideo(int type) {
        // Does nothing when there is no view callback.
        if (getViewCallback() == null) {
            return;
        }
        // recordTime is taken before the file name is built. The path is DOCUMENT_ROOT_PATH plus
        // the account, then "/pp_" plus getDateTime(now) plus ".mp4". isExist is called on the
        // account folder before the file path inside it is built.
        recordTime = System.currentTimeMillis();
        isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
        mRecordPath = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + getDateTime(System.currentTimeMillis()) + ".mp4";
        // Type 0 records the live preview; any other value records playback. Both cases use the
        // same codes: a successful start sends 4112, and a failed start sends 4105 with the error
        // text.
        if (type == 0) {
            cameraPlayer.startPlayRecordMp4(mRecordPath, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(4112);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    if (!isFinished && mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4105;
                        message.obj = error;
                        mEventHandler.sendMessage(message);
                    }
                }
            }, new CameraPlayerRecordMp4Listener() {
                // A nonzero value sends 4103 and zero sends 4104. These messages carry no arg1 and
                // are sent without an isFinished check, unlike the stop paths.
                @Override
                public void RecordMp4Interrupt(int data) {
                    Logger.i("tag", "cameraPlayer-previewRecordVideoListener:" + data);
                    if (data != 0) {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(4103);
                        }
                    } else {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(4104);
                        }
                    }
                }
            });
        } else {
            cameraPlayer.startPlaybackRecordMp4(mRecordPath, new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String data) {
                    if (isFinished)
                        return;
                    if (mEventHandler != null) {

                        mEventHandler.sendEmptyMessage(4112);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    if (!isFinished && mEventHandler != null) {
                        Message message = Message.obtain();
                        message.what = 4105;
                        message.obj = error;
                        mEventHandler.sendMessage(message);
                    }
                }
            }, new CameraPlayerRecordMp4Listener() {
                @Override
                public void RecordMp4Interrupt(int data) {
                    Logger.i("tag", "cameraPlayer-playbackRecordVideoListener:" + data);
                    if (data != 0) {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(4103);
                        }
                    } else {
                        if (mEventHandler != null) {
                            mEventHandler.sendEmptyMessage(4104);
                        }
                    }
                }
            });
        }
    }

}

package com.dormelin.weeye.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.CalendarDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/***********************************
 * 视频播放控制类
 ***********************************/
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {

    private int mLevel;
    private CameraPlayer cameraPlayer;
    private boolean isSeeking;

    private String mSeekString;
    private boolean isFirstPlayback;

    @Override
    public void setSeeking(boolean seeking) {
        isSeeking = seeking;
    }

    /**
     * Filters the given records on a worker thread, then replaces mEventList and redraws the alarm
     * marks in onPostExecute on the main thread. isFinished is checked on both sides so nothing is
     * touched once finished.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        ArrayList<VideoTimeRecord> eventList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... params) {
            try {
                if (isFinished) {
                    return true;
                }
                eventList.clear();
                for (List<VideoTimeRecord> videoTimeRecords : params) {
                    for (VideoTimeRecord videoTimeRecord : videoTimeRecords) {
                        // Low-power devices are matched against a separate record lookup. Each
                        // record is kept or dropped by its start time only.
                        if (isLowPowerDevice()) {
                            if (isExistFormVideoRecordListForBell(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond)) {
                                eventList.add(videoTimeRecord);
                            }
                        } else {
                            if (isExistFormVideoRecordList(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond)) {
                                eventList.add(videoTimeRecord);
                            }
                        }
                    }
                }
                // 4147 is sent only when both the new result and the list already shown are empty,
                // so a day that already has alarms never triggers it.
                if (eventList.size() == 0 && mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(4147);
                }

                return true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isFinished) {
                return;
            }
            // An empty new result never wipes a list that is already shown, so a failed or empty
            // refresh keeps the previous alarm marks on screen.
            if (mEventList.size() > 0 && eventList.size() == 0) {
                return;
            }
            mEventList.clear();
            mEventList.addAll(eventList);
            getControlCallback().clearAlarmTime();
            getControlCallback().addAlarmTime(1, mEventList);
            getViewCallback().refreshAlarmList(1, mEventList);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }
    }

    /**
     * Both ends are inclusive. A record from 10:00:00 to 10:05:00 spans 36000..36300, so 10:05:00
     * still counts as inside it, unlike getNearVideoTime where the end is exclusive.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord videoTimeRecord, int hour, int minute, int second) {
        int startTime = getSecond(videoTimeRecord.StartHour, videoTimeRecord.StartMinute, videoTimeRecord.StartSecond);
        int endTime = getSecond(videoTimeRecord.EndHour, videoTimeRecord.EndMinute, videoTimeRecord.EndSecond);
        int time = getSecond(hour, minute, second);
        return (time >= startTime && time <= endTime);
    }

    private Handler mEventHandler;
    private ArrayList<VideoTimeRecord> mEventList;

    private List<VideoTimeRecord> mVideoRecordList;

    private Runnable mTemperatureHumRunnable;

    public void startRequestTemperHumidity() {
        if (mEventHandler != null) {
            // Removing first leaves at most one pending run however often this is called. The
            // delay is 10 s (10 * 1000 ms). Without a handler this does nothing.
            mEventHandler.removeCallbacks(mTemperatureHumRunnable);
            mEventHandler.postDelayed(mTemperatureHumRunnable, 10 * 1000);
        }
    }

    public void stopRequestTempHum() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(mTemperatureHumRunnable);
        }
    }

    private 	boolean isFinished;

    public void sendPirData(final boolean isCheck) {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONObject pir = new BaseJSONObject();
        BaseJSONObject bellObject = new BaseJSONObject();
        baseJSONObject.put("action", "POST");
        baseJSONObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        pir.put("enable", isCheck ? 1 : 0);
        pir.put("level", mLevel);
        bellObject.put("pir", pir);
        baseJSONObject.put("bell", bellObject);
        cameraPlayer.commondeviceparams2(baseJSONObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("PlayControlMode", "setPir success==>" + s);
            }

            @Override
            public void PPFailureError(String s) {
                Logger.e("PlayControlMode", "setPir failed==>" + s);
                // A failure is reported through the handler as 4192, carrying the requested enable
                // state in obj. The current mLevel is sent unchanged along with the flag.
                if (mEventHandler == null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 4192;
                message.obj = isCheck;
                mEventHandler.sendMessage(message);
            }
        });
    }

    public void sendCharmData(boolean b) {
        BaseJSONObject baseJSONObject = new BaseJSONObject();
        BaseJSONObject charm = new BaseJSONObject();
        BaseJSONObject bell = new BaseJSONObject();
        charm.put("enable", b ? 1 : 0);
        bell.put("charm", charm);
        baseJSONObject.put("bell", bell);
        baseJSONObject.put("action", "POST");
        baseJSONObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        // Both outcomes are ignored, so the caller never learns whether the change applied.
        cameraPlayer.commondeviceparams2(baseJSONObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {

            }

            @Override
            public void PPFailureError(String s) {

            }
        });
    }

    private LightScheduleInfo mLightScheduleInfo;

    @Override
    public LightScheduleInfo getLightScheduleInfo() {
        return mLightScheduleInfo;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public LightScheduleInfo setLightScheduleInfo(LightScheduleInfo lightScheduleInfo) {
        mLightScheduleInfo = lightScheduleInfo;
        return mLightScheduleInfo;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        if (mVideoRecordList.size() == 0)
            return null;

        for (VideoTimeRecord videoTimeRecord : mVideoRecordList) {
            int hour1 = videoTimeRecord.StartHour * 3600 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
            int hour2 = hour * 3600 + minute * 60 + second;
            if (hour1 <= hour2) {
                int hour3 = videoTimeRecord.EndHour * 3600 + videoTimeRecord.EndMinute * 60 + videoTimeRecord.EndSecond;
                if (hour3 > hour2) {
                    VideoTimeRecord mVideoTimeRecord = new VideoTimeRecord();
                    mVideoTimeRecord.StartHour = hour;
                    mVideoTimeRecord.StartMinute = minute;
                    mVideoTimeRecord.StartSecond = second;
                    return mVideoTimeRecord;
                }
            } else {
                int diff = hour1 - hour2;
                if (diff >= 0
                        && diff <= 60)
                    return videoTimeRecord;
            }
        }
        return null;
    }

    public boolean isLowPowerDevice() {
        boolean result = false;
        // Only device types 4 and 5 can count as low-power. For those, a non-zero pwm makes them
        // so. Every other type returns false without reading pwm.
        if (getControlCallback().getCameraInfo().getDevTypeID() != 4 && getControlCallback().getCameraInfo().getDevTypeID() != 5) {
            return result;
        }
        boolean powerResult = getControlCallback().getCameraInfo().getPwm() != 0;
        return powerResult;
    }

    public void setVolume(int value) {
        if (cameraPlayer != null) {
            cameraPlayer.setVolume(value);
        }
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    @Override
    public void setFlightSwitch(boolean isOpen) {
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("always_on", isOpen ? 1 : 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                }

                @Override
                public void PPFailureError(String s) {
                    // 4176 with arg1 = 1 is the failure message shared by the light switch,
                    // brightness and siren requests. It is dropped once finished or without a
                    // handler.
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 4176;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    public void setLightBrightness(final int percent) {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light_level", percent);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    Logger.i("tag", "--->setLightBrightness success:" + s);
                    if (!isFinished && mEventHandler != null) {
                        // The cached brightness is updated only after the device confirms, so a
                        // failed request leaves the old value in the settings.
                        getControlCallback().getSettingInfo().setLightBrightness(percent);
                        mEventHandler.sendEmptyMessage(4194);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Logger.i("tag", "--->setLightBrightness failed:" + s);
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 4176;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }


    @Override
    public void setSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("siren", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (!isFinished && mEventHandler != null) {
                        // Success is 4177 for turning the siren on and 4179 for turning it off,
                        // while failure for both is the shared 4176.
                        mEventHandler.sendEmptyMessage(4177);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 4176;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setCloseSiren() {
        if (getViewCallback() != null) {
            getViewCallback().showLoadingView(true);
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("siren", 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("flight", flightObject);
        if (cameraPlayer != null) {
            cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(4179);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 4176;
                    if (!isFinished && mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void resetAlarmAndVideoData(String mSeekDay) {
        // mSeekDay must be non-null. Both lists are cleared only when the day changes, so seeking
        // within the same day keeps the loaded records.
        if (!mSeekDay.equals(getCurPlayDay())) {
            if (mEventList != null) {
                mEventList.clear();
            }
            if (mVideoRecordList != null) {
                mVideoRecordList.clear();
            }
            isFirstPlayback = true;
        }
        // At exactly 00:00:00 mSeekString is not rebuilt and keeps its previous value. Otherwise
        // it becomes 14 digits: a four-digit year, then two digits each for month, day, hour,
        // minute and second. The fixed locale keeps the digits independent of the device locale.
        if (getControlCallback().getHour() != 0
                || getControlCallback().getMinute() != 0
                || getControlCallback().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        }
        // Set on every call, whether or not the day changed.
        isFirstPlayback = true;
    }


    private class SingleVideoBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the view is in the background, so no status update is
            // queued then.
            if (getViewCallback().isBackground()) {
                return;
            }
            String data = intent.getStringExtra("mqttData");
            if ("fenrofen.device.refresh.property".equals(intent.getAction())) {
                try {
                    BaseJSONObject baseJSONObject = new BaseJSONObject(data);
                    BaseJSONObject iotJSONObject = baseJSONObject.optBaseJSONObject("items");
                    // The code treats item "114" as the SD card status. Its value goes to the
                    // control callback, to the handler as 4181 with arg1, and to
                    // sdcardStatusCallback if set. Broadcasts without this item change nothing.
                    if (iotJSONObject.has("114")) {
                        Logger.i("tag", "--->iot-接收刷新数据：" + data);
                        BaseJSONObject sdJSONObject = iotJSONObject.optBaseJSONObject("114");
                        int status = sdJSONObject.optInt("value");
                        getControlCallback().setSdcardStatus(status);
                        if (mEventHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = 4181;
                            msg.arg1 = status;
                            mEventHandler.sendMessage(msg);
                        }
                        if (sdcardStatusCallback != null) {
                            sdcardStatusCallback.onSuccess(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private SdcardStatusCallback sdcardStatusCallback;

    public interface SdcardStatusCallback {
        void onSuccess(int status);

        void onFailed(int status);
    }


    public void connectSuccess(int isInit) {
        getViewCallback().videoViewStatus(2);
        if (cameraPlayer != null) {
            cameraPlayer.setNoiseSuppression(1);
        }
        // The player is handed to CommonUtils only when isInit is not 1.
        if (isInit != 1) {
            CommonUtils.setSdkUtil(getCameraPlayer());
        }
    }

    public void closeLight() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light", 0);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        // The light, lock and gate commands go under the "bell" key and report their outcome only
        // as a toast.
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    public void openLight() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("light", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    public void openLock() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("doorlock", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    public void openDoor() {
        if (cameraPlayer == null) {
            return;
        }
        BaseJSONObject bodyJson = new BaseJSONObject();
        BaseJSONObject flightObject = new BaseJSONObject();
        flightObject.put("gate", 1);
        bodyJson.put("action", "POST");
        bodyJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        bodyJson.put("bell", flightObject);
        cameraPlayer.commondeviceparams2(bodyJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_operation_success));
            }

            @Override
            public void PPFailureError(String s) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_fail));
            }
        });
    }

    @Override
    public void resetRulerViewRecord() {
        // Both lists must be non-null. The ruler view is reset after its data is cleared.
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getViewCallback().resetRulerViewRecord();
    }

    /**
     * Seconds since midnight, for example 1:02:03 gives 3600 + 120 + 3 = 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    public int getPlayMode(int proPlayMode) {
        int playMode;
        // Only 1 maps to 1. Every other value, including unknown ones, falls back to 0.
        switch (proPlayMode) {
            case 0:
                playMode = 0;
                break;
            case 1:
                playMode = 1;
                break;
            default:
                playMode = 0;
        }
        return playMode;
    }
}

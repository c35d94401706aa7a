package com.dormelin.weeye.play;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.CalendarDialog;
import com.dormelin.weeye.view.widget.CalendarView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Drives preview, playback, snapshots and PTZ through one CameraPlayer and reports each outcome to
 * mEventHandler as a numeric message.
 */
public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {
    private CameraPlayer cameraPlayer;

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    private SettingInfo settingInfo;
    private HashMap<String, ArrayList<Integer>> mVideoDays;
    private String mSeekString;
    private PPSGLSurfaceView mGLSurface;
    private int mDeviceType;
    private CalendarView.OnItemClickListener onItemClickListener;
    private CalendarDialog mCalendarDialog;
    private boolean isFinished;
    private boolean isFirstConnect;
    private int reconnectionTime;
    private boolean isFirstPlayback;
    private boolean isAlreadyPlayback;
    private int pirDuration;
    private int pirEnable;

    public int getPirDuration() {
        return pirDuration;
    }

    public int getPirEnable() {
        return pirEnable;
    }

    private CameraPlayerVideoStopListener mStopListener;
    private Handler mEventHandler;

    private void loadScreenShotImage(String path) {
        getViewCallback().loadScreenShotImage(path);
    }

    public void setVideoView(PPSGLSurfaceView view) {
        this.mGLSurface = view;
    }

    /**
     * An empty seek string marks this as the first playback and leaves any earlier mSeekString in
     * place.
     */
    public void init(String mSeekString) {
        if (!TextUtils.isEmpty(mSeekString)) {
            this.mSeekString = mSeekString;
            isFirstPlayback = false;
        } else {
            isFirstPlayback = true;
        }
    }

    @Override
    public void onScreenshot(int position) {
        // Position 0 takes a preview snapshot. Every other position takes a playback snapshot.
        if (position == 0) {
            onPreviewScreenshot();
        } else {
            onPlaybackScreenshot();
        }
    }

    private void onPreviewScreenshot() {
        if (cameraPlayer == null) return;
        cameraPlayer.Playsnapshot(getPicturePath(), new CameraPlayerListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPSuccessHandler(String s) {
                // Results that arrive after the screen has finished are ignored. Success sends
                // 4101 with the path, and failure sends 4102.
                if (isFinished) return;
                Message msg = Message.obtain();
                msg.what = 4101;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void PPFailureError(String s) {
                if (isFinished || mEventHandler == null || s == null) return;
                Message msg = Message.obtain();
                msg.what = 4102;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }
        });
    }

    private void onPlaybackScreenshot() {
        if (cameraPlayer != null) {
            cameraPlayer.Playbacksnapshot(getPicturePath(), new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String s) {
                    if (isFinished) return;
                    Message msg = Message.obtain();
                    msg.what = 4101;
                    msg.obj = s;
                    mEventHandler.sendMessage(msg);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String s) {
                    if (isFinished || mEventHandler == null || s == null) return;
                    Message msg = Message.obtain();
                    msg.what = 4102;
                    msg.obj = s;
                    mEventHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void enableMute(boolean b, int type) {
        if (cameraPlayer != null)
            cameraPlayer.enableMute(b, type);
    }

    @Override
    public CameraPlayer getCameraPlayer() {
        return cameraPlayer;
    }

    @Override
    public void startPTZ(int starttime, int angle, int resolution, CameraPlayerListener listener) {
        // connectDevice must have created the player before this is called.
        cameraPlayer.startptz(starttime, angle, resolution, listener);
    }

    @Override
    public void stopPTZ(CameraPlayerListener listener) {
        // connectDevice must have created the player before this is called.
        cameraPlayer.stopptz(listener);
    }

    @Override
    public void connectDevice(final CameraInfo cameraInfo,int playMode) {
        // The player is built only once. Later calls reuse it and do not apply a new cameraInfo's
        // settings.
        if (cameraPlayer == null) {
            cameraPlayer = new CameraPlayer();
            cameraPlayer.enableMediacodec(false);
            cameraPlayer.setCameraInfo(cameraInfo);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            String audioServer = userInfo.getAudioServer();
            // If the user's audio server is empty, the player's default server is used instead.
            if (TextUtils.isEmpty(audioServer)) {
                audioServer = CameraPlayer.mserverip;
            }
            // Both the tp and version values must be non-empty. Otherwise both are sent as
            // "unkown".
            if (!TextUtils.isEmpty(cameraInfo.getTp()) && !TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
                cameraPlayer.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
            } else {
                cameraPlayer.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
            }
            if (cameraInfo.getVtk() == 4) {
                cameraPlayer.setStreamType(0);
            }
        }
        // The wake-up request is fire-and-forget. Connecting continues without waiting for its
        // result.
        if (isLowPowerDevice()) {
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                }
            });
        }
        Map<String, String> map = new HashMap<>();
        map.put("des", "开始打洞");
        map.put("sn", cameraInfo.getDeviceName());
        map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
        map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
        StatInterface.getInstance().addData(map, "070201");

        cameraPlayer.setPlayMode(playMode);

        // Device type 1 is connected with the NVR parameter string, and every other type uses the
        // camera string.
        String params = mDeviceType == 1 ? CommonUtils.getNVRString(getControlCallback().getCameraInfo()) : CommonUtils.getCameraString(getControlCallback().getCameraInfo());
        final long start = System.currentTimeMillis();
        cameraPlayer.connectIPC2(params, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag","cameraPlayer-打洞成功:"+s);
                long end = System.currentTimeMillis();
                // Elapsed seconds are shown with two decimals, for example 1534 ms gives "1.53".
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞成功");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
                StatInterface.getInstance().addData(map, "070201");
                if (mEventHandler != null) mEventHandler.sendEmptyMessage(4097);
                // This re-arms the single automatic retry for the next failure.
                reconnectionTime = 1;
                setReconnecting(false);

            }

            @Override
            public void PPFailureError(String s) {
                Logger.i("tag","cameraPlayer-断开连接:"+s);
                // With no handler the failure is dropped entirely, including its statistics.
                if (mEventHandler == null) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "打洞失败");
                map.put("sn", cameraInfo.getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("p2pfactory", String.valueOf(cameraInfo.getFactory()));
                map.put("p2ptype", String.valueOf(cameraPlayer.getp2pmode()));
                StatInterface.getInstance().addData(map, "070201");
                // A failed connection clears the playback-started flag so playback can be started
                // again.
                isAlreadyPlayback = false;
              try {
                  BaseJSONObject jsonObject = new BaseJSONObject(s);
                  // A missing code reads as 0, which never matches the special cases below.
                  int error = jsonObject.optInt("code", 0);
                  String hostKey = getControlCallback().getCameraInfo().getHostKey1();
                  // A host-key change is assumed only when the code is -2 and the alternate key is
                  // present. If the stored key already equals it, this is an ordinary reconnect.
                  // Otherwise the new key is stored and message 153 triggers a retry with it.
                  boolean hostkeyChanged = hostKey != null && error == -2;
                  if (hostkeyChanged) {
                      if(getControlCallback().getCameraInfo().getHostKey().equals(hostKey)) {
                          reConnection2(cameraInfo, error);
                      }else {
                          getControlCallback().getCameraInfo().setHostKey(hostKey);
                          mEventHandler.sendEmptyMessage(153);
                      }
                  } else {
                      reConnection2(cameraInfo, error);
                  }
              }catch (JSONException e){
                  Logger.e("PlayControlMode",e.getMessage());
              }
            }
        });
    }
    /**
     * A retry happens only when all of these hold: the view is in the foreground, position is not
     * 2, factory is 9, and retries remain. Anything else reports failure through 4098 with the
     * error in arg1.
     */
    private void reConnection2(CameraInfo cameraInfo,int error) {
        if (!getViewCallback().isBackground() && getViewCallback().getCurrentPosition() != 2 && cameraInfo.getFactory() == 9 &&
                reconnectionTime > 0) {
             // On a first connection, errors -15 and -2 are reported at once instead of spending
             // the retry.
             if (isFirstConnect && (error == -15 || error == -2)) {
                setReconnecting(false);
                Message message = Message.obtain();
                message.what = 4098;
                message.arg1 = error;
                mEventHandler.sendMessage(message);
            } else {
                Logger.i("tag","cameraPlayer-重连中");
                // The count is reset to 1 on each successful connection, so a failure gets at most
                // one automatic retry.
                reconnectionTime--;
                setReconnecting(true);
                mEventHandler.sendEmptyMessage(153);
            }
        } else {
            setReconnecting(false);
            Message message = Message.obtain();
            message.what = 4098;
            message.arg1 = error;
            mEventHandler.sendMessage(message);
        }
    }

    @Override
    public void startPreview3(PPSGLSurfaceView ppsglsurfaceview, final int videoId) {

        Map<String, String> map = new HashMap<>();
        map.put("des", "开始本地回放");
        map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
        map.put("mode", String.valueOf(videoId));
        StatInterface.getInstance().addData(map, "070202");

        final long start = System.currentTimeMillis();
        cameraPlayer.startPreview(ppsglsurfaceview, videoId, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Logger.i("tag","cameraPlayer-预览成功:"+s);
                // An empty success string is dropped, with no statistics and no 4099.
                if (mEventHandler == null || s.length() == 0) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放成功");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("mode", String.valueOf(videoId));
                StatInterface.getInstance().addData(map, "070202");
                mEventHandler.sendEmptyMessage(4099);
            }

            @Override
            public void PPFailureError(String s) {
                Logger.i("tag","cameraPlayer-预览失败:"+s);
                if (mEventHandler == null) return;
                long end = System.currentTimeMillis();
                String times = new DecimalFormat("0.00").format((end - start) / 1000f);
                Map<String, String> map = new HashMap<>();
                map.put("des", "本地回放失败");
                map.put("sn", getControlCallback().getCameraInfo().getDeviceName());
                map.put("times", times);
                map.put("result", s);
                map.put("mode", String.valueOf(videoId));
                StatInterface.getInstance().addData(map, "070202");
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(s);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        // Code -10 is handled as a success (4099), followed by 4130 one second
                        // later. Any other code, or a reply that is not JSON, becomes 4100.
                        if (code == -10) {
                            mEventHandler.sendEmptyMessage(4099);
                            mEventHandler.sendEmptyMessageDelayed(4130, 1000);
                            return;
                        }
                    }
                    mEventHandler.sendEmptyMessage(4100);
                } catch (JSONException e) {
                    mEventHandler.sendEmptyMessage(4100);
                }
            }
        },mStopListener);
    }

    @Override
    public void showCalendar() {
        ArrayList<Integer> dayList = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth());

        // The previous month is prefetched as well. January wraps to December of the year before.
        if(getControlCallback().getMonth()== 1){
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear()-1, 12);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear()-1,12);
            }
        }else{
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth()-1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth()-1);
            }
        }

        // The next month is prefetched too. December wraps to January of the following year.
        if(getControlCallback().getMonth()== 12){
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear()+1, 1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear()+1,1);
            }
        }else{
            ArrayList<Integer> dayList1 = getDaysOfMonth(getControlCallback().getYear(),getControlCallback().getMonth()+1);
            if(dayList1 ==null || dayList1.size()==0){
                searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth()+1);
            }
        }

        // A search only runs when the cached list is null or empty, so a month with no recordings
        // is searched again each time the calendar opens.
        if(dayList==null || dayList.size()==0){
            searchVideoByMonth(getControlCallback().getYear(),getControlCallback().getMonth());
        }

        try {
            // Any open calendar is dismissed first so that only one is ever shown.
            if (mCalendarDialog != null) {
                mCalendarDialog.dismiss();
            }
            mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener,getControlCallback().getCameraInfo().getDevTypeID()==3);
            int width = 0, height = 0;
            // In landscape the two metrics are swapped, so the dialog keeps the same
            // portrait-based size in either orientation.
            if (mContext.getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_LANDSCAPE) {
                width = mContext.getResources().getDisplayMetrics().widthPixels;
                height = mContext.getResources().getDisplayMetrics().heightPixels;
            } else {
                width = mContext.getResources().getDisplayMetrics().heightPixels;
                height = mContext.getResources().getDisplayMetrics().widthPixels;
            }
            // The dialog takes 465/540 of the short side and 464/960 of the long side. Multiplying
            // before dividing keeps the integer result from truncating early, so 1080 x 1920 gives
            // 930 x 928.
            mCalendarDialog.getWindow().setLayout(width * 465 / 540,
                    height * 464 / 960);
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay());
            mCalendarDialog.show();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        // The key is the year padded to four digits followed by the month padded to two, so year
        // 7, month 3 gives "000703". Locale.CHINA keeps the digits ASCII. A null result means that
        // month has not been loaded.
        String dateKey = String.format(Locale.CHINA,"%04d%02d",year,month);
        return mVideoDays.get(dateKey);
    }

}

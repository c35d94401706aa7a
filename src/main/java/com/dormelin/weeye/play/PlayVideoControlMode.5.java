package com.dormelin.weeye.play;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ArmingInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerRecordVolumeListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.CalendarDialog;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.vc.audio.MwAudioSdk;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;

public class PlayVideoControlMode extends PlayVideoMode implements CalendarDialog.CalendarDayInterface {

    private CameraPlayer cameraPlayer;
    private boolean isAlreadyPlayback;
    private PPSGLSurfaceView mGLSurface;
    private ArmingInfo mAlarmInfo;
    private Handler mEventHandler;
    private DialogInterface.OnClickListener cancelClickListener;
    private DialogInterface.OnClickListener charmClickListener;
    private CameraPlayerListener mPlayListener;
    private CameraPlayerVideoStopListener mStopListener;
    private boolean isFinished;
    private List<VideoTimeRecord> mVideoRecordList;


    private long startPlaySd;
    private String curSeekTime;     // 当前seek的时间点
    private ScheduledThreadPoolExecutor talkCountTimer;
    private boolean isSeeking;
    private String startPoint;

    private int mDeviceType;

    private Queue<String> mSeekQueue;


    // 拖拽播放
    @Override
    public void seekVideo(boolean refreshCalendar, int hour, int min, int sec) {
        // Writing the dragged time back first makes the formatted start time below read the same
        // hour, minute and second.
        if (!refreshCalendar) {
            getControlCallback().setHour(hour);
            getControlCallback().setMinute(min);
            getControlCallback().setSecond(sec);
        }
        String startTime;
        if (refreshCalendar) {
            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeHour, mChangeSecond);
        } else {
            startTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getControlCallback().getYear(), getControlCallback().getMonth(), getControlCallback().getDay(), getControlCallback().getHour(), getControlCallback().getMinute(), getControlCallback().getSecond());
        }
        // An active playback recording is stopped before the seek.
        if (getViewCallback().isRecording(1)) {
            stopPlaybackRecordVideo();
        }
        getViewCallback().showPlayRecordView(1, true, false);
        getViewCallback().showRecordView(false);
        postSeekData(startTime);
    }

    private Runnable seekRunnable;

    /**
     * Starts SD playback directly at recordTime the first time. Once playback is running, a seek
     * is held back 1 second through seekRunnable. While a seek is already in progress, only the
     * newest requested time is kept in mSeekQueue. When mEventHandler is null nothing happens, not
     * even setCurrentPlayTime.
     */
    private void postSeekData(final String recordTime) {
        if (mEventHandler == null) {
            return;
        }
        if (!isAlreadyPlayback) {
            int type = 0;
            try {
                type = Integer.parseInt(getControlCallback().getCameraInfo().getSnNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parsed serial number is used as the playback type only when mDeviceType is 1.
            // For any other device type, or when parsing fails, type is 0.
            type = mDeviceType == 1 ? type : 0;
            startPlaySd = System.currentTimeMillis();
            startPoint = recordTime;
            cameraPlayer.startPlaybackSd(mGLSurface, recordTime, mPlayListener, mStopListener, type);
            Logger.i("tag", "cameraPlayer-本地回放播放" + "-seek播放-时间：" + recordTime);
            getViewCallback().setDelayedChangeProgressRule();
        } else {
            if (!isSeeking) {
                // Removing the pending runnable before posting again means a burst of drags inside
                // 1 second produces one seek, to the last curSeekTime.
                mEventHandler.removeCallbacks(seekRunnable);
                curSeekTime = recordTime;
                mEventHandler.postDelayed(seekRunnable, 1000);

            } else {
                // Clearing first keeps at most one queued time, so while a seek runs only the
                // latest drag survives.
                mSeekQueue.clear();
                mSeekQueue.add(recordTime);
            }
        }
        // Only a full yyyyMMddHHmmss string (4+2+2+2+2+2 = 14 characters) updates the player's
        // current time.
        if (recordTime.length() == 14) {
            int time = dateToStamp(recordTime);
            if (cameraPlayer != null) {
                cameraPlayer.setCurrentPlayTime(time);
            }
        }

    }

    /**
     * Parses yyyyMMddHHmmss in the default time zone and returns epoch seconds cast to int. An
     * unparsable string returns 0.
     */
    public int dateToStamp(String s) {
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date;
        try {
            date = simpleDateFormat.parse(s);
            //转换为时间戳
            long ts = date.getTime() / 1000;
            return (int) ts;
        } catch (ParseException e) {
            e.printStackTrace();
            return (int) 0;
        }
    }

    /**
     * Iothub devices are switched through FenrofenUser with 1 or 0. Other devices get params type 1
     * through cameraPlayer; nothing is sent if cameraPlayer is null. The two JSON branches differ
     * only in the enable flag.
     */
    public void setMotionAlarm(boolean isChecked) {
        if (getControlCallback().isIothub()) {
            FenrofenUser.getInstance().setMotionDetEnable(getControlCallback().getCameraInfo().getSnNum(), isChecked ? 1 : 0, this, new IStringResultCallback() {
                @Override
                public void onSuccess(String data) {
                    getViewCallback().showToast(R.string.toast_set_success);
                }

                @Override
                public void onError(int errorCode, String error) {
                    getViewCallback().showToast(R.string.toast_setting_fail);
                }
            });
        } else {
            if (cameraPlayer != null) {
                BaseJSONObject qBaseJSONObject = new BaseJSONObject();
                if (isChecked) {
                    qBaseJSONObject.put("enable", 1);
                    qBaseJSONObject.put("alarmtype", 1);
                    // A stored sensitivity of 0 is replaced with 4, so the request never carries a
                    // zero sensitivity.
                    qBaseJSONObject.put("sensitivity", mAlarmInfo.cfg.sensitivity != 0 ? mAlarmInfo.cfg.sensitivity : 4);
                } else {
                    qBaseJSONObject.put("enable", 0);
                    qBaseJSONObject.put("alarmtype", 1);
                    qBaseJSONObject.put("sensitivity", mAlarmInfo.cfg.sensitivity != 0 ? mAlarmInfo.cfg.sensitivity : 4);
                }
                cameraPlayer.setdeviceparams(1, qBaseJSONObject.toString(), new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        Logger.i("tag", "set-motion-success:" + s);
                    }

                    @Override
                    public void PPFailureError(String s) {
                        Logger.i("tag", "set-motion-failed:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                        // On failure, message 0x1061 is posted carrying the requested isChecked
                        // value. It is dropped when the handler is already gone.
                        Message msg = Message.obtain();
                        msg.what = 0x1061;
                        msg.obj = isChecked;
                        mEventHandler.sendMessage(msg);
                    }
                });
            }
        }

    }

    // 双向对讲
    public void startVoiceTalkForVQE() {
        // Success posts 0x1012 and failure posts 0x1013. Recording volume callbacks are ignored.
        cameraPlayer.startVoiceTalkForVQE(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                mEventHandler.sendEmptyMessage(0x1012);
            }

            @Override
            public void PPFailureError(String s) {
                mEventHandler.sendEmptyMessage(0x1013);
            }
        }, new CameraPlayerRecordVolumeListener() {
            @Override
            public void onCameraPlayerRecordvolume(int i) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    // 双向对讲停止
    public void stopVoiceTalkForVQE(boolean isShow) {
        // The pending 0x1056 message and the talk timer are cancelled before stopping, so no
        // further ticks update the view. The intercom files are uploaded only after the device
        // confirms the stop.
        mEventHandler.removeMessages(0x1056);
        if (talkCountTimer != null) {
            talkCountTimer.shutdownNow();
            talkCountTimer = null;
        }
        if (cameraPlayer != null) {
            cameraPlayer.stopvoicetalk(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    mEventHandler.sendEmptyMessage(0x1011);
                    uploadIntercomFile();
                }

                @Override
                public void PPFailureError(String s) {
                }
            });
        }
        // Resetting the counter makes the next talk session start from 00:00:00.
        mVoiceTalkTime = 0;
        if (isShow) {
            getViewCallback().showDoubleTalkView(false, "");
        }
    }

    // 单向对讲停止
    public void stopOneWayIntercom() {
        cameraPlayer.stopvoicetalk(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String status) {
                mEventHandler.sendEmptyMessage(0x1011);
            }

            @Override
            public void PPFailureError(String error) {
            }
        });
    }

    /**
     * Uploads only when MwAudioSdk reports JSON containing "path1". The paths path1 to path4 are
     * read in order, and a missing key becomes "". Nothing is uploaded until the intercom OSS
     * token request succeeds.
     */
    private void uploadIntercomFile() {
        String files = MwAudioSdk.getUploadFiles();
        Logger.i("tag", "ossUploadIntercomFiles-files:" + files);
        if (!TextUtils.isEmpty(files)) {
            if (files != null && !files.contains("path1")) {
                return;
            }
            List<String> ossPaths = new ArrayList<>();
            try {
                BaseJSONObject jsonObject = new BaseJSONObject(files);
                ossPaths.add(jsonObject.optString("path1", ""));
                ossPaths.add(jsonObject.optString("path2", ""));
                ossPaths.add(jsonObject.optString("path3", ""));
                ossPaths.add(jsonObject.optString("path4", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FenrofenUser.getInstance().getIntercomOssToken(getControlCallback().getCameraInfo().getDeviceID(), this, new IStringResultCallback() {
                @Override
                public void onSuccess(String s) {
                    configOssDataAndUpload(s, ossPaths);
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    private void configOssDataAndUpload(String s, List<String> ossPaths) {
        String accessKeyId = "";
        String accessKeySecret = "";
        String securityToken = "";
        String endPoint = "";
        String bucketName = "";
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(s);
            BaseJSONObject ossData = baseJSONObject.optBaseJSONObject("result");
            accessKeyId = ossData.optString("ak");
            accessKeySecret = ossData.optString("sk");
            securityToken = ossData.optString("token");
            endPoint = ossData.optString("endpoint");
            bucketName = ossData.optString("bucket");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(mContext, endPoint, credentialProvider, conf);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        // The file name is the text after the last '/'. For example, "a/b/x.pcm" at millis 1000
        // becomes the key "intercom/<userID>/<deviceID>/1000x.pcm". A path with no '/' is used
        // whole. These lines read four entries from ossPaths.
        String[] split1 = ossPaths.get(0).split("/");
        String[] split2 = ossPaths.get(1).split("/");
        String[] split3 = ossPaths.get(2).split("/");
        String[] split4 = ossPaths.get(3).split("/");
        String download1 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split1[split1.length - 1];
        String download2 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split2[split2.length - 1];
        String download3 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split3[split3.length - 1];
        String download4 = "intercom/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/" + System.currentTimeMillis() + split4[split4.length - 1];
        List<String> ossDownloads = new ArrayList<>();
        ossDownloads.add(download1);
        ossDownloads.add(download2);
        ossDownloads.add(download3);
        ossDownloads.add(download4);
        for (int i = 0; i < ossPaths.size(); i++) {
            PutObjectRequest put = new PutObjectRequest(bucketName, ossDownloads.get(i), ossPaths.get(i));
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.i("tag", "ossUploadIntercomFiles-上传成功:RequestId:" + result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        Logger.i("tag", "ossUploadIntercomFiles-上传失败：本地异常，如网络异常等，" + clientExcepion.getMessage());
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Logger.i("tag", "oss upload intercom-上传失败：服务异常，" + serviceException.getErrorCode());
                    }
                }
            });

        }
    }


    private CustomDialog mSdCardDlg;
    private DialogInterface.OnClickListener mSdCancelListener;
    private DialogInterface.OnClickListener mSdPositiveListener;

    private void showSDDialog() {
        // Friend-shared cameras only get a toast. For other cameras the dialog is built once and
        // shown again on later calls.
        if (getControlCallback().getCameraInfo().isAsFriend()) {
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_get_sd_fail));
            return;
        }
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(mContext, mContext.getString(R.string.toast_get_sd_fail),
                    mContext.getString(R.string.alert_unsupported_sd_card), mContext.getString(R.string.com_ok), mSdPositiveListener,
                    mContext.getString(R.string.com_cancel), mSdCancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    private void showCharmDialog() {
        CommonUtils.showAlarmDialog(mContext, mContext.getString(R.string.alert_tips),
                mContext.getString(R.string.alert_bell5c_machinery_bell), mContext.getString(R.string.com_use),
                charmClickListener, mContext.getString(R.string.com_no_use), cancelClickListener, false);
    }

    //门铃相关
    public void sendCharmData(int enable) {
        if (getControlCallback().isIothub()) {
            CameraInfo cameraInfo = getControlCallback().getCameraInfo();
            if (cameraInfo == null) {
                return;
            }
            FenrofenUser.getInstance().setMechanicalChimeEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
                @Override
                public void onSuccess(String data) {
                    Message message = Message.obtain();
                    message.what = 0x1050;
                    // Both the iothub path and the player path report through 0x1050. arg1 = 1
                    // marks failure, while success leaves arg1 at 0. Once isFinished is set, no
                    // message is sent.
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 0x1050;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        } else {
            BaseJSONObject sendOutJson = new BaseJSONObject();
            BaseJSONObject dataJson = new BaseJSONObject();

            sendOutJson.put("action", "POST");
            // The player path sends the setting as a POST to the device's local settings URL, with
            // "external_charm" under "bell".
            sendOutJson.put("deviceurl", "http://127.0.0.1/devices/settings");
            dataJson.put("external_charm", enable);
            sendOutJson.put("bell", dataJson);

            cameraPlayer.commondeviceparams2(sendOutJson.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String status) {
                    Message message = Message.obtain();
                    message.what = 0x1050;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String error) {
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.what = 0x1050;
                    if (isFinished) {
                        return;
                    }
                    if (mEventHandler != null) {
                        mEventHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * msg.obj must be a BaseJSONObject holding a "battery" object. A negative percent is ignored.
     * The first flag passed on is true unless power is "wire". The low-power toast below 20%
     * appears only when the status is not "charging".
     */
    private void dealBattery(Message msg) {
        BaseJSONObject jsonObject = (BaseJSONObject) msg.obj;
        String power = jsonObject.optString("power");
        BaseJSONObject jsonObject1 = jsonObject.optBaseJSONObject("battery");
        String status = jsonObject1.optString("status");
        int percent = jsonObject1.optInt("percent");
        if (percent < 0) {
            return;
        }
        if (status != null && status.equals("charging")) {
            getViewCallback().setBatteryPercent(!power.equals("wire"), true, percent);
        } else {
            getViewCallback().setBatteryPercent(!power.equals("wire"), false, percent);
            if (percent < 20) {
                getViewCallback().showPlayToast(mContext.getString(R.string.toast_low_power_charge));
            }
        }
    }

    private int mVoiceTalkTime;

    /**
     * Runs once per tick: increments the counter, then formats it as hh:mm:ss. For example, 3725
     * gives h=1, m=(3725-3600)/60=2, s=3725-3600-120=5, shown as "01:02:05". Hours above 99 show
     * more than two digits.
     */
    private void dealTimeTick() {
        mVoiceTalkTime++;
        int h = mVoiceTalkTime / 3600;
        int m = (mVoiceTalkTime - 3600 * h) / 60;
        int s = mVoiceTalkTime - 3600 * h - 60 * m;
        String hh = h < 10 ? "0" + h : String.valueOf(h);
        String mm = m < 10 ? "0" + m : String.valueOf(m);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        getViewCallback().freshDoubleTalkView(hh + ":" + mm + ":" + ss);
    }

    /**
     * Records are added to the list before the background check, so the list stays current even
     * when nothing is shown. After a calendar change, playback restarts after 500 ms unless the
     * screen has finished. Otherwise it starts only if nothing is already playing back. An empty
     * list sets view status 1 and shows the no-records toast.
     */
    private void dealMessageVideoListDate(String istr, boolean is_change) {
        List<VideoTimeRecord> records = getVideoRecords(istr);
        addVideoTimeRecord(records, is_change);
        Logger.i("tag", "cameraPlayer-处理录像数据-添加到列表");
        if (getViewCallback().isBackground())
            return;
        if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
            if (is_change) {
                Logger.i("tag", "cameraPlayer-处理录像数据-切换日历，重新播放");
                new Handler().postDelayed(() -> {
                    if (isFinished) {
                        return;
                    }
                    playVideo(is_change, false);
                }, 500);
            } else {
                if (cameraPlayer.IsPlaybacking()) {
                    Logger.i("tag", "cameraPlayer-处理录像数据-正在播放，不再播放");
                    return;
                }
                Logger.i("tag", "cameraPlayer-处理录像数据-没有播放，开始播放");
                playVideo(is_change, false);
            }
        } else {
            Logger.i("tag", "cameraPlayer-处理录像数据-录像列表为空");
            getViewCallback().videoViewStatus(1);
            getViewCallback().showPlayToast(mContext.getString(R.string.toast_no_records));
        }
    }


}

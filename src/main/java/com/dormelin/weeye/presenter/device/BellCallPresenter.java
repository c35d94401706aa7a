/*
 * Runs one incoming doorbell call screen. It reads the ringing bell's JSON from a saved bundle,
 * picks a video stream, posts a silent ongoing notification and arms a ring timeout, then takes
 * the call through device connection, answer, preview and two-way talk. Server and player
 * callbacks arrive on other threads and post message codes to one Handler. Its callback is the
 * only place that combines the isConnect and isAccept flags and drives the view. Preview starts
 * only after both the device connection and the answer succeed, in either order; a local broadcast
 * can swap in another ringing bell mid-call, and onDestroy tears everything down.
 */
package com.dormelin.weeye.presenter.device;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerRecordVolumeListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Presenter behind the bell call view. Notifications, preferences, resources and dialogs all use
 * context, and context is set only when the view object is itself a Context.
 */
public class BellCallPresenter implements BellCallContract.Presenter {
    private static final String TAG = "BellCall";

    private BellCallContract.View view;
    private CameraPlayer cameraPlayer;
    /**
     * bellInfo, bellJsonInfo and bellJsonStr all describe the ringing bell. CallReceiver may
     * replace the first two with another bell but leaves bellJsonStr alone, and the notification
     * and the expiry check in onBellAnswer still read that string.
     */
    private CameraInfo bellInfo;
    private BaseJSONObject bellJsonInfo;
    private String bellJsonStr;

    private CallReceiver callReceiver;
    private LocalBroadcastManager mReceiverManager;

    /**
     * Created on the first successful answer only and cancelled in onDestroy.
     */
    private Timer keepAliveTimer;//发送心跳包定时器
    private Dialog wordDialog;//预留的语言列表

    /**
     * Each what code is matched in the handler callback, so the values only need to differ from
     * one another; MESSAGE_UPDATE_TIME is decimal while the rest are hex, and all of them are
     * still distinct.
     */
    private static final int MSG_ACCEPT = 0x1001;
    private static final int MSG_CONNECT_IPC_SUCCESS = 0x1002;
    private static final int MSG_CALL_TIME_OUT = 0x1003;
    private static final int MESSAGE_STOP_TALK_FAILED = 0x1009;
    private static final int MSG_CALLCALL = 0x1004;
    private static final int MSG_REFRESH_IMG = 0x1005;
    private static final int MSG_CONNECT_IPC_FAILED = 0x1006;
    private static final int MSG_HIDE_PLAY_LOADING = 0x1007;
    private static final int MSG_SEND_WORD = 0x1008;

    private static final int MESSAGE_TALK_SUCCESS = 0x1010;
    private static final int MESSAGE_TALK_FAILED = 0x1011;
    private static final int MSG_PLAYING = 0x1012;
    private static final int MESSAGE_UPDATE_TIME = 1013;
    private static final int MESSAGE_TALK_AGAIN_SUCCESS = 0x1014;

    /**
     * Set to null in onDestroy. Every asynchronous callback below checks it first and then does
     * nothing, which is how results that come back after the screen closed are dropped.
     */
    private Handler handler;


    //重连相关
    private boolean isConnect = false;
    /**
     * Retries left after a failed connectIPC. Starting at 2 gives up to three attempts, and since
     * nothing refills it the budget is shared by every connectIPC call in this presenter's life.
     */
    private int reconnectionTimes = 2;      //默认重连次数

    /**
     * After initVideoData this holds a stream id string rather than a quality name: a stored "SD"
     * becomes "1" and "HD" becomes "0".
     */
    private String mVideoType; //视频质量
    /**
     * Selectable streams for this bell, rebuilt by initVideoList from the bell's bps value.
     */
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    private SharedPreferences mVideoTypePreferences;

    /**
     * Reset to false right before the screen is closed from handler cases, dialogs and network
     * callbacks; nothing in this class ever sets it to true.
     */
    boolean mIsStoppedByAMSOnce = false;


    /**
     * Created empty in initData and replaced wholesale when getVoiceMailList succeeds.
     */
    private ArrayList<VoiceMailInfo> customVoiceMailList;

    /**
     * Ring timeout in milliseconds. The user's ringDuration is in seconds, so "30" becomes 30000;
     * without it the value stays 40000.
     */
    private int CALL_TIME_OUT = 40 * 1000;
    /**
     * Starts as "1" and is overwritten with the stream id of the VideoTypeInfo chosen in
     * initVideoData.
     */
    private String mStreamID = "1";
    /**
     * Sticky image-refresh subscription; it disposes itself after the first event, and onDestroy
     * disposes it too if that event never came.
     */
    private Disposable disposable;

    /**
     * Stays null when the view is not a Context; most methods below then fail when they use it.
     */
    private Context context;

    /**
     * The handler is bound to the looper of the constructing thread. initData gets a null bundle
     * here and returns at once, so bell data, the receiver, the notification and the timeout are
     * set up only by a later initData call with the saved bundle.
     */
    @Inject
    public BellCallPresenter(BellCallContract.View view) {
        handler = new Handler(callback);
        this.view = view;
        if (this.view instanceof Context) {
            this.context = (Context) this.view;
        }
        initData(context, null);
    }


    public CameraInfo getBellInfo() {
        return bellInfo;
    }

    public BaseJSONObject getBellJsonInfo() {
        return bellJsonInfo;
    }


    public ArrayList<VoiceMailInfo> getCustomVoiceMailList() {
        return customVoiceMailList;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        // A null bundle means there is no bell to show, so the method returns before touching any
        // field; the constructor relies on this.
        if (savedInstanceState == null) return;

        // Created only once, so a second initData call keeps a list already fetched.
        if (customVoiceMailList == null) {
            customVoiceMailList = new ArrayList<>();
        }


        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // An empty or missing ringDuration leaves the current timeout unchanged.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRingDuration())) {
            CALL_TIME_OUT = Integer.valueOf(userInfo.getRingDuration()) * 1000;
        }

        // The bell JSON sits under "bellInfo", the same key createNotification writes into the
        // reopen intent, so tapping the notification feeds this method the same bell.
        bellJsonStr = savedInstanceState.getString("bellInfo");
        // On a JSON error the message is only logged: bellInfo stays unset, and initVideoData with
        // its notification and timeout is skipped, but the receiver and bus subscription below are
        // still registered.
        try {
            bellJsonInfo = new BaseJSONObject(bellJsonStr);
            bellInfo = JsonUtil.getCameraInfo(bellJsonInfo);

            initVideoData();

        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }


        // Listens for local "fenrofen.bell.callcall" broadcasts that announce a new call while
        // this screen is open; onDestroy unregisters it.
        callReceiver = new CallReceiver();
        IntentFilter filter = new IntentFilter("fenrofen.bell.callcall");
        mReceiverManager = LocalBroadcastManager.getInstance(context);
        mReceiverManager.registerReceiver(callReceiver, filter);

        // Because the subscription is sticky, an image refresh posted before this screen existed
        // is still delivered. A non-empty imgUrl from the event's bell JSON goes to the handler as
        // MSG_REFRESH_IMG, and the subscription then disposes itself, so only the first event is
        // taken this way.
        disposable = RxBus.getInstance().toObservableSticky(RxEvent.RefreshImage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshImage -> {
                    String bellInfo = refreshImage.bellInfo;
                    BaseJSONObject bellInfoObj = new BaseJSONObject(bellInfo);
                    String imgUrl = bellInfoObj.getString("imgUrl");
                    if (imgUrl != null && !imgUrl.equals("")) {
                        Message message = Message.obtain();
                        message.obj = imgUrl;
                        message.what = MSG_REFRESH_IMG;

                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                    disposable.dispose();
                });

    }

    //初始化视频播放数据
    private void initVideoData() {
        // The quality is resolved only once and is stored per device serial number, defaulting to
        // "SD".
        if (mVideoType == null) {
            mVideoTypePreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
            if (mVideoTypePreferences != null) {
                mVideoType = mVideoTypePreferences.getString(bellInfo.getSnNum(), "SD");
            } else {
                mVideoType = "SD";
            }

            // Example: a stored "HD" becomes "0", so the entry whose stream id is "0" is looked up
            // next; any other stored value is used unchanged as a stream id.
            if ("SD".equals(mVideoType)) {
                mVideoType = "1";
            } else if ("HD".equals(mVideoType)) {
                mVideoType = "0";
            }
        }

        initVideoList();

        // If the list is empty, getVideoTypeByStreamId has already closed the screen and returns
        // null, and mStreamID keeps "1".
        VideoTypeInfo info = getVideoTypeByStreamId(mVideoType);
        if (info != null) mStreamID = info.getStreamId();

        cameraPlayer = new CameraPlayer();
        cameraPlayer.setStreamType(0);
        cameraPlayer.setCameraInfo(bellInfo);


        // The user profile's audio server is used when set; otherwise CameraPlayer's static
        // default is used.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        String mserverip = userInfo.getAudioServer();
        if (TextUtils.isEmpty(mserverip)) mserverip = CameraPlayer.mserverip;

        // The device tp and version id are passed only when both are present; if either is
        // missing, the literal "unkown" is sent for both.
        if (!TextUtils.isEmpty(bellInfo.getTp())
                && !TextUtils.isEmpty(bellInfo.getDeviceVersionID())) {
            cameraPlayer.setVoiceParams(mserverip, String.valueOf(userInfo.getUserID()),
                    bellInfo.getTp(), bellInfo.getDeviceVersionID());
        } else {
            cameraPlayer.setVoiceParams(mserverip, String.valueOf(userInfo.getUserID()),
                    "unkown", "unkown");
        }

        // The notification is posted before the timeout is armed, so it exists for the whole
        // ringing period.
        createNotification();

        //设置通话定时，若长时间无操作自动挂断，默认40秒
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_CALL_TIME_OUT, CALL_TIME_OUT);
        }
    }


    //音频通话显示时间
    private int speakTime = 0;
    /**
     * Pauses the ticks without cancelling the timer: a new call sets it true, and a successful
     * talk start sets it false again.
     */
    private boolean stopTime = false;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread and only posts MESSAGE_UPDATE_TIME, so the counter and
     * the view update both happen on the handler thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!stopTime && handler != null) {
                handler.sendEmptyMessage(MESSAGE_UPDATE_TIME);
            }
        }
    };

    //时长转换
    private String getSpeakTime(int time) {
        // Formats a count of seconds as mm:ss, with an hh: prefix only once a full hour has
        // passed, and pads each field to two digits. Example: 3725 gives minutes 62, hours 1, then
        // minutes 2 and seconds 5, so "01:02:05"; 75 gives "01:15".
        int hours;
        int minutes;
        int seconds;
        minutes = time / 60;
        hours = minutes / 60;
        minutes = minutes % 60;
        seconds = time % 60;
        String speak = "";
        if (hours > 0) {
            if (hours < 10) {
                speak = speak + "0" + String.valueOf(hours) + ":";
            } else {
                speak = speak + String.valueOf(hours) + ":";
            }
        }
        if (minutes < 10) {
            speak = speak + "0" + String.valueOf(minutes);
        } else {
            speak = speak + String.valueOf(minutes);
        }
        speak = speak + ":";
        if (seconds < 10) {
            speak = speak + "0" + String.valueOf(seconds);
        } else {
            speak = speak + String.valueOf(seconds);
        }
        return speak;
    }

    //根据Id获取视频类型对象
    private VideoTypeInfo getVideoTypeByStreamId(String mCurrentStreamID) {
        // An empty list happens when initVideoList returns early on an over-long bit string; there
        // is no stream to play, so the screen closes.
        if (mVideoTypeLists == null || mVideoTypeLists.size() == 0) {
            view.closeActivity();
            return null;
        }

        // Matches stream ids as strings. An id not in the list falls back to the first entry, so a
        // stored preference the device no longer offers still gives a playable stream.
        for (VideoTypeInfo info : mVideoTypeLists) {
            if (info.getStreamId().equals(mCurrentStreamID)) {
                return info;
            }
        }
        //不存在的话默认第一个
        return mVideoTypeLists.get(0);
    }

    /**
     * P2P设备直接发送语音留言
     */
    private void sendVoiceMailFromP2p(String voiceUrl) {
        //音频留言指令：action=POST，deviceurl为设备留言地址，url为音频留言的url
        if (cameraPlayer == null || !isConnect) {
            // Without a player or a live device link the message cannot be sent, so the screen
            // simply closes.
            Log.e("BellCall", "发送语言留言44444444");
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
            return;
        }

        // The loading state stays up until one of the two callbacks below closes the screen.
        view.showLoading();

        // The command asks the device itself to play the message: url is the voice message address
        // (empty when hms is 1) and deviceurl is a fixed path on the device.
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "POST");
        jsonObject.put("url", voiceUrl);
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/voicemail");

        // Success and failure both end the call screen; only the log text differs.
        cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPFailureError(String s) {
                Log.i(TAG, "TAG语音发言_发送语言留言指令失败！！！" + s);
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }

            @Override
            public void PPSuccessHandler(String s) {
                Log.e(TAG, "TAG语音发言_发送语言留言指令成功" + s);
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }
        });

        // All push notifications are cleared as soon as the command is issued, without waiting for
        // its result.
        JPushInterface.clearAllNotifications(context);

    }

    /**
     * 处理音频通话动作
     */
    boolean isReturn = false;
    /**
     * isAccept becomes true once the answer is confirmed and false again when a new call replaces
     * the current one; isReturn records that a connection outcome, success or failure, has
     * arrived.
     */
    private boolean isAccept = false;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // After onDestroy clears the handler, any message that is still delivered is ignored.
            if (handler == null) return false;

            String imgUrl;
            switch (message.what) {
                case MSG_CALLCALL:
                    //有新的呼叫，重新连接设备，开始通话
                    BaseJSONObject jsonObject = (BaseJSONObject) message.obj;
                    // If the current call was already answered, the view is rebuilt for the new
                    // bell; otherwise it goes back to the ringing layout. In both cases the call
                    // counts as unanswered again and the talk counter pauses.
                    if (isAccept) {
                        if (jsonObject != null) {
                            //构建新的界面
                            view.showReceiveAgain(jsonObject);
                        }
                    } else {
                        view.resetCallView();
                    }
                    isAccept = false;
                    stopTime = true;
                    break;
                case MSG_CALL_TIME_OUT:
                    if (!isAccept) {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                    break;
                // The link is marked down so accept and voice-mail paths stop using it, and the
                // view offers a refresh.
                case MSG_CONNECT_IPC_FAILED:
                    isConnect = false;
                    isReturn = true;
                    view.showRefreshView();
                    break;
                case MSG_CONNECT_IPC_SUCCESS:
                    isReturn = true;
                    isConnect = true;
                    // This case and MSG_ACCEPT meet in the middle: whichever arrives second starts
                    // the preview. Example: if the answer comes first, isConnect is false and
                    // nothing starts; the later connect success then sees isAccept true and calls
                    // startPreview.
                    if (isAccept) {
                        startPreview();
                    }
                    break;
                case MSG_ACCEPT:
                    if (isConnect) {
                        startPreview();
                    }
                    isAccept = true;
                    view.showAcceptView();
                    break;
                case MESSAGE_STOP_TALK_FAILED:
                    view.showTalkingView(true, true);
                    break;
                case MSG_REFRESH_IMG:
                    //更新bellJsonInfo中的图片信息
                    imgUrl = (String) message.obj;
                    view.showImageContent(imgUrl);
                    break;
                case MSG_HIDE_PLAY_LOADING:
                    view.hideLoadingView();
                    view.hideVideoLoadingView();
                    break;
                // On the first talk success the counter is 0, so the one-second task is scheduled.
                // On a later success with a running count, the count is reset to 0 instead, and
                // the task already scheduled keeps ticking.
                case MESSAGE_TALK_SUCCESS:    //开启对讲成功
                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    stopTime = false;
                    if (speakTime == 0) {
                        timer.schedule(timerTask, 0, 1000);
                    } else {
                        speakTime = 0;
                    }
                    break;
                case MESSAGE_TALK_FAILED:
                    view.showTalkingView(false, false);
                    break;
                // The current count is shown before it is incremented, so the first tick reads
                // 00:00 and each later tick adds one second.
                case MESSAGE_UPDATE_TIME://显示说话时间
                    view.updateSpeakTime(getSpeakTime(speakTime));
                    speakTime++;
                    break;
                // Arrives 500 ms after sendVoiceMailFromP2pDelayed; if the device link is down by
                // then, the screen closes without sending.
                case MSG_SEND_WORD:
                    if (isConnect) {
                        imgUrl = (String) message.obj;
                        sendVoiceMailFromP2p(imgUrl);
                    } else {
                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                    break;
                // Talk restarted from setEnableVQEVoice shows the same view as the first start but
                // leaves the duration counter running as it was.
                case MESSAGE_TALK_AGAIN_SUCCESS:
                    view.hideVideoLoadingView();
                    view.showPrepareView(false, "");
                    view.showTalkingView(true, true);
                    break;
                case MSG_PLAYING:
                    view.hideVideoLoadingView();
                    break;
            }
            return false;
        }
    };

    /**
     * Button listener for the expired-message and already-answered dialogs in onBellAnswer;
     * dismissing either dialog ends the call screen.
     */
    private DialogInterface.OnClickListener closeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mIsStoppedByAMSOnce = false;
            view.closeActivity();
        }
    };


    /**
     * Called only after the server has confirmed the answer and the message was checked as not
     * expired.
     */
    private void acceptSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_ACCEPT);
        }

        // Created only once: the first heartbeat goes out at once and then every 10 seconds on the
        // timer thread, until onDestroy cancels it.
        if (keepAliveTimer == null) {
            keepAliveTimer = new Timer();
            //每隔10秒发一次心跳数据包
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendBellKeepAlive();
                }
            }, 0, 10000);
        }
    }

    private void startPreview() {
        // Only device types 6 and 4 are handled; any other type starts nothing. Type 6 starts
        // audio talk alone, with no video: success leads to the talk view and timer, failure hides
        // loading and shows the talk-failed state.
        if (bellInfo.getDevTypeID() == 6) {
            cameraPlayer.startVoiceTalkForVoiceBell(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                        handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                    }
                }
            }, new CameraPlayerRecordVolumeListener() {
                @Override
                public void onCameraPlayerRecordvolume(int volume) {

                }

                @Override
                public void error(String s) {

                }
            });

        } else if (bellInfo.getDevTypeID() == 4) {
            // The stream id comes from mVideoType and falls back to 1 when that string is not a
            // number.
            int streamID = 1;
            try {
                streamID = Integer.valueOf(mVideoType);
            } catch (Exception e) {
            }
            view.showVoiceView(true);
            cameraPlayer.startPreview(view.getVideoView(), streamID, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    Log.i(TAG, "BellCall-预览成功: " + s);
                    if (handler == null) return;

                    // After the preview starts, the audio is muted when the view's sound switch is
                    // off, and talk starts only when the talk switch is on.
                    handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                    //设置声音
                    cameraPlayer.enableMute(!view.isSoundCheck());

                    if (view.isTalkCheck()) {
                        cameraPlayer.startVoiceTalkForVQE(new CameraPlayerListener() {
                                                              @Override
                                                              public void PPSuccessHandler(String s) {
                                                                  Log.i(TAG, "BellCall-开启对讲成功: " + s);
                                                                  if (handler != null) {
                                                                      handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                                                                  }
                                                              }

                                                              @Override
                                                              public void PPFailureError(String s) {
                                                                  Log.i(TAG, "BellCall-开启对讲失败: " + s);
                                                                  if (handler != null) {
                                                                      handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                                                      handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                                                                  }
                                                              }
                                                          }, new CameraPlayerRecordVolumeListener() {
                                                              @Override
                                                              public void onCameraPlayerRecordvolume(int volume) {

                                                              }

                                                              @Override
                                                              public void error(String s) {

                                                              }
                                                          }
                        );
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    Log.i(TAG, "BellCall-预览失败: " + s);
                    if (handler == null) return;
                    // The failure text may be JSON. A body with code -10 skips the failure path:
                    // loading is hidden, audio is unmuted and talk starts without video. Any other
                    // code, or a body that is not JSON, ends in MSG_CONNECT_IPC_FAILED.
                    try {
                        BaseJSONObject object = new BaseJSONObject(s);
                        if (object.has("code") && object.optInt("code") == -10) {

                            //错误码-10时仅开启对讲
                            handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                            cameraPlayer.enableMute(false);
                            cameraPlayer.startVoiceTalkForVQE(new CameraPlayerListener() {
                                                                  @Override
                                                                  public void PPSuccessHandler(String s) {
                                                                      Log.i(TAG, "BellCall-开启对讲成功: " + s);
                                                                      if (handler != null) {
                                                                          handler.sendEmptyMessage(MESSAGE_TALK_SUCCESS);
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void PPFailureError(String s) {
                                                                      Log.i(TAG, "BellCall-开启对讲失败: " + s);
                                                                      if (handler != null) {
                                                                          handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                                                                          handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                                                                      }
                                                                  }
                                                              }, new CameraPlayerRecordVolumeListener() {
                                                                  @Override
                                                                  public void onCameraPlayerRecordvolume(int volume) {

                                                                  }

                                                                  @Override
                                                                  public void error(String s) {

                                                                  }
                                                              }
                            );
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
                }
            }, stopListener);
        }
    }

    /**
     * Only stop code 10 is acted on; it posts MSG_PLAYING, which hides the video loading view.
     * Other codes are ignored.
     */
    CameraPlayerVideoStopListener stopListener = code -> {
        if (handler != null && code == 10) {
            handler.sendEmptyMessage(MSG_PLAYING);
        }
    };


    /**
     * 生成一条通知
     */
    private void createNotification() {
        Logger.d("notification", "产生通知");
        // Tapping the notification reopens BellCallActivity with the same bell JSON under
        // "bellInfo", the key initData reads.
        Intent gotoCallActivity = new Intent(context, BellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", bellJsonStr);
        gotoCallActivity.putExtras(bundle);
        //加入下面这一句可以保证无论程序是否启动，都可以启动activity
        gotoCallActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //通知被移除时发送的广播
        Intent removeBellCallActivity = new Intent(context, NotificationRemoveReceiver.class);

        // FLAG_UPDATE_CURRENT lets a later call replace the extras of the existing pending
        // intents, request code 0 for the activity and 1 for the delete broadcast. FLAG_IMMUTABLE
        // is added only from API 23, the first level that has it. Both the builder and the channel
        // turn off sound, lights and vibration.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channelid")
                .setContentIntent(PendingIntent.getActivity(context, 0, gotoCallActivity, PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 1, removeBellCallActivity, PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)))
                .setSmallIcon(R.mipmap.ic_small_app)
                .setSound(null)
                .setContentTitle(CommonUtils.getString(R.string.android_app_name))
                .setOngoing(true)
                .setLights(0, 0, 0)
                .setSound(null)
                .setVibrate(new long[]{0})
                .setColor(ContextCompat.getColor(context, R.color.color_main))
                .setDefaults(8)
                .setContentText(CommonUtils.getString(R.string.com_return_answer_page));
        // Notification groups exist only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            notificationBuilder.setGroup("BellCall").setGroupSummary(false);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the builder's "channelid" must exist as a channel. It is created at low
        // importance with sound, lights and vibration disabled; creating it again on later calls
        // is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channelid", "Bell Call Notification", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
        }
        // The fixed id makes each call replace the single bell notification instead of stacking
        // new ones.
        nm.notify(288, notificationBuilder.build());

    }

    /**
     * 重连IPC
     */
    public void connectIPC() {
        // Success posts MSG_CONNECT_IPC_SUCCESS. Each failure retries after 1.5 s while budget
        // remains; with the initial 2 this is fail, retry, fail, retry, fail, and only then
        // MSG_CONNECT_IPC_FAILED. Retries are posted on the handler, so onDestroy's
        // removeCallbacksAndMessages drops any that are pending.
        cameraPlayer.connectIPC2(CommonUtils.getCameraString(bellInfo), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Log.i(TAG, "BellCall-打洞成功: " + s);
                if (handler == null) return;

                handler.sendEmptyMessage(MSG_CONNECT_IPC_SUCCESS);
            }

            @Override
            public void PPFailureError(String s) {
                Log.i(TAG, "BellCall-打洞失败: " + s);
                if (handler == null) return;

                if (reconnectionTimes <= 0) {
                    handler.sendEmptyMessage(MSG_CONNECT_IPC_FAILED);
                } else {
                    reconnectionTimes--;
                    handler.postDelayed(() -> connectIPC(), 1500);
                }
            }
        });
    }

    //初始化视频类型列表
    private void initVideoList() {
        // Rebuilt from scratch on each call, so it never keeps entries from an earlier bell.
        mVideoTypeLists = new ArrayList<>();
        //bps为0或-1时使用默认视频类型列表
        if (bellInfo.getBps() == 0 || bellInfo.getBps() == -1) {
            // A bps of 0 or -1 means the device lists no capabilities, so the first two entries of
            // the default arrays are used.
            ArrayList<VideoTypeInfo> bsList = getVideoTypeList(context.getResources()
                            .getStringArray(R.array.device_video_type),
                    context.getResources().getStringArray(R.array.device_video_stream_type));
            mVideoTypeLists.add(bsList.get(0));
            mVideoTypeLists.add(bsList.get(1));
        } else {
            ArrayList<VideoTypeInfo> videoTypeList = getVideoTypeList(context.getResources()
                            .getStringArray(R.array.device_video_type_cap),
                    context.getResources().getStringArray(R.array.device_video_stream_type_cap));
            // The bit string is read from its second-to-last character back to its first, and each
            // '1' adds the cap entry at index length - i - 2. Example: "1101" has length 4; i = 2,
            // 1, 0 maps to index 0, 1, 2 with characters '0', '1', '1', so cap entries 1 and 2 are
            // added. The last character is never read.
            String videoBit = CommonUtils.decimalToBinary(bellInfo.getBps());
            // A string longer than 8 characters returns with an empty list and skips the fallback
            // below, so the caller then closes the screen.
            if (videoBit.length() > 8) {
                return;
            } else {
                int length = videoBit.length();
                for (int i = videoBit.length() - 2; i >= 0; i--) {
                    int index = length - i - 2;
                    if (index >= 0) {
                        String videoType = String.valueOf(videoBit.charAt(i));
                        if (videoType.equals("1")) {
                            mVideoTypeLists.add(videoTypeList.get(index));
                        }
                    }
                }
            }
            // If no bit selected an entry, the two default entries are used, as in the bps 0 case.
            if (mVideoTypeLists.size() == 0) {
                ArrayList<VideoTypeInfo> tempList = getVideoTypeList(context.getResources()
                                .getStringArray(R.array.device_video_type),
                        context.getResources().getStringArray(R.array.device_video_stream_type));
                mVideoTypeLists.add(tempList.get(0));
                mVideoTypeLists.add(tempList.get(1));
            }
        }

    }

    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] type, String[] streamID) {
        // Pairs names and stream ids by index, so the streamID array must be at least as long as
        // the type array.
        ArrayList<VideoTypeInfo> tempList = new ArrayList<>();
        VideoTypeInfo info1;
        for (int i = 0; i < type.length; i++) {
            info1 = new VideoTypeInfo();
            info1.setStreamId(String.valueOf(streamID[i]));
            info1.setVideoTypeName(type[i]);
            tempList.add(info1);
        }
        return tempList;
    }

    public void onDestroy() {
        // The handler is cleared first: queued messages and pending reconnect retries are dropped,
        // and every callback guarded by a null check does nothing from here on.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (cameraPlayer != null) {
            // 断开连接
            cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPFailureError(String s) {

                }

                @Override
                public void PPSuccessHandler(String s) {

                }
            });
        }

        // Both timers are cancelled so their threads stop posting heartbeats and tick messages.
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // mReceiverManager is assigned only in initData with a non-null bundle.
        mReceiverManager.unregisterReceiver(callReceiver);

        if (disposable != null) {
            disposable.dispose();
        }

    }

    /**
     * 连接其他门铃
     */
    public void connectOtherBell() {
        // Used after CallReceiver has switched bellInfo to another bell. Whether the disconnect
        // succeeds or fails, the player is pointed at the current bellInfo and connectIPC starts
        // again, sharing its retry budget.
        cameraPlayer.disconnectIPC(new CameraPlayerListener() {
            @Override
            public void PPFailureError(String s) {
                if (handler == null) return;

                cameraPlayer.setCameraInfo(bellInfo);
                connectIPC();
            }

            @Override
            public void PPSuccessHandler(String s) {
                if (handler == null) return;

                cameraPlayer.setCameraInfo(bellInfo);
                connectIPC();
            }
        });
        // Clearing the flag here means an MSG_ACCEPT handled before the new connection reports
        // success does not start a preview on the old link.
        isConnect = false;
    }

    /**
     * 取消呼叫超时消息
     */
    public void removeTimeOutMsg() {
        // Once removed, the ring timeout can no longer close the screen on its own.
        if (handler != null) {
            handler.removeMessages(MSG_CALL_TIME_OUT);
        }
    }

    /**
     * 接听门铃
     */
    public void onBellAnswer() {

        // Asks the server to assign this call to the user, then checks the reply before accepting.
        // The reply's result.t is the server time, and msgEffectDuration is a lifetime in seconds,
        // defaulting to "40".
        view.showLoading();
        FenrofenUser.getInstance().postAnswerBell(bellInfo.getDeviceID(),
                String.valueOf(bellInfo.getMsgID()), BellCallPresenter.this, new IStringResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseJSONObject jsonObject = new BaseJSONObject(response);
                            BaseJSONObject resultBaseJSONObject = jsonObject.optBaseJSONObject("result");
                            long currentTimeStamp = resultBaseJSONObject.optLong("t");

                            // Example: with t = 1000000, a bell timeStamp of 960000 and the
                            // default outTime of 40000, the difference is 40000 >= 40000, so the
                            // call counts as expired. Both timestamps must use the unit of seconds
                            // × 1000 for this comparison to hold.
                            long outTime = Integer.valueOf(resultBaseJSONObject.optString("msgEffectDuration", "40")) * 1000;
                            // The timeStamp check runs only when the raw bell JSON text contains
                            // "timeStamp"; the check on "t" below runs only when that field is
                            // present and positive.
                            if (bellJsonStr.contains("timeStamp")
                                    && currentTimeStamp - bellJsonInfo.getLong("timeStamp") >= outTime) {
                                //消息过期了，不能在接听
                                CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_message_expired),
                                        closeClick, false);
                                return;
                            }
                            if (bellJsonInfo.has("t")) {
                                long timeStamp2 = bellJsonInfo.getLong("t");
                                if (timeStamp2 > 0) {
                                    if (currentTimeStamp - timeStamp2 >= outTime) {
                                        //消息过期了，不能在接听
                                        CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_message_expired),
                                                closeClick, false);
                                        return;
                                    }
                                }
                            }
                            view.hideLoadingView();
                            acceptSuccess();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        // A presenter built without a Context cannot show dialogs or toasts, so
                        // errors are dropped.
                        if (context == null) return;
                        view.hideLoadingView();
                        // 1045 shows the other-answering dialog and closes when it is dismissed;
                        // 1047 closes silently; 1050 shows a toast and closes; any other code
                        // shows a toast and leaves the screen open so the user can try again.
                        if (errorCode == 1045) {
                            CommonUtils.showDialog(context, CommonUtils.getString(R.string.alert_visitor_other_answering),
                                    closeClick, false);
                        } else if (errorCode == 1047) {
                            mIsStoppedByAMSOnce = false;
                            view.closeActivity();
                        } else if (errorCode == 1050) {
                            CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                            mIsStoppedByAMSOnce = false;
                            view.closeActivity();
                        } else {
                            CommonUtils.showToast(CommonUtils.getRequestDesc(context, errorCode));
                        }
                    }
                });
    }

    /**
     * 音频通话静音
     */
    public void openMute(boolean status) {
        // Does nothing until the player is logged in. Device type 6 passes 2 as the second
        // argument, all others pass 0.
        if (cameraPlayer.IsLogined()) {
            if (bellInfo.getDevTypeID() == 6) {
                cameraPlayer.enableMute(status, 2);
            } else {
                cameraPlayer.enableMute(status, 0);
            }
        }
    }

    /**
     * 麦克风开/关
     */
    public void setEnableVQEVoice(boolean status) {
        // Does nothing unless the player is logged in. Turning the mic on restarts talk and
        // reports MESSAGE_TALK_AGAIN_SUCCESS, which leaves the duration counter alone; turning it
        // off stops talk and ignores the result.
        if (cameraPlayer.IsLogined()) {
            if (status) {
                cameraPlayer.startVoiceTalkForVQE(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        if (handler != null) {
                            handler.sendEmptyMessage(MESSAGE_TALK_AGAIN_SUCCESS);
                        }
                    }

                    @Override
                    public void PPFailureError(String s) {
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_HIDE_PLAY_LOADING);
                            handler.sendEmptyMessage(MESSAGE_TALK_FAILED);
                        }
                    }
                }, new CameraPlayerRecordVolumeListener() {
                    @Override
                    public void onCameraPlayerRecordvolume(int volume) {

                    }

                    @Override
                    public void error(String s) {

                    }
                });
            } else {
                cameraPlayer.stopvoicetalk(new CameraPlayerListener() {
                    @Override
                    public void PPFailureError(String s) {

                    }

                    @Override
                    public void PPSuccessHandler(String s) {

                    }
                });
            }
        }
    }

    public String getDeviceName() {
        // Returns an empty string until bell data has been loaded.
        String deviceName = "";
        if (bellInfo != null) {
            deviceName = bellInfo.getDeviceName();
        }
        return deviceName;
    }

    public void onBellHangUp() {
        // A server hang-up closes the screen only if the call was never accepted; an error closes
        // it in every case.
        FenrofenUser.getInstance().postHangUpBell(bellInfo.getDeviceID(), this, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (!isAccept) {
                    mIsStoppedByAMSOnce = false;
                    view.closeActivity();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                mIsStoppedByAMSOnce = false;
                view.closeActivity();
            }
        });
    }

    //定时发送keepalive
    private void sendBellKeepAlive() {
        // Runs on the keep-alive timer thread; after onDestroy it stops sending heartbeats even if
        // a tick fires.
        if (handler == null) {
            return;
        }
        FenrofenUser.getInstance().postSendBellHeartBeat(BellCallPresenter.this, bellInfo.getDeviceID());
    }

    private void sendVoiceMailFromP2pDelayed(String imgUrl) {
        if (this.handler == null) return;

        // The 500 ms delay goes through the handler, so onDestroy drops a pending send and
        // MSG_SEND_WORD rechecks isConnect when it runs.
        Message message = Message.obtain();
        message.what = MSG_SEND_WORD;
        message.obj = imgUrl;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * 发送语音留言
     */
    public void sendVoiceMail(final VoiceMailInfo voiceMailInfo) {
        // hms 1 sends through the device with an empty URL. hms 2 with spp 1 sends the message URL
        // through the device. hms 2 without spp 1 asks the server to send by voice id and closes
        // on either result. Any other hms value sends nothing.
        int hms = bellInfo.getHms();

        if (hms == 1) {
            sendVoiceMailFromP2pDelayed("");
            return;
        }
        if (hms == 2) {
            if (bellInfo.getSpp() == 1) {
                sendVoiceMailFromP2pDelayed(voiceMailInfo.getVoiceUrl());
                return;
            } else {
                FenrofenUser.getInstance().sendVoiceMail(bellInfo.getDeviceID(), voiceMailInfo.getVoiceId(), BellCallPresenter.this, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Skips closing when the presenter is destroyed or the view reports it is
                        // already closed.
                        if (handler == null || view.isViewClose()) return;

                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        if (handler == null || view.isViewClose()) return;

                        mIsStoppedByAMSOnce = false;
                        view.closeActivity();
                    }
                });
                return;
            }

        }

    }

    @Override
    public void getVoiceMailList() {
        // On success the stored list is replaced only while the screen is still open; on error it
        // keeps its previous contents, which start as the empty list from initData.
        FenrofenUser.getInstance().getVoiceMailList(bellInfo.getDeviceID(), BellCallPresenter.this, new IGetVoiceMailListCallback() {


            @Override
            public void onSuccess(ArrayList<VoiceMailInfo> voiceMailInfos) {
                if (handler == null || view.isViewClose()) return;

                customVoiceMailList = voiceMailInfos;
            }

            @Override
            public void onError(int errorCode, String error) {
            }
        });
    }

    /**
     * 接收广播，更换呼叫的门铃信息
     */
    public class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The new call's JSON comes under "bellInfo", the same key used by initData.
            String bellInfoStr = intent.getExtras().getString("bellInfo");
            try {
                BaseJSONObject bellInfoObj = new BaseJSONObject(bellInfoStr);
                CameraInfo bellInfo = JsonUtil.getCameraInfo(bellInfoObj);
                //通过消息ID判断是否为同一条呼叫消息
                if (bellInfoObj.optString("msgID").equals(bellJsonInfo.optString("msgID"))) {
                    String imgPath = bellJsonInfo.getString("imgUrl");
                    String imgUrl;
                    if (imgPath == null || imgPath.equals("")) {
                        imgUrl = bellInfoObj.getString("imgUrl");
                        if (imgUrl != null && !imgUrl.equals("")) {
                            Message message = Message.obtain();
                            message.obj = imgUrl;
                            message.what = MSG_REFRESH_IMG;

                            if (handler != null) {
                                handler.sendMessage(message);
                            }
                        }
                    }

                } else {
                    // A new msgID from a different serial number replaces the presenter's bell and
                    // posts MSG_CALLCALL; a new msgID from the same device is ignored. The local
                    // bellInfo shadows the field, hence the qualified names.
                    if (!bellInfo.getSnNum().equals(BellCallPresenter.this.bellInfo.getSnNum())) {
                        BellCallPresenter.this.bellInfo = bellInfo;
                        BellCallPresenter.this.bellJsonInfo = bellInfoObj;
                        Message message = Message.obtain();
                        message.obj = bellInfoObj;
                        message.what = MSG_CALLCALL;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
        }

    }

    /**
     * 接收通知栏移除，重新生成的广播
     */
    class NotificationRemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the action is "notification_cancelled", the bell notification is rebuilt and
            // posted again.
            String action = intent.getAction();
            if (action.equals("notification_cancelled")) {
                createNotification();
            }
        }
    }

}

/*
 * Runs the device-search screen that follows Wi-Fi setup. initData reads the network name,
 * password, mode, device type and token from the launching bundle, initSearchDeviceParams builds
 * the scanner and startSearchDevice starts it, so these calls must come in that order. Each device
 * the scanner reports is stored in hasMap and posted to searchHandler, which asks the SDK for its
 * binding status and then either sends an add request or records the device in cameraInfoList or
 * nvrInfoList. Add requests go out one at a time through the isAdding flag and two queues. At most
 * one refresh task per device kind raises the progress ring to 100 in random steps and then opens
 * the result screen; when the scanner reports that the search finished, the failure screen is
 * opened instead.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.CameraSearchListener;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.receiver.P2PAllReadyReceiver;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.util.NetUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

public class SmartWiFiPresenter implements SmartWiFiContract.Presenter {

    private final String TAG = "=====SmartWiFiPresenter";
    private final SmartWiFiContract.View view;
    private Context context;
    private String ssid;
    private String pwd;
    private int model;
    private MangerCameraScanUtils mangerCameraScan;
    private boolean isMonitor;
    private int deviceTypeID;
    private int bellTypeID;
    private int distributionType;
    private SoundPool soundPool = null;
    /**
     * Message codes for searchHandler: HANDLER_MSG_ADD carries one found SearchInfo in msg.obj,
     * and HANDLER_MSG_FINISH has no payload and leads to the failure screen.
     */
    private final int HANDLER_MSG_ADD = 100;
    private final int HANDLER_MSG_FINISH = 101;
    /**
     * soundResId is the raw resource to load, soundID is what SoundPool.load returns for it and is
     * reused for every replay, and streamID is the last stream started, kept so clickSoundIcon can
     * stop it.
     */
    private int soundResId;
    private int streamID;
    private int soundID;
    /**
     * Mirror of the stored sound preference, reread in initSoundPlay and initSoundIcon and flipped
     * by clickSoundIcon.
     */
    private boolean isPlay = true;
    /**
     * Devices shown for this search. Entries with add status 1 are put at the front, so
     * getMyDeviceCount gives the index just after them. Both lists are recreated by
     * initSearchDeviceParams.
     */
    private ArrayList<CameraInfo> cameraInfoList;
    private ArrayList<NVRInfo> nvrInfoList;
    /**
     * The same Bundle object passed to initData; the finish branch of searchHandler writes extra
     * keys into it before handing it to the view.
     */
    private Bundle bundle;
    /**
     * Latest SearchInfo per scanner SN; a repeat report for the same SN replaces the earlier
     * entry. It supplies UUID and tp for NVRs, the data for camera add requests, and the
     * searchInfos list and the found-by-search filter used when the result screen opens.
     */
    private HashMap<String, SearchInfo> hasMap = new HashMap<>();
    private boolean isFinish = false; //activity是否finish
    /**
     * Set before each SDK add call and cleared in its callbacks; while it is true,
     * postAddCameraData and postAddNvrDate queue requests instead of sending them.
     */
    public boolean isAdding = false; //是否正在添加设备
    /**
     * Pending add requests. An entry is taken only when an add call fails or, for cameras,
     * succeeds without returning an SN; a successful add hands off to the refresh task instead.
     */
    private Queue<CameraInfo> cameraQueue = new LinkedBlockingQueue<>();
    private Queue<NVRInfo> nvrQueue = new LinkedBlockingQueue<>();
    /**
     * Each is created at most once, by excuteRefreshIPCTask or excuteRefreshNVRTask. Neither field
     * is reset, so later requests either repoint the existing task or are ignored.
     */
    private RefreshAsyncTask refreshAsyncTask;
    private NvrAsyncTask nvrAsyncTask;
    /**
     * Random threshold set in initSearchDeviceParams; once the ring shows more than this value, a
     * found or in-progress device may start the refresh task.
     */
    private int progress;
    private boolean hasConnected = false; //绑定推送IPC成功
    /**
     * Single-entry request lists reused for every SDK status check; the searchInfo2 helpers clear
     * and refill them.
     */
    private List<CameraInfo> cameraStatusInfos;
    private List<NVRInfo> nvrStatusInfos;
    /**
     * Created by registP2PAllReadyReceiver. onRefreshProgress reads its auto-bind flag, so
     * registration has to happen before the scanner reports progress.
     */
    private P2PAllReadyReceiver p2pAllReadyReceiver;
    private LocalBroadcastManager broadcastManager;
    private String token; //token 值

    private ArrayList<String> myFirstSnList = new ArrayList<>(); //设备列表中首次sn
    /**
     * Becomes true after the first successful device-list fetch, so myFirstSnList is filled only
     * once and later fetches compare against it.
     */
    private boolean hasFirstSnList = false;
    private ArrayList<CameraInfo> myDeviceList = new ArrayList<>(); //保存用户设备列表
    private ArrayList<String> snNums; //存储连NR设备sn列表，连上后需要自动绑定，无需用户点击

    @Inject
    public SmartWiFiPresenter(SmartWiFiContract.View view) {
        this.view = view;
    }


    /**
     * Must run first, because it keeps the context used by every network check, toast and SDK
     * call. Missing keys fall back to deviceTypeID 2, bellTypeID 1, DistributionType 0 and the
     * stored token. The device-list fetch at the end records the SNs the user already owns, which
     * later fetches use as the baseline for spotting newly bound devices.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        ssid = bundle.getString("wifi_name");
        pwd = bundle.getString("wifi_pwd");
        model = bundle.getInt("wifi_mode");
        isMonitor = bundle.getBoolean("smartConfig");
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        bellTypeID = bundle.getInt("bellTypeID", 1);
        distributionType = bundle.getInt("DistributionType", 0);
        token = bundle.getString("token", Preference.getPreference().getToken());
        getMyDeviceList();
    }

    /**
     * Builds the sound pool only once; a later call while the pool exists only refreshes
     * soundResId and isPlay.
     */
    @Override
    public void initSoundPlay() {
        soundResId = getSoundResId(); // 获取播放的音频的ID
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    /**
     * SoundPool loads the sound asynchronously, so playback cannot start until loading completes.
     * When isPlay is true, playback is therefore started from the load-complete listener and its
     * stream ID kept.
     */
    private void initSoundPool() {
        // From API 21 the builder is used with one stream and the music stream as legacy type;
        // older versions use the constructor with one stream on the system stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 兼容安卓5.0及以上版本
            SoundPool.Builder spBuilder = new SoundPool.Builder();
            spBuilder.setMaxStreams(1); // 同时能播几首音乐
            AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
            audioBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spBuilder.setAudioAttributes(audioBuilder.build());
            soundPool = spBuilder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        soundID = soundPool.load(context, soundResId, 1);
        // If sound is muted at this point no listener is set, so the load finishes silently and a
        // later unmute replays through soundID directly.
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                // 默认音量
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }

    /**
     * Setting the field to null lets initSoundPlay or clickSoundIcon build a fresh pool
     * afterwards.
     */
    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    /**
     * Toggles the stored preference, the field and the icon together. Muting stops only the last
     * stream started here. Unmuting replays on the existing pool, or rebuilds the pool when
     * releasePool has run, in which case playback starts once the new load completes.
     */
    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false); //对应图标闭音
            isPlay = false;  //记录点击后的状态，设置给SP
            view.switchSoundIcon(isPlay);

            if (soundPool != null)
                soundPool.stop(streamID);

        } else {
            Preference.getPreference().setPlay(true); //对应图标发声
            isPlay = true;  //记录点击后的状态，设置给SP
            view.switchSoundIcon(isPlay);

            if (soundPool == null) {
                initSoundPool();
            }else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }


    /**
     * Must run before startSearchDevice, since it creates the scanner and both result lists. The
     * listener passed in links the scanner to this presenter: found devices and the finish event
     * become searchHandler messages, while progress is handled directly.
     */
    @Override
    public void initSearchDeviceParams() {
        // nextInt(10) gives 0 to 9, so the threshold falls between 60 and 69.
        progress = new Random().nextInt(10) + 60;
        cameraInfoList = new ArrayList<CameraInfo>();
        nvrInfoList = new ArrayList<NVRInfo>();
        mangerCameraScan = new MangerCameraScanUtils(ssid, pwd, model,
                new CameraSearchListener() {
                    @Override
                    public void onCameraSearchDetected(SearchInfo obj) { //searchInfo 找到的有效设备
                        if (view.isViewClose()) {
                            return;
                        }
                        // Recorded before the message is posted, so the handler and later lookups
                        // by SN can find this device.
                        hasMap.put(obj.getSn(), obj);
                        //查询我的设备接口，刷新设备状态
                        Message msg = Message.obtain();
                        // Processing continues on searchHandler's looper, and the SDK status check
                        // is issued from there.
                        msg.what = HANDLER_MSG_ADD;
                        msg.obj = obj;
                        if (searchHandler != null)
                            searchHandler.sendMessage(msg);

                        // Reports the found SN to the statistics service under its event code.
                        Map<String, String> params = new HashMap<>();
                        params.put("sn", obj.getSn());
                        StatInterface.getInstance().addData(params, "020702");
                    }

                    @Override
                    public void onCameraSearchFinished() {
                        if (searchHandler != null)
                            searchHandler.sendEmptyMessage(HANDLER_MSG_FINISH);
                    }

                    // The ring shows 100 - p. Example with threshold 64: p = 30 shows 70, which is
                    // above 64, so a non-empty cameraInfoList starts the refresh task with no
                    // specific camera, if no task exists yet. p = 40 shows 60, which is not above
                    // 64; because 40 is a non-zero multiple of 20, the device list is fetched
                    // again instead.
                    @Override
                    public void onRefreshProgress(int p) { //进度
                        if (view.isViewClose()) {
                            return;
                        }
                        if (isFinish) return;
                        view.setRoundProgress(100 - p);
                        if ((100 - p) > progress && cameraInfoList.size() > 0) {
                            excuteRefreshIPCTask(null, false);
                        }
                        //20%的进度刷新一下，刷新待添加到设备
                        else if (p != 0 && p % 20 == 0) {
                            //自动上绑，不需要刷新设备列表
                            if (!p2pAllReadyReceiver.getAutoBinded()) {
                                // Each fetch can reveal newly bound devices and hand them to the
                                // refresh task.
                                getMyDeviceList();
                            }
                        }
                    }
                }, false);
    }


    /**
     * Fetches the user's bound devices of six camera kinds into myDeviceList. The first success
     * fills the baseline. Each success then checks, in this order, for an auto-bind SN from snNums
     * and for SNs missing from the baseline, and starts the refresh task for what it finds. Errors
     * are ignored, so a failed fetch changes nothing.
     */
    private void getMyDeviceList() {
        // When offline, the request is skipped silently. If that happens on the first call from
        // initData, the first later refresh that succeeds records the baseline SNs instead.
        if (!NetUtil.isConnected(context)) {
            return;
        }
        FenrofenUser.getInstance().getDevList(this, new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                // The list is rebuilt rather than merged, so it mirrors the latest server
                // response.
                myDeviceList.clear();
                myDeviceList.addAll(fenrofenDevice.getIpcs());
                myDeviceList.addAll(fenrofenDevice.getBells());
                myDeviceList.addAll(fenrofenDevice.getSnapCameras());
                myDeviceList.addAll(fenrofenDevice.getVoiceBells());
                myDeviceList.addAll(fenrofenDevice.getFlightCameras());
                myDeviceList.addAll(fenrofenDevice.getFourthGenerations());

                //第一次获取设备列表时记录已有的sn
                if (!hasFirstSnList) {
                    for (CameraInfo cameraInfo : myDeviceList) {
                        myFirstSnList.add(cameraInfo.getSnNum());
                    }
                    hasFirstSnList = true;
                }


                //找到了NR设备，开始绑定
                if (snNums != null && snNums.size() > 0) {
                    // The first owned device whose SN was recorded for auto-bind is handed to the
                    // refresh task with isAdd true. The method then returns, which skips the
                    // new-SN scan below for this response.
                    for (CameraInfo myCameraInfo : myDeviceList) {
                        if (snNums.contains(myCameraInfo.getSnNum())) {
                            myCameraInfo.setAddStatus(1);
                            excuteRefreshIPCTask(myCameraInfo, true);
                            return;
                        }
                    }
                }


                Logger.i(TAG, "首次设备列表：" + myFirstSnList);
                Logger.i(TAG, "当前设备列表：" + myDeviceList);
                // New devices are looked for only when the list is longer than the baseline.
                // Example: baseline [A, B] and current [A, B, C] gives 3 > 2, so C gets status 1,
                // goes to the front of cameraInfoList if its SN is not already there, and is
                // passed to the refresh task.
                if (myDeviceList.size() > myFirstSnList.size()) {
                    for (CameraInfo cameraInfo : myDeviceList) {
                        if (!myFirstSnList.contains(cameraInfo.getSnNum())) {
                            Logger.i(TAG, "要添加的设备：" + cameraInfo);
                            cameraInfo.setAddStatus(1);
                            // isExists also copies status 1 onto an existing entry with the same
                            // SN.
                            if (!isExists(cameraInfo)) {
                                cameraInfoList.add(0, cameraInfo);
                            }
                            // Only the first call creates the task; for further new SNs in the
                            // same response it does nothing.
                            excuteRefreshIPCTask(cameraInfo, true);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * The first argument is true only for non-NVR devices with distribution type 0, which matches
     * the comments that NVRs and already-switched Wi-Fi need no network switch. With a non-empty
     * token, the five-argument form forwards it to the scanner.
     */
    @Override
    public void startSearchDevice() {
        if (deviceTypeID == 1) { //NR不需要切换网络
            mangerCameraScan.startSearchDevice(
                    false, -1, 26);
        } else {
            if (distributionType == 0) {
                if (TextUtils.isEmpty(token)) {
                    mangerCameraScan.startSearchDevice(true, -1, 35);   //要切换网络
                } else {
                    mangerCameraScan.startSearchDevice(true, -1, 100,
                            35, token);
                }
            } else { // 已经切换wifi，将不再切换网络
                if (TextUtils.isEmpty(token)) {
                    mangerCameraScan.startSearchDevice(false, -1, 35);
                } else {
                    mangerCameraScan.startSearchDevice(false, -1, 100,
                            35, token);
                }
            }
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the presenter, so
     * scanner callbacks posted here are processed on that thread in arrival order.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public boolean handleMessage(Message msg) {
            if (view.isViewClose() || view.isDestroyed()) { //避免刚点击完activityFinish，又不断有刷新回调
                return false;
            }
            switch (msg.what) {
                case HANDLER_MSG_ADD:
                    // Being offline only shows a toast; the status check below is still attempted.
                    if (!NetUtil.isConnected(context)) {
                        view.showToast(context.getString(R.string.toast_network_error));
                    }
                    //收到新的设备通知，再组装设备集合
                    SearchInfo searchInfo = (SearchInfo) msg.obj;
                    // NVRs (device type 1) and other devices use separate status calls and lists.
                    // In both cases the request carries only the device just found.
                    if (deviceTypeID == 1) {
                        if (nvrStatusInfos == null)
                            nvrStatusInfos = new ArrayList<NVRInfo>();
                        searchInfo2NVRList(searchInfo);
                        FenrofenUser.getInstance().checkNvrStatus(nvrStatusInfos, 0,
                                new INVRStatusCallback() {
                                    @Override
                                    public void onSuccess(ArrayList<NVRInfo> unBindNVRInfoList) {
                                        // Entries with no hasMap record are skipped, because their
                                        // UUID and tp are copied from the search result.
                                        for (int i = 0; i < unBindNVRInfoList.size(); i++) {
                                            NVRInfo nvrInfo = unBindNVRInfoList.get(i);
                                            if (hasMap.get(nvrInfo.getSnNum()) == null)
                                                continue;
                                            String uuid = hasMap.get(nvrInfo.getSnNum()).getUuid();
                                            String tp = hasMap.get(nvrInfo.getSnNum()).getTp();
                                            nvrInfo.setDeviceUUID(uuid);
                                            nvrInfo.setTp(tp);
                                            // IsExists matches by UUID and, for an NVR already
                                            // listed, only updates its status; new NVRs are placed
                                            // according to their status.
                                            if (!IsExists(nvrInfo)) {
                                                if (nvrInfo.getAddStatus() == 3) {  //未添加
                                                    view.findDevice();
                                                    postAddNvrDate(nvrInfo);
                                                    // Inserted just after the entries already at status
                                                    // 1. Example: with two status-1 NVRs in the list,
                                                    // the new one goes to index 2.
                                                    nvrInfoList.add(getMyDeviceCount(), nvrInfo);
                                                } else if (nvrInfo.getAddStatus() == 1) {  //正在添加
                                                    nvrInfoList.add(0, nvrInfo);
                                                    // A status-1 NVR starts the NVR refresh task only
                                                    // once the ring is past the random threshold;
                                                    // otherwise it waits in the list.
                                                    if (view.getRoundProgress() > progress) {
                                                        excuteRefreshNVRTask(nvrInfo, false);
                                                    }
                                                } else { //已经添加
                                                    nvrInfoList.add(getMyDeviceCount(), nvrInfo);
                                                }

                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                    }
                                });
                    } else {
                        if (cameraStatusInfos == null)
                            cameraStatusInfos = new ArrayList<CameraInfo>();
                        searchInfo2CameraList(searchInfo);
                        FenrofenUser.getInstance().checkDeviceStatus(cameraStatusInfos, deviceTypeID, 0,
                                new IDeviceStatusCallback() {
                                    @Override
                                    public void onSuccess(ArrayList<CameraInfo> unAddCameraInfoList) {
                                        //如果同时连续收到两台不同设备信息时，之前已经上报过的sn，不需要再显示出来，因为设备已经被添加，只需状态已经变更
                                        for (int i = 0; i < unAddCameraInfoList.size(); i++) {
                                            CameraInfo info = unAddCameraInfoList.get(i);
                                            // The break below ends the loop after the first
                                            // returned entry, so each message handles at most one
                                            // device; with a null searchInfo no entry is handled.
                                            if (searchInfo != null) {
                                                if (!isExists(info)) {
                                                    // Status 3 never enters cameraInfoList here: the
                                                    // device is either recorded for auto-bind or sent as
                                                    // an add request.
                                                    if (info.getAddStatus() == 3) {
                                                        view.findDevice();
                                                        //判断是否是自动上绑设备，不需要用户手动点击添加
                                                        if ("1".equals(searchInfo.getAutobind())) {
                                                            if (snNums == null)
                                                                snNums = new ArrayList<>();
                                                            snNums.add(searchInfo.getSn());
                                                        } else {
                                                            postAddCameraData(info);
                                                        }
                                                    } else if (info.getAddStatus() == 1) {  //正在添加
                                                        // Same threshold rule as for NVRs: below it, the
                                                        // entry waits for onRefreshProgress to start the
                                                        // task.
                                                        cameraInfoList.add(0, info);
                                                        if (view.getRoundProgress() > progress) {
                                                            excuteRefreshIPCTask(info, false);
                                                        }
                                                    } else { //已经添加
                                                        cameraInfoList.add(getMyDeviceCount(), info);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                    }
                                });
                    }
                    break;
                // The failure screen receives the original bundle with DistributionType set to 1,
                // so a search started from there skips the network switch; the device type and
                // show_other are added as well.
                case HANDLER_MSG_FINISH:
                    if (view.isViewClose() || view.isDestroyed()) return false;
                    bundle.putInt("deviceTypeID", deviceTypeID);
                    bundle.putInt("DistributionType", 1);
                    bundle.putBoolean("show_other", true);
                    view.goSearchDeviceFailedActivity(bundle);
                    break;

            }
            return false;
        }
    });

    /**
     * Counts entries with add status 1 in the list for the current device type. The count never
     * exceeds the list size, so callers can use it as an insertion index without going out of
     * range; for an empty list it is 0.
     */
    public int getMyDeviceCount() {
        int count = 0;
        if (deviceTypeID == 1) {
            for (NVRInfo nr : nvrInfoList) {
                if (nr.getAddStatus() == 1)
                    count++;
            }
        } else {
            for (CameraInfo camera : cameraInfoList) {
                if (camera.getAddStatus() == 1)
                    count++;
            }

        }
        return count;
    }

    /**
     * Raises the ring from its current value to 100 in random steps, then opens the NVR result
     * screen. When isAdd is true it also calls registerCloud and initDevice on the view, after
     * navigation has been requested.
     */
    public class NvrAsyncTask extends AsyncTask<Void, Integer, Void> {

        public NVRInfo nvrInfo;
        public boolean isAdd;

        public NvrAsyncTask(NVRInfo nvrInfo, boolean isAdd) {
            this.nvrInfo = nvrInfo;
            this.isAdd = isAdd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Starts from the shown value, so the animation continues from what the user sees.
            // Each 100 ms tick adds 3 to 12. From 65 the ring needs 35 more, which takes between 3
            // ticks (3 × 12 = 36) and 12 ticks (12 × 3 = 36).
            int progress = view.getRoundProgress();
            while (true) {
                // An interrupt from cancel(true) is only logged and the loop still ends once the
                // value reaches 100; the isCancelled checks on the main thread keep a cancelled
                // task from updating the view.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                progress += getAddProgress();
                if (progress >= 100) {
                    publishProgress(100);
                    break;
                }
                publishProgress(progress);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (isCancelled()) {
                return;
            }
            // Values above 100 are shown as 100, and negative values are ignored.
            if (values[0] <= 100 && values[0] >= 0) {
                view.setRoundProgress(values[0]);
            } else if (values[0] > 100) {
                view.setRoundProgress(100);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) {
                return;
            }

            goAddActivity(nvrInfo);
            if (isAdd) {
                view.registerCloud();
                view.initDevice();
            }
        }


        /**
         * Does nothing after activityFinish or once the view is closed. Otherwise it fills the
         * ring, stops the scanner, and passes the Wi-Fi settings, the chosen NVR, the NVR list and
         * every SearchInfo from hasMap to the result screen. The two list keys are left out when
         * their lists are empty.
         */
        public void goAddActivity(NVRInfo nvrInfo) {
            if (isFinish) return;
            if (view.isViewClose())
                return;
            view.setRoundProgress(100);
            view.findDevice();
            if (mangerCameraScan != null)
                mangerCameraScan.finish();
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", ssid);
            bundle.putString("wifi_pwd", pwd);
            bundle.putInt("wifi_mode", model);
            bundle.putInt("deviceTypeID", deviceTypeID);
            bundle.putSerializable("NVR", nvrInfo);
            if (nvrInfoList != null && nvrInfoList.size() > 0) {
                bundle.putSerializable("nvrList", nvrInfoList);
            }
            Iterator<String> iter = hasMap.keySet().iterator();
            List<SearchInfo> searchInfoList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                searchInfoList.add(hasMap.get(key));
            }
            if (searchInfoList.size() > 0) {
                bundle.putSerializable("searchInfos", (Serializable) searchInfoList);
            }

            bundle.putBoolean("smartConfig", true);
            if (mangerCameraScan != null) {
                mangerCameraScan.stopDevieceSearch();
            }
            view.goAddNvrResultActivity(bundle);
        }
    }

    /**
     * Camera counterpart of NvrAsyncTask with the same timing. Its two fields are public and
     * mutable: addDevice can repoint a running task at the camera it just added, and onPostExecute
     * reads them only at the end, so the last values set are the ones used.
     */
    public class RefreshAsyncTask extends AsyncTask<Void, Integer, Void> {


        /**
         * May be null when the task was started from onRefreshProgress, or from connectIPCFail
         * without a camera.
         */
        public CameraInfo mCameraInfo;
        public boolean isAdd;

        public RefreshAsyncTask(CameraInfo cameraInfo, boolean isAdd) {
            this.mCameraInfo = cameraInfo;
            this.isAdd = isAdd;
        }

        /**
         * Same stepping as NvrAsyncTask: it starts from the shown value, adds 3 to 12 per 100 ms
         * tick and finishes with exactly 100.
         */
        @Override
        protected Void doInBackground(Void... params) {
            int progress = view.getRoundProgress();
            while (true) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                progress += getAddProgress();
                if (progress >= 100) {
                    publishProgress(100);
                    break;
                }
                publishProgress(progress);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (isCancelled()) {
                return;
            }
            if (values[0] <= 100 && values[0] >= 0) {
                view.setRoundProgress(values[0]);
            } else if (values[0] > 100) {
                view.setRoundProgress(100);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) {
                return;
            }
            goAddActivity(mCameraInfo);
            if (isAdd) {
                view.registerCloud();
                view.initDevice();
            }
        }

        /**
         * Besides the Wi-Fi settings and device type, it passes DistributionType, the chosen
         * camera, the search results, the connection flag set by the broadcast listener and the
         * auto-bind SNs, which may be null.
         */
        public void goAddActivity(CameraInfo cameraInfo) {
            if (isFinish) return;
            if (view.isViewClose())
                return;
            view.setRoundProgress(100);
            view.findDevice();
            if (mangerCameraScan != null)
                mangerCameraScan.finish();
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", ssid);
            bundle.putString("wifi_pwd", pwd);
            bundle.putInt("wifi_mode", model);
            bundle.putInt("deviceTypeID", deviceTypeID);
            bundle.putInt("DistributionType", distributionType);
            bundle.putSerializable("cameraInfo", cameraInfo);
            Iterator<String> iter = hasMap.keySet().iterator();
            List<SearchInfo> searchInfoList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                searchInfoList.add(hasMap.get(key));
            }
            if (searchInfoList.size() > 0) {
                bundle.putSerializable("searchInfos", (Serializable) searchInfoList);
            }

            // The merge and the filter run only when cameraInfoList has entries; otherwise the
            // cameraList key is not written.
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                // Owned devices not yet in the list are marked status 1 and put at the front. This
                // also changes the objects held in myDeviceList.
                for (CameraInfo mineCamera : myDeviceList) {
                    if (!cameraInfoList.contains(mineCamera)) {
                        mineCamera.setAddStatus(1);
                        cameraInfoList.add(0, mineCamera);
                    }
                }

                // Only entries whose SN is a hasMap key reach the result screen, so owned devices
                // this search did not find are left out. Example: list [A, B] with only A reported
                // by the scanner sends [A].
                List<CameraInfo> searchSuccessList = new ArrayList<>();
                for (CameraInfo ci : cameraInfoList) {
                    if (hasMap.containsKey(ci.getSnNum())) {
                        searchSuccessList.add(ci);
                    }
                }
                bundle.putSerializable("cameraList", (Serializable) searchSuccessList);   //待添加列表
            }
            bundle.putBoolean("smartConfig", true);
            bundle.putBoolean("hasConnected", hasConnected);
            bundle.putSerializable("auto_bind_sn_nums", snNums);  //NR
            if (mangerCameraScan != null) {
                mangerCameraScan.stopDevieceSearch();
            }
            view.goSearchDeviceActivity(bundle);
        }
    }


    /**
     * Sends one NVR add request. On success it starts the NVR refresh task with isAdd true, unless
     * nvrInfoList is empty. On failure it records the NVR and sends the next queued one.
     */
    public void addNvrDevice(NVRInfo nvrInfo) {
        if (!NetUtil.isConnected(context)) {
            CommonUtils.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        // Cleared in both callbacks, which lets postAddNvrDate send directly again.
        isAdding = true;
        FenrofenUser.getInstance().addNvrDevice(nvrInfo, 1, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int code, String snNum, String deviceId) {
                isAdding = false;
                if (nvrInfoList == null || nvrInfoList.size() <= 0) {
                    return;
                }
                excuteRefreshNVRTask(nvrInfo, true);
            }

            @Override
            public void onError(int code, String message) {
                isAdding = false;
                //设备已经添加，不在列表显示和刷小球
                if (code != 1059) {
                    nvrInfo.setAddStatus(6);
                    nvrInfoList.add(nvrInfo);
                }
                // Only one queued NVR is taken per failure. It goes back through postAddNvrDate,
                // which sends it directly because isAdding was just cleared.
                NVRInfo nvr = nvrQueue.poll();
                if (nvr != null) {
                    postAddNvrDate(nvr);
                }
            }
        });
    }


    /**
     * Sends one camera add request for a CameraInfo built by postAddCameraData. Both outcomes are
     * reported to the statistics service with the SDK's API server address, the result code and
     * the capability; the error report puts the device name in the sn field.
     */
    public void addDevice(CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        isAdding = true;
        FenrofenUser.getInstance().addDevice(cameraInfo, deviceTypeID, 1, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int code, String snNum, String deviceId) {
                isAdding = false;
                // Once the view is closed, nothing further happens after isAdding is cleared.
                if (view.isViewClose())
                    return;
                //接口数据上报
                Map<String, String> params = new HashMap<>();
                params.put("sn", snNum);
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(code));
                params.put("capability", cameraInfo.getCapability());
                StatInterface.getInstance().addData(params, "020703");

                //添加设备时，不重复刷新
                if (!TextUtils.isEmpty(snNum)) {
                    cameraInfo.setSnNum(snNum);
                    cameraInfo.setAddStatus(1);
                    cameraInfo.setDeviceID(deviceId);
                    // If the refresh task already exists, it is repointed to this camera with
                    // isAdd true. When it finishes, it then navigates with this camera and
                    // triggers cloud registration.
                    if (refreshAsyncTask == null) {
                        excuteRefreshIPCTask(cameraInfo, true);
                    } else {
                        refreshAsyncTask.isAdd = true;
                        refreshAsyncTask.mCameraInfo = cameraInfo;
                    }
                } else {
                    // Without an SN, the next queued camera is sent instead.
                    CameraInfo camera = cameraQueue.poll();
                    if (camera != null) {
                        postAddCameraData(camera);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                //接口数据上报
                Map<String, String> params = new HashMap<>();
                params.put("sn", cameraInfo.getDeviceName());
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(code));
                params.put("capability", cameraInfo.getCapability());
                StatInterface.getInstance().addData(params, "020703");


                // The failed camera is appended with status 6, and one queued camera, if any, is
                // sent next.
                isAdding = false;
                cameraInfo.setAddStatus(6);
                cameraInfoList.add(cameraInfo);
                CameraInfo camera = cameraQueue.poll();
                if (camera != null) {
                    postAddCameraData(camera);
                }
            }
        });
    }


    /**
     * Starts the camera refresh task only when none exists. The field is never cleared, so at most
     * one task is created per presenter; later calls have no effect, even with a different camera
     * or isAdd value.
     */
    public void excuteRefreshIPCTask(CameraInfo cameraInfo, boolean isAdd) {
        if (refreshAsyncTask == null) {
            refreshAsyncTask = new RefreshAsyncTask(cameraInfo, isAdd);
            refreshAsyncTask.execute();
        }
    }

    /**
     * NVR counterpart with the same one-task rule.
     */
    public void excuteRefreshNVRTask(NVRInfo nvrInfo, boolean isAdd) {
        if (nvrAsyncTask == null) {
            nvrAsyncTask = new NvrAsyncTask(nvrInfo, isAdd);
            nvrAsyncTask.execute();
        }
    }


    /**
     * Entry point for adding a camera found by the search. When offline it shows a server-error
     * toast and drops the request. The SDK add uses a fresh CameraInfo built from the search
     * result in hasMap, keeping only the icon from the status-check entry.
     */
    private void postAddCameraData(CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_server_error));
            return;
        }
        // The lookup matches the entry's SN against hasMap's scanner-SN keys; with no match the
        // request is dropped.
        SearchInfo searchInfo = hasMap.get(cameraInfo.getSnNum());
        if (searchInfo == null) {
            return;
        }
        CameraInfo newCameraInfo = changeToCameraInfo(searchInfo);
        newCameraInfo.setDeviceIcon(cameraInfo.getDeviceIcon());
        // While another add is in flight, the request waits in cameraQueue.
        if (!isAdding) {
            addDevice(newCameraInfo);
        } else {
            cameraQueue.add(newCameraInfo);
        }
    }

    /**
     * NVR counterpart. It passes the status-check entry itself, which already carries the UUID and
     * tp copied from hasMap.
     */
    private void postAddNvrDate(NVRInfo nvrInfo) {
        if (!NetUtil.isConnected(context)) {
            CommonUtils.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        if (!isAdding) {
            addNvrDevice(nvrInfo);
        } else {
            nvrQueue.add(nvrInfo);
        }

    }

    /**
     * Copies identity, version, MAC, production auth, capability and tp from the search result.
     * The device type is deviceTypeID as a string, for example "2" with the default.
     */
    private CameraInfo changeToCameraInfo(SearchInfo searchInfo) {
        //配网配成功时会把新设备的具体信息，上传给服务器
        CameraInfo newCameraInfo = new CameraInfo();
        newCameraInfo.setDeviceUUID(searchInfo.getUuid());
        newCameraInfo.setDeviceType(String.valueOf(deviceTypeID));
        newCameraInfo.setDeviceName(searchInfo.getDeviceName());
        newCameraInfo.setSnNum(searchInfo.getSn());
        newCameraInfo.setDeviceVersionID(searchInfo.getVersion());
        newCameraInfo.setMac(searchInfo.getMac());
        newCameraInfo.setProduceAuth(searchInfo.getProduceAuth());
        newCameraInfo.setCapability(searchInfo.getCapability());
        newCameraInfo.setTp(searchInfo.getTp());

        return newCameraInfo;
    }


    /**
     * Builds the single-entry request for the camera status check. The license ID is used as the
     * SN when it is non-null and non-empty; otherwise the scanner SN is used.
     */
    private List<CameraInfo> searchInfo2CameraList(SearchInfo searchInfo) {
        CameraInfo unAddCameraInfo = new CameraInfo();
        if (searchInfo.getLicenseId() != null && searchInfo.getLicenseId().length() > 0) {
            unAddCameraInfo.setSnNum(searchInfo.getLicenseId());
        } else {
            unAddCameraInfo.setSnNum(searchInfo.getSn());
        }
        unAddCameraInfo.setTp(searchInfo.getTp());
        unAddCameraInfo.setDeviceName(searchInfo.getDeviceName());
        unAddCameraInfo.setDeviceUUID(searchInfo.getUuid());
        unAddCameraInfo.setCapability(searchInfo.getCapability());
        // Clearing first means each status check carries exactly this one camera, even though the
        // same list object is used for every message.
        cameraStatusInfos.clear();
        cameraStatusInfos.add(unAddCameraInfo);
        return cameraStatusInfos;
    }


    /**
     * NVR counterpart without the license-ID rule and without capability.
     */
    private List<NVRInfo> searchInfo2NVRList(SearchInfo searchInfo) {
        NVRInfo unAddNVRInfo = new NVRInfo();
        unAddNVRInfo.setSnNum(searchInfo.getSn());
        unAddNVRInfo.setTp(searchInfo.getTp());
        unAddNVRInfo.setDeviceName(searchInfo.getDeviceName());
        unAddNVRInfo.setDeviceUUID(searchInfo.getUuid());
        nvrStatusInfos.clear();
        nvrStatusInfos.add(unAddNVRInfo);
        return nvrStatusInfos;
    }

    /**
     * 判断监控信息是否存在
     *
     * @return 存在返回true, 否则返回false
     */
    private boolean isExists(CameraInfo cameraInfo) {
        // Matches by SN. A match also overwrites the stored entry's status with the given one, so
        // a single call both tests and updates.
        for (int i = 0; i < cameraInfoList.size(); i++) {
            if (cameraInfo.getSnNum().equals(cameraInfoList.get(i).getSnNum())) {
                cameraInfoList.get(i).setAddStatus(cameraInfo.getAddStatus());
                return true;
            }
        }
        return false;
    }


    /**
     * Same as isExists, but NVRs are matched by device UUID.
     */
    private boolean IsExists(NVRInfo nvrInfo) {
        for (int i = 0; i < nvrInfoList.size(); i++) {
            if (nvrInfo.getDeviceUUID().equals(nvrInfoList.get(i).getDeviceUUID())) {
                nvrInfoList.get(i).setAddStatus(nvrInfo.getAddStatus());
                return true;
            }
        }
        return false;
    }


    /**
     * nextInt(10) + 3 gives a step from 3 to 12 inclusive.
     */
    public int getAddProgress() {
        return new Random().nextInt(10) + 3;
    }


    /**
     * Only these six values are saved. DistributionType and token are not, so an initData reading
     * this bundle would fall back to 0 and the stored token.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("wifi_name", ssid);
        outState.putString("wifi_pwd", pwd);
        outState.putInt("wifi_mode", model);
        outState.putBoolean("smartConfig", isMonitor);
        outState.putInt("deviceTypeID", deviceTypeID);
        outState.putInt("bellTypeID", bellTypeID);
    }

    @Override
    public void activityFinish() {
        // isFinish stops progress callbacks and navigation. The camera and NVR refresh tasks are
        // cancelled, and a cancelled AsyncTask never reaches onPostExecute.
        isFinish = true;
        if (mangerCameraScan != null)
            mangerCameraScan.finish();
        // Pending camera adds are discarded, so no new add request starts from this queue.
        if (cameraQueue != null)
            cameraQueue.clear();
        // cancel(true) also interrupts the background sleep; the catch only logs.
        try {
            if (refreshAsyncTask != null) {
                refreshAsyncTask.cancel(true);
            }
            if (nvrAsyncTask != null) {
                nvrAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }


    /**
     * 注册广播，控制IPC，自动绑定应答与失败时的监听
     */
    @Override
    public void registP2PAllReadyReceiver() {
        // Registers with the local broadcast manager for the given action; the receiver reports
        // outcomes through the two listeners set below.
        p2pAllReadyReceiver = new P2PAllReadyReceiver();
        IntentFilter filter = new IntentFilter("fenrofen.camera.p2pallready");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(p2pAllReadyReceiver, filter);
        p2pAllReadyReceiver.setOnConnectIPCListener(new P2PAllReadyReceiver.OnConnectIPCListener() {
            @Override
            public void connectIPCSuccess(CameraInfo c) {
                // A connection success is remembered in hasConnected, which is passed to the
                // result screen, and the camera is handed to the refresh task with isAdd true.
                hasConnected = true;
                c.setAddStatus(1);
                excuteRefreshIPCTask(c, true);
            }

            @Override
            public void connectIPCFail(CameraInfo c) {
                // A failure still leads to the result screen with isAdd true, only with
                // hasConnected false; a null camera is passed on as is.
                hasConnected = false;
                if (c != null) {
                    c.setAddStatus(1);
                }
                excuteRefreshIPCTask(c, true);
            }
        });

        p2pAllReadyReceiver.setOnBindFailedListener(new P2PAllReadyReceiver.OnBindFailedListener() {
            // A bind failure marks the camera with status 2 and starts the refresh task with isAdd
            // false if none exists yet, so no cloud registration follows.
            @Override
            public void bindFailed(CameraInfo c) {
                if (c != null)
                    c.setAddStatus(2);
                excuteRefreshIPCTask(c, false);
            }
        });
    }

    /**
     * 取消注册P2p连接广播
     */
    public void unRegistP2PAllReadyReceiver() {
        // Skipped when registration never happened; broadcastManager is set together with the
        // receiver, so it is non-null here.
        if (p2pAllReadyReceiver != null)
            broadcastManager.unregisterReceiver(p2pAllReadyReceiver);
    }


    /**
     * The connecting sound loaded by initSoundPool.
     */
    private int getSoundResId() {
        return R.raw.voice_0005_connecting;
    }

}

/*
 * Listens on the app's RxBus while the service lives. A door event carries a JSON bell payload:
 * for device types 4 and 6 it opens BellCallActivity, and when BellCallActivity.getInstance() is
 * null it posts a local JPush notification, vibrates and plays a ringtone. A String event equal to
 * "EVENT_KEEP_CHANGE" starts or stops FrontService according to KeepUtils.isKeepAlive(). Both
 * subscriptions are created in onCreate and held in a static CompositeDisposable, which
 * clearDisposable empties and then sets to null.
 */
package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.util.KeepUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class BellCallService extends Service{
    private final String TAG = getClass().getSimpleName();

    /**
     * Static so that a later bell event can stop and release the pool and stream left by the
     * previous one before it builds a new pool.
     */
    public static SoundPool soundPool;
    public static int soundID;
    private RxBus rxBus;
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rxBus = RxBus.getInstance();
        registerDoorEvent();
        registerKeepChange();
    }

    /**
     * 订阅门铃事件
     */
    private void registerDoorEvent() {
        // Each event is reduced to its bellInfo string and handled on the main thread, because
        // dealWakeUp starts an activity and builds a SoundPool.
        Disposable disposable = rxBus.toObservable(RxEvent.DoorEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(doorEvent -> doorEvent.bellInfo)
                .subscribe(this::dealWakeUp);
        compositeDisposable.add(disposable);
    }

    /**
     * 订阅常驻进程调用
     */
    private void registerKeepChange() {
        // Runs entirely on io threads. Only the exact string "EVENT_KEEP_CHANGE" passes the
        // filter, and the keep-alive flag is read again for each event that arrives.
        Disposable disposable = rxBus.toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(s -> s.equals("EVENT_KEEP_CHANGE"))
                .map(s -> KeepUtils.isKeepAlive())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        FrontService.startFrontService(getApplicationContext());
                    } else {
                        FrontService.stopFrontService(getApplicationContext());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /** 门铃事件 */
    private void dealWakeUp(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }

        // Malformed JSON is only logged, so nothing is shown, notified or played for it.
        if (jsonObject == null) return;

        String devTypeString = jsonObject.optString("devTypeID", "");
        // A missing devTypeID gives "" and matches neither type. optString also turns a numeric 4
        // into "4", so both number and string payloads match.
        if (String.valueOf(4).equals(devTypeString) || String.valueOf(6).equals(devTypeString)) {
            Intent intent = new Intent(this, BellCallActivity.class);
            // NEW_TASK is required to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle=new Bundle();
            bundle.putString("bellInfo", jsonString);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        // The alert path depends only on getInstance() being null, and it runs independently of
        // the type check above.
        if (BellCallActivity.getInstance() == null) {
            //库存jpush通知
            JPushInterface.removeLocalNotification(FenrofenApplication.getInstance(), 288);
            JPushLocalNotification ln = new JPushLocalNotification();
            ln.setNotificationId(288);
            ln.setTitle(getString(R.string.device_visit));
            ln.setContent(getString(R.string.device_bell_visitor_call));
            try {
                // The timestamp goes only into the notification extras; the activity intent above
                // already received the unmodified string.
                jsonObject.put("timeStamp", System.currentTimeMillis());
            } catch (JSONException e) {
                Logger.d(TAG, e.getMessage());
            }
            ln.setExtras(jsonObject.toString());
            JPushInterface.addLocalNotification(FenrofenApplication.getInstance(), ln);

            Vibrator vibrator = (Vibrator) FenrofenApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on durations in milliseconds: wait 1 s, vibrate 1 s,
            // wait 1 s, vibrate 1 s. A repeat index of -1 plays it once.
            long[] pattern = {1000, 1000, 1000, 1000};
            vibrator.vibrate(pattern, -1);

            // Stops the previous ring and frees its pool, so at most one pool exists at a time.
            if (soundPool != null) {
                soundPool.stop(soundID);
                soundPool.release();
            }
            // API 21 and later use the builder, with 2 streams on the music stream type; older
            // versions use the constructor, with 10 streams on the system stream.
            if (Build.VERSION.SDK_INT >= 21) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            }
            // The 1 is passed as load's priority argument, and the returned sample id then
            // replaces it.
            soundID = 1;
            soundID = soundPool.load(this, R.raw.dingdong, soundID);
            // Playback waits for the load to complete. A loop value of 3 gives 4 plays at full
            // volume and normal rate. soundID is then overwritten with the stream id, which is
            // what stop() expects at the next event.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundID = soundPool.play(soundID, 1, 1, 0, 3, 1));
        }
    }

    /**
     * FrontService calls this before it stops this service; the field stays null afterwards.
     */
    public static void clearDisposable() {
        compositeDisposable.clear();
        compositeDisposable = null;
    }
}

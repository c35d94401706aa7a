/*
 * Holds three type IDs read from the launching bundle and plays one spoken prompt chosen by device
 * type. initData must come first, because initSoundPlay reads the context it stores and the device
 * type picks the prompt. The sound calls build the SoundPool on demand, toggle the shared play
 * preference, and release the pool when the screen goes away. The getters expose the stored IDs to
 * the view.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;

import javax.inject.Inject;

public class ConfigWifiPresenter implements ConfigWifiContract.Presenter {

    private final ConfigWifiContract.View view;
    private Context context;

    private int mDeviceTypeID;
    private int mBellTypeID;
    private int mDistributionType;

    private boolean isPlay;
    private SoundPool soundPool;
    private int soundID;
    private int streamID;
    private int soundResId;

    @Inject
    public ConfigWifiPresenter(ConfigWifiContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

        this.context = context;
        if (bundle != null) {
            // Missing keys default to deviceTypeID 2, bellTypeID 1 and DistributionType 1. When
            // the bundle is null, all three stay 0.
            mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
            mBellTypeID = bundle.getInt("bellTypeID", 1);
            mDistributionType = bundle.getInt("DistributionType", 1);
        }
    }

    @Override
    public void initSoundPlay() {
        // Picks the prompt before the pool exists, because initSoundPool loads soundResId.
        this.soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    @Override
    public void clickSoundIcon() {
        // Persists the new setting before updating the icon. Turning sound on either rebuilds the
        // pool, which then plays on load, or replays the loaded sound.
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            if (soundPool == null) {
                initSoundPool();
            } else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void releasePool() {
        // Nulling the pool after release lets a later call rebuild it.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public int getDeviceTypeID() {
        return mDeviceTypeID;
    }

    @Override
    public int getBellTypeID() {
        return mBellTypeID;
    }

    @Override
    public int getDistributionType() {
        return mDistributionType;
    }

    private int getSoundResId() {
        // Type 4 selects the bell-button prompt and type 5 the battery-camera prompt. Any other
        // value, including the default 2, gets the camera-reset prompt.
        if (mDeviceTypeID == 4) {
            return R.raw.voice_0008_press_bell_button;
        } else if (mDeviceTypeID == 5) {
            return R.raw.voice_0017_press_battery_camera_button;
        } else {
            return R.raw.voice_0018_press_camera_reset_button;
        }

    }


    public void initSoundPool() {

        // API 21 and above use the builder with one stream and music attributes; earlier releases
        // use the constructor with STREAM_SYSTEM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 万恶的5.0新特性
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述音频流的类型
             * 第三个参数：int srcQuality：采样率转换器的质量。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        /**

         * 第二个参数即为资源文件，第三个为读取文件的优先级
         */
        // 返回值：声音的ID，用于后面播放

        soundID = soundPool.load(context, soundResId, 1);

        // load returns before decoding finishes, so playback waits for the load-complete listener.
        // The listener is set only if sound is on at build time.
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {

                // 如果当前是开启音效，则播放
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }
}

/*
 * Runs the reset step of adding a device: it plays a fixed reset voice prompt through a SoundPool
 * and sends Next to one of two Wi-Fi setup screens. initData stores the context and bundle and
 * reads the device, bell and distribution types, so it must run before the other methods. The
 * prompt follows the shared play preference kept in Preference, and releasePool frees the pool
 * when the screen ends.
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

public class ResetDevicePresenter implements ResetDeviceContract.Presenter {
    private final ResetDeviceContract.View view;

    private Context context;

    private SoundPool soundPool;
    private int streamID;
    private boolean isPlay;
    private int soundID;
    private int soundResId;
    private Bundle bundle;
    private int deviceTypeID;
    private int bellTypeID;
    private int distributionType;

    @Inject
    public ResetDevicePresenter(ResetDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (bundle != null) {
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            // Unlike deviceTypeID, these keys have no default given, so a missing key reads as 0.
            bellTypeID = bundle.getInt("bellTypeID");
            distributionType = bundle.getInt("DistributionType");
        }
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    @Override
    public void clickNext() {
        // Types 4, 5 and 8, and type 2 unless its distribution type is 2, go to the router Wi-Fi
        // screen. Type 2 with distribution type 2, or type 1, goes to the config screen. The
        // bundle is passed on unchanged.
        if ((deviceTypeID == 2 && distributionType != 2)
                || deviceTypeID == 4
                || deviceTypeID == 8
                || deviceTypeID == 5) {
            view.goRouterWiFiActivity(bundle);
        } else {
            view.goConfigWifiActivity(bundle);
        }

    }

    @Override
    public void initSoundPlay() {
        // The sound resource is set before initSoundPool uses it; an existing pool is kept.
        soundResId = getSoundResId();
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
        // Muting stops the stream and keeps the pool; unmuting builds a pool that plays once
        // loaded, or plays the loaded sound again.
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
        // Only the pool is released, because this presenter doesn't change the audio mode.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    /**
     * 初始化音频资源
     */
    public void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        // Loading is asynchronous; playback starts in the load-complete listener, which is set
        // only when sound is on.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> streamID = soundPool1.play(soundID, 1, 1, 0, 0, 1));
        }
    }

    /**
     * 提示音资源
     */
    private int getSoundResId() {
        return R.raw.voice_0002_reset_camera;
    }
}

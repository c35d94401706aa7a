/*
 * Runs the power-on step of adding a device: it picks a guide video and a voice prompt from the
 * device and bell type, plays the prompt through a SoundPool, and routes the Next button by device
 * type. initData must run before the other methods, which read the context, bundle and types it
 * stores. initSoundPool switches the system audio mode, speaker and call volume and saves the
 * earlier values once; releasePool frees the pool and puts those values back, so the two calls
 * belong together. The play or mute choice is shared with the rest of the app through Preference.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

public class PowerOnPresenter implements PowerOnContract.Presenter {


    private final PowerOnContract.View view;
    private Context context;
    /**
     * Stays 0 when no bundle is passed, which makes clickNext open the reset-device screen and
     * leaves the video path null.
     */
    private int deviceTypeID;
    private Bundle bundle;
    private SoundPool soundPool;
    private int streamID;
    /**
     * Copy of the saved play preference; initSoundPlay and initSoundIcon read it again.
     */
    private boolean isPlay;
    private int soundID;
    private int soundResId;
    private String path;
    private int bellTypeID;
    /**
     * Set while savedMode, savedSpeakerOn and savedCallVolume hold the audio state from before the
     * first initSoundPool, so later calls don't overwrite it with the state that was already
     * changed.
     */
    private boolean audioChanged;
    private int savedMode;
    private boolean savedSpeakerOn;
    private int savedCallVolume;

    @Inject
    public PowerOnPresenter(PowerOnContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (bundle != null) {
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            bellTypeID = bundle.getInt("bellTypeID", 2);
        }
        initVideoUrl();
    }

    private void initVideoUrl() {
        // Types other than 2, 4, 5 and 8 leave path null, so getVideoPath returns null for them.
        switch (deviceTypeID) {
            case 2:
                path = AddSeriesTypePresenter.cameraUrl;
                break;
            case 4:
                path = AddSeriesTypePresenter.doorbellUrl;
                break;
            case 5:
                path = AddSeriesTypePresenter.batteryUrl;
                break;
            case 8:
                path = AddSeriesTypePresenter.flightUrl;
                break;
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
        // Type 1 needs the phone's current Wi-Fi network; once the user confirms it in a dialog,
        // the flow goes straight to the smart Wi-Fi screen.
        if (deviceTypeID == 1) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            String ssid = networkInfo != null && networkInfo.isConnected()
                    ? NetUtil.getConnectWifiInfo(context).getSSID() : null;
            // Without a connected Wi-Fi network whose name is known the dialog only offers the
            // system Wi-Fi settings.
            if (ssid != null && !WifiManager.UNKNOWN_SSID.equals(ssid)) {
                // When getSSID returns the name wrapped in double quotes, dropping the first and
                // last character turns "\"Home\"" into "Home".
                final String name = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
                        ? ssid.substring(1, ssid.length() - 1) : ssid;

                // The xxxx placeholder in the string resource is replaced by the network name, for
                // example Home.
                String description = context.getString(R.string.add_nvr_wifi_des).replace("xxxx", name);
                CommonUtils.showDlg(context, context.getString(R.string.android_app_name),
                        description, context.getString(R.string.com_ok),
                        (dialogInterface, i) -> {
                            // The bundle for the next screen gets an empty password, wifi_mode 1
                            // and smartConfig off, because no password is asked for on this path.
                            bundle.putString("wifi_name", name);
                            bundle.putString("wifi_pwd", "");
                            bundle.putInt("wifi_mode", 1);
                            bundle.putBoolean("smartConfig", false);
                            bundle.putInt("deviceTypeID", deviceTypeID);
                            view.goSmartWiFiActivity(bundle);
                            dialogInterface.dismiss();
                        }, context.getString(R.string.com_cancel),
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, true);
            } else {
                CommonUtils.showDlg(context, context.getString(R.string.device_nrv_network_set),
                        context.getString(R.string.add_nvr_connect_wifi_des),
                        context.getString(R.string.com_ok), (dialogInterface, i) -> {
                            // Only opens the system Wi-Fi settings; the user has to press Next
                            // again after connecting, since nothing here waits for the change.
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialogInterface.dismiss();
                        }, context.getString(R.string.com_cancel),
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }, true);
            }
        } else if (deviceTypeID == 4) {
            // Type 4 skips the reset step; every other type, including 0 when there is no bundle,
            // goes to the reset screen.
            view.goConfigWifiActivity(bundle);
        }else {
            view.goResetDeviceActivity(bundle);
        }
    }

    @Override
    public void initSoundPlay() {
        // The resource has to be chosen before initSoundPool loads it. A pool is built only when
        // none exists, so a second call keeps the sound already loaded.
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
        // Muting stops the current stream but keeps the pool. Unmuting either builds the pool,
        // which plays once loading finishes because isPlay is already true, or plays the loaded
        // sound again.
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

    public String getVideoPath() {
        return path;
    }


    @Override
    public void releasePool() {
        // Both parts are guarded, so a second call does nothing.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Undoes the changes in reverse order: volume, then speaker, then mode; an exception is
        // only logged.
        if (audioChanged) {
            audioChanged = false;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedCallVolume, 0);
                audioManager.setSpeakerphoneOn(savedSpeakerOn);
                audioManager.setMode(savedMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示音资源
     */
    private int getSoundResId() {
        // Types 1 and 5 have their own prompts; for other types bellTypeID 3 picks the battery
        // prompt and anything else the general power-on prompt.
        if (deviceTypeID == 1) {
            return R.raw.voice_0019_press_nvr_reset_button;
        } else if (deviceTypeID == 5) {
            return R.raw.voice_0021_power_start_device;
        } else if (bellTypeID == 3) {
            return R.raw.voice_0020_install_battery;
        } else {
            return R.raw.voice_0001_power_on;
        }

    }

    /**
     * 初始化音频资源
     */
    public void initSoundPool() {
        // SoundPool.Builder exists from API 21 on; older releases use the constructor with the
        // system stream.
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

        // load works asynchronously, so playback waits for the load-complete listener. With sound
        // off no listener is set, and clickSoundIcon plays the sound later.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> streamID = soundPool1.play(soundID, 1, 1, 0, 0, 1));
        }

        // In-call mode, the speaker and maximum call volume are applied on every call, but the
        // original state is saved only the first time.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            if (!audioChanged) {
                savedMode = audioManager.getMode();
                savedSpeakerOn = audioManager.isSpeakerphoneOn();
                savedCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                audioChanged = true;
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                //把声音设定成Speaker
                audioManager.setSpeakerphoneOn(true);
                //获取最大音量
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

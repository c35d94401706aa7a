/*
 * Records, plays and deletes the voice a bell device uses. Pressing the record button starts the
 * SDK recorder on a set of files named by a timestamp. Releasing, cancelling, pausing or a ten
 * second timer stops it. A take of at least one second that produced a g711 file is converted to
 * wav and uploaded; on success the returned URL goes into cameraInfo. isRecording allows one take
 * at a time, and mediaPlayer holds at most one playback.
 */
package com.dormelin.weeye.view.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IUploadAudioCallback;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Doorbell message setting of a voice bell: the greeting the bell plays to a visitor before the
 * visitor leaves a message. Hold to record one (it is uploaded as the device's bell voice), play
 * the current one, or delete it. Every exit returns cameraInfo with the new bell voice.
 */
public class MessageSettingActivity extends BaseActivity {
    /**
     * The limits are in milliseconds. A take is ended after 10000 ms by stopRecordRunnable, and a
     * take under 1000 ms is thrown away.
     */
    private static final long MAX_RECORD_MS = 10000;
    private static final long MIN_RECORD_MS = 1000;

    @BindView(R.id.tv_voice_status)
    TextView tvVoiceStatus;
    @BindView(R.id.layout_bell_voice)
    View layoutBellVoice;
    @BindView(R.id.btn_record)
    TextView btnRecord;

    private CameraInfo cameraInfo;
    private SettingInfo settingInfo;
    private IotPropertyInfo iotPropertyInfo;
    private CameraPlayer cameraPlayer;
    private MediaPlayer mediaPlayer;
    private String voiceDate;
    private String g711uFilePath;
    private String wavFilePath;
    private long recordStart;
    private boolean isRecording;
    /**
     * A single fixed instance lets removeCallbacks in completeRecord cancel exactly the callback
     * that startRecord posted.
     */
    private final Runnable stopRecordRunnable = this::completeRecord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
            iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
        }
        cameraPlayer = CommonUtils.getSdkUtil();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        title.setText(R.string.device_setting_message);
        showBellVoice();
        // Hold to record; letting go, or the time limit, ends it and uploads it.
        btnRecord.setOnTouchListener((v, event) -> {
            // Every event is consumed, so the button never gets a normal click. ACTION_CANCEL
            // counts as a release, so a touch taken over by a parent still ends the take.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    completeRecord();
                    return true;
                default:
                    return true;
            }
        });
    }

    private void showBellVoice() {
        // A non-empty bell voice URL is the only sign that a voice is set. It drives the on/off
        // text and whether layoutBellVoice is shown.
        boolean hasVoice = !TextUtils.isEmpty(cameraInfo.getBellVoiceURL());
        tvVoiceStatus.setText(hasVoice ? R.string.com_on : R.string.com_off);
        layoutBellVoice.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        btnRecord.setText(R.string.device_hold_to_record);
    }

    private void startRecord() {
        // A second ACTION_DOWN during a take is ignored, so neither the files nor the timer are
        // restarted.
        if (isRecording) {
            return;
        }
        // Any playback is stopped before recording starts.
        releasePlayer();
        // Takes are stored under a per-account bellVoice folder, which is created the first time
        // it is needed.
        String dir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/bellVoice";
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The seconds-resolution stamp names the pcm, g711 and wav files of one take. It is also
        // the text deleteLocalFiles matches on and the value passed with the upload.
        voiceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        g711uFilePath = dir + "/bellVoice" + voiceDate + ".g711";
        wavFilePath = dir + "/bellVoice" + voiceDate + ".wav";
        isRecording = true;
        recordStart = SystemClock.elapsedRealtime();
        // The recorder gets a pcm path and the g711 path, and only the g711 file is checked and
        // converted later.
        cameraPlayer.startRecordVoice(dir + "/bellVoice" + voiceDate + ".pcm", g711uFilePath);
        btnRecord.setText(R.string.com_recording);
        // When the timer fires it runs completeRecord on the button's handler, just as if the
        // finger had been lifted.
        btnRecord.postDelayed(stopRecordRunnable, MAX_RECORD_MS);
    }

    private void completeRecord() {
        // This guard turns the later of release, timeout and onPause into a no-op, so each take is
        // finished once.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        // Removing the pending timeout keeps it from cutting a later take short.
        btnRecord.removeCallbacks(stopRecordRunnable);
        cameraPlayer.stopRecordVoice();
        btnRecord.setText(R.string.device_hold_to_record);
        // A release 800 ms after the press gives 800 < 1000, so the take's files are deleted and
        // nothing is uploaded. The same happens if the recorder wrote no g711 file.
        if (SystemClock.elapsedRealtime() - recordStart < MIN_RECORD_MS || !new File(g711uFilePath).exists()) {
            deleteLocalFiles();
            showToast(R.string.toast_record_too_short);
            return;
        }
        showLoading();
        // Both outcomes go through runOnUiThread because they change views and the loading state.
        cameraPlayer.changeG711u2WAV(g711uFilePath, wavFilePath, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                runOnUiThread(() -> uploadBellVoice());
            }

            @Override
            public void PPFailureError(String s) {
                runOnUiThread(() -> {
                    dismissLoading();
                    deleteLocalFiles();
                    showToast(R.string.device_record_fail);
                });
            }
        });
    }

    private void uploadBellVoice() {
        List<File> files = new ArrayList<>();
        files.add(new File(wavFilePath));
        // Only the wav file is sent, for this device, together with the take's timestamp.
        FenrofenUser.getInstance().uploadAudioWord(cameraInfo.getDeviceID(), voiceDate, files, this, new IUploadAudioCallback() {
            @Override
            public void onSuccess(String voiceUrl) {
                runOnUiThread(() -> {
                    // A reply that arrives after the screen has closed is dropped here and touches
                    // no views.
                    if (isViewClose()) return;
                    dismissLoading();
                    deleteLocalFiles();
                    // The new URL replaces the old one in cameraInfo, which finish sends back to
                    // the caller.
                    cameraInfo.setBellVoiceURL(voiceUrl);
                    showBellVoice();
                    showToast(R.string.toast_set_success);
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (isViewClose()) return;
                    dismissLoading();
                    deleteLocalFiles();
                    showToast(R.string.toast_setting_fail);
                });
            }
        });
    }

    private void deleteLocalFiles() {
        // Every file in the take's folder whose name contains voiceDate is deleted. If the folder
        // cannot be listed, nothing is deleted.
        File dir = new File(g711uFilePath).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().contains(voiceDate)) {
                file.delete();
            }
        }
    }

    @OnClick({R.id.tv_play, R.id.tv_delete_voice})
    public void onViewClicked(View view) {
        // Play works as a toggle, and any other bound view is treated as delete.
        if (view.getId() == R.id.tv_play) {
            playBellVoice();
            return;
        }
        // After the user confirms, playback stops and the device's voice is removed. On success
        // the URL is set to empty, which showBellVoice reads as no voice.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    releasePlayer();
                    showLoading();
                    FenrofenUser.getInstance().deleteAudioWord(cameraInfo.getDeviceID(), this, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(() -> {
                                if (isViewClose()) return;
                                dismissLoading();
                                cameraInfo.setBellVoiceURL("");
                                showBellVoice();
                                showToast(R.string.toast_delete_success);
                            });
                        }

                        @Override
                        public void onError(int code, String error) {
                            runOnUiThread(() -> {
                                if (isViewClose()) return;
                                dismissLoading();
                                showToast(R.string.toast_fail);
                            });
                        }
                    });
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void playBellVoice() {
        // A held player means playback is running, so this tap stops it rather than starting a
        // second one.
        if (mediaPlayer != null) {
            releasePlayer();
            return;
        }
        // The returned player is kept so that a later tap, onPause or a new recording can release
        // it.
        mediaPlayer = VisitorMessageActivity.playVoice(this, cameraInfo.getBellVoiceURL(), this::releasePlayer);
    }

    private void releasePlayer() {
        // With no player held this does nothing, so callers don't need to check first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends any take in progress. That take is still converted and uploaded
        // if it is long enough. Playback is stopped too.
        completeRecord();
        releasePlayer();
    }

    @Override
    public void finish() {
        // cameraInfo is always returned, while settingInfo and iotPropertyInfo are returned only
        // when they came in; the result code is always RESULT_OK.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        if (settingInfo != null) {
            bundle.putSerializable("settingInfo", settingInfo);
        }
        if (iotPropertyInfo != null) {
            bundle.putSerializable("iotPropertyInfo", iotPropertyInfo);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

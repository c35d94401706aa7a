/*
 * Manages a camera's voice messages: it records through cameraPlayer into timestamped local files,
 * converts g711u audio to WAV, and uploads, lists, plays, downloads and deletes the messages. SDK
 * and player callbacks do not update the view themselves; they post codes to the handler field,
 * which calls the view and recomputes isRecordable. initData has to run before the other calls,
 * because it sets the count and duration limits and creates customVoiceMailList. A recording goes
 * through startRecord, then completeRecord (called by the timer or by the caller), then
 * changeG711u2WAV, which chains into uploadRecord. Local copies are matched to server entries by
 * the last URL segment with "wav" swapped for "pcm".
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.util.AudioUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Response;

public class LeaveMessagePresenter extends SettingPresenter implements LeaveMessageContract.Presenter {

    LeaveMessageContract.View view;
    private String pcmFilePath;
    private String g711uFilePath;
    private String wavFilePath;
    private CountDownTimer countdownTimer;
    String voiceDate;
    String wordTime;
    String wordDate;
    private String wordFileDir;
    String wordURL = "";
    String fileTime = "";
    /**
     * Codes posted to handler. MSG_RECORD_FAILED carries a reason code (0 or 1) in obj. The
     * play-complete code carries a list position and the delete-voice-mail success code carries a
     * voice id.
     */
    private final int MSG_DELETE_RECORD_SUCCESS = 1003;
    private final int MSG_DELETE_RECORD_FAILED = 1004;
    private final int MSG_UPDATE_PROGRESS = 1005;
    private final int MSG_RECORD_SUCCESS = 1007;
    private final int MSG_RECORD_FAILED = 1008;
    private final int MSG_UPLOAD_RECORD_SUCCESS = 1011;
    private final int MSG_UPLOAD_RECORD_FAILED = 1012;
    private final int MSG_PLAY_RECORD_COMPLETE = 1013;
    private final int MSG_GET_VOICE_MAIL_SUCCESS = 2001;
    private final int MSG_GET_VOICE_MAIL_FAILED = 2002;
    private final int MSG_DELETE_VOICE_MAIL_SUCCESS = 2003;
    private final int MSG_DELETE_VOICE_MAIL_FAILED = 2004;

    /**
     * Limit on stored voice mails. isRecordable is true only while customVoiceMailList is smaller
     * than this.
     */
    private int voiceMailMaxSize;
    /**
     * Recording length in seconds. The countdown runs this long, and progress tops out at ten
     * times this value.
     */
    private int voiceMailDuration = 10;
    /**
     * Counts the 100 ms timer ticks of the current recording, so 10 ticks is about one second.
     */
    private int progress = 0;

    /**
     * Position in customVoiceMailList that playVoiceMail is playing, or -1 when none is playing.
     */
    private int currentPlayPosition = -1;
    private boolean isPlaying = false;
    /**
     * Recomputed after the list is fetched, after an upload and after a deletion. A failed list
     * fetch sets it to false.
     */
    private boolean isRecordable = false;
    private boolean isRecording = false;
    /**
     * getVoiceMailList replaces this list as a whole, while uploads and deletions edit it in
     * place.
     */
    private ArrayList<VoiceMailInfo> customVoiceMailList;
    private ArrayList<VoiceMailInfo> systemVoiceMailList;
    /**
     * Name sent with the next upload. uploadRecord substitutes a fixed default when it is null or
     * empty.
     */
    private String voiceMailName;

    public int getVoiceMailDuration() {
        return voiceMailDuration;
    }

    public boolean isRecordable() {
        return isRecordable;
    }

    public ArrayList<VoiceMailInfo> getCustomVoiceMailList() {
        return customVoiceMailList;
    }

    public void setVoiceMailName(String voiceMailName) {
        this.voiceMailName = voiceMailName;
    }

    @Inject
    public LeaveMessagePresenter(LeaveMessageContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
        // Each branch pairs a count limit with a duration: getHms() 2 allows three 10 s messages,
        // while 1 and any other value allow one 30 s message.
        if (cameraInfo.getHms() == 1) {
            voiceMailMaxSize = 1;
            voiceMailDuration = 30;
        } else if (cameraInfo.getHms() == 2) {
            voiceMailMaxSize = 3;
            voiceMailDuration = 10;
        } else {
            voiceMailMaxSize = 1;
            voiceMailDuration = 30;
        }

        // The null check keeps a list already fetched by getVoiceMailList if initData runs again.
        if (customVoiceMailList == null) {
            customVoiceMailList = new ArrayList<>();
        }
    }

    private void deleteVoiceMailFromList(String voiceId) {
        // Removing inside a for-each only works because break leaves the loop right away; going on
        // iterating after remove could throw ConcurrentModificationException. Only the first entry
        // with a matching id is removed.
        for (VoiceMailInfo voiceMailInfo : customVoiceMailList) {
            if (voiceId.equals(voiceMailInfo.getVoiceId())) {
                customVoiceMailList.remove(voiceMailInfo);
                break;
            }
        }
    }

    /**
     * //创建存储录音文件路径
     */
    private void initFile() {
        // The second-resolution timestamp gives each recording its own pcm, g711 and wav names in
        // the per-account voiceMail directory. Two starts within the same second get the same
        // names.
        voiceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        wordFileDir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/voiceMail";
        File fileDir = new File(wordFileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        pcmFilePath = wordFileDir + "/voiceMail" + voiceDate + ".pcm";
        g711uFilePath = wordFileDir + "/voiceMail" + voiceDate + ".g711";
        wavFilePath = wordFileDir + "/voiceMail" + voiceDate + ".wav";
    }

    private void renameFile(String oldPathName, String newPathName) {
        if (TextUtils.isEmpty(oldPathName)) {
            return;
        }
        if (TextUtils.isEmpty(newPathName)) {
            return;
        }
        File fileOld = new File(oldPathName);
        File fileNew = new File(newPathName);
        fileOld.renameTo(fileNew);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 播放录音
     */
    @Override
    public void playRecord(int currentPlayPosition) {
        //播放录音
        isPlaying = true;
        // Plays the local pcm of the current recording. The position argument is only echoed back
        // through MSG_PLAY_RECORD_COMPLETE so the view can reset that row.
        AudioUtil.getInstance().playPCM(pcmFilePath);
        AudioUtil.getInstance().setOnPlayListener(isOver -> {
            Message message = Message.obtain();
            message.what = MSG_PLAY_RECORD_COMPLETE;
            message.obj = currentPlayPosition;
            handler.sendMessage(message);
        });
    }

    @Override
    public void playVoiceMail(int position) {
        // Acts as a toggle. Tapping the playing row stops it and reports that row. Tapping another
        // row stops the current one, reports the old position, and then falls through to start the
        // new one.
        if (isPlaying) {
            if (currentPlayPosition == position) {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = position;
                handler.sendMessage(message);
                currentPlayPosition = -1;
                return;
            } else {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = currentPlayPosition;
                handler.sendMessage(message);
                try {
                    // Blocks the calling thread for 200 ms between stopping one file and starting
                    // the next.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        isPlaying = true;
        currentPlayPosition = position;
        // The completion listener clears the playing state and reports the position captured by
        // this call.
        AudioUtil.getInstance().playPCM(urlToLocationPcmPath(position));
        AudioUtil.getInstance().setOnPlayListener(isOver -> {
            isPlaying = false;
            Message message = Message.obtain();
            message.what = MSG_PLAY_RECORD_COMPLETE;
            message.obj = position;
            handler.sendMessage(message);
            currentPlayPosition = -1;
        });
    }

    private String urlToLocationPcmPath(int position) {
        wordFileDir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/voiceMail";
        // Takes the last URL segment, so "a/b/55.wav" becomes "<voiceMail dir>/55.pcm". This is
        // the name that uploadRecord and changeWav2Pcm give local copies.
        int index = customVoiceMailList.get(position).getVoiceUrl().split("/").length;
        String wavFileName = customVoiceMailList.get(position).getVoiceUrl().split("/")[index - 1];
        return (wordFileDir + "/" + wavFileName).replace("wav", "pcm");
    }

    @Override
    public void stopPlayRecord() {
        isPlaying = false;
        AudioUtil.getInstance().stopPlayPCM();
    }

    @Override
    public void deleteRecord() {
        //暂停播放录音
        stopPlayRecord();
        // Deletes the current recording's three files, then assigns fresh timestamped paths with
        // the "word" prefix so later calls don't point at the deleted files.
        File file = new File(pcmFilePath);
        File g711uFile = new File(g711uFilePath);
        File wavFile = new File(wavFilePath);
        Log.i("PUPU", "DEL pcmFilePath===>" + pcmFilePath);
        if (file.exists()) {
            file.delete();
        }
        if (g711uFile.exists()) {
            g711uFile.delete();
        }
        if (wavFile.exists()) {
            wavFile.delete();
        }
        voiceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        pcmFilePath = wordFileDir + "/word" + voiceDate + ".pcm";
        g711uFilePath = wordFileDir + "/word" + voiceDate + ".g711";
        wavFilePath = wordFileDir + "/word" + voiceDate + ".wav";
        // Cancels the countdown so it can't go on ticking or call completeRecord for the discarded
        // recording.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Deletes on the server side. On success the handler clears wordURL and the camera's bell
        // voice URL.
        FenrofenUser.getInstance().deleteAudioWord(cameraInfo.getDeviceID(),
                this, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(MSG_DELETE_RECORD_SUCCESS);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        handler.sendEmptyMessage(MSG_DELETE_RECORD_FAILED);
                    }
                });
    }


    @Override
    public void deleteVoiceMail(String voiceId) {
        // On success the id is posted, so the entry is removed from the list on the handler's
        // thread. Local pcm files named after that entry's URL file are deleted here.
        FenrofenUser.getInstance().deleteVoiceMail(cameraInfo.getDeviceID(), voiceId, this, new IResultCallback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = MSG_DELETE_VOICE_MAIL_SUCCESS;
                message.obj = voiceId;
                handler.sendMessage(message);
                for (VoiceMailInfo voiceMailInfo : customVoiceMailList) {
                    if (voiceId.equals(voiceMailInfo.getVoiceId())) {
                        String wavFileName = getFileName(voiceMailInfo.getVoiceUrl());
                        deleteLocalVoiceMail(wavFileName.replace("wav", "pcm"));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                handler.sendEmptyMessage(MSG_DELETE_VOICE_MAIL_FAILED);
            }
        });
    }

    /**
     * Deletes every file in the account's voiceMail directory whose path contains the fragment, so
     * ".g711" or ".wav" clears all files of that type. A null or empty fragment, or a missing or
     * empty directory, deletes nothing.
     */
    private void deleteLocalVoiceMail(String pcmFileName) {
        String fileDir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/voiceMail";
        File file = new File(fileDir);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!TextUtils.isEmpty(pcmFileName)) {
                    if (files[i].getPath().contains(pcmFileName)) {
                        files[i].delete();
                    }
                }

            }
        }
    }

    /**
     * 开始录音
     */
    @Override
    public void startRecord() {
        // initFile must come first, because it creates the directory and the paths that the player
        // writes to.
        initFile();
        progress = 0;
        isRecording = true;
        cameraPlayer.startRecordVoice(pcmFilePath, g711uFilePath);
        // An existing timer is not replaced. completeRecord, deleteRecord and deleteLocalRecord
        // set it to null so that the next start builds a new one.
        if (countdownTimer == null) {
            // Ticks every 100 ms over voiceMailDuration seconds, so 30 s gives up to 300 progress
            // updates. If progress passes duration × 10, the recording ends early; otherwise
            // onFinish ends it.
            countdownTimer = new CountDownTimer(voiceMailDuration * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progress += 1;
                    if (progress <= voiceMailDuration * 10) {
                        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    } else {
                        completeRecord();
                    }
                }

                @Override
                public void onFinish() {
                    completeRecord();
                }
            };
            countdownTimer.start();
        }
    }

    @Override
    public void stopRecord() {
        cameraPlayer.stopRecordVoice();
    }

    /**
     * 完成录音
     */
    @Override
    public void completeRecord() {
        // isRecording lets only the first completion proceed: a tick, onFinish and an explicit
        // call can all reach this point.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        File fileDir = new File(wordFileDir);
        // An existing but empty directory means the player wrote nothing, and this is reported as
        // failure reason 0.
        if (fileDir.exists() && fileDir.listFiles().length == 0) {
            cameraPlayer.stopRecordVoice();
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            progress = 0;
            Message recordMessage = Message.obtain();
            recordMessage.what = MSG_RECORD_FAILED;
            recordMessage.obj = 0;
            handler.sendMessage(recordMessage);
            return;
        }
        // Recordings shorter than 10 ticks (about 1 s) fail with code 1. This deletes the files of
        // the current recording only.
        if (progress < 10) {
            cameraPlayer.stopRecordVoice();
            if (fileDir.exists()) {
                new File(pcmFilePath).delete();
                new File(g711uFilePath).delete();
                new File(wavFilePath).delete();
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            progress = 0;
            Message recordMessage = Message.obtain();
            recordMessage.what = MSG_RECORD_FAILED;
            recordMessage.obj = 1;
            handler.sendMessage(recordMessage);
        } else {
            // Success path: the files are kept for changeG711u2WAV and uploadRecord, which use the
            // same path fields.
            cameraPlayer.stopRecordVoice();
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            progress = 0;
            handler.sendEmptyMessage(MSG_RECORD_SUCCESS);
        }
    }


    /**
     * 将g711u转化成WAV
     */
    @Override
    public void changeG711u2WAV() {
        // Upload starts only after conversion succeeds. A conversion failure is reported to the
        // view as an upload failure.
        cameraPlayer.changeG711u2WAV(g711uFilePath, wavFilePath, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                uploadRecord();
            }

            @Override
            public void PPFailureError(String s) {
                handler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
            }
        });
    }

    /**
     * 上传录音文件
     */
    @Override
    public void uploadRecord() {
        // When the wav file is missing, nothing is uploaded and no message reaches the view.
        File file = new File(wavFilePath);
        List<File> files = new ArrayList<>();
        files.add(file);
        if (file.exists()) {
            if (TextUtils.isEmpty(voiceMailName)) {
                voiceMailName = "voiceMailName";
            }
            FenrofenUser.getInstance().uploadVoiceMail(cameraInfo.getDeviceID(), voiceMailName, files, this, new IUploadVoiceMailCallback() {
                @Override
                public void onSuccess(VoiceMailInfo voiceMailInfo) {
                    // An entry without an id is not added to the list, but the local pcm is still
                    // renamed.
                    if (!TextUtils.isEmpty(voiceMailInfo.getVoiceId())) {
                        customVoiceMailList.add(voiceMailInfo);
                    }
                    int index = voiceMailInfo.getVoiceUrl().split("/").length;
                    String wavFileName = voiceMailInfo.getVoiceUrl().split("/")[index - 1];
                    // Renames the local pcm to the server's file name with "pcm", so server
                    // "x/55.wav" gives "<dir>/55.pcm". This lets hasVoiceMailFile and
                    // playVoiceMail find it by URL.
                    String pcmLocalFileName = (wordFileDir + "/" + wavFileName).replace("wav", "pcm");
                    Logger.i("tag", "--->" + wavFilePath);
                    renameFile(pcmFilePath, pcmLocalFileName);
                    Logger.i(TAG, "上传语音留言成功:wordURL==" + wordURL);
                    handler.sendEmptyMessage(MSG_UPLOAD_RECORD_SUCCESS);
                    // Removes every g711 and wav file in the directory, which leaves only the pcm
                    // copies used for playback.
                    deleteLocalVoiceMail(".g711");
                    deleteLocalVoiceMail(".wav");
                }

                @Override
                public void onError(int errorCode, String msg) {
                    handler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
                }
            });
        }
    }


    @Override
    public void deleteLocalRecord() {
        // Unlike deleteRecord, this keeps the wav file and the path fields and makes no server
        // call.
        File file = new File(pcmFilePath);
        File g711uFile = new File(g711uFilePath);
        if (file.exists()) {
            file.delete();
        }
        if (g711uFile.exists()) {
            g711uFile.delete();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void getVoiceMailList() {
        FenrofenUser.getInstance().getVoiceMailList(cameraInfo.getDeviceID(), this, new IGetVoiceMailListCallback() {
            @Override
            public void onSuccess(ArrayList<VoiceMailInfo> voiceMailList) {
                // Results that arrive after the view is closed or the handler is gone are dropped.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // The flag is recomputed from the size of the returned list.
                isRecordable = voiceMailList.size() < voiceMailMaxSize;
                customVoiceMailList = voiceMailList;
                Message message = Message.obtain();
                message.what = MSG_GET_VOICE_MAIL_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // A failed fetch blocks recording until a later fetch or change recomputes the
                // flag.
                isRecordable = false;
                Message message = Message.obtain();
                message.what = MSG_GET_VOICE_MAIL_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void checkLocalVoiceMail() {
        // Starts a download for each listed entry whose pcm copy is missing. The downloads run
        // independently and report nothing to the view.
        if (customVoiceMailList.size() <= 0) {
            return;
        }
        for (int i = 0; i < customVoiceMailList.size(); i++) {
            if (!hasVoiceMailFile(customVoiceMailList.get(i).getVoiceUrl())) {
                downloadLocalVoiceMail(customVoiceMailList.get(i).getVoiceUrl());
            }
        }
    }

    private void downloadLocalVoiceMail(String voiceUrl) {
        String fileDir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/voiceMail";
        String fileName = getFileName(voiceUrl);
        // The file is saved under its URL file name and converted to pcm on success. Download
        // errors only reach the base callback.
        FenrofenUser.getInstance().downloadFile(voiceUrl, fileDir, fileName, new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response, int id) {
                changeWav2Pcm(file);
            }

            @Override
            public void downloadProgress(long current, long total, float progress, long networkSpeed) {
                super.downloadProgress(current, total, progress, networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, this);
    }

    private void changeWav2Pcm(File file) {
        String g711uPath = file.getPath();
        // "…/55.wav" maps to "…/55.pcm", and the downloaded file is fed to the g711u-to-pcm
        // conversion. On success the downloaded file is deleted by its own name, which the pcm
        // path doesn't contain. On failure it stays.
        String pcmPath = g711uPath.replace("wav", "pcm");
        cameraPlayer.changeG711u2Pcm(g711uPath, pcmPath, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                deleteLocalVoiceMail(getFileName(file.getPath()));
            }

            @Override
            public void PPFailureError(String s) {
            }
        });
    }

    /**
     * True when the pcm copy expected for this URL exists locally, using the same naming as
     * urlToLocationPcmPath.
     */
    private boolean hasVoiceMailFile(String voiceUrl) {
        String fileDir = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/voiceMail";
        String fileName = getFileName(voiceUrl);
        String pcmVoicePath = (fileDir + "/" + fileName).replace("wav", "pcm");
        File file = new File(pcmVoicePath);
        return file.exists();
    }

    private String getFileName(String voiceUrl) {
        // Returns the text after the last "/". split drops trailing empty strings, so "a/b/" gives
        // "b", and a string with no "/" is returned whole.
        int index = voiceUrl.split("/").length;
        return voiceUrl.split("/")[index - 1];
    }

    /**
     * Created along with the presenter, so it runs on the Looper of the constructing thread.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_DELETE_RECORD_SUCCESS:
                wordURL = "";
                cameraInfo.setBellVoiceURL("");
                view.showDeleteRecord(true);
                break;
            case MSG_DELETE_RECORD_FAILED:
                view.showDeleteRecord(false);
                break;
            case MSG_UPDATE_PROGRESS:
                view.showRecordProgress(progress);
                break;
            case MSG_RECORD_SUCCESS:
                view.showCompleteRecord(true, 0);
                break;
            case MSG_RECORD_FAILED:
                view.showCompleteRecord(false, (int) msg.obj);
                break;
            case MSG_UPLOAD_RECORD_SUCCESS:
                // Recomputed from the list, which now includes the uploaded entry when the server
                // returned an id.
                isRecordable = customVoiceMailList.size() < voiceMailMaxSize;
                view.showUploadRecord(true);
                break;
            case MSG_UPLOAD_RECORD_FAILED:
                view.showUploadRecord(false);
                break;
            case MSG_PLAY_RECORD_COMPLETE:
                view.showPlayRecord((int) msg.obj);
                break;
            case MSG_GET_VOICE_MAIL_SUCCESS:
                view.showGetVoiceMailList(true);
                break;
            case MSG_GET_VOICE_MAIL_FAILED:
                view.showGetVoiceMailList(false);
                break;
            case MSG_DELETE_VOICE_MAIL_SUCCESS:
                // The list is edited here, on the handler's thread, before isRecordable is
                // recomputed from the new size.
                deleteVoiceMailFromList((String) msg.obj);
                isRecordable = customVoiceMailList.size() < voiceMailMaxSize;
                view.showDeleteVoiceMail(true);
                break;
            case MSG_DELETE_VOICE_MAIL_FAILED:
                view.showDeleteVoiceMail(false);
                break;
            default:
                break;
        }
        return false;
    });
}

/*
 * Base for video-play fragments. Subclasses must supply the current video id, the tool view
 * handling and the voice, record and talk views, while the other switch setters default to doing
 * nothing. On attach it keeps the host as a SingleVideoPlayContract.View, but only when the host
 * implements that interface. It also offers shared helpers for the microphone permission and for
 * naming snapshot files in a per-account folder.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.util.Func;
import com.dormelin.weeye.util.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PlayFragment extends Fragment {

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * Stays null when the host does not implement SingleVideoPlayContract.View; both the denial
     * toast and getCallback read it.
     */
    private SingleVideoPlayContract.View mCallback;
    public abstract int getCurVideoId();
    public abstract void activationView(boolean show);

    public abstract void dealToolsView();
    public abstract boolean isRecording();

    public abstract void setVoiceView(boolean show, boolean isOpen);

    public abstract void showRecordView(boolean show, boolean isOpen);

    public abstract void setVoiceTalkView(boolean show, boolean isOpen);

    public void setMotionView(boolean show, boolean isOpen){

    }
    public void setPirView(boolean show, boolean isOpen){

    }
    public void setSirenView(boolean show, boolean isOpen){

    }
    public void setFlightSwitchView(boolean show, boolean isOpen){

    }

    public void hideToolView() {
    }


    public boolean isPause = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike PlaybackFragment, a host of another type is accepted silently rather than
        // rejected.
        if (context instanceof SingleVideoPlayContract.View) {
            mCallback = (SingleVideoPlayContract.View) context;
        }
    }

    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with(this).has(RECORD_AUDIO);
    }

    public void requestAudioPermission() {
        // Asks only when RECORD_AUDIO is not yet granted, using request code 123. A grant needs no
        // follow-up here, while any denial shows the need-permission toast through the host.
        if (!PermissionUtil.with(this).has(RECORD_AUDIO)) {
            PermissionUtil.with(this)
                    .request(RECORD_AUDIO)
                    .onAllGranted(new Func() {
                        @Override
                        protected void call() {
                        }
                    })
                    .onAnyDenied(new Func() {
                        @Override
                        protected void call() {
                            mCallback.showToast(R.string.toast_need_permission);
                        }
                    })
                    .ask(123);
        }
    }
    public SingleVideoPlayContract.View getCallback(){
        return mCallback;
    }

    /**
     * 获取拍照图片文件路径
     */
    protected String getPicturePath() {
        // Creates the per-account folder, with any missing parents, before returning a path inside
        // it. The file name is "pp_" plus a 14-digit yyyyMMddHHmmss stamp of the current time,
        // then ".jpg".
        isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
        return Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + getDateTime(-1) + ".jpg";
    }

    protected void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected String getDateTime(long pptime) {
        // Any negative value, such as the -1 that getPicturePath passes, means the current time;
        // zero and positive values are formatted as epoch milliseconds.
        if (pptime < 0) {
            pptime = System.currentTimeMillis();
        }

        Date date = new Date(pptime);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return format.format(date);
    }
}

/*
 * Plays cloud video in a supplied IjkVideoView and forwards track, snapshot, mute, pause and
 * recording controls to the view or its media player. It is not an Android fragment. The caller
 * builds it with the view and a media callback, calls play, and must call onStop to stop or
 * background playback. The constructor loads the native player libraries and begins native
 * profiling, which onStop ends.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class CloudPlayerFragment implements TracksFragment.ITrackHolder {
    private Context mContext;
    private Uri mVideoUri;
    private String mVideoPath;
    private IjkVideoView mVideoView;
    private boolean mBackPressed = false;
    private IjkVideoView.MediaCallback mCallback;


    /**
     * The view container must be an IjkVideoView, and the context must be an Activity if play can
     * get a null session.
     */
    public CloudPlayerFragment(Context context, View viewContainer, IjkVideoView.MediaCallback callback) {
        super();
        mContext = context;
        mCallback = callback;
        mVideoView = (IjkVideoView) viewContainer;

        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }


    /**
     * The session ID is used as the video path. With no path and no URI the hosting activity is
     * finished, and since mVideoUri is never assigned here, a null sessionId always ends that way.
     */
    public void play(String sessionId, String startTime) {
        mVideoPath = sessionId;
        mVideoView.setMediaCallback(mCallback);
        mVideoView.setStartTime(startTime);
        if (mVideoPath != null)
            mVideoView.setVideoPath(mVideoPath);
        else if (mVideoUri != null)
            mVideoView.setVideoURI(mVideoUri);
        else {
            ((Activity) (mContext)).finish();
            return;
        }

        mVideoView.start();
    }


    public void onStop() {
        // Playback moves to the background only when not leaving by back press and the view allows
        // background play; otherwise it is stopped and released.
        if (!mBackPressed) {
            if (mVideoView.isBackgroundPlayEnabled()) {
                mVideoView.enterBackground();
            } else {
                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
            }
        } else {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        }
        IjkMediaPlayer.native_profileEnd();
    }


    public IjkVideoView getVideoView() {
        return mVideoView;
    }


    @Override
    public ITrackInfo[] getTrackInfo() {
        // With no view, track queries report null, or -1 for the selected track, instead of
        // failing.
        if (mVideoView == null) return null;
        return mVideoView.getTrackInfo();
    }


    @Override
    public void selectTrack(int stream) {
        mVideoView.selectTrack(stream);
    }


    @Override
    public void deselectTrack(int stream) {
        mVideoView.deselectTrack(stream);
    }


    @Override
    public int getSelectedTrack(int trackType) {
        if (mVideoView == null) return -1;
        return mVideoView.getSelectedTrack(trackType);
    }

    private void isExist(String url) {
        File file = new File(url);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 视频监控界面功能点击监听
     */
    public void onCameraOnClick() {
        // Snapshots are taken only while playing. The per-account folder is created first, and
        // each file is named pp_ plus the current time in milliseconds, with .jpg.
        if (mVideoView != null && mVideoView.getMediaPlayer() != null && mVideoView.getMediaPlayer().isPlaying()) {
            isExist(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount());
            String DEFAULT_FILE_PATH = Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount() + "/pp_" + (System.currentTimeMillis()) + ".jpg";
            mVideoView.getMediaPlayer().snapShotJepg(DEFAULT_FILE_PATH);
        }
    }

    /**
     * 视频监控界面功能点击监听
     */
    public void onVoiceClick(boolean isMute) {
        if (mVideoView != null) {
            mVideoView.audioMute(isMute);
            if (mVideoView.getMediaPlayer() != null) {
                mVideoView.getMediaPlayer().audioMute(isMute);
            }
        }
    }

    /**
     * 播放暂停
     */
    public void onPauseClick(boolean isPasue) {
        if (mVideoView != null && mVideoView.getMediaPlayer() != null) {
            mVideoView.setPasue(isPasue);
            // After the flag is passed to the view, true calls start on the player and false
            // pauses it.
            if (isPasue) {
                mVideoView.getMediaPlayer().start();
            } else {
                mVideoView.getMediaPlayer().pause();
            }
        }
    }

    /**
     * 视频监控界面录制
     */
    public boolean onRecordClick(String DEFAULT_MP4_PATH) {

        // Returns false when there is no media player; true means recordMp4Start was called, not
        // that recording succeeded.
        if (mVideoView.getMediaPlayer() != null) {
            //录制视频
            mVideoView.getMediaPlayer().recordMp4Start(DEFAULT_MP4_PATH);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 视频监控界面停止录制
     */
    public boolean onStopRecordClick() {
        if (mVideoView != null && mVideoView.getMediaPlayer() != null) {
            mVideoView.getMediaPlayer().recordMp4Stop();
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Plays through an IjkMediaPlayer inside a FrameLayout that holds one SurfaceView. setVideoURI
 * drops any old player and builds a new one, which prepares asynchronously. When prepared, it
 * applies the stored mute flag, starts if playback is wanted, and begins a once-a-second progress
 * poll on the main thread. mTargetPlaying, mMute and mSurfaceHolder live on the view, so calls and
 * surface events that arrive before preparation take effect once the player is ready. stopPlayback
 * and release both drop the player and stop the poll.
 */
package com.dormelin.weeye.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrofen.sdk.utils.Logger;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Plays a cloud recording (an m3u8 file) with ijkplayer and reports to a MediaCallback:
 * playing, paused, position every second, failure, and the end of the file (playNext).
 */
public class IjkVideoView extends FrameLayout {

    private static final String TAG = "IjkVideoView";

    public interface MediaCallback {
        void mediaPlayingCallback();

        void mediaPauseCallback();

        void upDateProgress(long time);

        void mediaPlayFailedCallback();

        void playNext();

        void showStopRecordVideoView(String videoPath);

        void screenshotSuccess(String picturePath);
    }

    /**
     * The view the picture is drawn on.
     */
    public interface RenderView {
        View getView();
    }

    /**
     * The surface the player draws into. It is attached to the player through its holder
     * callbacks.
     */
    private static class SurfaceRenderView extends SurfaceView implements RenderView {
        SurfaceRenderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public RenderView mRenderView;

    /**
     * Bound to the main looper, so progress polling and its callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IjkMediaPlayer mMediaPlayer;
    private MediaCallback mCallback;
    private SurfaceHolder mSurfaceHolder;
    private Uri mUri;
    /**
     * Passed to the player as the "start_time" option, and only when a video is opened. A change
     * takes effect on the next setVideoURI.
     */
    private String mStartTime;
    /**
     * Set by the prepared listener and cleared whenever the player is dropped. Calls that need a
     * prepared player check it.
     */
    private boolean mPrepared;
    /**
     * Whether playback is wanted. start() sets it, so a start requested during preparation takes
     * effect once preparation ends.
     */
    private boolean mTargetPlaying;
    /**
     * Kept here because muting before preparation only stores the flag.
     */
    private boolean mMute;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops itself once the player is gone or unprepared. Otherwise it reposts
            // every second and reports the position only while the player is playing.
            if (mMediaPlayer != null && mPrepared) {
                if (mCallback != null && mMediaPlayer.isPlaying()) {
                    mCallback.upDateProgress(mMediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        initView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        SurfaceRenderView surfaceView = new SurfaceRenderView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so that a player created later can attach to it in openVideo.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    // Detaches the player from a surface that is going away.
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        mRenderView = surfaceView;
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setMediaCallback(MediaCallback callback) {
        mCallback = callback;
    }

    /**
     * Where playback starts, "yyyyMMddHHmmss"; null plays from the beginning.
     */
    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Passing false keeps mTargetPlaying, so a start requested for the previous source carries
        // over to the new one.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        // With a null or empty start time no option is set, and playback starts from the
        // beginning.
        if (!TextUtils.isEmpty(mStartTime)) {
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start_time", mStartTime);
        }
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            // The mute flag stored by audioMute is applied here, because calls made before
            // preparation only record it.
            mMediaPlayer.audioMute(mMute);
            if (mTargetPlaying) {
                mp.start();
            }
            // The poll starts only after preparation. release and stopPlayback remove it.
            handler.post(progressRunnable);
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Playing is reported when the first video frame renders, not when start is called.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mCallback != null) {
                mCallback.mediaPlayingCallback();
            }
            return true;
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            // After a file ends, playback is no longer wanted, and the callback is asked to move
            // on.
            mTargetPlaying = false;
            if (mCallback != null) {
                mCallback.playNext();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Logger.e(TAG, "play error " + what + "/" + extra + " " + mUri);
            mTargetPlaying = false;
            if (mCallback != null) {
                mCallback.mediaPlayFailedCallback();
            }
            // Returning true marks the error as handled by this listener.
            return true;
        });
        try {
            IMediaPlayer player = mMediaPlayer;
            player.setDataSource(getContext(), mUri, null);
            // If the surface already exists, the player attaches now. Otherwise surfaceCreated
            // attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Logger.e(TAG, "open " + mUri + ": " + e.getMessage());
            if (mCallback != null) {
                mCallback.mediaPlayFailedCallback();
            }
        }
    }

    public void start() {
        mTargetPlaying = true;
        // Before preparation only mTargetPlaying is recorded. The prepared listener then starts
        // playback.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            if (mCallback != null) {
                // Playing is reported here at once, and again by the info listener when rendering
                // starts.
                mCallback.mediaPlayingCallback();
            }
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * true: the user resumed, false: paused. The player itself is started or paused by the caller.
     */
    public void setPasue(boolean pause) {
        // Passing false also clears the wish to play, so a player still preparing will not start
        // by itself.
        mTargetPlaying = pause;
        if (!pause && mCallback != null) {
            mCallback.mediaPauseCallback();
        }
    }

    public void audioMute(boolean mute) {
        mMute = mute;
        // Before preparation the flag is only stored. The prepared listener applies it.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.audioMute(mute);
        }
    }

    /**
     * Cloud playback never goes on in the background.
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
        // Only the player is paused. mTargetPlaying and the progress poll are left as they are,
        // and the poll reports nothing while the player is paused.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.pause();
        }
    }

    public void stopBackgroundPlay() {
        // Stops the progress poll only, leaving the player as it is.
        handler.removeCallbacks(progressRunnable);
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // The player is stopped before it is released. Both playing flags are cleared.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
            mTargetPlaying = false;
        }
        // The poll is removed even when there is no player.
        handler.removeCallbacks(progressRunnable);
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // The player is reset before it is released. mTargetPlaying is cleared only when
            // clearTargetState is true.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
            if (clearTargetState) {
                mTargetPlaying = false;
            }
        }
        handler.removeCallbacks(progressRunnable);
    }

    public ITrackInfo[] getTrackInfo() {
        // Returns null when no player exists, just as getSelectedTrack returns -1 in that case.
        return mMediaPlayer == null ? null : mMediaPlayer.getTrackInfo();
    }

    public void selectTrack(int stream) {
        if (mMediaPlayer != null) {
            mMediaPlayer.selectTrack(stream);
        }
    }

    public void deselectTrack(int stream) {
        if (mMediaPlayer != null) {
            mMediaPlayer.deselectTrack(stream);
        }
    }

    public int getSelectedTrack(int trackType) {
        return mMediaPlayer == null ? -1 : mMediaPlayer.getSelectedTrack(trackType);
    }
}

// Stand-in for ijkplayer's IjkMediaPlayer (with the maker's snapshot/record/mute additions). Its native
// decoder can't be had: it reads the source's length (an HLS playlist's #EXTINF) and plays that long
// without decoding, or reports an error when the source can't be read. The option start_time
// ("yyyyMMddHHmmss") starts it in the segment named by that time (a segment's name is its start, in ms).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_DEBUG = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private long startTimeMs = -1;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private long durationMs = -1;
    private long positionMs;
    private long playingSince = -1;
    private final Runnable completion = () -> {
        pause();
        positionMs = durationMs;
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    };

    /**
     * Does nothing in this stub, unlike ijkplayer, which loads its native libraries through the
     * given loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * Only start_time is read here and every other option is dropped, whereas ijkplayer hands each
     * option to its native player.
     */
    public void setOption(int category, String name, String value) {
        if (!"start_time".equals(name)) return;
        try {
            startTimeMs = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            startTimeMs = -1;
        }
    }

    /**
     * Ignored in this stub, whereas ijkplayer passes integer options to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    /**
     * Neither this nor setSurface draws anything here, whereas ijkplayer renders the video onto
     * the given holder or surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        dataSource = uri.toString();
    }

    /** Prepared once the source is read; the error listener hears MEDIA_ERROR_UNKNOWN when it can't be. */
    @Override
    public void prepareAsync() {
        String source = dataSource;
        long startAt = startTimeMs;
        new Thread(() -> {
            long[] read = read(source, startAt);
            handler.post(() -> {
                if (source != dataSource) return;
                if (read == null) {
                    if (onErrorListener != null) onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                durationMs = read[0];
                positionMs = read[1];
                if (onPreparedListener != null) onPreparedListener.onPrepared(this);
                if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            });
        }).start();
    }

    /**
     * The length the source declares in ms (the sum of a playlist's #EXTINF) and the position of
     * the time startAt in it (0 when it is before the first segment or -1), null when it can't be read.
     */
    private static long[] read(String source, long startAt) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(source.contains("://")
                ? new URL(source).openStream() : new FileInputStream(source)))) {
            long lengthMs = 0;
            long positionMs = 0;
            long segmentMs = 0;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#EXTINF:")) {
                    segmentMs = Math.round(Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    String name = line.substring(line.lastIndexOf('/') + 1).split("\\.")[0];
                    long segmentStart = name.matches("\\d+") ? Long.parseLong(name) : -1;
                    if (startAt >= 0 && segmentStart >= 0 && segmentStart <= startAt) {
                        positionMs = lengthMs + Math.min(segmentMs, startAt - segmentStart);
                    }
                    lengthMs += segmentMs;
                }
            }
            return new long[]{lengthMs, positionMs};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Before prepared it does nothing. */
    @Override
    public void start() {
        if (durationMs < 0 || isPlaying()) return;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(completion, durationMs - positionMs);
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void pause() {
        positionMs = getCurrentPosition();
        playingSince = -1;
        handler.removeCallbacks(completion);
    }

    @Override
    public void release() {
        reset();
        onErrorListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        durationMs = -1;
        startTimeMs = -1;
        positionMs = 0;
        playingSince = -1;
    }

    @Override
    public boolean isPlaying() {
        return playingSince >= 0;
    }

    @Override
    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        positionMs = Math.max(0, Math.min(msec, durationMs));
        if (playing) start();
    }

    @Override
    public long getCurrentPosition() {
        return playingSince < 0 ? positionMs : Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playingSince);
    }

    @Override
    public long getDuration() {
        return Math.max(0, durationMs);
    }

    /**
     * Always 0 here, even once prepared, whereas ijkplayer reports the decoded video's width and
     * height.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * Always empty here, unlike ijkplayer, which lists the source's tracks once it is prepared.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public void snapShotJepg(String path) {
    }

    public void audioMute(boolean mute) {
    }

    public void recordMp4Start(String path) {
    }

    public void recordMp4Stop() {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * This listener, like the seek-complete and size-changed ones below, is dropped in this stub
     * and never called, whereas ijkplayer calls all three.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}

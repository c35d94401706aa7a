/*
 * Plays one raw PCM file at a time on its own thread, and the singleton keeps the current thread
 * in playThread. playPCM stops any earlier playback first. The playing thread compares playThread
 * with itself before each chunk, so clearing or replacing the field ends playback. Only a thread
 * that is still current when it finishes clears the field and calls the listener, so stopped
 * playback reports nothing.
 */
package com.dormelin.weeye.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenrofen.sdk.utils.Logger;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays a recorded voice message: raw PCM, 8 kHz, mono, 16 bit.
 */
public class AudioUtil {

    private static final String TAG = "AudioUtil";
    private static final int SAMPLE_RATE = 8000;
    private static final AudioUtil instance = new AudioUtil();

    /**
     * Volatile, so the playing thread sees a stop or a replacement between chunks.
     */
    private volatile Thread playThread;
    private OnPlayListener onPlayListener;

    public interface OnPlayListener {
        /**
         * @param isOver true when the message played to its end, false when it could not be read
         */
        void onPlay(boolean isOver);
    }

    private AudioUtil() {
    }

    public static AudioUtil getInstance() {
        return instance;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    public synchronized void playPCM(final String path) {
        stopPlayPCM();
        playThread = new Thread(() -> play(path), "AudioUtil");
        playThread.start();
    }

    private void play(String path) {
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 2048), AudioTrack.MODE_STREAM);
        boolean over = false;
        Thread self = Thread.currentThread();
        try (FileInputStream in = new FileInputStream(path)) {
            track.play();
            byte[] buf = new byte[Math.max(minSize, 2048)];
            int n;
            while (playThread == self && (n = in.read(buf)) > 0) {
                track.write(buf, 0, n);
            }
            // True only when the file was read to its end without being stopped. An IOException
            // leaves it false.
            over = playThread == self;
        } catch (IOException e) {
            Logger.e(TAG, "play " + path + ": " + e.getMessage());
        } finally {
            track.stop();
            track.release();
        }
        synchronized (this) {
            // Checked under the same lock as playPCM and stopPlayPCM, so an older thread never
            // clears the field of a newer playback.
            if (playThread != self) {
                return;
            }
            playThread = null;
        }
        OnPlayListener listener = onPlayListener;
        if (listener != null) {
            listener.onPlay(over);
        }
    }

    public synchronized void stopPlayPCM() {
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }
}

/*
 * Drives one device session as a state machine over the mstatus bit set and a session counter:
 * connectIPC2 and close both bump session, so a login answer or a deliver reply that belongs to an
 * earlier session is dropped or turned into a failure. Library calls run on the caller's thread,
 * while every listener call is posted through one main-looper Handler, so callers always hear
 * results after the method has returned. Preview and playback share one Stream thread at a time,
 * which renders 1280x720 I420 frames about every 100 ms into the bound view; starting either first
 * stops the running stream, and stopping a stream also ends its MP4 recording. Microphone work
 * runs on MicThread, for talk level meters or for voicemail files, and the µ-law helpers convert
 * between G.711 and 16-bit PCM.
 */
package com.dormelin.ppsplayer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrofen.sdk.bean.CameraInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

import stubs.camera.CameraStandIn;

/**
 * One P2P session to one device: login, the device command channel, live preview, SD playback,
 * snapshots, MP4 recording, talk and voicemail audio. Every listener is called on the main thread.
 * The device side is reached through the camera library (here CameraStandIn).
 */
public class CameraPlayer {

    private static final String TAG = "CameraPlayer";

    /** Default audio server for talk when the account names none. */
    public static String mserverip = "127.0.0.1";
    public static String mSearchUrl = "";

    /** mstatus bits. Only LOGINED (2) and TALK (0x10) are read outside the player. */
    static final int STATUS_LOGINING = 0x01;
    /**
     * Bits are OR-ed together, so a logged-in player that is previewing and talking holds
     * 0x02|0x04|0x10 = 0x16; IsLogined and isLogining test single bits, and close resets the whole
     * word to 0.
     */
    static final int STATUS_LOGINED = 0x02;
    static final int STATUS_PREVIEW = 0x04;
    static final int STATUS_PLAYBACK = 0x08;
    static final int STATUS_TALK = 0x10;
    static final int STATUS_RECORD = 0x20;

    /**
     * Stream buffers, the renderer allocation in startStream, the size check in draw and the
     * snapshot encoder all use this one size, so changing it changes all of them together.
     */
    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 720;
    /**
     * The Stream loop sleeps this long after each pass, so a stream renders roughly ten frames per
     * second at most.
     */
    private static final int FRAME_INTERVAL_MS = 100;
    /**
     * Connect and setAP answers are held back this long on the main looper before any listener
     * hears them.
     */
    private static final int CONNECT_DELAY_MS = 200;
    /**
     * 8 kHz mono 16-bit is used by the microphone, the WAV header and the real-time pacing in
     * MicThread, so one second of PCM is 16000 bytes and one second of µ-law is 8000.
     */
    private static final int SAMPLE_RATE = 8000;
    /**
     * Device type for which startPreview refuses video and answers with AUDIO_ONLY (-10).
     */
    private static final int VOICE_BELL = 6;
    private static final int AUDIO_ONLY = -10;

    /**
     * Weak keys let a player that nothing else references drop out of the set without
     * unregistering; every access holds the set's own lock because a set backed by WeakHashMap is
     * not thread-safe.
     */
    private static final Set<CameraPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<CameraPlayer, Boolean>());

    /**
     * Connect and close change these bits under the connecting lock; preview, playback, talk and
     * record bits are raised and cleared by the methods that start and stop those activities.
     */
    public int mstatus = 0;

    /**
     * Bound to the main looper, so posting through it puts every listener call on the main thread
     * whatever thread called in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraInfo cameraInfo;
    /**
     * The serial chosen by readTarget; every library call made after login names the device by it,
     * and it keeps its value across close.
     */
    private String sn;
    private String password;
    /**
     * Generation number of the session: each connect and each close increments it, and work queued
     * earlier compares its saved copy to tell whether it is stale.
     */
    private volatile int session = 0;
    /**
     * Account token passed to the library when configuring a device's Wi-Fi through setAP or
     * setApwifi.
     */
    private String token;
    private int playMode;
    private int streamType;
    private boolean mediacodec = true;
    private boolean soundOn;
    private int volume = 100;
    private int noiseSuppression;

    /**
     * Listeners waiting on the login in progress; the list also serves as the lock for session and
     * for the mstatus changes made by connect and close.
     */
    private final List<CameraPlayerListener> connecting = new ArrayList<>();
    /**
     * Replaced and cleared from several threads, so methods copy it into a local before use and
     * then work only with that copy.
     */
    private volatile Stream stream;
    /**
     * At most one MP4 clip at a time; startRecord refuses a second while this is set.
     */
    private Recording recording;
    /**
     * talk belongs to voice talk and voiceRecorder to voicemail; each is null when its microphone
     * thread is not running.
     */
    private MicThread talk;
    private MicThread voiceRecorder;
    /**
     * True only while stopTalk is tearing a talk session down.
     */
    private volatile boolean stopVoicing;

    public CameraPlayer() {
        synchronized (PLAYERS) {
            // Every player joins the weak set at construction, so freeP2P can reach it later.
            PLAYERS.add(this);
        }
    }

    // ------------------------------------------------------------------------------ session

    public void initP2P() {
    }

    /** Releases the P2P stack: every open session of every player is closed. */
    public void freeP2P() {
        // The PLAYERS lock is held for the whole loop, so no player joins the set while close runs
        // on each one; close then takes each player's own connecting lock inside it.
        synchronized (PLAYERS) {
            for (CameraPlayer player : PLAYERS) {
                player.close();
            }
        }
    }

    /** Binds the player to a device; a session to another device is closed. */
    public void setCameraInfo(CameraInfo info) {
        cameraInfo = info;
        // The old session is closed only when the new info names a different serial and the player
        // is doing something (mstatus non-zero); sn itself keeps its value until the next connect
        // reads the target again.
        if (info != null && sn != null && !sn.equals(info.getSnNum()) && mstatus != 0) {
            close();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * Logs in to the device named by params (CommonUtils.getCameraString/getNVRString), or to the
     * bound device when params is empty. The key is the params' hostKey (nvrKey for an NVR channel),
     * else the bound device's host key at this moment.
     * Success gives {"code":0}; failure {"code":n}: -15 offline or unknown, -2 wrong key, -5 no device.
     */
    public void connectIPC2(String params, final CameraPlayerListener listener) {
        // The previous serial is kept so that switching to another device closes the old session
        // first, and close fails any listeners still waiting on the old device.
        String before = sn;
        readTarget(params);
        if (before != null && !before.equals(sn) && mstatus != 0) close();
        final int mySession;
        // Registering the listener, checking LOGINING and bumping session under one lock means two
        // callers racing for the same device produce a single login, and the second caller is
        // answered from the first login's result.
        synchronized (connecting) {
            connecting.add(listener);
            // A connect to the same device already under way answers this caller as well.
            if (isLogining()) return;
            // LOGINED is dropped while the new login runs, so calls that need a session fail with
            // ERR_NOT_LOGGED_IN until the answer arrives.
            mstatus = (mstatus & ~STATUS_LOGINED) | STATUS_LOGINING;
            // The delayed answer below acts only if this number is still current when it runs.
            mySession = ++session;
        }
        // The login runs on the calling thread; an empty serial fails at once with ERR_CONNECT and
        // the library is not called.
        final int code = TextUtils.isEmpty(sn) ? CameraStandIn.ERR_CONNECT : CameraStandIn.login(sn, password);
        // Even an immediate result waits CONNECT_DELAY_MS and is delivered on the main looper.
        handler.postDelayed(() -> {
            List<CameraPlayerListener> waiting;
            synchronized (connecting) {
                // A stale answer returns without touching anything, because close has already
                // failed its listeners or a later login now owns them.
                if (mySession != session) return;
                // The waiting listeners are copied and cleared under the lock and called outside
                // it, so a listener that starts another connect adds to the fresh list rather than
                // to the one being iterated.
                waiting = new ArrayList<>(connecting);
                connecting.clear();
                mstatus &= ~STATUS_LOGINING;
                if (code == CameraStandIn.OK) mstatus |= STATUS_LOGINED;
            }
            Log.i(TAG, "connect " + sn + ": " + code);
            for (CameraPlayerListener l : waiting) {
                // Every listener registered during this login gets the same code; two screens
                // waiting on one device both see {"code":-2} for a wrong key.
                if (code == CameraStandIn.OK) l.PPSuccessHandler("{\"code\":0}");
                else l.PPFailureError("{\"code\":" + code + "}");
            }
        }, CONNECT_DELAY_MS);
    }

    /**
     * An NVR target wins only when both nvrNum and nvrKey are non-empty; otherwise snNum and
     * hostKey are read, and optString returns "" for a missing key, which the emptiness checks
     * treat as absent.
     */
    private void readTarget(String params) {
        String id = null;
        String key = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                if (!TextUtils.isEmpty(json.optString("nvrKey")) && !TextUtils.isEmpty(json.optString("nvrNum"))) {
                    id = json.optString("nvrNum");
                    key = json.optString("nvrKey");
                } else {
                    id = json.optString("snNum");
                    if (!TextUtils.isEmpty(json.optString("hostKey"))) key = json.optString("hostKey");
                }
            } catch (JSONException e) {
                // Unparseable params are only logged, after which the bound device supplies the
                // serial just as if params were empty.
                Log.w(TAG, "connect params are not JSON: " + params);
            }
        }
        // With params {"snNum":""} and a bound device whose serial is A, id becomes A here, and
        // the next step also takes that device's host key because the ids match.
        if (TextUtils.isEmpty(id) && cameraInfo != null) id = cameraInfo.getSnNum();
        // The bound device's key is used only for the bound device's own serial, so a key never
        // carries over to a different device.
        if (key == null && cameraInfo != null && id != null && id.equals(cameraInfo.getSnNum())) {
            key = cameraInfo.getHostKey();
        }
        if (!TextUtils.isEmpty(id)) {
            // Switching serial forgets the old key first: a new device with no key in params and
            // no matching CameraInfo logs in with a null password, while reconnecting to the same
            // serial without a key keeps the key already held.
            if (!id.equals(sn)) password = null;
            sn = id;
        }
        if (key != null) password = key;
    }

    /** Always answers, connected or not. */
    public void disconnectIPC(final CameraPlayerListener listener) {
        // Any connect still waiting is failed by close before this success is posted, and the main
        // looper runs posts in order, so those listeners hear their failure first.
        close();
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    /** Ends the session; connects still under way fail. */
    private void close() {
        List<CameraPlayerListener> waiting;
        synchronized (connecting) {
            // Bumping session makes the delayed connect answer return silently and turns every
            // deliver reply still queued into ERR_NOT_LOGGED_IN.
            session++;
            waiting = new ArrayList<>(connecting);
            connecting.clear();
            // Stream, talk and their library channels are stopped inside the lock and before
            // mstatus is zeroed, so no activity still marked active outlives the close.
            stopStream();
            stopTalk();
            mstatus = 0;
        }
        for (CameraPlayerListener l : waiting) {
            post(() -> l.PPFailureError("{\"code\":" + CameraStandIn.ERR_CONNECT + "}"));
        }
    }

    public boolean IsLogined() {
        return (mstatus & STATUS_LOGINED) == STATUS_LOGINED;
    }

    public boolean isLogining() {
        return (mstatus & STATUS_LOGINING) == STATUS_LOGINING;
    }

    public int getp2pmode() {
        // A login still in progress counts as 0, like being logged out.
        return IsLogined() ? 1 : 0;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void setStreamType(int type) {
        streamType = type;
    }

    public void setVoiceParams(String audioServer, String userId, String tp, String deviceVersionId) {
    }

    public void enableMediacodec(boolean enable) {
        mediacodec = enable;
    }

    public void updatetoken(String token) {
        this.token = token;
    }

    /** Sends the home Wi-Fi and the account token to the device whose hotspot the phone is on. */
    public void setAP(String ssid, String pwd, final CameraPlayerListener listener) {
        // configureAp runs synchronously on the calling thread; only its answer is delayed by
        // CONNECT_DELAY_MS and posted to the main looper.
        final boolean ok = CameraStandIn.configureAp(ssid, pwd, token);
        handler.postDelayed(() -> {
            if (ok) listener.PPSuccessHandler("{\"code\":0}");
            else listener.PPFailureError("{\"code\":" + CameraStandIn.ERR_CONNECT + "}");
        }, CONNECT_DELAY_MS);
    }

    public void setApwifi(String ssid, String pwd) {
        // Same configuration as setAP, with no result reported to anyone.
        CameraStandIn.configureAp(ssid, pwd, token);
    }

    /**
     * LAN search: the devices online on the phone's network, each as
     * {"sn","tp","version","mac","capability","autobind"}; autobind is "1" for a device that was
     * configured with this token and so binds itself.
     */
    public static JSONArray searchDevices(String token) {
        // Static, so it needs no login and uses only the token argument, never the one stored by
        // updatetoken.
        JSONArray list = new JSONArray();
        List<String> selfBinding = CameraStandIn.configuredWith(token);
        for (String sn : CameraStandIn.lanDevices()) {
            JSONObject settings = CameraStandIn.getSettings(sn);
            // A device whose settings lack the device or wlan object is still listed, with "" for
            // its version or mac.
            JSONObject device = settings.optJSONObject("device");
            JSONObject wlan = settings.optJSONObject("wlan");
            try {
                // A JSONException while building one entry drops only that device; the search goes
                // on with the next.
                list.put(new JSONObject().put("sn", sn).put("tp", CameraStandIn.getType(sn))
                        .put("version", device == null ? "" : device.optString("firmware_version"))
                        .put("mac", wlan == null ? "" : wlan.optString("mac"))
                        .put("capability", settings.optString("capability"))
                        .put("autobind", selfBinding.contains(sn) ? "1" : "0"));
            } catch (JSONException ignored) {
            }
        }
        return list;
    }

    // ----------------------------------------------------------------------- command channel

    /**
     * request: {"action":"GET"|"POST","deviceurl":"http://127.0.0.1/devices/…", body keys…}. A
     * request without action but with a body is a POST.
     */
    public void commondeviceparams2(String request, CameraPlayerListener listener) {
        // A logged-out player answers ERR_NOT_LOGGED_IN and sends nothing.
        if (!loggedIn(listener)) return;
        try {
            JSONObject json = new JSONObject(request);
            String url = json.optString("deviceurl").trim();
            int start = url.indexOf("/devices");
            String path = start < 0 ? url : url.substring(start);
            json.remove("deviceurl");
            String action = (String) json.remove("action");
            // Only body keys remain at this point, so {"deviceurl":…,"name":"x"} is sent as a POST
            // of {"name":"x"}, while {"deviceurl":…} alone becomes a GET with an empty body.
            if (action == null) action = json.length() > 0 ? "POST" : "GET";
            // The reply passes through deliver, so a session closed before it is posted turns it
            // into ERR_NOT_LOGGED_IN.
            deliver(CameraStandIn.request(sn, action, path, json), listener);
        } catch (JSONException e) {
            // Malformed request JSON is answered HTTP-style with 400, unlike the code-style
            // failures of the other commands.
            post(() -> listener.PPFailureError("{\"http_code\":400}"));
        }
    }

    public void commondeviceparams(String request, CameraPlayerListener listener) {
        // Handled exactly like commondeviceparams2.
        commondeviceparams2(request, listener);
    }

    public void setdeviceparams(int id, String json, CameraPlayerListener listener) {
        if (!loggedIn(listener)) return;
        // The id and JSON text go to the library as given, and its answer text reaches the
        // listener unchanged through deliver.
        deliver(CameraStandIn.setParams(sn, id, json), listener);
    }

    public void getdeviceparams(int id, CameraPlayerListener listener) {
        if (!loggedIn(listener)) return;
        deliver(CameraStandIn.getParams(sn, id), listener);
    }

    // ------------------------------------------------------------------------------ preview

    public void startPreview(PPSGLSurfaceView view, int videoId, CameraPlayerListener listener,
                             CameraPlayerVideoStopListener stopListener) {
        if (!loggedIn(listener)) return;
        // Any running stream, preview or playback, is stopped first, which also ends an MP4
        // recording of it and reports that through its interrupt listener.
        stopStream();
        // A voice bell ends here with the old stream already stopped and no new one started.
        if (CameraStandIn.getType(sn) == VOICE_BELL) {
            // A voice bell has no camera: the session carries audio only.
            post(() -> listener.PPFailureError("{\"code\":" + AUDIO_ONLY + "}"));
            return;
        }
        // startStream publishes the stream before its thread runs; success is posted without
        // waiting for a first frame, so snapshot can still fail until one arrives.
        startStream(new Stream(view, videoId, stopListener));
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    public void changePreview(PPSGLSurfaceView view, int videoId, CameraPlayerListener listener,
                              CameraPlayerVideoStopListener stopListener) {
        Stream current = stream;
        // Only a live preview on the same view is switched in place: the Stream loop reads the new
        // videoId at its next frame, with no restart and no stop notification; a playback or
        // another view goes through startPreview.
        if (current != null && !current.playback && current.view == view) {
            current.streamId = videoId;
            post(() -> listener.PPSuccessHandler("{\"code\":0}"));
        } else {
            startPreview(view, videoId, listener, stopListener);
        }
    }

    public void stopPreview(CameraPlayerListener listener) {
        Stream current = stream;
        // A running playback is left alone here, yet success is still posted.
        if (current != null && !current.playback) stopStream();
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    public void enableMute(boolean soundOn, int type) {
        this.soundOn = soundOn;
    }

    public void enableMute(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setNoiseSuppression(int grade) {
        noiseSuppression = grade;
    }

    /** Bytes per second received over the last second. */
    public long getBts(int channel) {
        // Reads the one current stream; 0 when no stream runs or after its thread has ended.
        Stream current = stream;
        return current == null ? 0 : current.bytesPerSecond;
    }

    /** Zooms the picture about the centre of the view. */
    public void zoom2(float scale, int channel) {
        Stream current = stream;
        PPSGLSurfaceView view = current == null ? null : current.view;
        if (view != null && view.getGLFrameRenderer() != null) {
            // The pivot is the view's centre in screen units, 540,960 for a 1080x1920 view;
            // nothing happens without a stream, a view or a renderer.
            view.getGLFrameRenderer().zoom3(scale, view.screenWidth / 2f, view.screenHeight / 2f);
        }
    }

    public void move2(float dx, float dy, int channel) {
        Stream current = stream;
        PPSGLSurfaceView view = current == null ? null : current.view;
        if (view != null && view.getGLFrameRenderer() != null) {
            // Pans about the same centre point zoom2 uses, so zoom and pan stay consistent.
            view.getGLFrameRenderer().move3(dx, dy, view.screenWidth / 2f, view.screenHeight / 2f);
        }
    }

    public void Playsnapshot(String path, CameraPlayerListener listener) {
        snapshot(false, path, listener);
    }

    public void Playbacksnapshot(String path, CameraPlayerListener listener) {
        snapshot(true, path, listener);
    }

    private void snapshot(boolean playback, String path, CameraPlayerListener listener) {
        Stream current = stream;
        // Works only on a stream of the requested kind that has rendered at least one frame;
        // otherwise {"code":-1}.
        if (current == null || current.playback != playback || !current.hasFrame) {
            post(() -> listener.PPFailureError("{\"code\":-1}"));
            return;
        }
        try {
            byte[] jpeg;
            // Locking the stream keeps its thread from writing y, u and v through renderFrame
            // while the JPEG is encoded from them.
            synchronized (current) {
                jpeg = CameraStandIn.snapshotJpeg(current.y, current.u, current.v, FRAME_WIDTH, FRAME_HEIGHT);
            }
            File file = new File(path);
            File dir = file.getParentFile();
            // Missing parent folders are created; a failed mkdirs shows up later as an IOException
            // from FileOutputStream.
            if (dir != null && !dir.exists()) dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            post(() -> listener.PPSuccessHandler(path));
        } catch (IOException e) {
            // Every IOException is reported with this same text, whatever its cause.
            post(() -> listener.PPFailureError("storage permission denied"));
        }
    }

    public void startptz(int pan, int tilt, int speed, CameraPlayerListener listener) {
        // With a listener, a logged-out player reports ERR_NOT_LOGGED_IN; with a null listener the
        // call is silently dropped, and the library's code is reported only when a listener is
        // given.
        if (listener != null && !loggedIn(listener)) return;
        if (!IsLogined()) return;
        int code = CameraStandIn.ptz(sn, pan, tilt);
        if (listener != null) deliverCode(code, listener);
    }

    public void stopptz(CameraPlayerListener listener) {
        if (listener != null && !loggedIn(listener)) return;
        if (!IsLogined()) return;
        int code = CameraStandIn.stopPtz(sn);
        if (listener != null) deliverCode(code, listener);
    }

    // ----------------------------------------------------------------------------- playback

    /** startTime "yyyyMMddHHmmss" in the phone's time zone. Plays from the first recording at or after it. */
    public void startPlaybackSd(PPSGLSurfaceView view, String startTime, CameraPlayerListener listener,
                                CameraPlayerVideoStopListener stopListener, int channel) {
        if (!loggedIn(listener)) return;
        // parseLocal gives epoch seconds or -1, and recordAtOrAfter the start in seconds of the
        // first recording not before that time or a negative value; either failure is reported as
        // errorcode -1.
        long start = parseLocal(startTime);
        long position = start < 0 ? -1 : CameraStandIn.recordAtOrAfter(sn, start);
        if (position < 0) {
            post(() -> listener.PPFailureError("{\"errorcode\":-1}"));
            return;
        }
        Stream current = stream;
        // A playback channel is opened only when no playback runs; if the library refuses,
        // ERR_PLAYBACK_IN_USE is reported and the current stream keeps running.
        if (current == null || !current.playback) {
            if (!CameraStandIn.openPlayback(sn, this)) {
                post(() -> listener.PPFailureError("{\"errorcode\":" + CameraStandIn.ERR_PLAYBACK_IN_USE + "}"));
                return;
            }
        }
        // stopStream closes the channel of an old playback stream, so it is opened again here; the
        // result of this second open is not checked.
        stopStream();
        CameraStandIn.openPlayback(sn, this);
        Stream playback = new Stream(view, 0, stopListener);
        playback.playback = true;
        // Positions are kept in milliseconds, hence position * 1000, and playback is marked before
        // the thread starts so the loop never polls sleep status for it.
        playback.seek(position * 1000);
        startStream(playback);
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    public void stopPlaybackSd(CameraPlayerListener listener) {
        Stream current = stream;
        if (current != null && current.playback) stopStream();
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    /** cmd 0 seeks to time ("yyyyMMddHHmmss"), 1 pauses, 2 resumes. seekDone runs after a seek. */
    public void sendPlaybackCmd(int cmd, String time, CameraPlayerListener listener, Runnable seekDone, boolean flag) {
        Stream current = stream;
        if (current == null || !current.playback) {
            post(() -> listener.PPFailureError("{\"code\":-1}"));
            return;
        }
        switch (cmd) {
            case 0: {
                long target = parseLocal(time);
                long position = target < 0 ? -1 : CameraStandIn.recordAtOrAfter(sn, target);
                // The shown target is cleared before the lookup, so even a failed seek makes
                // getPlaybackTime read the stream's own position again.
                current.seekTarget = 0;
                if (position < 0) {
                    post(() -> listener.PPFailureError("{\"code\":-1}"));
                    return;
                }
                current.seek(position * 1000);
                // seekDone runs on the main thread right after the success callback, and only for
                // a seek.
                post(() -> {
                    listener.PPSuccessHandler("{\"code\":0}");
                    if (seekDone != null) seekDone.run();
                });
                return;
            }
            case 1:
                // Pausing freezes positionMs and rendering; while paused the Stream loop also
                // stops checking for the end of recordings.
                current.setPaused(true);
                break;
            case 2:
                current.setPaused(false);
                break;
            default:
                post(() -> listener.PPFailureError("{\"code\":-1}"));
                return;
        }
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    /** 0: a seek is complete when sendPlaybackCmd reports success. */
    public int getSeekVersion(int type) {
        return 0;
    }

    public boolean IsPlaybacking() {
        Stream current = stream;
        return current != null && current.playback && current.running;
    }

    /** Playback position as the epoch second of its wall-clock time read as GMT. */
    public int getPlaybackTime() {
        Stream current = stream;
        if (current == null || !current.playback) return 0;
        // A target set by setCurrentPlayTime, in seconds, wins over the running position until a
        // seek clears it.
        long ms = current.seekTarget > 0 ? current.seekTarget * 1000L : current.positionMs();
        // Adding the zone offset turns local wall time into the same digits read as GMT: a
        // position at 12:00 local in a zone eight hours ahead is 04:00 UTC, and adding 8 h gives
        // the epoch second of 12:00 GMT.
        return (int) ((ms + TimeZone.getDefault().getOffset(ms)) / 1000);
    }

    /** The seek target (epoch second) shown until the seek command completes. */
    public void setCurrentPlayTime(int time) {
        Stream current = stream;
        // Has no effect unless a playback is running.
        if (current != null && current.playback) current.seekTarget = time;
    }

    public void searchPlaybackListOnMonth(int year, int month, CameraPlayerListener listener, int channel) {
        if (!loggedIn(listener)) return;
        // The library's text is handed to the listener unchanged, on the main thread.
        String days = CameraStandIn.recordDays(sn, year, month);
        post(() -> listener.PPSuccessHandler(days));
    }

    public void searchPlaybackListOnday(int year, int month, int day, CameraPlayerListener listener, int channel) {
        if (!loggedIn(listener)) return;
        String list = CameraStandIn.recordsOfDay(sn, year, month, day);
        post(() -> listener.PPSuccessHandler(list));
    }

    private static long parseLocal(String time) {
        if (time == null) return -1;
        // A new formatter per call keeps concurrent callers from sharing SimpleDateFormat, which
        // is not thread-safe; it reads the digits in the phone's default time zone and, being
        // lenient, rolls an out-of-range field such as month 13 into the next year instead of
        // failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            // Divides milliseconds down to epoch seconds, the unit recordAtOrAfter works in.
            return format.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------------------- recording

    public void startPlayRecordMp4(String path, CameraPlayerListener listener, CameraPlayerRecordMp4Listener interrupt) {
        startRecord(false, path, listener, interrupt);
    }

    public void startPlaybackRecordMp4(String path, CameraPlayerListener listener, CameraPlayerRecordMp4Listener interrupt) {
        startRecord(true, path, listener, interrupt);
    }

    public void stopPlayRecordMp4(CameraPlayerListener listener) {
        stopRecord(listener);
    }

    public void stopPlaybackRecordMp4(CameraPlayerListener listener) {
        stopRecord(listener);
    }

    private void startRecord(boolean playback, String path, CameraPlayerListener listener,
                             CameraPlayerRecordMp4Listener interrupt) {
        Stream current = stream;
        // Refuses when no stream runs, the stream is of the other kind, or a clip is already being
        // recorded.
        if (current == null || current.playback != playback || recording != null) {
            post(() -> listener.PPFailureError("{\"code\":-1}"));
            return;
        }
        File file = new File(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            // The clip starts before recording is set, so a failed start leaves no recording and
            // no STATUS_RECORD bit; that failure is reported as the bare text -1, not as JSON.
            CameraStandIn.startClip(file);
        } catch (IOException e) {
            post(() -> listener.PPFailureError("-1"));
            return;
        }
        recording = new Recording(file, interrupt);
        mstatus |= STATUS_RECORD;
        post(() -> listener.PPSuccessHandler(path));
    }

    private void stopRecord(CameraPlayerListener listener) {
        Recording current = recording;
        // The recording and its bit are cleared before anything else, so a failed finish still
        // leaves the player free to record again; either stop method ends whichever clip is
        // running.
        recording = null;
        mstatus &= ~STATUS_RECORD;
        if (current == null) {
            post(() -> listener.PPFailureError("{\"code\":-1}"));
            return;
        }
        if (current.finish()) {
            post(() -> listener.PPSuccessHandler(current.file.getPath()));
        } else {
            post(() -> listener.PPFailureError("{\"code\":-1}"));
        }
    }

    /**
     * One MP4 clip in progress; start is the wall-clock time of creation, and finish gives the
     * library the elapsed milliseconds, 12000 for a twelve-second clip.
     */
    private final class Recording {
        final File file;
        final CameraPlayerRecordMp4Listener interrupt;
        final long start = System.currentTimeMillis();

        Recording(File file, CameraPlayerRecordMp4Listener interrupt) {
            this.file = file;
            this.interrupt = interrupt;
        }

        boolean finish() {
            try {
                CameraStandIn.finishClip(file, System.currentTimeMillis() - start);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    // --------------------------------------------------------------------------------- talk

    public void startvoicetalk(CameraPlayerListener listener, CameraPlayerRecordVolumeListener volumeListener) {
        // All three talk entry points share startTalk and behave the same.
        startTalk(listener, volumeListener);
    }

    public void startVoiceTalkForVQE(CameraPlayerListener listener, CameraPlayerRecordVolumeListener volumeListener) {
        startTalk(listener, volumeListener);
    }

    public void startVoiceTalkForVoiceBell(CameraPlayerListener listener, CameraPlayerRecordVolumeListener volumeListener) {
        startTalk(listener, volumeListener);
    }

    private void startTalk(CameraPlayerListener listener, CameraPlayerRecordVolumeListener volumeListener) {
        if (!loggedIn(listener)) return;
        // A second start while talking is answered with success and keeps the existing microphone
        // thread and volume listener.
        if (talk != null) {
            post(() -> listener.PPSuccessHandler("{\"code\":0}"));
            return;
        }
        int code = CameraStandIn.startTalk(sn, this);
        if (code != CameraStandIn.OK) {
            deliverCode(code, listener);
            return;
        }
        // No output files, so this microphone thread runs until stopTalk and only reports levels.
        MicThread mic = new MicThread(volumeListener, null, null);
        if (!mic.open()) {
            // The talk channel opened just above is closed again when the microphone cannot be
            // opened, and both the volume listener and the result listener are told.
            CameraStandIn.stopTalk(sn, this);
            post(() -> {
                volumeListener.error("microphone unauthorized");
                listener.PPFailureError("{\"code\":-1}");
            });
            return;
        }
        // talk is set before the thread starts and before STATUS_TALK is raised, so a repeated
        // start sees it at once.
        talk = mic;
        mic.start();
        mstatus |= STATUS_TALK;
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    public void stopvoicetalk(CameraPlayerListener listener) {
        stopTalk();
        post(() -> listener.PPSuccessHandler("{\"code\":0}"));
    }

    private void stopTalk() {
        MicThread mic = talk;
        if (mic == null) return;
        // isStopVoicing reads true while finish waits up to one second for the microphone thread
        // and the library's talk channel is closed.
        stopVoicing = true;
        // Cleared before the thread is stopped, so a startTalk arriving during the stop opens a
        // fresh session rather than answering from the old one.
        talk = null;
        mic.finish();
        // sn is null when no connect has chosen a device; the library is not called then.
        if (sn != null) CameraStandIn.stopTalk(sn, this);
        mstatus &= ~STATUS_TALK;
        stopVoicing = false;
    }

    public boolean isStopVoicing() {
        return stopVoicing;
    }

    /** Records the microphone (10 s at most) as PCM to pcmPath and G.711 µ-law to g711uPath. */
    public void startRecordVoice(String pcmPath, String g711uPath) {
        // Any earlier voicemail recording is stopped first, so one at most writes at a time; if
        // the microphone cannot be opened nothing is recorded and no error is reported.
        stopRecordVoice();
        MicThread mic = new MicThread(null, new File(pcmPath), new File(g711uPath));
        if (mic.open()) {
            voiceRecorder = mic;
            mic.start();
        }
    }

    public void stopRecordVoice() {
        MicThread mic = voiceRecorder;
        // Cleared before finishing, and a call with nothing recording does nothing.
        voiceRecorder = null;
        if (mic != null) mic.finish();
    }

    public void changeG711u2WAV(String g711uPath, String wavPath, CameraPlayerListener listener) {
        convert(g711uPath, wavPath, true, listener);
    }

    public void changeG711u2Pcm(String g711uPath, String pcmPath, CameraPlayerListener listener) {
        convert(g711uPath, pcmPath, false, listener);
    }

    private void convert(String in, String out, boolean wav, CameraPlayerListener listener) {
        try {
            byte[] ulaw = readAll(new File(in));
            // Each µ-law byte becomes one 16-bit little-endian sample, so the output is twice the
            // input length: an 8000-byte file (one second) gives 16000 bytes.
            byte[] pcm = new byte[ulaw.length * 2];
            for (int i = 0; i < ulaw.length; i++) {
                short s = ulawToLinear(ulaw[i]);
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                // Only the WAV form gets the 44-byte header, written before the samples it
                // describes.
                if (wav) os.write(wavHeader(pcm.length));
                os.write(pcm);
            }
            post(() -> listener.PPSuccessHandler(out));
        } catch (IOException e) {
            // Read and write failures both reach the listener as the exception's toString text; an
            // empty input still succeeds, giving a header-only WAV or an empty PCM file.
            post(() -> listener.PPFailureError(e.toString()));
        }
    }

    /**
     * Reads the whole file into memory; with a non-empty buffer a read returns 0 never, so the
     * loop ends at end of stream (-1).
     */
    private static byte[] readAll(File file) throws IOException {
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) bos.write(buffer, 0, n);
            return bos.toByteArray();
        }
    }

    private static byte[] wavHeader(int dataLength) {
        // Builds the canonical 44-byte header for 8 kHz mono 16-bit PCM; fields not written stay
        // zero from array creation.
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The RIFF size counts everything after its own eight bytes, 36 header bytes plus the
        // data: 16036 for one second of audio.
        putInt(h, 4, 36 + dataLength);
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        // Single bytes suffice because the high byte of each two-byte field is already zero:
        // format 1 (PCM), 1 channel, then block align 2 and 16 bits below.
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        // Byte rate is samples per second times two bytes per mono sample, 16000.
        putInt(h, 28, SAMPLE_RATE * 2);
        h[32] = 2;
        h[34] = 16;
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int value) {
        // Little-endian: 16000 (0x3E80) is written as 80 3E 00 00.
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (value >> (8 * i));
    }

    /**
     * G.711 µ-law encoding with the 0x84 bias: for 1000, magnitude 1132 has its highest set bit at
     * 10, giving exponent 3 and mantissa (1132 >> 6) & 0x0f = 1, so the byte is ~0x31 = 0xCE.
     */
    static byte linearToUlaw(short sample) {
        // For a negative short the arithmetic shift fills with ones, so bit 7 is set and sign
        // becomes 0x80.
        int sign = (sample >> 8) & 0x80;
        int magnitude = sign != 0 ? -sample : sample;
        // Clipping at 32635 keeps magnitude plus bias within 15 bits and keeps the negation of
        // -32768 in range.
        if (magnitude > 32635) magnitude = 32635;
        magnitude += 0x84;
        int exponent = 7;
        // Walks down from bit 14 to the highest set bit; exponent 0 covers magnitudes below 256
        // after the bias.
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (magnitude >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static short ulawToLinear(byte ulaw) {
        // Undoes the bit inversion: 0xCE gives u = 0x31, t = (1 << 3) + 0x84 = 140, shifted by 3
        // to 1120, minus the bias gives 988 for the 1000 encoded above.
        int u = ~ulaw & 0xff;
        int t = ((u & 0x0f) << 3) + 0x84;
        t <<= (u & 0x70) >> 4;
        return (short) ((u & 0x80) != 0 ? 0x84 - t : t - 0x84);
    }

    /** Reads the microphone: reports the level while talking, or writes voicemail files. */
    private final class MicThread extends Thread {
        /**
         * volumeListener is null for voicemail and both files are null for talk; run checks each
         * before use.
         */
        private final CameraPlayerRecordVolumeListener volumeListener;
        private final File pcmFile;
        private final File ulawFile;
        private AudioRecord record;
        private volatile boolean running = true;

        MicThread(CameraPlayerRecordVolumeListener volumeListener, File pcmFile, File ulawFile) {
            super("CameraPlayer-mic");
            setDaemon(true);
            this.volumeListener = volumeListener;
            this.pcmFile = pcmFile;
            this.ulawFile = ulawFile;
        }

        boolean open() {
            // At least 3200 bytes, which is 200 ms of 16-bit mono at 8 kHz, even when the platform
            // minimum is smaller.
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
            } catch (IllegalArgumentException | SecurityException e) {
                // Missing permission or unsupported parameters give false instead of an exception,
                // leaving the caller to report it.
                return false;
            }
            // A recorder that was built but failed to initialize is released at once so the
            // microphone is not held.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return false;
            }
            return true;
        }

        @Override
        public void run() {
            // 1600 samples per read, 200 ms of audio.
            short[] samples = new short[SAMPLE_RATE / 5];
            // Voicemail stops after 80000 samples, exactly 50 reads or 10 s; talk has no limit.
            int limit = pcmFile == null ? Integer.MAX_VALUE : SAMPLE_RATE * 10;
            long begin = System.currentTimeMillis();
            long total = 0;
            // A null resource is skipped on close, so talk without files and voicemail share this
            // block.
            try (OutputStream pcm = pcmFile == null ? null : new FileOutputStream(pcmFile);
                 OutputStream ulaw = ulawFile == null ? null : new FileOutputStream(ulawFile)) {
                record.startRecording();
                while (running && total < limit) {
                    int n = record.read(samples, 0, samples.length);
                    // A zero or negative count is an error code from the recorder and ends the
                    // thread.
                    if (n <= 0) break;
                    total += n;
                    long sum = 0;
                    byte[] pcmBytes = new byte[n * 2];
                    byte[] ulawBytes = new byte[n];
                    for (int i = 0; i < n; i++) {
                        // The sum of squares is kept in a long so 1600 full-scale samples cannot
                        // overflow it.
                        sum += (long) samples[i] * samples[i];
                        pcmBytes[2 * i] = (byte) samples[i];
                        pcmBytes[2 * i + 1] = (byte) (samples[i] >> 8);
                        ulawBytes[i] = linearToUlaw(samples[i]);
                    }
                    if (pcm != null) pcm.write(pcmBytes);
                    if (ulaw != null) ulaw.write(ulawBytes);
                    if (volumeListener != null) {
                        double rms = Math.sqrt(sum / (double) n);
                        // The level is 100 at an RMS of 8192 or more and linear below it: an RMS
                        // of 4096 reports 50.
                        int level = (int) Math.min(100, rms * 100 / 8192);
                        post(() -> volumeListener.onCameraPlayerRecordvolume(level));
                    }
                    // Keeps to real time when the recorder returns faster than it records.
                    long due = begin + total * 1000 / SAMPLE_RATE;
                    // After 1600 samples the read is due 200 ms after begin; a recorder that
                    // returned sooner makes the thread sleep the difference.
                    long wait = due - System.currentTimeMillis();
                    if (wait > 0) Thread.sleep(wait);
                }
            } catch (IOException | InterruptedException | IllegalStateException e) {
                // An interrupt from finish during the sleep lands here and ends the thread
                // quietly; the recorder is released in every case.
                Log.w(TAG, "microphone: " + e);
            } finally {
                record.release();
            }
        }

        /**
         * The interrupt wakes the pacing sleep; the wait is capped at one second, so the thread
         * may still be finishing when this returns.
         */
        void finish() {
            running = false;
            interrupt();
            try {
                join(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------------------ streams

    private void startStream(Stream s) {
        // Published before the thread starts, so stopStream and other callers see the stream from
        // the first moment.
        stream = s;
        mstatus |= s.playback ? STATUS_PLAYBACK : STATUS_PREVIEW;
        final PPSGLSurfaceView.PPSRenderer renderer = s.view == null ? null : s.view.getGLFrameRenderer();
        // Frames arrive decoded (I420), so the view always draws them in soft mode.
        if (renderer != null) {
            // The mode switch must run on the GL thread, so it is queued; until it runs, draw
            // skips frames because the renderer is not yet in soft mode.
            s.view.queueEvent(() -> renderer.switchmode(renderer.SOFT_DECODE_MODE));
            // The frame buffers are made here as well: onSurfaceCreated may never run for this view.
            renderer.update(FRAME_WIDTH, FRAME_HEIGHT);
        }
        // The thread starts only after the view is prepared.
        s.start();
    }

    /** Ends the running stream; a recording of it is saved and reported as interrupted. */
    private void stopStream() {
        Stream s = stream;
        // Cleared first, so posted callbacks that check stream == this stop acting on the old
        // stream.
        stream = null;
        mstatus &= ~(STATUS_PREVIEW | STATUS_PLAYBACK);
        if (s == null) return;
        s.finish();
        // Only a playback holds a library channel to close.
        if (s.playback && sn != null) CameraStandIn.closePlayback(sn, this);
        Recording r = recording;
        if (r != null) {
            recording = null;
            mstatus &= ~STATUS_RECORD;
            boolean saved = r.finish();
            // The interrupt listener receives 1 when the clip was saved and 0 when finishing it
            // failed.
            if (r.interrupt != null) post(() -> r.interrupt.RecordMp4Interrupt(saved ? 1 : 0));
        }
    }

    /** Receives frames from the camera, draws them in soft mode and counts the bit rate. */
    private final class Stream extends Thread {
        final PPSGLSurfaceView view;
        final CameraPlayerVideoStopListener stopListener;
        /**
         * Volatile because changePreview changes it from another thread while the loop is running.
         */
        volatile int streamId;
        volatile boolean running = true;
        volatile boolean playback;
        volatile boolean hasFrame;
        volatile long bytesPerSecond;
        /**
         * Epoch seconds shown by getPlaybackTime; 0 means no target is set.
         */
        volatile int seekTarget;
        /**
         * I420 planes: Y is 1280x720 = 921600 bytes, and U and V are each a quarter of that,
         * 230400, for 4:2:0 chroma.
         */
        final byte[] y = new byte[FRAME_WIDTH * FRAME_HEIGHT];
        final byte[] u = new byte[FRAME_WIDTH * FRAME_HEIGHT / 4];
        final byte[] v = new byte[FRAME_WIDTH * FRAME_HEIGHT / 4];
        /**
         * The playback position is positionBase at wall time positionSince, advancing with the
         * clock unless paused; both are guarded by the stream's lock.
         */
        private long positionBase;
        private long positionSince;
        private boolean paused;

        Stream(PPSGLSurfaceView view, int streamId, CameraPlayerVideoStopListener stopListener) {
            super("CameraPlayer-stream");
            setDaemon(true);
            this.view = view;
            this.streamId = streamId;
            this.stopListener = stopListener;
        }

        synchronized void seek(long ms) {
            positionBase = ms;
            positionSince = System.currentTimeMillis();
        }

        /**
         * Folds elapsed time into the base before toggling, so a resume continues from the paused
         * point: base 10000 paused 3 s later becomes 13000 and stays 13000 however long the pause
         * lasts.
         */
        synchronized void setPaused(boolean pause) {
            positionBase = positionMs();
            positionSince = System.currentTimeMillis();
            paused = pause;
        }

        synchronized long positionMs() {
            return paused ? positionBase : positionBase + System.currentTimeMillis() - positionSince;
        }

        @Override
        public void run() {
            int sleepCode = 0;
            boolean first = true;
            long windowStart = System.currentTimeMillis();
            long windowBytes = 0;
            while (running) {
                long now = System.currentTimeMillis();
                // Only a live preview polls sleep status; a playback always reads as awake.
                int sleeping = playback ? 0 : CameraStandIn.sleepStatus(sn);
                if (sleeping != sleepCode) {
                    // A change to a non-zero status reports that status itself, and a return to 0
                    // reports SDK_DEVICE_LEAVE_SLEEP_MODE.
                    int code = sleeping != 0 ? sleeping : FenrofenDeviceVideoStopListener.SDK_DEVICE_LEAVE_SLEEP_MODE;
                    sleepCode = sleeping;
                    notifyStop(code);
                    // After waking, the next rendered frame reports SDK_DEVICE_PLAY_MODE again.
                    if (sleeping == 0) first = true;
                }
                // A playback that has run past its last recording stops itself: the stop runs on
                // the main thread, where the stream check skips it if this stream was already
                // replaced.
                if (playback && !paused && !followRecords()) {
                    handler.post(() -> {
                        if (stream != this) return;
                        stopStream();
                        if (stopListener != null) {
                            stopListener.onVideoClosed(FenrofenDeviceVideoStopListener.SDK_STREAM_DATA_CLOSE);
                        }
                    });
                    break;
                }
                // Frames are drawn only while awake and not paused in playback; the bit-rate
                // window still advances in between.
                if (sleepCode == 0 && !(playback && paused)) {
                    // Playback frames are fetched by their recording time and live frames by the
                    // current clock.
                    long frameTime = playback ? positionMs() : now;
                    int bytes;
                    synchronized (this) {
                        // Writing the planes under the stream's lock keeps snapshot and draw from
                        // reading a half-written frame.
                        bytes = CameraStandIn.renderFrame(sn, streamId, frameTime, y, u, v, FRAME_WIDTH, FRAME_HEIGHT);
                        hasFrame = true;
                    }
                    windowBytes += bytes;
                    draw();
                    if (first) {
                        first = false;
                        // Reported once per start and once after each wake, on the first rendered
                        // frame.
                        notifyStop(FenrofenDeviceVideoStopListener.SDK_DEVICE_PLAY_MODE);
                    }
                }
                if (now - windowStart >= 1000) {
                    // Averaged over the real window length: 150000 bytes over 1050 ms gives 142857
                    // bytes per second.
                    bytesPerSecond = windowBytes * 1000 / (now - windowStart);
                    windowBytes = 0;
                    windowStart = now;
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // A finished stream reports 0 to any getBts call that still holds it.
            bytesPerSecond = 0;
        }

        /** Skips gaps between recordings; false when no recording is left. */
        private boolean followRecords() {
            // Positions are compared in whole seconds: at 100 s inside a gap whose next recording
            // starts at 160 s, the stream jumps to 160000 ms; false only when nothing at or after
            // the position remains.
            long position = positionMs() / 1000;
            long next = CameraStandIn.recordAtOrAfter(sn, position);
            if (next < 0) return false;
            if (next > position) seek(next * 1000);
            return true;
        }

        private void draw() {
            PPSGLSurfaceView.PPSRenderer renderer = view == null ? null : view.getGLFrameRenderer();
            // Skips the frame unless the renderer is in soft mode with buffers already made at
            // exactly 1280x720, so a frame is never copied into buffers of another size.
            if (renderer == null || renderer.decode_mode != renderer.SOFT_DECODE_MODE || renderer.y == null
                    || renderer.videoWidth != FRAME_WIDTH || renderer.videoHeight != FRAME_HEIGHT) {
                return;
            }
            synchronized (this) {
                // Copied under the stream's lock so renderFrame cannot overwrite the planes during
                // the copy.
                renderer.update(y, u, v);
            }
        }

        private void notifyStop(int code) {
            if (stopListener != null) {
                handler.post(() -> {
                    // Checked again on the main thread, so a notice posted just before finish is
                    // dropped.
                    if (running) stopListener.onVideoClosed(code);
                });
            }
        }

        void finish() {
            // Does not wait for the thread, which may still finish one pass after this returns.
            running = false;
            interrupt();
        }
    }

    // ---------------------------------------------------------------------------- delivery

    private boolean loggedIn(CameraPlayerListener listener) {
        // Answers ERR_NOT_LOGGED_IN on the main thread and returns false, so callers only need to
        // return.
        if (IsLogined()) return true;
        post(() -> listener.PPFailureError("{\"code\":" + CameraStandIn.ERR_NOT_LOGGED_IN + "}"));
        return false;
    }

    private void deliver(CameraStandIn.Reply reply, CameraPlayerListener listener) {
        // The session is read when the reply is ready, so a close or reconnect before the post
        // runs turns the reply into ERR_NOT_LOGGED_IN.
        final int mySession = session;
        post(() -> {
            if (mySession != session) {
                listener.PPFailureError("{\"code\":" + CameraStandIn.ERR_NOT_LOGGED_IN + "}");
            } else if (reply.ok) {
                listener.PPSuccessHandler(reply.text);
            } else {
                listener.PPFailureError(reply.text);
            }
        });
    }

    private void deliverCode(int code, CameraPlayerListener listener) {
        post(() -> {
            // Maps the library's OK to {"code":0} and any other code to {"code":n} unchanged.
            if (code == CameraStandIn.OK) listener.PPSuccessHandler("{\"code\":0}");
            else listener.PPFailureError("{\"code\":" + code + "}");
        });
    }

    private void post(Runnable runnable) {
        // Runs strictly after the current call returns, in the order posted, which gives listeners
        // a fixed order for the callbacks of one call.
        handler.post(runnable);
    }
}

/*
 * Presents a camera's wireless chime settings: it loads the chime state from the device, changes
 * the enable flag, selected song and volume, and pairs or unpairs the chime. Each operation has a
 * local form and an Iot form. The local form sends a JSON command through cameraPlayer when logged
 * in; otherwise it connects first and then replays itself. The Iot form calls FenrofenUser with
 * the device serial number. Every callback only posts a message, and the Handler built in the
 * constructor updates the cached settingInfo or iotPropertyInfo and reports the outcome to the
 * view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * cameraPlayer, cameraInfo, settingInfo, iotPropertyInfo and isIothub() come from SettingPresenter
 * and are shared by every request below.
 */
public class WirelessChimeSettingPresenter extends SettingPresenter implements WirelessChimeSettingContract.Presenter {

    /**
     * Codes in the 1000s come from connecting and fetching, and the 2000s report each write. They
     * only need to be distinct from one another, because they are posted to and read by the
     * private handler alone.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    private final int MSG_CONNECT_DEVICE_FAILED = 1002;
    /**
     * The retry pair carries the pending operation in arg1 and, where there is one, its argument
     * in obj, so the Handler can replay or fail the right call.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 1005;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 1006;
    private final int MSG_SET_CHIME_ENABLE_SUCCESS = 2001;
    private final int MSG_SET_CHIME_ENABLE_FAILED = 2002;
    private final int MSG_SET_CHIME_SELECT_SONG_SUCCESS = 2003;
    private final int MSG_SET_CHIME_SELECT_SONG_FAILED = 2004;
    private final int MSG_SET_CHIME_VOLUME_SUCCESS = 2005;
    private final int MSG_SET_CHIME_VOLUME_FAILED = 2006;
    private final int MSG_BIND_CHIME_SUCCESS = 2007;
    private final int MSG_BIND_CHIME_FAILED = 2008;
    private final int MSG_UNBIND_CHIME_SUCCESS = 2009;
    private final int MSG_UNBIND_CHIME_FAILED = 2010;

    /**
     * Receives every result. Each callback also asks it isViewClose() before posting, so replies
     * that arrive after the screen closes are dropped.
     */
    WirelessChimeSettingContract.View view;
    /**
     * Replaced wholesale by initData and by a successful getDeviceParams rather than changed in
     * place. getSongList hands out the current list object, so a caller holding an older reference
     * keeps the old names.
     */
    private ArrayList<String> songList = new ArrayList<>();

    /**
     * Carries every device and FenrofenUser result onto the handler's thread before any view
     * method or cached setting is touched by the message cases below.
     */
    private Handler handler;


    public ArrayList<String> getSongList() {
        return songList;
    }

    /**
     * The Handler is created here, so it already exists when the first request can post to it.
     */
    @Inject
    public WirelessChimeSettingPresenter(WirelessChimeSettingContract.View view) {
        this.view = view;

        // Handler(Callback) binds to the Looper of the constructing thread, so handleMessage runs
        // there. Returning false lets the Handler's own handleMessage run after it.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // The success callback has already stored the fetched values, so only the view
                    // needs telling.
                    case MSG_GET_DEVICE_PARAMS_SUCCESS:
                        view.showGetDeviceParams(true);
                        break;
                    // A failed first connection from getDeviceParams is reported the same way as a
                    // failed fetch.
                    case MSG_GET_DEVICE_PARAMS_FAILED:
                    case MSG_CONNECT_DEVICE_FAILED:
                        view.showGetDeviceParams(false);
                        break;
                    // After connecting, the fetch starts over. getDeviceParams checks IsLogined
                    // again and sends the GET if the login took.
                    case MSG_CONNECT_DEVICE_SUCCESS:
                        getDeviceParams();
                        break;
                    // arg1 identifies the operation that needed a reconnect:
                    // 1 enable, 2 select song, 3 volume, 4 bind, 5 unbind
                    case MSG_RETRY_CONNECT_DEVICE_FAILED:
                        // Maps arg1 to the matching view failure. An arg1 outside 1 to 5 is
                        // ignored.
                        switch (msg.arg1) {
                            case 1:
                                view.showSetWirelessChimeEnable(false);
                                break;
                            case 2:
                                view.showSetWirelessChimeSelectSong(false);
                                break;
                            case 3:
                                view.showSetWirelessChimeVolume(false);
                                break;
                            case 4:
                                view.showBindWirelessChime(false);
                                break;
                            case 5:
                                view.showUnbindWirelessChime(false);
                                break;
                        }
                        break;
                    // Replays the original call with its saved argument. For example, arg1 3 with
                    // obj 40 calls setWirelessChimeVolume(40), which rechecks IsLogined. Codes 4
                    // and 5 carry no argument.
                    case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                        switch (msg.arg1) {
                            case 1:
                                setWirelessChimeEnable((int) msg.obj);
                                break;
                            case 2:
                                setWirelessChimeSelectSong((String) msg.obj);
                                break;
                            case 3:
                                setWirelessChimeVolume((int) msg.obj);
                                break;
                            case 4:
                                bindWirelessChime();;
                                break;
                            case 5:
                                unbindWirelessChime();
                                break;
                        }
                        break;
                    // obj holds the value that was sent, boxed as an Integer. It is written to
                    // whichever cache isIothub() selects, and only after the device or
                    // FenrofenUser confirms it.
                    case MSG_SET_CHIME_ENABLE_SUCCESS:
                        if(isIothub()) {
                            iotPropertyInfo.setWirelessChimeEnable((int) msg.obj);
                        }
                        else {
                            settingInfo.setWirelessChimeEnable((int) msg.obj);
                        }
                        view.showSetWirelessChimeEnable(true);
                        break;
                    case MSG_SET_CHIME_ENABLE_FAILED:
                        view.showSetWirelessChimeEnable(false);
                        break;
                    // The song is cached only on confirmation, so a failure leaves the previous
                    // selection in place.
                    case MSG_SET_CHIME_SELECT_SONG_SUCCESS:
                        if(isIothub()) {
                            iotPropertyInfo.setWirelessChimeSelectSong((String) msg.obj);
                        }
                        else {
                            settingInfo.setWirelessChimeSelectSong((String) msg.obj);
                        }
                        view.showSetWirelessChimeSelectSong(true);
                        break;
                    case MSG_SET_CHIME_SELECT_SONG_FAILED:
                        view.showSetWirelessChimeSelectSong(false);
                        break;
                    case MSG_SET_CHIME_VOLUME_SUCCESS:
                        if(isIothub()) {
                            iotPropertyInfo.setWirelessChimeVolume((int) msg.obj);
                        }
                        else {
                            settingInfo.setWirelessChimeVolume((int) msg.obj);
                        }
                        view.showSetWirelessChimeVolume(true);
                        break;
                    case MSG_SET_CHIME_VOLUME_FAILED:
                        view.showSetWirelessChimeVolume(false);
                        break;
                    // Pairing results change no cached field; only the view is told.
                    case MSG_BIND_CHIME_SUCCESS:
                        view.showBindWirelessChime(true);
                        break;
                    case MSG_BIND_CHIME_FAILED:
                        view.showBindWirelessChime(false);
                        break;
                    case MSG_UNBIND_CHIME_SUCCESS:
                        view.showUnbindWirelessChime(true);
                        break;
                    case MSG_UNBIND_CHIME_FAILED:
                        view.showUnbindWirelessChime(false);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Seeds songList from whichever cache isIothub() selects. A null or empty song string gives an
     * empty list.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);

        if(isIothub()) {
            songList = getChimeSongs(iotPropertyInfo.getWirelessChimeSongs());
        }
        else {
            songList = getChimeSongs(settingInfo.getWirelessChimeSongs());
        }
    }

    /**
     * When logged in, reads the settings with a GET to the device settings URL. Otherwise it
     * connects first and lets MSG_CONNECT_DEVICE_SUCCESS call this method again.
     */
    @Override
    public void getDeviceParams() {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            // A GET carries no chime fields; the reply is parsed for bell.charm below.
            jsonObject.put("action", "GET");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");

            // The reply is parsed and cached inside the listener, but the view is reached only
            // through the Handler message.
            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPSuccessHandler(String res) {
                    // A closed view means the reply is dropped before anything is parsed or
                    // cached.
                    if (handler != null && !view.isViewClose()) {
                        try {
                            BaseJSONObject data = new BaseJSONObject(res);
                            // The chime values sit under bell.charm, the same nesting the POST
                            // requests below build.
                            BaseJSONObject data2 = data.optBaseJSONObject("bell").optBaseJSONObject("charm");
                            // enable falls back to 0 when absent. volume, song, selected and
                            // repetition use the throwing getters, so any of them missing ends in
                            // MSG_GET_DEVICE_PARAMS_FAILED, and fields set before the throw stay
                            // in settingInfo.
                            settingInfo.setWirelessChimeEnable(data2.optInt("enable",0));
                            settingInfo.setWirelessChimeVolume(data2.getInt("volume"));
                            // song is kept as the raw JSON array string, and getChimeSongs turns
                            // it into names.
                            settingInfo.setWirelessChimeSongs(data2.getString("song"));
                            settingInfo.setWirelessChimeSelectSong(data2.getString("selected"));
                            settingInfo.setWirelessChimeRepeat(data2.getInt("repetition"));
                            // Re-parses the list from the value just stored, so songList and
                            // settingInfo agree before the view is told.
                            songList = getChimeSongs(settingInfo.getWirelessChimeSongs());
                            handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
                        } catch (JSONException e) {
                            Logger.e(this.getClass().getName(), e.getMessage());
                            handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                        }
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void PPFailureError(String errorid) {
                    // The error id is not passed on; the view only learns that the fetch failed.
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
                    }
                }
            });
        }
        else {
            // The connect reply text is ignored; only success or failure decides the message.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Sends only the enable field. For example, enable 1 gives bell.charm.enable = 1 plus action
     * POST and the settings deviceurl. When not logged in, it connects and the Handler replays the
     * call with the same value under arg1 1.
     */
    @Override
    public void setWirelessChimeEnable(int enable) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject jsonObject1 = new BaseJSONObject();
            BaseJSONObject jsonObject2 = new BaseJSONObject();
            jsonObject2.put("enable", enable);
            jsonObject1.put("charm", jsonObject2);
            jsonObject.put("bell", jsonObject1);
            // action and deviceurl sit at the top level beside bell, and the same settings URL
            // serves both the GET and the POSTs.
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");

            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_CHIME_ENABLE_SUCCESS;
                        // The sent value rides in obj so the Handler caches exactly what the
                        // device accepted.
                        msg.obj = enable;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_CHIME_ENABLE_FAILED);
                    }
                }
            });
        }
        else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = enable;
                        // arg1 1 tells the Handler to replay setWirelessChimeEnable, or on failure
                        // to report showSetWirelessChimeEnable(false).
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * In the Iot variant the change goes through FenrofenUser by device serial number instead of the
     * local connection, so there is no connect-and-retry step. Success and failure reuse the local
     * message codes.
     */
    @Override
    public void setWirelessChimeEnableIot(int enable) {
        FenrofenUser.getInstance().setWirelessChimeEnable(cameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_CHIME_ENABLE_SUCCESS;
                    msg.obj = enable;
                    handler.sendMessage(msg);
                }
            }

            // The error code and text are not passed on; the view only sees a plain failure.
            @Override
            public void onError(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_ENABLE_FAILED);
                }
            }
        });
    }

    /**
     * Unlike the enable request, this one resends the cached volume and repetition with the new
     * song, so all three charm fields reach the device together. They go out as whatever
     * settingInfo holds at the time, even in Iot mode. The replay code is 2.
     */
    @Override
    public void setWirelessChimeSelectSong(String song) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject jsonObject1 = new BaseJSONObject();
            BaseJSONObject jsonObject2 = new BaseJSONObject();
            jsonObject2.put("selected", song);
            jsonObject2.put("volume", settingInfo.getWirelessChimeVolume());
            jsonObject2.put("repetition", settingInfo.getWirelessChimeRepeat());
            jsonObject1.put("charm", jsonObject2);
            jsonObject.put("bell", jsonObject1);
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");

            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_CHIME_SELECT_SONG_SUCCESS;
                        msg.obj = song;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_FAILED);
                    }
                }
            });
        }
        else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = song;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Only the song goes to FenrofenUser; volume and repetition are not sent. On success the
     * Handler caches the song under the same message code as the local path.
     */
    @Override
    public void setWirelessChimeSelectSongIot(String song) {
        FenrofenUser.getInstance().setWirelessChimeSelectSong(cameraInfo.getSnNum(), song, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_CHIME_SELECT_SONG_SUCCESS;
                    msg.obj = song;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_FAILED);
                }
            }
        });
    }

    /**
     * Mirrors the song request: the new volume is sent with the cached selected song and
     * repetition. For example, volume 60 sends selected as settingInfo's song, volume 60, and
     * repetition as settingInfo's repeat value. The replay code is 3.
     */
    @Override
    public void setWirelessChimeVolume(int volume) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            BaseJSONObject jsonObject1 = new BaseJSONObject();
            BaseJSONObject jsonObject2 = new BaseJSONObject();
            jsonObject2.put("selected", settingInfo.getWirelessChimeSelectSong());
            jsonObject2.put("volume", volume);
            jsonObject2.put("repetition", settingInfo.getWirelessChimeRepeat());
            jsonObject1.put("charm", jsonObject2);
            jsonObject.put("bell", jsonObject1);
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");

            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_CHIME_VOLUME_SUCCESS;
                        msg.obj = volume;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_CHIME_VOLUME_FAILED);
                    }
                }
            });
        }
        else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.obj = volume;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Sends the volume through FenrofenUser by serial number. Success caches the value under the
     * same message code as the local path, and the error details are dropped.
     */
    @Override
    public void setWirelessChimeVolumeIot(int volume) {
        FenrofenUser.getInstance().setWirelessChimeVolume(cameraInfo.getSnNum(), volume, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_CHIME_VOLUME_SUCCESS;
                    msg.obj = volume;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_VOLUME_FAILED);
                }
            }
        });
    }

    /**
     * Pairing posts a command with no chime fields to the charm/pair URL. The replay after a
     * connect, under arg1 4, has no argument to carry.
     */
    @Override
    public void bindWirelessChime() {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/charm/pair");

            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_BIND_CHIME_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_BIND_CHIME_FAILED);
                    }
                }
            });
        }
        else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.arg1 = 4;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 4;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Pairs through FenrofenUser by serial number. Its results share the local bind message codes,
     * so the view cannot tell which path ran.
     */
    @Override
    public void bindWirelessChimeIot() {
        FenrofenUser.getInstance().bindWirelessChime(cameraInfo.getSnNum(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_BIND_CHIME_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_BIND_CHIME_FAILED);
                }
            }
        });
    }

    /**
     * Same shape as bindWirelessChime, but with the charm/unpair URL and replay code 5.
     */
    @Override
    public void unbindWirelessChime() {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("action", "POST");
            jsonObject.put("deviceurl", "http://127.0.0.1/devices/charm/unpair");

            cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_UNBIND_CHIME_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_UNBIND_CHIME_FAILED);
                    }
                }
            });
        }
        else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        msg.arg1 = 5;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void PPFailureError(String s) {
                    if (handler != null && !view.isViewClose()) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        msg.arg1 = 5;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Unpairs through FenrofenUser by serial number and reports through the same unbind messages
     * as the local path.
     */
    @Override
    public void unbindWirelessChimeIot() {
        FenrofenUser.getInstance().unbindWirelessChime(cameraInfo.getSnNum(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_UNBIND_CHIME_SUCCESS);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_UNBIND_CHIME_FAILED);
                }
            }
        });
    }

    /**
     * Turns a JSON array string of song names into a list. For example, ["Ding","Dong"] gives two
     * entries in that order. Null or empty input returns an empty list without parsing.
     */
    private ArrayList<String> getChimeSongs(String songs) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(songs)) {
            return list;
        }
        BaseJSONArray jsonArray = null;
        try {
            jsonArray = new BaseJSONArray(songs);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}

/*
 * Reads and writes the settings of one camera over a CameraPlayer, which is bound to that camera
 * when the controller is built. Both requests pass through whenLogined. It goes on at once when
 * the player reports a login, or otherwise calls connectIPC2 first and goes on from its success
 * callback. getDeviceParams turns the text reply into DeviceParams for its callback, while
 * setMirror sends a fixed mirror value and drops every outcome.
 */
package com.dormelin.ppsplayer;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.JsonUtil;

/**
 * Device operations over a P2P player for devices that are not reached through the IoT cloud.
 */
public class FenrofenDeviceController {

    /**
     * This command is handed as a string to the player's commondeviceparams2 rather than requested
     * by this class; it asks for the settings resource with a GET action.
     */
    private static final String SETTINGS_REQUEST =
            "{\"action\":\"GET\",\"deviceurl\":\"http://127.0.0.1/devices/settings\"}";

    private final CameraInfo cameraInfo;
    private final CameraPlayer player;

    /**
     * Binding the camera here means the player knows its target before whenLogined may connect; a
     * player shared with another controller is rebound to this camera.
     */
    public FenrofenDeviceController(CameraInfo cameraInfo, CameraPlayer player) {
        this.cameraInfo = cameraInfo;
        this.player = player;
        player.setCameraInfo(cameraInfo);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** Reads the device settings; a reply that does not parse is a failure. */
    public void getDeviceParams(final IGetDeviceParamsCallback callback) {
        whenLogined(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String type) {
                player.commondeviceparams2(SETTINGS_REQUEST, new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        DeviceParams params = JsonUtil.getDeviceParamsP2p(s);
                        if (params != null) {
                            callback.onSuccess(params);
                        } else {
                            // The raw reply text is passed on, so the caller sees what the device
                            // actually returned.
                            callback.onFailed(s);
                        }
                    }

                    @Override
                    public void PPFailureError(String s) {
                        callback.onFailed(s);
                    }
                });
            }

            @Override
            public void onFailed(String errorStr) {
                callback.onFailed(errorStr);
            }
        });
    }

    /** Turns the picture over (mirror value 3), as the cloud path does with its rotate switch. */
    public void setMirror() {
        whenLogined(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String type) {
                player.setdeviceparams(0, "{\"mirror\":\"3\"}", new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                    }

                    @Override
                    public void PPFailureError(String s) {
                    }
                });
            }

            @Override
            public void onFailed(String errorStr) {
            }
        });
    }

    /**
     * When already logged in, onSuccess runs synchronously on the caller's thread; otherwise it
     * runs from the connect callback. The "logined" type string is not read by either caller here.
     */
    private void whenLogined(final FenrofenDeviceListener listener) {
        if (player.IsLogined()) {
            listener.onSuccess("logined");
            return;
        }
        player.connectIPC2("", new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                listener.onSuccess("logined");
            }

            @Override
            public void PPFailureError(String s) {
                listener.onFailed(s);
            }
        });
    }
}

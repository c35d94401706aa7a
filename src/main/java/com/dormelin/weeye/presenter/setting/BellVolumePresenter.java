/*
 * Sets a device's bell volume through the inherited camera player session or through the SDK, and
 * on success keeps the cached volume in step. Both paths carry the requested volume in Message.obj
 * to a Handler, which writes it into the settings object that matches isIothub and then tells the
 * view. When no session is logged in, the device is connected first and the volume is sent again
 * from the Handler.
 */
package com.dormelin.weeye.presenter.setting;

import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

public class BellVolumePresenter extends SettingPresenter implements BellVolumeContract.Presenter {
    public BellVolumeContract.View view;

    /**
     * Message codes for the Handler. The two retry codes are acted on only when arg1 is 1.
     */
    private final int MSG_RETRY_CONNECT_DEVICE_SUCCESS = 1003;
    private final int MSG_RETRY_CONNECT_DEVICE_FAILED = 1004;
    private final int MSG_SET_SPEAK_VOLUME_SUCCESS = 2003;
    private final int MSG_SET_SPEAK_VOLUME_FAILED = 2004;

    @Inject
    public BellVolumePresenter(BellVolumeContract.View view) {
        this.view = view;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops every message once the view is closed, so nothing is cached or shown for a
            // closed screen.
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_RETRY_CONNECT_DEVICE_SUCCESS:
                    // An arg1 of 1 marks the connect-then-set path that setBellVolume starts.
                    // msg.obj holds the boxed volume, so 5 arrives as Integer 5.
                    if (msg.arg1 == 1) {
                        setBellVolume((Integer) msg.obj);
                    }
                    break;
                case MSG_RETRY_CONNECT_DEVICE_FAILED:
                    if (msg.arg1 == 1) {
                        view.showSetBellVolume(false);
                    }
                    break;
                case MSG_SET_SPEAK_VOLUME_SUCCESS:
                    // The cache that gets updated follows the path: iotPropertyInfo when isIothub
                    // is true, settingInfo otherwise.
                    if (isIothub()) {
                        iotPropertyInfo.setSpeakVolume((Integer) msg.obj);
                    } else {
                        settingInfo.setSpeakVolume((Integer) msg.obj);
                    }
                    view.showSetBellVolume(true);
                    break;
                case MSG_SET_SPEAK_VOLUME_FAILED:
                    view.showSetBellVolume(false);
                    break;
            }
            return false;
        }
    });

    @Override
    public void setBellVolume(final int volume) {
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject param = new BaseJSONObject();
            BaseJSONObject bell = new BaseJSONObject();
            // The volume is passed on as given, with no range check.
            bell.put("volume", volume);
            param.put("action", "POST");
            param.put("deviceurl", "http://127.0.0.1/devices/settings");
            param.put("bell", bell);
            cameraPlayer.commondeviceparams2(param.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String arg0) {
                    if (handler != null && !view.isViewClose()) {
                        // obj carries the volume, so the Handler can update the cache with the
                        // value that was actually sent.
                        Message message = Message.obtain();
                        message.what = MSG_SET_SPEAK_VOLUME_SUCCESS;
                        message.obj = volume;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String arg0) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_FAILED);
                    }
                }
            });
        } else {
            // After a successful connect, the Handler calls setBellVolume again with the same
            // volume, which then takes the logged-in branch if the session is up.
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String arg0) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_SUCCESS;
                        message.obj = volume;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void PPFailureError(String arg0) {
                    if (handler != null && !view.isViewClose()) {
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_CONNECT_DEVICE_FAILED;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setBellVolumeIot(final int volume) {
        // Addresses the device by serial number. On success, the same cache update and view call
        // as the direct path run.
        FenrofenUser.getInstance().setSpeakVolume(cameraInfo.getSnNum(), volume, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_SPEAK_VOLUME_SUCCESS;
                    message.obj = volume;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_FAILED);
                }
            }
        });
    }
}

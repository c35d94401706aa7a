/*
 * Unlocks a device's battery lock, either through the camera player session inherited from
 * SettingPresenter or through the SDK by serial number, and reports the outcome to the view.
 * Callbacks never touch the view directly: they post messages to a Handler, which updates the view
 * on the handler's thread. Call onDestroy when the view goes away, so that delayed results still
 * pending are dropped.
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

public class BatteryLockPresenter extends SettingPresenter implements BatteryLockContract.Presenter {
    /**
     * Message codes for the Handler; the only thing that matters is that they differ.
     */
    final private int MSG_CONNECT_DEVICE_SUCCESS = 1001;
    final private int MSG_CONNECT_DEVICE_FAILED = 1002;
    final private int MSG_UNLOCK_BATTERY_SUCCESS = 2001;
    final private int MSG_UNLOCK_BATTERY_FAILED = 2002;
    BatteryLockContract.View view;


    @Inject
    public BatteryLockPresenter(BatteryLockContract.View view) {
        this.view = view;
    }


    /**
     * The Handler is built on the looper of the thread that creates it, so view updates run there.
     * A connect success calls unlockBattery again, which then takes the logged-in branch if the
     * session is up.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    unlockBattery();
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    view.showUnlockBattery(false);
                    break;
                case MSG_UNLOCK_BATTERY_SUCCESS:
                    view.showUnlockBattery(true);

                    break;
                case MSG_UNLOCK_BATTERY_FAILED:
                    view.showUnlockBattery(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void unlockBattery() {
        // Without a logged-in session, the device is connected first and the unlock is sent from
        // the Handler once the connect succeeds.
        if (cameraPlayer.IsLogined()) {
            BaseJSONObject param = new BaseJSONObject();
            BaseJSONObject bell = new BaseJSONObject();
            // Sends bell.batterylock set to 1 as a POST to the device settings path.
            bell.put("batterylock", 1);
            param.put("bell", bell);
            param.put("action", "POST");
            param.put("deviceurl", "http://127.0.0.1/devices/settings");
            cameraPlayer.commondeviceparams2(param.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String arg0) {
                    // The view hears of the result 2000 ms later.
                    handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_SUCCESS, 2000);
                }

                @Override
                public void PPFailureError(String arg0) {
                    handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_FAILED, 2000);
                }
            });
        } else {
            cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String arg0) {
                    // Stops posting once the view reports it is closed.
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                    }
                }

                @Override
                public void PPFailureError(String arg0) {
                    if (handler != null && !view.isViewClose()) {
                        handler.sendEmptyMessageDelayed(MSG_CONNECT_DEVICE_FAILED, 2000);
                    }
                }
            });
        }
    }

    @Override
    public void unlockBatteryIot() {
        FenrofenUser.getInstance().unlockBattery(cameraInfo.getSnNum(), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_SUCCESS, 2000);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_FAILED, 2000);
                }
            }
        });
    }

    public void onDestroy() {
        // Removes every pending message, the 2000 ms delayed results included, so none reaches a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

}

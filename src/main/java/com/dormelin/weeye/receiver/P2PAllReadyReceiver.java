package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Local broadcast "fenrofen.camera.p2pallready" from ConnectIPCService: a camera the server bound
 * by itself has been connected over P2P (extra "connect_ipc_success") or not.
 */
public class P2PAllReadyReceiver extends BroadcastReceiver {

    private boolean autoBinded;
    private OnConnectIPCListener onConnectIPCListener;
    private OnBindFailedListener onBindFailedListener;

    public interface OnConnectIPCListener {
        void connectIPCSuccess(CameraInfo cameraInfo);

        void connectIPCFail(CameraInfo cameraInfo);
    }

    public interface OnBindFailedListener {
        void bindFailed(CameraInfo cameraInfo);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        autoBinded = true;
        CameraInfo cameraInfo = (CameraInfo) intent.getSerializableExtra("cameraInfo");
        boolean success = intent.getBooleanExtra("connect_ipc_success", false);
        if (onConnectIPCListener == null) {
            return;
        }
        if (success) {
            onConnectIPCListener.connectIPCSuccess(cameraInfo);
        } else {
            onConnectIPCListener.connectIPCFail(cameraInfo);
        }
    }

    /**
     * True once the server has bound a camera by itself during this setup.
     */
    public boolean getAutoBinded() {
        return autoBinded;
    }

    public void setOnConnectIPCListener(OnConnectIPCListener listener) {
        this.onConnectIPCListener = listener;
    }

    public void setOnBindFailedListener(OnBindFailedListener listener) {
        this.onBindFailedListener = listener;
    }
}

package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.weeye.service.ConnectIPCService;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

/**
 * Local broadcast "fenrofen.camera.p2pallready": from ArrivedMessage the server's bind answer
 * (extra "jsonObject"), then from ConnectIPCService whether the camera the server bound by itself
 * has been connected over P2P (extra "connect_ipc_success").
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
        String bindResult = intent.getStringExtra("jsonObject");
        if (bindResult != null) {
            // The server's answer to the camera's own bind (ArrivedMessage 170/172; 171 failed). A
            // bound camera is connected by ConnectIPCService, which answers on this same action.
            int msgid = 0;
            try {
                msgid = new BaseJSONObject(bindResult).optInt("msgid", 0);
            } catch (JSONException e) {
                return;
            }
            if (msgid == 171) {
                if (onBindFailedListener != null) {
                    onBindFailedListener.bindFailed(null);
                }
            } else {
                autoBinded = true;
                context.startService(new Intent(context, ConnectIPCService.class).putExtras(intent.getExtras()));
            }
            return;
        }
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

/*
 * Pairs the device-square screen with its presenter. The screen refreshes its device list, reports
 * post and removal failures by code, opens the settings, message and single-video screens, and
 * confirms deletions. The presenter fetches the device list and deletes a device. Both sides
 * extend BasePresenter.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.Intent;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.presenter.BasePresenter;

public interface CameraSquareContract {

    interface View extends BasePresenter {
        void showPostDeviceFailed(int code);

        void refreshDeviceList();

        void goSettingActivity(BaseDeviceInfo info);

        void goMessageActivity(CameraInfo info);

        void showDeleteDeviceDialog(BaseDeviceInfo info);

        Context getViewContext();

        void showRemoveDeviceFailed(int code);

        void showRequestSuccess();

        void startSingleVideo(CameraInfo cameraInfo, int position);

        void goActivityForResult(Intent intent, int requestCode);
    }

    interface Presenter extends BasePresenter {
        void postDeviceListData();

        void postDeleteDevice(BaseDeviceInfo info);
    }

}

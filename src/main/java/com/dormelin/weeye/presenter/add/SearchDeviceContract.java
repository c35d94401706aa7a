/*
 * Splits the device search screen into two sides. The presenter owns the result adapter, starts
 * searches, adds devices, handles or renames a found CameraInfo, goes home and finishes. The view
 * edits a device, ends refreshing and opens single-video playback with a Bundle.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.SearchResultAdapter;

public interface SearchDeviceContract {

    interface View extends BaseView {

        void editDevice(CameraInfo cameraInfo);

        void goSingleVideoPlayActivity(Bundle bundle);

        void onRefreshComplete();
    }

    interface Presenter extends BasePresenter {

        SearchResultAdapter getAdapter();

        void addDeviceInfo();

        void startSearchDevice();

        void goBackHome();

        void dealDevice(CameraInfo cameraInfo);

        void renameDeviceNickname(CameraInfo cameraInfo, String deviceName);

        void finish();
    }
}

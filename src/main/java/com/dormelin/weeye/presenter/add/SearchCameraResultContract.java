/*
 * Declares the presenter and view pair for the camera search results screen. The presenter takes
 * search callbacks, drives list refresh and pulls, receives responses tagged by who, and handles
 * navigation, the results list and the scan utility.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.http.ResponseData;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;
import com.dormelin.weeye.view.adapter.ScanningResultAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

public interface SearchCameraResultContract {

    interface Presenter {
        void initTimeZone();

        void goBackHome();

        int getDeviceTypeID();

        Bundle getDataBundle(SearchCameraResultActivity activity);

        void addCameraData(Intent intent);

        void onCameraSearchFinished();

        void onCameraSearchDetected(SearchInfo searchInfo);

        void setNewData(ScanningResultAdapter adapter, PullToRefreshRecyclerView listView);

        void clickNext();

        void callback(ResponseData responseData, int who);

        ArrayList<CameraInfo> getCameraInfoList();

        void dealDevice(CameraInfo cameraInfo);

        void onBackClick();

        void onRefreshClick();

        void onRefresh();

        void onApClick();

        void onRefreshProgress(int remainTime);

        MangerCameraScanUtils getMangerCameraScan();
    }

    /**
     * Declares no methods of its own, so the screen needs only what BaseView requires.
     */
    interface View extends BaseView {

    }
}

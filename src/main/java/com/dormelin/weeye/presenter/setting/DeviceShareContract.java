/*
 * Device sharing list: the presenter takes a Context and loads the shared devices. The view shows
 * loading, success, empty or error, takes the adapter, and opens the share-type screen either by
 * id and name or by ShareDeviceInfo.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

public interface DeviceShareContract {

    interface View {

        void showLoading();

        void loadSuccess();

        void showEmpty();

        void showError(String message);

        void setAdapter(DeviceShareAdapter adapter);

        void goDeviceShareTypeActivity(long deviceID, String deviceName);

        void goDeviceShareTypeActivity(ShareDeviceInfo shareDeviceInfo);
    }

    interface Presenter {

        void initData(Context context);

        void getShareDeviceList();
    }
}

/*
 * Loads the list of devices that can be shared and opens the share-type screen for a tapped
 * device. The class keeps its own Context, set by initData(Context), which also builds the adapter
 * and attaches the click handler. initData does not start loading; getShareDeviceList must be
 * called afterwards, and it clears deviceList, then either shows a network error or fills the list
 * from FenrofenUser and shows the loaded or empty state.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.fenrofen.sdk.callback.IShareDeviceCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 分享设备列表
 */
public class DeviceSharePresenter implements DeviceShareContract.Presenter {

    DeviceShareContract.View view;
    private final String TAG = "DeviceSharePresenter";

    private Context context;

    private ArrayList<ShareDeviceInfo> deviceList = new ArrayList<>();
    private DeviceShareAdapter adapter;

    @Inject
    public DeviceSharePresenter(DeviceShareContract.View view) {
        this.view = view;
    }

    /**
     * 初始化设置
     */
    public void initData(Context context) {
        this.context = context;
        initAdapter();
    }

    /**
     * 获取分享设备列表
     */
    public void getShareDeviceList() {
        view.showLoading();
        // Emptied first so every path, including offline and error, leaves the adapter showing no
        // stale rows.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
        } else {
            FenrofenUser.getInstance().getShareDeviceList(this, new IShareDeviceCallback() {
                @Override
                public void onSuccess(ArrayList<ShareDeviceInfo> list) {
                    Logger.i(TAG, "获取分享设备列表成功..." + list);
                    deviceList.addAll(list);
                    adapter.setNewData(deviceList);
                    // A successful reply with no devices shows the empty state instead of the
                    // list.
                    if(deviceList.size() > 0){
                        view.loadSuccess();
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(int errorStatus, String errorDescription) {
                    Logger.i(TAG, "获取设备列表失败...");
                    adapter.setNewData(deviceList);
                    view.showError(CommonUtils.getRequestDesc(context, errorStatus));
                }
            });
        }
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        adapter = new DeviceShareAdapter(R.layout.item_device_share, null);
        view.setAdapter(adapter);
        // The lambda's parameters hide the adapter and view fields; position indexes the adapter's
        // current data, so the device passed on is the one in the tapped row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            goDeviceShareTypeActivity(adapter.getData().get(position));
        });
    }

    /**
     * @param data 分享设备信息
     */
    private void goDeviceShareTypeActivity(ShareDeviceInfo data) {
        view.goDeviceShareTypeActivity(data);
    }

    /**
     * @param deviceID 设备ID
     */
    private void goDeviceShareTypeActivity(long deviceID, String deviceName) {
        view.goDeviceShareTypeActivity(deviceID, deviceName);
    }
}

/*
 * Lists the accounts a device is shared with and cancels individual shares. initData builds the
 * adapter and hands it to the view before loading, because loading writes into that adapter.
 * getShareList empties deviceList, then either shows a network error or asks FenrofenUser for the
 * contacts of cameraInfo's device and passes the same list to the adapter. cancelShare reports the
 * outcome to the view and also records a statistics entry holding the account and a result code.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 分享联系人列表
 */
public class DeviceSettingSharePresenter extends SettingPresenter implements DeviceSettingShareContract.Presenter {

    DeviceSettingShareContract.View view;
    private final String TAG = "DeviceSettingSharePresenter";

    /**
     * One list instance is reused for every load and handed to the adapter each time; it is
     * emptied at the start of each getShareList.
     */
    private ArrayList<ShareContactInfo> deviceList = new ArrayList<>();
    /**
     * Created only in initAdapter, so getShareList and updateItemState need initData to have run
     * first.
     */
    public DeviceSettingShareAdapter adapter;

    @Inject
    public DeviceSettingSharePresenter(DeviceSettingShareContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // The adapter must exist before getShareList, which calls adapter.setNewData on every
        // path.
        initAdapter();
        getShareList();
    }

    /**
     * 获取分享联系人列表
     */
    public void getShareList() {
        view.showLoading();
        // Emptied before the branch so the offline and error paths show an empty list instead of
        // stale rows.
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
        } else {
            FenrofenUser.getInstance().getShareList(this, cameraInfo.getDeviceID(), new IShareContactListCallback() {
                @Override
                public void onSuccess(ArrayList<ShareContactInfo> list) {
                    Logger.i(TAG, "获取分享联系人列表成功..." + list);
                    deviceList.addAll(list);
                    adapter.setNewData(deviceList);
                    // A successful but empty reply shows the empty state, not an error.
                    if(deviceList.size() > 0){
                        view.loadSuccess();
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(int errorStatus, String errorDescription) {
                    Logger.i(TAG, "获取分享联系人列表失败...");
                    adapter.setNewData(deviceList);
                    // The status code is turned into display text by CommonUtils; the description
                    // from the callback is not shown.
                    view.showError(CommonUtils.getRequestDesc(context, errorStatus));
                }
            });
        }
    }

    @Override
    public void cancelShare(String account) {
        // Offline, no request is made; the view gets both the delete-failed signal and the network
        // error text.
        if (!NetUtil.isConnected(context)) {
            view.deleteContactFail();
            view.showError(context.getString(R.string.toast_network_error));
        } else {
            Logger.i(TAG, "取消分享account:" + account);
            Logger.i(TAG, "取消分享deviceID:" + cameraInfo.getDeviceID());
            FenrofenUser.getInstance().cancelShare(this, account, cameraInfo.getDeviceID(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "取消分享成功...");
                    view.deleteContactSuccess();
                    Map<String, String> tagMap = new HashMap<String, String>();
                    tagMap.put("account", account);
                    // Success is recorded with result code "1001"; the failure branch uses the
                    // status itself, so status 404 is recorded as "404", both under the same event
                    // code.
                    tagMap.put("resultcode", "1001");
                    StatInterface.getInstance().addData(tagMap,
                            "050102");
                }

                @Override
                public void onError(int errorStatus, String description) {
                    Logger.i(TAG, "取消分享失败...");
                    view.deleteContactFail();
                    Map<String, String> tagMap = new HashMap<String, String>();
                    tagMap.put("account", account);
                    tagMap.put("resultcode", errorStatus+"");
                    StatInterface.getInstance().addData(tagMap,
                            "050102");
                }
            });
        }
    }

    @Override
    public void updateItemState(boolean isManage) {
        // Only passes the manage flag to the adapter, which decides how each row shows it.
        adapter.setItemState(isManage);
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        // Starts with no data; rows arrive later through setNewData.
        adapter = new DeviceSettingShareAdapter(R.layout.item_setting_share_contact, null);
        view.setAdapter(adapter);
    }
}

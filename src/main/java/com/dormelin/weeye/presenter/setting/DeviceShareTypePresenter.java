/*
 * Shows the contacts a device was recently shared with and deletes selected ones. initData reads
 * the device id from the bundle, builds the adapter, then loads; it does not call super.initData
 * and keeps its own context field, which is the one every method here reads. Both requests send
 * the device id as decimal text. Row clicks are forwarded unchanged to the view together with the
 * clicked contact.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceShareTypePresenter extends SettingPresenter implements DeviceShareTypeContract.Presenter {

    DeviceShareTypeContract.View view;
    private final String TAG = "DeviceShareTypePresenter";

    private Context context;
    private long deviceID;

    private ArrayList<ShareContactInfo> deviceList = new ArrayList<>();
    private DeviceShareTypeAdapter adapter;

    @Inject
    public DeviceShareTypePresenter(DeviceShareTypeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // When the bundle lacks the key the id is -1, and requests then carry "-1".
        deviceID = bundle.getLong("deviceID", -1);
        initAdapter();
        getShareContactList();
    }

    /**
     * 获取最近分享联系人
     */
    public void getShareContactList() {
        view.showLoading();
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
        } else {
            // String concatenation turns the id into its decimal text, e.g. 12345 becomes "12345".
            FenrofenUser.getInstance().getShareContactList(this, "" + deviceID, new IShareContactListCallback() {
                @Override
                public void onSuccess(ArrayList<ShareContactInfo> list) {
                    Logger.i(TAG, "获取历史联系人列表成功..." + list);
                    deviceList.addAll(list);
                    adapter.setNewData(deviceList);
                    if (deviceList.size() > 0) {
                        view.loadSuccess();
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(int errorStatus, String errorDescription) {
                    Logger.i(TAG, "获取历史联系人列表失败...");
                    adapter.setNewData(deviceList);
                    view.showError(CommonUtils.getRequestDesc(context, errorStatus));
                }
            });
        }
    }

    @Override
    public void deleteHistoryContact(List<String> list) {
        // Offline, nothing is sent; the view gets the delete-failed signal and the network error
        // text.
        if (!NetUtil.isConnected(context)) {
            view.deleteContactFail();
            view.showError(context.getString(R.string.toast_network_error));
        } else {
            // The selected accounts are sent as the text of a JSON array, so ["a", "b"] goes out
            // as ["a","b"] and an empty selection still sends [].
            BaseJSONArray mllSelectItem = new BaseJSONArray();
            for (int i = 0; i < list.size(); i++) {
                mllSelectItem.put(list.get(i));
            }
            String account = mllSelectItem.toString();
            Logger.i(TAG, "删除账号:" + account);
            FenrofenUser.getInstance().deleteHistoricalContact(this, account, "" + deviceID, new IResultCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "删除历史联系人成功...");
                    view.deleteContactSuccess();
                }

                @Override
                public void onError(int errorStatus, String description) {
                    Logger.i(TAG, "删除历史联系人失败...");
                    // Only the failure signal reaches the view; the status code is not shown.
                    view.deleteContactFail();
                }
            });
        }
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        adapter = new DeviceShareTypeAdapter(R.layout.item_share_contact, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new DeviceShareTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareContactInfo contactInfo) {
                // The qualified this is needed because the parameter named view hides the
                // presenter's view field.
                DeviceShareTypePresenter.this.view.onItemClick(view, contactInfo);
            }
        });
    }
}

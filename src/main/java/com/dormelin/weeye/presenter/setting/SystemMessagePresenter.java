/*
 * Loads the system message list from the cloud SDK into a list adapter, drops some message types,
 * and shows loading, error, empty or loaded states. It also deletes messages by a list of
 * timestamps. initData must run first because it stores the context and creates the adapter, which
 * the other methods use. A single list instance is cleared and refilled on each load and handed to
 * the adapter.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SystemMessageInfo;
import com.fenrofen.sdk.callback.IGetSystemMessageCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {

    private final String TAG = "SystemMessagePresenter";
    SystemMessageContract.View view;
    /**
     * The same instance is reused across loads and passed to adapter.setNewData each time.
     */
    private List<SystemMessageInfo> systemMessageInfoList = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private Context context;

    @Inject
    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
    }

    public void initData(Context context) {
        this.context = context;
        // The adapter has to exist before the load, because every branch of getSystemMessageList
        // calls adapter.setNewData.
        initAdapter();
        getSystemMessageList();
    }

    /**
     * 获取系统消息列表
     */
    @Override
    public void getSystemMessageList() {
        view.showLoading();
        // The list is cleared before the network check, so an offline load still shows an empty
        // list along with the error.
        systemMessageInfoList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(systemMessageInfoList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getSystemMessage(this, new IGetSystemMessageCallback() {
            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "获取系统消息列表失败...");
                adapter.setNewData(systemMessageInfoList);
                view.showError(CommonUtils.getRequestDesc(context, errorCode));
            }

            @Override
            public void onSuccess(List<SystemMessageInfo> datas) {
                Logger.i(TAG, "获取系统消息列表成功..." + datas);
                // Only kept types reach the list. For example, incoming types 1, 5 and 11 leave
                // just the type-11 message.
                for (SystemMessageInfo systemMessageInfo : datas) {
                    filterData(systemMessageInfo);
                }
                adapter.setNewData(systemMessageInfoList);
                // A successful request whose messages were all filtered out still ends in
                // showEmpty.
                if (systemMessageInfoList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * 消息类型 1、2、4、5、6 不显示，其余加入列表
     *
     * @param systemMessageInfo 系统消息
     */
    private void filterData(SystemMessageInfo systemMessageInfo) {
        int msgTypeID = systemMessageInfo.getMsgTypeID();
        switch (msgTypeID) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                break;
            case 11:
                systemMessageInfoList.add(systemMessageInfo);
                break;
            case 12:
                systemMessageInfoList.add(systemMessageInfo);
                break;
            default:
                systemMessageInfoList.add(systemMessageInfo);
                break;
        }
    }

    /**
     * 删除系统消息列表
     */
    @Override
    public void deleteSystemMessage(final ArrayList<Long> timeStamps) {
        // When offline no request is made. The view gets the failure callback and then the network
        // error text.
        if (!NetUtil.isConnected(context)) {
            view.deleteSystemMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().deleteSystemMessage(timeStamps, this, new IResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "删除系统消息失败...");
                view.deleteSystemMessageFail();
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除系统消息成功..." );
                view.deleteSystemMessageSuccess();
            }
        });
    }

    private void initAdapter() {
        // Created with no data; rows arrive later through setNewData.
        adapter = new SystemMessageAdapter(R.layout.item_system_message, null);
        view.setAdapter(adapter);
    }

}

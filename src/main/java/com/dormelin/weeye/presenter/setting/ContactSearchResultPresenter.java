/*
 * Looks up the account a device will be shared with, then sends that account a share request for
 * the device. Each outcome is reported to the view and recorded as a statistics event. initData
 * must run first: it keeps the context, device id, device name and account from the bundle, and
 * the search it starts and any later shareDevice call reuse those fields. Both requests show
 * loading and end with a network-error message when offline. Otherwise they pass the account and
 * the device id as a string to FenrofenUser, whose callbacks update the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ContactSearchResultPresenter implements ContactSearchResultContract.Presenter{
    /**
     * Log tag taken from the runtime class's simple name, so a subclass would log under its own
     * name.
     */
    private final String TAG=getClass().getSimpleName();
    ContactSearchResultContract.View view;
    private Context context;
    private long deviceID;
    private String deviceName;
    private String account;
    @Inject
    public ContactSearchResultPresenter(ContactSearchResultContract.View view) {
        this.view = view;
    }

    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // Missing keys fall back to defaults: an absent device id becomes -1, which is later sent
        // as the string "-1".
        deviceID = bundle.getLong("deviceID",-1);
        deviceName = bundle.getString("deviceName","");
        account = bundle.getString("userAccount","");
        ShareContactInfo shareContactInfo = (ShareContactInfo)bundle.getSerializable("ShareContactInfo");
        // Only an activityType of 69 shows the passed contact and device name before the search. A
        // missing key reads as 0, and then the search runs alone.
        if(bundle.getInt("activityType")== 69){
            view.setShareContactInfo(shareContactInfo,deviceName);
            searchShareAccountInfo();
        }else {
            searchShareAccountInfo();
        }
    }

    /**
     * 获取共享账户信息
     */
    private void searchShareAccountInfo(){
        view.showLoading();
        // When offline, no request is made and the loading state is replaced by the error.
        if(!NetUtil.isConnected(context)){
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG,"account:"+account);
        Logger.i(TAG,"deviceID:"+deviceID);
        FenrofenUser.getInstance().searchShareContactInfo(this, account, deviceID + "", new IShareContactInfoCallback() {
            @Override
            public void onSuccess(ShareContactInfo shareContact) {
                Logger.i(TAG,"搜索联系人成功..."+shareContact);
                view.loadSuccess(shareContact,deviceName);
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                // Success is recorded with resultcode 1001 and failure with the SDK code under the
                // same event id, so only resultcode tells them apart.
                map.put("resultcode", 1001 + "");
                StatInterface.getInstance().addData(map, "050205");
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG,"获取联系人失败...");
                view.showError(CommonUtils.getRequestDesc(context,code));
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                map.put("resultcode",code + "");
                StatInterface.getInstance().addData(map, "050205");
            }
        });
    }

    @Override
    public void shareDevice() {
        view.showLoading();
        if(!NetUtil.isConnected(context)){
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG,"account:"+account);
        Logger.i(TAG,"deviceID:"+deviceID);
        FenrofenUser.getInstance().shareDevice(this, account, deviceID + "", new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG,"分享请求发送成功...");
                view.shareRequestSuccess();
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                // Unlike the search event, the share event also records the device id.
                map.put("deviceid", deviceID + "");
                map.put("resultcode", 1001 + "");
                StatInterface.getInstance().addData(map, "050303");
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG,"分享请求发送失败...");
                view.shareRequestFail(CommonUtils.getRequestDesc(context,code));
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                map.put("deviceid", deviceID + "");
                // The unary plus leaves code as it is, so an error code of 5 is stored as "5".
                map.put("resultcode", + code+"");
                StatInterface.getInstance().addData(map, "050303");

            }
        });
    }
}

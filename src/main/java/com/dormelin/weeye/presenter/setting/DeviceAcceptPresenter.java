/*
 * Loads share requests from FenrofenUser into a DeviceAcceptAdapter and deletes or handles them by
 * message id. initData must run first, because it sets the context and adapter that every other
 * method uses and then starts the first load. The loaded deviceList is filtered by the concrete
 * view type, and deleteShareMessage reuses it to split the chosen ids by their state. A message id
 * taken from the bundle is checked once against a loaded list to tell the view whether that
 * message has already been handled.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareAcceptCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DeviceAcceptPresenter implements DeviceAcceptContract.Presenter {

    private final String TAG = "DeviceAcceptPresenter";
    DeviceAcceptContract.View view;
    private Context context;
    private DeviceAcceptAdapter adapter;
    /**
     * Rebuilt on each load and handed to the adapter; deleteShareMessage reads it to find the
     * state of each selected id.
     */
    private ArrayList<ShareAcceptInfo> deviceList = new ArrayList<>();
    /**
     * Refilled by filterMsgState on every delete: ids in states 0 or 1 are sent to
     * deleteShareAccept as a JSON array, and the other ids are sent as longs to
     * deleteSystemMessage.
     */
    private ArrayList<String> hasDealtMsgIDs = new ArrayList<>();
    private ArrayList<Long> notDealMsgIDs = new ArrayList<>();
    /**
     * Id from the opening bundle; empty means there is nothing to check, and msgHasDealt clears it
     * after its first check.
     */
    private String msgID = "";

    @Inject
    public DeviceAcceptPresenter(DeviceAcceptContract.View view){
        this.view = view;
    }

    public void initData(Context context) {
        this.context = context;
        initAdapter();
        getShareAcceptList();
    }

    public void initData(Context context, Bundle bundle) {
        this.initData(context);
        // A missing key yields an empty id, which msgHasDealt treats as nothing to check.
        this.msgID = bundle.getString("msgID","");
    }

    @Override
    public void getShareAcceptList() {
        // The list is cleared before the network check, so with no network the adapter is emptied
        // and then the error is shown.
        view.showLoading();
        deviceList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(deviceList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getShareAcceptList(this, new IShareAcceptCallback() {
            @Override
            public void onSuccess(ArrayList<ShareAcceptInfo> infos) {
                Logger.i(TAG, "获取请求分享列表成功..." + infos);
                // DeviceShareMessageActivity keeps every entry, DeviceAcceptFragment keeps only
                // states "2" and "3", and any other view type keeps none. For example, entries in
                // states 0, 2 and 3 give the fragment two rows.
                for (ShareAcceptInfo info : infos) {
                    if (view instanceof DeviceShareMessageActivity) {
                        deviceList.add(info);
                    } else if (view instanceof DeviceAcceptFragment) {
                        if ("2".equals(info.getState()) || "3".equals(info.getState())) {
                            deviceList.add(info);
                        }
                    }
                }
                // Checked against the filtered list, so a message dropped by the view-type filter
                // also counts as dealt.
                boolean isDealt = msgHasDealt(deviceList);
                adapter.setNewData(deviceList);
                if (deviceList.size() > 0) {
                    view.loadSuccess(isDealt);
                } else {
                    view.showEmpty(isDealt);
                }
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "获取请求分享列表失败...");
                // On error the adapter receives the list already cleared above, so the old rows
                // disappear.
                adapter.setNewData(deviceList);
                view.showError(CommonUtils.getRequestDesc(context, code));
            }
        });
    }

    // True when the message passed in the bundle is no longer in the list; the id is consumed once.
    private boolean msgHasDealt(ArrayList<ShareAcceptInfo> data) {
        // For example, msgID "42" with listed ids 41 and 43 returns true, while a listed 42
        // returns false; in both cases the id is then cleared.
        if (TextUtils.isEmpty(msgID)){
            return false;
        } else {
            boolean isDealt = true;
            for (ShareAcceptInfo info : data) {
                if (msgID.equals(info.getMsgID())){
                    isDealt = false;
                    break;
                }
            }
            msgID = "";
            return isDealt;
        }
    }

    @Override
    public void deleteShareMessage(List<String> deleteMessageIds) {
        if (!NetUtil.isConnected(context)) {
            view.deleteShareMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // filterMsgState must run first: it refills both id lists from the current deviceList, so
        // a selected id that is not in that list is sent to neither request.
        filterMsgState(deleteMessageIds, deviceList);
        // Each non-empty list sends its own request and gets its own success or fail call, so one
        // delete can reach the view twice.
        if (hasDealtMsgIDs != null && hasDealtMsgIDs.size() > 0) {
            BaseJSONArray jsonArray = new BaseJSONArray();
            for (int i = 0; i < hasDealtMsgIDs.size(); i++) {
                jsonArray.put(hasDealtMsgIDs.get(i));
            }
            String messageIds = jsonArray.toString();
            Logger.i(TAG, "删除请求:" + messageIds);
            FenrofenUser.getInstance().deleteShareAccept(this, messageIds, new IResultCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "删除请求成功...");
                    view.deleteShareMessageSuccess();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.i(TAG, "删除请求失败...");
                    view.deleteShareMessageFail();
                }
            });
        }
        if (notDealMsgIDs != null && notDealMsgIDs.size() > 0) {
            Logger.i(TAG, "删除请求-notDealMsgIDs:" + notDealMsgIDs);
            FenrofenUser.getInstance().deleteSystemMessage(notDealMsgIDs, this, new IResultCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "删除请求消息成功...");
                    view.deleteShareMessageSuccess();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.i(TAG, "删除请求消息失败...");
                    view.deleteShareMessageFail();
                }
            });
        }
    }

    // Splits the selected ids into handled (state 0/1) and unhandled messages.
    private void filterMsgState(List<String> messageIds, ArrayList<ShareAcceptInfo> deviceList) {
        // Cleared on every call so that ids from an earlier delete are not sent again.
        hasDealtMsgIDs.clear();
        notDealMsgIDs.clear();
        for (String id : messageIds) {
            for (ShareAcceptInfo info : deviceList) {
                if (id.equals(info.getMsgID())) {
                    String state = info.getState();
                    if ("0".equals(state) || "1".equals(state)) {
                        hasDealtMsgIDs.add(id);
                    } else {
                        // Only all-digit ids can go to the numeric list; for example "105" becomes
                        // 105L, while "a7" in state 2 is sent to neither request.
                        if (id.matches("[0-9]*")) {
                            notDealMsgIDs.add(Long.parseLong(id));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void dealShareMessage(String msgID, final String dealFlag) {
        if (!NetUtil.isConnected(context)) {
            view.dealShareMessageFail(dealFlag);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "dealFlag:" + dealFlag);
        // An id containing any non-digit leaves messageID at 0, and the request is still sent with
        // 0.
        long messageID = 0;
        if (msgID.matches("[0-9]*")) {
            messageID = Long.parseLong(msgID);
        }
        FenrofenUser.getInstance().dealShareMessage(this, messageID, dealFlag, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "请求处理成功...");
                view.dealShareMessageSuccess(dealFlag);
                // After success a local broadcast asks listeners to refresh the message red dot;
                // flag "1" also sends the camera status refresh, but only while
                // MainActivity.getInstance() is non-null.
                Intent intent = new Intent("refresh_message_red_dot");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                if ("1".equals(dealFlag)) {
                    if (MainActivity.getInstance() != null) {
                        final String action = "fenrofen.camera.status_RESH";
                        Intent intent2 = new Intent(action);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                    }
                }
                // Both outcomes record event "050501" with the same fields; success writes
                // resultcode "1001", and failure writes the error code as text.
                Map<String, String> data = new HashMap<>();
                // msgID here is the method parameter, which hides the field, so the original
                // string id is recorded even when messageID fell back to 0.
                data.put("msgid", msgID);
                data.put("accept", dealFlag);
                data.put("type", "我的页面");
                data.put("resultcode", "1001");
                StatInterface.getInstance().addData(data, "050501");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger.i(TAG, "请求处理失败...");
                view.dealShareMessageFail(dealFlag);
                Map<String,String> data = new HashMap<>();
                data.put("msgid",msgID);
                data.put("accept",dealFlag);
                data.put("type","我的页面");
                data.put("resultcode",errCode + "");
                StatInterface.getInstance().addData(data, "050501");
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with no data; getShareAcceptList fills it through setNewData, and
        // item clicks are passed straight on to the view.
        adapter = new DeviceAcceptAdapter(R.layout.item_share_accept, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new DeviceAcceptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareAcceptInfo deviceInfo) {
                view.onItemClick(deviceInfo);
            }
        });
    }

}

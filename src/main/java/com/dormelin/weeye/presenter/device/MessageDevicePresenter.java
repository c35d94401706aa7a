/*
 * Drives the alarm-message list for one device, whose DeviceMessageStatusInfo arrives in the
 * bundle passed to initData. getOssToken fetches temporary OSS credentials, builds an OSSClient
 * and hands it, with the bucket, to MessageDeviceAdapter; it then loads messages whatever the
 * token outcome. postDeviceAlarmMessageData fetches new messages from the server. DealDataTask
 * writes them to AlertMsgDb, reads back the current page for the logged-in user and fills the
 * adapter on the main thread. The remaining methods mark, update or delete rows in that database,
 * and delete the device's messages on the server.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.callback.IGetAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.MessageDeviceAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class MessageDevicePresenter implements MessageDeviceContract.Presenter {

    private Context context;

    private MessageDeviceContract.View view;

    /**
     * Set from the "msg" bundle entry in initData; every method that uses the device ID needs
     * initData to have run first.
     */
    private DeviceMessageStatusInfo msgInfo;

    /**
     * Replaced on each successful message fetch, with its name overwritten from msgInfo;
     * onPostExecute reads it.
     */
    private CameraInfo cameraInfo;

    /**
     * Assigned before configOssData runs, so the adapter receives the bucket that matches the new
     * client.
     */
    private String bucket;

    private OSSClient oss;

    private String ak, sk, token, endpoint;

    /**
     * Opened lazily by whichever database method runs first.
     */
    private AlertMsgDb alertMsgDb;

    private MessageDeviceAdapter messageDeviceAdapter;

    /**
     * Passed to findAlertMsg, and multiplied by 10 in onPostExecute to decide whether loading more
     * is allowed.
     */
    private int pageNum;

    private int offSet;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getOffSet() {
        return offSet;
    }

    @Inject
    public MessageDevicePresenter(MessageDeviceContract.View view) {
        // The context is taken from the view only when the view is itself a Context; initData
        // overwrites it with its argument.
        if (view instanceof Context) {
            this.context = (Context) view;
        }
        this.view = view;
    }

    @Override
    public void getOssToken() {
        // Requires initData to have set msgInfo. Messages load after success, server error,
        // and a JSON parse failure.
        FenrofenUser.getInstance().getOssImageToken(String.valueOf(msgInfo.getDeviceID()), this, new IStringResultCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    BaseJSONObject object = new BaseJSONObject(jsonString);
                    BaseJSONObject resultObject = object.optBaseJSONObject("result");
                    // The five values stay on the presenter; ak is exposed later through getAk.
                    ak = resultObject.optString("ak");
                    sk = resultObject.optString("sk");
                    token = resultObject.optString("token");
                    endpoint = resultObject.optString("endpoint");
                    bucket = resultObject.optString("bucket");

                    // configOssData runs synchronously before the message request, so the adapter
                    // already holds the client when the list is filled.
                    configOssData(ak, sk, token, endpoint);
                    postDeviceAlarmMessageData();
                } catch (JSONException e) {
                    System.err.println(e.getMessage());
                    postDeviceAlarmMessageData();
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                postDeviceAlarmMessageData();
            }
        });
    }

    private void configOssData(String ak, String sk, String token, String endpoint) {
        // Builds a client from the STS key pair and token; each call replaces any earlier client.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15秒
        conf.setSocketTimeout(15000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        // Before initData the adapter is null, and the client is kept only in the oss field.
        if (messageDeviceAdapter != null)
            messageDeviceAdapter.setOss(oss, this.bucket);
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        this.context = context;
        // The bundle must be non-null, and any value under "msg" must be a DeviceMessageStatusInfo
        // for the cast to succeed.
        msgInfo = (DeviceMessageStatusInfo) savedInstanceState.getSerializable("msg");

        messageDeviceAdapter = new MessageDeviceAdapter(context, view);
        // The lambda's view parameter is the clicked item and shadows the field, so the
        // presenter's view is reached through this.view; taps count only in edit mode.
        messageDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (messageDeviceAdapter.isEditStatus()) {
                this.view.selectItemView(view, position);
            }
        });
    }

    @Override
    public void postDeviceAlarmMessageData() {
        // A device ID of zero or below sends no request, so the view gets neither a
        // refresh-complete nor an error callback.
        if (getMsgInfo().getDeviceID() > 0) {
            FenrofenUser.getInstance().getAlarmMessagesForDev(getMsgInfo().getDeviceID(), this, new IGetAlarmMessagesCallback() {
                @Override
                public void onSuccess(List<DeviceAlarmMessage> msgList, CameraInfo cameraInfo, boolean hasNextPage) {
                    // Ends the refresh spinner at once; the adapter is filled later by
                    // DealDataTask.
                    view.onRefreshComplete();
                    MessageDevicePresenter.this.cameraInfo = cameraInfo;
                    // The server's CameraInfo takes the device name stored in msgInfo, so the list
                    // shows the name it was opened with.
                    cameraInfo.setDeviceName(msgInfo.getDeviceName());
                    Logger.i("tag", "AlarmMsg-" + "获取消息个数：" + msgList.size());
                    bindAlertList(msgList);
                    Map<String, String> map = new HashMap<>();
                    map.put("deviceid", getMsgInfo().getDeviceID() + "");
                    map.put("message_num", msgList.size() + "");
                    map.put("result", "成功");
                    // Success and failure are logged under the same statistics key and told apart
                    // by the result entry, which carries the error code on failure.
                    StatInterface.getInstance().addData(map, "080302");
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    view.bindErrorView(CommonUtils.getRequestDesc(context, errorCode));
                    Map<String, String> map = new HashMap<>();
                    map.put("deviceid", getMsgInfo().getDeviceID() + "");
                    map.put("result", "失败：" + errorCode);
                    map.put("result_des", errorMessage);
                    StatInterface.getInstance().addData(map, "080302");
                }
            });
        }
    }

    private void bindAlertList(final List<DeviceAlarmMessage> deviceAlarmMessageList) {
        Logger.i("tag", "AlarmMsg-" + "创建异步任务：" + deviceAlarmMessageList.size());
        // The shared AsyncTask pool runs the database work off the main thread.
        new DealDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceAlarmMessageList);
    }

    class DealDataTask extends AsyncTask<List<DeviceAlarmMessage>, Void, Boolean> {
        /**
         * Holds the page read back from the database; onPostExecute reads this field, while
         * doInBackground always returns null.
         */
        private List<DeviceAlarmMessage> deviceAlarmMessageList;

        @Override
        protected Boolean doInBackground(List<DeviceAlarmMessage>... params) {
            this.deviceAlarmMessageList = params[0];
            Logger.i("tag", "AlarmMsg-" + "异步任务开始处理数据：" + deviceAlarmMessageList.size());
            //将最新获取到的数据写入数据库，再从数据库中查询当前页数据
            deviceAlarmMessageList = dealDbData(deviceAlarmMessageList);
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            //这里判断如果数据不满一页，则不允许进行上拉加载
            if (view == null) {
                return;
            }
            // With pageNum 2 and 14 rows, 14 < 20, so only pull-down refresh stays enabled; 20 or
            // more rows enable both directions.
            if (deviceAlarmMessageList.size() < pageNum * 10) {
                view.setPullRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                view.setPullRefreshMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter's own list is cleared and refilled in place rather than replaced.
            messageDeviceAdapter.getData().clear();
            messageDeviceAdapter.getData().addAll(deviceAlarmMessageList);
            messageDeviceAdapter.setCameraInfo(cameraInfo);
            // A non-empty page shows the delete controls; an empty page shows the empty view
            // instead.
            if (messageDeviceAdapter.getData() != null && messageDeviceAdapter.getData().size() != 0) {
                view.showDeleteView(true);
            } else {
                view.bindEmptyView();
            }
            //需要写入OSS的url,如果要写入数据就需要走该流程
            if (cameraInfo.getAlarmImgOSSState() == 1) {
                messageDeviceAdapter.resetUrl();
            }
            messageDeviceAdapter.notifyDataSetChanged();
        }
    }

    private List<DeviceAlarmMessage> dealDbData(List<DeviceAlarmMessage> newList) {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        // Null or empty input skips the insert, but the page is still read back, so messages
        // stored earlier stay visible.
        if (newList != null && newList.size() > 0) {
            alertMsgDb.addAlertMsg(newList);
        }
        // Starts as an empty list, so a user ID of 0 yields zero rows rather than null.
        List<DeviceAlarmMessage> deviceAlarmMessageList = new ArrayList<>();
        //如果没有登陆,就不需要去展示数据
        if (FenrofenUser.getInstance().getUserInfo().getUserID() != 0)
            deviceAlarmMessageList = alertMsgDb.findAlertMsg(getMsgInfo().getDeviceID(), FenrofenUser.getInstance().getUserInfo().getUserID(), pageNum);
        Logger.i("tag", "AlarmMsg-" + "查询数据库消息个数：" + deviceAlarmMessageList.size());
        return deviceAlarmMessageList;
    }

    /**
     * 将alertMsg变成已读
     */
    public void changeDbStatus(DeviceAlarmMessage alertMsg) {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        // Changes only the local row; no request goes to the server.
        alertMsgDb.updateAlertMsgIsRead(alertMsg.getMsgID());
    }

    /**
     * 将数据库中该设备的所有未读变成已读
     */
    public void changeDbReadStatus() {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        // Marks every row of this device as read; unlike findAlertMsg, no user ID is passed.
        alertMsgDb.updateAlertMsgIsReadByDeviceId(getMsgInfo().getDeviceID());
    }

    private DeviceMessageStatusInfo getMsgInfo() {
        return msgInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void onPostMarkAlertMsg() {
        // Both callbacks are empty, so the outcome of this request never reaches the view.
        FenrofenUser.getInstance().markDevicesAlarmMessage(msgInfo.getDeviceID(), this, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Also clears the bucket and client held by the shared Preference object.
        bucket = "";
        oss = null;
        Preference.getPreference().setBucket(null);
        Preference.getPreference().setOss(null);
    }

    public CharSequence getAk() {
        return ak;
    }

    public MessageDeviceAdapter getMessageDeviceAdapter() {
        return messageDeviceAdapter;
    }

    @Override
    public void loadImageViewSuccess(DeviceAlarmMessage msg, String path, int position) {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        // Stores the path an image was loaded to, keyed by the message and its list position.
        alertMsgDb.updateAlertMsgImageUrl(msg, path, position);
    }

    /**
     * 清除该设备在本地数据库中的消息
     */
    @Override
    public void deleteAlertMsgByDevice() {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        // Deletes only the rows for this device and the current user ID; messages on the server
        // are untouched.
        alertMsgDb.deleteAlertMsgByDevice(msgInfo.getDeviceID(), FenrofenUser.getInstance().getUserInfo().getUserID());
    }

    public void setSelectStatus(int position) {
        getMessageDeviceAdapter().changeStatus(position);
    }

    public void postDeleteDeviceServerMessage() {
        // The adapter's pending deletions are cleared before the request, so they are empty
        // whatever the outcome.
        messageDeviceAdapter.clearDelData();
        List<Long> longList = new ArrayList<>();
        // The delete API takes a list of device IDs; this sends a single-element list holding the
        // current device.
        longList.add(msgInfo.getDeviceID());
        FenrofenUser.getInstance().deleteDevicesAlarmMessage(longList, this, new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success the screen is closed, then the adapter is refreshed and the loading
                // view hidden; on error only the last two steps happen.
                view.finishActivity();
                messageDeviceAdapter.notifyDataSetChanged();
                view.showLoadingView(context.getString(R.string.toast_wait), false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                messageDeviceAdapter.notifyDataSetChanged();
                view.showLoadingView(context.getString(R.string.toast_wait), false);
            }
        });
    }

    public void deleteAlertMsgIsRead(List<Long> msgIdList) {
        //清除本地数据库数据
        alertMsgDb.deleteAlertMsgIsRead(msgIdList);
        //清除adapter中的待删除数据
        messageDeviceAdapter.clearDelData();
    }
}

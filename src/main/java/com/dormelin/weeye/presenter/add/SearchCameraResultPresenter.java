/*
 * Drives the screen that lists cameras found by a local network search and lets the user add them
 * to the account. MangerCameraScanUtils is started in getDataBundle and reports back through
 * onCameraSearchDetected, onRefreshProgress and onCameraSearchFinished. Detections are posted to
 * searchHandler, which asks the server for the device's status by serial; callback then merges
 * each answer, routed by request id, into mCameraInfoList and the adapter. getDataBundle must run
 * first because it sets activity, mCameraInfoList and the scanner, and setNewData must run before
 * any server answer arrives because callback writes to the adapter and the refresh view. mHasMap
 * keeps the raw search result per serial so that later server rows and add requests can borrow
 * uuid, name, tp, version and other fields from it.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.add.DeviceStatusHelpActivity;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;
import com.dormelin.weeye.view.adapter.ScanningResultAdapter;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class SearchCameraResultPresenter implements SearchCameraResultContract.Presenter {

    private ScanningResultAdapter scanningResultAdapter;
    private MangerCameraScanUtils mMangerCameraScan;//单摄像头搜索绑定
    /**
     * Rows the screen has accepted; IsExists checks it for duplicate serials, and onRefresh sends
     * it to the server for a status refresh.
     */
    private ArrayList<CameraInfo> mCameraInfoList;//摄像机数据集合
    private int mDeviceTypeID;
    private String mSid;
    private String mPwd;
    private int mModel;
    /**
     * Assigned in setNewData; callback and the refresh methods end its pull animation.
     */
    public PullToRefreshRecyclerView mPullToRefreshListView;
    /**
     * Read from the "DistributionType" extra; 0 makes getDataBundle and onRefreshClick pass true
     * as the first argument of startSearchDevice, and any other value passes false.
     */
    private int mDistributionType;

    /**
     * Read from the "smartConfig" extra; when true, the not-found dialog also offers a QR code
     * button.
     */
    private boolean mIsMonitor;
    private String mTimeZone;
    /**
     * Holds the launch extras; getDataBundle reads them through a local of the same name.
     */
    private Bundle bundle;
    /**
     * Message codes for searchHandler: one per detected device, and one for the end of a search.
     */
    private final int HANDLER_MSG_ADD = 100;
    private final int HANDLER_MSG_FINISH = 101;
    private ArrayList<CameraInfo> mQrCameras = new ArrayList<>();
    /**
     * Search results keyed by serial, filled in onCameraSearchDetected; a later detection with the
     * same serial replaces the earlier entry.
     */
    private HashMap<String, SearchInfo> mHasMap = new HashMap<String, SearchInfo>();

    private final SearchCameraResultContract.View view;
    private SearchCameraResultActivity activity;
    /**
     * Built lazily on the first empty search and reused for later ones.
     */
    private CustomDialog mCustomDialog;

    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * presenter; scanner callbacks pass through it before touching views or starting requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(android.os.Message msg) {
            // Drops pending messages once the screen is closing, so no view work or request starts
            // on a dead activity.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case HANDLER_MSG_ADD:
                    if (!NetUtil.isConnected(activity)) {
                        view.showToast(activity.getString(R.string.toast_network_error));
                    }

                    // Each detection sends its own status request whose deviceList holds one
                    // element, built by selectCamera.
                    SearchInfo info = (SearchInfo) msg.obj;
                    RequestParams params = new RequestParams();
                    params.put("deviceTypeID", String.valueOf(mDeviceTypeID));
                    params.put("deviceList", selectCamera(info));
                    PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer
                            + "/ppstrongs/selectDeviceListStatusBySNS.action")
                            .headers(SdkUtils.getOKHttpHeader("selectDeviceListStatusBySNS.action"));
                    // Id 0 routes the answer to case 0 in callback; inside this anonymous class,
                    // this is the Handler, not the presenter.
                    request.params(params.getParams()).id(0).tag(this)
                            .execute(new StringCallback(activity));
                    break;
                case HANDLER_MSG_FINISH:
                    activity.setSearchView(false);
                    mMangerCameraScan.stopDevieceSearch();
                    // For device type 4 the search stops but no not-found dialog is shown.
                    if (mDeviceTypeID == 4) {
                        return;
                    }
                    // The not-found dialog appears only when the adapter is missing or shows no
                    // rows after the search ends.
                    if (scanningResultAdapter == null || scanningResultAdapter.getDataCount() == 0) {
                        if (mCustomDialog == null) {
                            if (mIsMonitor) {
                                mCustomDialog = showDlg(activity, activity.getString(R.string.alert_device_not_found), activity.getString(R.string.alert_device_not_found), activity.getString(R.string.add_try_again), mPositiveClick, activity.getString(R.string.add_qr_code), mNegativeClick, true);
                            } else {
                                mCustomDialog = showDlg(activity, activity.getString(R.string.alert_device_not_found), activity.getString(R.string.alert_no_device_try_again), activity.getString(R.string.add_try_again), mPositiveClick, null, null, true);
                            }

                        }
                        mCustomDialog.show();
                    }

                    break;
            }
        }
    };

    @Inject
    public SearchCameraResultPresenter(SearchCameraResultContract.View view) {
        this.view = view;
    }

    @Override
    public Bundle getDataBundle(SearchCameraResultActivity activity) {
        this.activity = activity;
        bundle = activity.getIntent().getExtras();
        mCameraInfoList = new ArrayList<>();
        Bundle bundle = activity.getIntent().getExtras();
        mSid = bundle.getString("wifi_name");
        mPwd = bundle.getString("wifi_pwd");
        mModel = bundle.getInt("wifiMode");
        mIsMonitor = bundle.getBoolean("smartConfig");
        mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
        mDistributionType = bundle.getInt("DistributionType", 0);
        mMangerCameraScan = new MangerCameraScanUtils(mSid, mPwd, mModel, activity, false);
        if (mDistributionType == 0) {
            mMangerCameraScan.startSearchDevice(true, -1, 35);
        } else {
            mMangerCameraScan.startSearchDevice(false, -1, 35);
        }
        return bundle;
    }

    @Override
    public ArrayList<CameraInfo> getCameraInfoList() {
        return mCameraInfoList;
    }

    @Override
    public int getDeviceTypeID() {
        return mDeviceTypeID;
    }

    @Override
    public MangerCameraScanUtils getMangerCameraScan() {
        return mMangerCameraScan;
    }

    @Override
    public void clickNext() {

    }

    @Override
    public void initTimeZone() {
        TimeZone tz = TimeZone.getDefault(); //获得时区
        int msu = tz.getRawOffset(); // 获取到GMT的时间偏移量（毫秒）
        int gmt = msu / 1000;//格林威治时间偏移量（秒）
        mTimeZone = String.format(Locale.CHINA, "UTC%d:%d", gmt / 3600,
                msu % 60);

    }

    @Override
    public void onRefresh() {//下拉刷新数据，去重新搜索数据
        checkDev();//重新搜索设备
        //查询详细信息
        if (mCameraInfoList == null || mCameraInfoList.size() == 0) {
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("deviceList", selectCameraRefresh(mCameraInfoList));
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer
                + "/ppstrongs/selectDeviceListStatusBySNS.action")
                .headers(SdkUtils.getOKHttpHeader("selectDeviceListStatusBySNS.action"));
        request.params(params.getParams()).id(3).tag(this)
                .execute(new StringCallback(activity));
    }

    /**
     * Unlike onRefreshClick, this always passes false as the first argument, whatever
     * mDistributionType holds; it also resets the progress bar and hides the right-hand text.
     */
    private void checkDev() {//重新搜索设备
        if (!activity.mBSearch) {//设备是否正在搜索
            if (mMangerCameraScan != null) {
                mMangerCameraScan.startSearchDevice(false, -1, 35);
                activity.setSearchView(true);
                activity.rightText.setVisibility(View.GONE);
                activity.mProgressBar.setProgress(0);
                activity.mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a JSON array with one {snNum, tp} object per camera, in list order; for two cameras
     * the result is a two-element array. Returns null for a null or empty list.
     */
    private String selectCameraRefresh(ArrayList<CameraInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        BaseJSONArray array = new BaseJSONArray();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BaseJSONObject obj = new BaseJSONObject();
                CameraInfo info = list.get(i);
                obj.put("snNum", info.getSnNum());
                obj.put("tp", info.getTp());
                array.put(obj);
            }
        }
        return array.toString();
    }


    @Override
    public void setNewData(ScanningResultAdapter scanningResultAdapter, PullToRefreshRecyclerView mPullToRefreshListView) {
        this.scanningResultAdapter = scanningResultAdapter;
        this.mPullToRefreshListView = mPullToRefreshListView;
        mPullToRefreshListView.getRefreshableView().setAdapter(scanningResultAdapter);
        if (mQrCameras != null && mQrCameras.size() > 0) {
            mCameraInfoList.addAll(mQrCameras);
            scanningResultAdapter.setNewData(mCameraInfoList);
        }
    }

    @Override
    public void onRefreshClick() {//点击刷新按钮，去重新搜索数据
        mPullToRefreshListView.onRefreshComplete();
        //重新搜索设备
        if (!activity.mBSearch) {//设备是否正在搜索
            if (mMangerCameraScan != null) {
                if (mDistributionType == 0) {
                    mMangerCameraScan.startSearchDevice(true, -1, 35);
                } else {
                    mMangerCameraScan.startSearchDevice(false, -1, 35);
                }
                activity.setSearchView(true);
                activity.rightText.setVisibility(View.GONE);
                activity.mProgressBar.setProgress(0);
                activity.mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dealDevice(CameraInfo cameraInfo) {//处理状态，点击开始连接或者添加账号
        if (!NetUtil.isConnected(activity)) {
            view.showToast(activity.getString(R.string.toast_network_error));
            return;
        }
        RequestParams params = new RequestParams();
        if (cameraInfo.getAddStatus() == 3) { // 等待添加
            addDevice(cameraInfo);
        } else if (cameraInfo.getAddStatus() == 2) { //添加亲友设备
            params.put("snNum", cameraInfo.getSnNum());
            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer
                    + "/ppstrongs/friendshareDeviceBySN.action")
                    .headers(SdkUtils.getOKHttpHeader("friendshareDeviceBySN.action"));
            request.params(params.getParams()).id(2).tag(this)
                    .execute(new StringCallback(activity));
            view.showLoading();

        }
    }

    @Override
    public void onCameraSearchDetected(SearchInfo info) {
        // Stored before the message is posted so the handler and the later callback can find this
        // entry by serial.
        mHasMap.put(info.getSn(), info);
        android.os.Message msg = android.os.Message.obtain();
        msg.what = HANDLER_MSG_ADD;
        msg.obj = info;
        searchHandler.sendMessage(msg);
    }

    @Override
    public void onRefreshProgress(int progress) {
        if (activity.isFinishing()) {
            return;
        }
        activity.mProgressBar.setProgress(100 - progress);
        if (progress == 0) {
            if (activity.mProgressBar != null && activity.rightText != null) {
                activity.mProgressBar.setVisibility(View.GONE);
                activity.mProgressBar.setProgress(0);
                activity.mProgressBar.setContent(String.valueOf(90));
                activity.rightText.setVisibility(View.VISIBLE);
            }

        }
        activity.mProgressBar.setContent(String.valueOf(progress));

    }

    @Override
    public void onCameraSearchFinished() {
        Message msg = android.os.Message.obtain();
        msg.what = HANDLER_MSG_FINISH;
        searchHandler.sendMessage(msg);
    }

    /**
     * Adds a positive or negative button only when its label is non-null, and applies isCancelable
     * both to the back key and to outside touches. The tips string comes from the activity field,
     * not from context. Any exception returns null.
     */
    public CustomDialog showDlg(Context context, String title, String msg, String sure,
                                DialogInterface.OnClickListener sureClick, String cancel, DialogInterface.OnClickListener cancelClick, boolean isCancelable) {
        CustomDialog.Builder builder;
        CustomDialog sysCustomDialog;
        try {
            builder = new CustomDialog.Builder(context);
            builder.setTitle(title).setMessage(msg);
            if (sure != null) {
                builder.setPositiveButton(sure, sureClick);
            }
            if (cancel != null) {
                builder.setNegativeButton(cancel, cancelClick);
            }
            sysCustomDialog = builder.create();
            sysCustomDialog.setCancelable(isCancelable);
            sysCustomDialog.setCanceledOnTouchOutside(isCancelable);
            builder.setMessageTips(activity.getString(R.string.alert_found_tips));
            builder.setMessageClick(messageClick);
            return sysCustomDialog;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Prefers a non-empty licenseId over the search serial as snNum. For example, licenseId ""
     * with sn "X" sends [{"snNum":"X","tp":...}].
     */
    private String selectCamera(SearchInfo info) {
        BaseJSONArray array = new BaseJSONArray();
        BaseJSONObject obj = new BaseJSONObject();
        if (info.getLicenseId() != null && info.getLicenseId().length() > 0)
            obj.put("snNum", info.getLicenseId());
        else
            obj.put("snNum", info.getSn());
        obj.put("tp", info.getTp());
        array.put(obj);
        return array.toString();
    }


    @Override
    public void callback(ResponseData data, int id) {
        view.stopProgressDialog();
        if (data.isErrorCaught()) {
            if (id != 0) {
                view.showToast(data.getErrorMessage());
            }
        } else {
            switch (id) {
                case 0:
                    mPullToRefreshListView.onRefreshComplete();
                    // Rows are kept only if their snNum matches a search entry in mHasMap; they
                    // take uuid and name from it, and tp when the server sent none. New serials
                    // are appended to the list and inserted at the top of the adapter; known ones
                    // only get their status updated through IsExists.
                    BaseJSONArray camerasJSONArray = data.getJsonResult().optBaseJSONArray("result");
                    ArrayList<CameraInfo> cameras = JsonUtil.getCameraInfos(camerasJSONArray);
                    int count = cameras.size();
                    for (int i = 0; i < count; i++) {
                        CameraInfo info = cameras.get(i);
                        SearchInfo tempInfo = mHasMap.get(info.getSnNum());
                        if (tempInfo != null) {
                            info.setDeviceUUID(mHasMap.get(info.getSnNum()).getUuid());
                            if (info.getTp() == null || info.getTp().isEmpty()) {
                                info.setTp(tempInfo.getTp());
                            }
                            info.setDeviceName(tempInfo.getDeviceName());
                            if (!IsExists(info)) {
                                mCameraInfoList.add(info);
                                scanningResultAdapter.addCameraData(0, info);
                            }
                        }
                    }
                    scanningResultAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    view.showToast(activity.getString(R.string.add_device_success));
                    // Marks the row with this serial as status 1; if it is the only row and no
                    // search is running, goBackHome sends the exit broadcast.
                    String sn = data.getJsonResult().optString("snNum");
                    scanningResultAdapter.setStatusBySn(sn, 1);
                    if (scanningResultAdapter.getDataCount() == 1 && !activity.mBSearch) {
                        goBackHome();
                    }
                    break;
                case 2:
                    view.showToast(activity.getString(R.string.toast_friend_wait_deal));
                    // Same as case 1, but the row is set to status 5.
                    String snnum = data.getJsonResult().optString("snNum");
                    scanningResultAdapter.setStatusBySn(snnum,
                            5);
                    if (scanningResultAdapter.getDataCount() == 1 && !activity.mBSearch) {
                        goBackHome();
                    }
                    break;
                case 3:
                    mPullToRefreshListView.onRefreshComplete();
                    // Same merge as case 0, except that new cameras go only into mCameraInfoList;
                    // the adapter is just told to redraw.
                    BaseJSONArray camerasJSONArray2 = data.getJsonResult().optBaseJSONArray("result");

                    ArrayList<CameraInfo> cameras2 = JsonUtil.getCameraInfos(camerasJSONArray2);
                    int count2 = cameras2.size();
                    for (int i = 0; i < count2; i++) {
                        CameraInfo info = cameras2.get(i);
                        SearchInfo tempInfo = mHasMap.get(info.getSnNum());
                        if (tempInfo != null) {
                            info.setDeviceUUID(mHasMap.get(info.getSnNum()).getUuid());
                            if (info.getTp() == null || info.getTp().isEmpty()) {
                                info.setTp(tempInfo.getTp());
                            }
                            info.setDeviceName(tempInfo.getDeviceName());
                            if (!IsExists(info)) {
                                mCameraInfoList.add(info);
                            }
                        }
                        scanningResultAdapter.notifyDataSetChanged();

                    }
                    break;
            }
        }

    }

    @Override
    public void goBackHome() {
        Intent it = new Intent();
        it.putExtra("msgId", 1);
        it.setAction("com.fenrofen.test.exit_app");
        activity.sendBroadcast(it);
    }

    @Override
    public void onBackClick() {
        Intent it = new Intent();
        it.putExtra("msgId", 1);
        it.setAction("com.fenrofen.test.exit_app");
        activity.sendBroadcast(it);
    }

    @Override
    public void onApClick() {
        mMangerCameraScan.finish();
        activity.setSearchView(false);
        //改用扫码方式添加设备
        Intent intent = new Intent(activity, QRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("wifi_name", mSid);
        bundle.putString("wifi_pwd", mPwd);
        bundle.putInt("wifi_mode", 2);
        bundle.putInt("deviceTypeID", mDeviceTypeID);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 36);
    }


    @Override
    public void addCameraData(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        ArrayList<CameraInfo> infos = (ArrayList<CameraInfo>) bundle.getSerializable("cameraInfos");
        if (infos == null || infos.size() == 0) {
            return;
        }
        int count = infos.size();
        for (int i = count; i > 0; i--) {
            CameraInfo info = infos.get(i - 1);
            if (!IsExists(info)) {
                mCameraInfoList.add(info);
                scanningResultAdapter.addCameraData(0, info);
            }

        }
    }


    /**
     * Linear search by snNum. On a match it also copies the incoming addStatus onto the stored
     * entry, so a known camera's status is updated as a side effect before true is returned.
     */
    private boolean IsExists(CameraInfo cameraInfo) {
        boolean isExist = false;
        for (int i = 0; i < mCameraInfoList.size(); i++) {
            CameraInfo info = mCameraInfoList.get(i);
            if (cameraInfo.getSnNum().equals(info.getSnNum())) {
                mCameraInfoList.get(i).setAddStatus(cameraInfo.getAddStatus());
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Needs a mHasMap entry for the camera's serial, so it applies only to cameras found by this
     * search. It sends a GET with id 1 carrying uuid, type, version, the current time zone, the
     * zone ID as region (for example "Asia/Shanghai"), mac, produceAuth, capability when
     * non-empty, and the camera's own tp in preference to the search tp.
     */
    public void addDevice(CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(activity)) {
            view.showToast(activity.getString(R.string.toast_network_error));
            return;
        }
        TimeZone tz = TimeZone.getDefault();
        int msu = tz.getRawOffset();
        String area = tz.getID();
        int gmt = msu / 1000;
        mTimeZone = String.format("UTC%d:%d", gmt / 3600,
                msu % 60);
        SearchInfo tempInfo = mHasMap.get(cameraInfo.getSnNum());
        RequestParams params = new RequestParams();
        // With a licenseId, that id becomes snNum and the search serial is also sent under
        // deviceName.
        if (tempInfo.getLicenseId().isEmpty()) {
            params.put("snNum", cameraInfo.getSnNum());
        } else {
            params.put("snNum", tempInfo.getLicenseId());
            params.put("deviceName", tempInfo.getSn());
        }
        params.put("deviceUUID", cameraInfo.getDeviceUUID());
        params.put("deviceTypeID", String.valueOf(mDeviceTypeID));
        params.put("deviceVersionID", "TL_0");
        params.put("deviceVersion", tempInfo.getVersion());
        params.put("timeZone", mTimeZone);
        params.put("deviceName", tempInfo.getDeviceName());
        params.put("hostKey", cameraInfo.getHostKey());
        params.put("region", area);
        params.put("mac", tempInfo.getMac());
        params.put("produceAuth", tempInfo.getProduceAuth());
        if (!TextUtils.isEmpty(tempInfo.getCapability())) {
            params.put("capability", tempInfo.getCapability());
        }
        Log.i("capability", "---capability1:" + tempInfo.getCapability());
        Log.i("capability", "---sn1:" + tempInfo.getDeviceName());
        if (cameraInfo.getTp() != null && !cameraInfo.getTp().isEmpty()) {
            params.put("tp", cameraInfo.getTp());
        } else {
            params.put("tp", tempInfo.getTp());
        }
        GetRequest<String> request = OkGo.<String>get(FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action")
                .headers(SdkUtils.getOKHttpHeader("addDeviceByUserID.action"));
        request.params(params.getParams()).id(1).tag(this)
                .execute(new StringCallback(activity));
        view.showLoading();
    }


    /**
     * Retry button: restarts the search before closing the dialog.
     */
    private DialogInterface.OnClickListener mPositiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            onRefreshClick();
            dialog.dismiss();
        }
    };
    /**
     * QR code button: closes the dialog, then switches to the QR code flow.
     */
    private DialogInterface.OnClickListener mNegativeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            onApClick();
        }
    };

    /**
     * Tapping the dialog's tips text opens the device status help screen.
     */
    private View.OnClickListener messageClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, DeviceStatusHelpActivity.class);
            activity.startActivity(intent);
        }
    };
}

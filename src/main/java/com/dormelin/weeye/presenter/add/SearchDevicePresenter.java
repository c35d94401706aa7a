/*
 * Drives the device-search screen: it collects cameras passed in from a QR scan or an earlier
 * search, runs a local network scan for more, asks the server for each found camera's add status,
 * and shows the merged list through a SearchResultAdapter. Each found device goes into hasMap and
 * is posted to searchHandler. Its HANDLER_MSG_ADD branch turns the device into a one-item
 * cameraStatusInfos list and calls checkDeviceStatus, then places, refreshes or auto-adds each
 * returned camera. Adds, share handling and renames call the user SDK and write the resulting
 * status back into adapter rows by SN; each add reply, success or error, also logs a statistics
 * record. initData must run first, since it sets the context, the Wi-Fi and token values and
 * builds the adapter.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.CameraSearchListener;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class SearchDevicePresenter implements SearchDeviceContract.Presenter {
    /**
     * Device type sent with status checks, adds and renames; it also picks the scan overload, and
     * the values 1, 4 and 6 change behavior below. Defaults to 2 when the bundle lacks it.
     */
    private int deviceTypeID;
    private String sid;//wifi名称
    private String pwd;//wifi密码
    private int model;//搜索模式
    /**
     * Created only by startSearchDevice, so finish() and the finish message assume that method has
     * already run.
     */
    private MangerCameraScanUtils mangerCameraScan;
    private final String TAG = "=====SearchDevicePresenter";
    private final int HANDLER_MSG_ADD = 100;
    private final int HANDLER_MSG_FINISH = 101;
    /**
     * True from startSearchDevice until the finish message arrives; after a share is accepted,
     * dealDevice calls goBackHome only while this is false.
     */
    private boolean bSearch;
    private Context context;
    /**
     * Read from the bundle; together with snNums it gates the jump to live playback in goBackHome.
     */
    private boolean hasConnected;
    /**
     * Camera handed in by the caller; it heads qrCameras and is the one goBackHome may open for
     * playback.
     */
    private CameraInfo cameraInfo;
    private final SearchDeviceContract.View view;
    private SearchResultAdapter searchResultAdapter;

    /**
     * Holds cameras sent to autoAddDevice, so its success callback, which only gets back an SN and
     * a device ID, can find the row object to update.
     */
    private HashMap<String, CameraInfo> addHasMap = new HashMap<>();//自动添加的设备，按sn存储
    /**
     * Filled before each HANDLER_MSG_ADD message is sent; the status callback looks returned
     * cameras up here by SN and drops any it cannot find.
     */
    private HashMap<String, SearchInfo> hasMap = new HashMap<>();//搜索到的设备，按sn存储

    /**
     * Cameras known before the scan starts; they seed the adapter, and any later search hit with
     * the same SN is ignored.
     */
    private ArrayList<CameraInfo> qrCameras = new ArrayList<>();
    private ArrayList<SearchInfo> searchInfos = new ArrayList<>();
    private String token;
    /**
     * Reused one-element list: searchInfo2CameraList clears and refills it for every found device
     * before the status check.
     */
    private List<CameraInfo> cameraStatusInfos = new ArrayList<>();
    private ArrayList<CameraInfo> myDeviceList = new ArrayList<>();

    @Inject
    public SearchDevicePresenter(SearchDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // The context must be set before initAdapter runs at the end of this method.
        this.context = context;
        sid = bundle.getString("wifi_name");
        pwd = bundle.getString("wifi_pwd");
        model = bundle.getInt("wifi_mode");
        token = bundle.getString("token", "");
        hasConnected = bundle.getBoolean("hasConnected", false);
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        snNums = (ArrayList<String>) bundle.getSerializable("auto_bind_sn_nums");
        Logger.i(TAG, "snNums：" + snNums);
        Logger.i(TAG, "我的设备：" + cameraInfo);
        // With a QR camera list, the single cameraInfo is put at index 0 only if no entry already
        // has its SN, so it is not shown twice.
        if (bundle.containsKey("cameraList")) {//扫描二维码过来的所有SN对象集合
            ArrayList<CameraInfo> cameraList = (ArrayList<CameraInfo>) bundle.getSerializable("cameraList");
            if (qrCameras != null)
                qrCameras.addAll(cameraList);
            if (cameraInfo != null && !IsExistsCamera(cameraInfo, qrCameras))
                qrCameras.add(0, cameraInfo);
        } else {
            if (cameraInfo != null)
                qrCameras.add(cameraInfo);
        }
        Logger.i(TAG, "传递的设备列表：" + qrCameras);
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        // Results from an earlier search replace the empty default list; addDeviceInfo later
        // replays them.
        if (bundle.containsKey("searchInfos")) {
            searchInfos = (ArrayList<SearchInfo>) bundle.getSerializable("searchInfos");
        }
        // Runs last, so the adapter sees the finished qrCameras list.
        initAdapter();
    }

    private void initAdapter() {//初始化Adapter
        // Row taps come back into this presenter's dealDevice, and edit taps go to the view.
        searchResultAdapter = new SearchResultAdapter(context, new SearchResultAdapter.DealImpl() {
            @Override
            public void dealDevice(CameraInfo cameraInfo) {
                SearchDevicePresenter.this.dealDevice(cameraInfo);
            }

            @Override
            public void onEditDeviceClick(CameraInfo cameraInfo) {
                view.editDevice(cameraInfo);//编辑设备
            }
        });
        // With no cameras passed in, the adapter starts empty and fills from search results.
        if (qrCameras != null && qrCameras.size() > 0)
            searchResultAdapter.setNewData(qrCameras);
    }

    @Override
    public SearchResultAdapter getAdapter() {
        return searchResultAdapter;
    }

    /**
     * @方法描述： 加入扫描过来的设备
     */
    @Override
    public void addDeviceInfo() {
        // Replays stored search results through the same handler path as live hits; each SN goes
        // into hasMap first so the status callback can resolve it.
        if (searchInfos != null) {
            for (SearchInfo cameraInfo : searchInfos) {
                hasMap.put(cameraInfo.getSn(), cameraInfo);
                Message msg = Message.obtain();
                msg.what = HANDLER_MSG_ADD;
                msg.obj = cameraInfo;
                searchHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void startSearchDevice() {
        // Each hit is stored in hasMap and posted to searchHandler, and the end of the scan posts
        // HANDLER_MSG_FINISH, so all list changes run on the handler's looper rather than inside
        // the listener.
        mangerCameraScan = new MangerCameraScanUtils(sid, pwd, model, new CameraSearchListener() {
            @Override
            public void onCameraSearchDetected(SearchInfo obj) {
                hasMap.put(obj.getSn(), obj);
                Message msg = Message.obtain();//发现设备
                msg.what = HANDLER_MSG_ADD;
                msg.obj = obj;
                searchHandler.sendMessage(msg);
                Map<String, String> params = new HashMap<>();
                params.put("sn", obj.getSn());
                StatInterface.getInstance().addData(params, "020802");
            }

            @Override
            public void onCameraSearchFinished() {
                Message msg = Message.obtain();
                msg.what = HANDLER_MSG_FINISH;
                searchHandler.sendMessage(msg);
            }

            @Override
            public void onRefreshProgress(int progress) {

            }
        }, false);
        // 搜索模式取决于设备类型和是否有token
        if (deviceTypeID == 1) {
            mangerCameraScan.startSearchDevice(false, -1, 26);
        } else if (TextUtils.isEmpty(token)) {
            mangerCameraScan.startSearchDevice(false, -1, 35);
        } else
            mangerCameraScan.startSearchDevice(false, -1, 100, 35, token);
        bSearch = true;
    }

    @Override
    public void goBackHome() {
        // Broadcasts the exit action first and, when the main activity instance exists, a local
        // refresh broadcast to it, before any playback decision.
        Intent intent = new Intent();
        intent.putExtra("msgId", 1);
        intent.setAction("com.fenrofen.test.exit_app");
        context.sendBroadcast(intent);
        if (MainActivity.getInstance() != null) {
            Intent ihIntent = new Intent("fenrofen.camera.status_RESH");
            LocalBroadcastManager.getInstance(MainActivity.getInstance()).sendBroadcast(ihIntent);
        }
        Logger.i("=====SearchDevicePresenter", "snNums：" + snNums);
        // Without a handed-in camera, only the broadcasts happen.
        if (cameraInfo == null) return;
        // Playback opens only when this camera's SN is in snNums and the caller reported
        // hasConnected; for example, an SN that was never listed returns right after the
        // broadcasts.
        if (snNums != null && snNums.contains(cameraInfo.getSnNum()) && hasConnected) {
            // For types 4 and 6 a remote wake-up request is sent first; both callbacks are empty,
            // and playback starts without waiting for the result.
            if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6) {//唤醒功能
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onError(int errorCode, String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            // The playback screen receives the camera, type 0 and the connection flag.
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            bundle.putInt("type", 0);
            bundle.putBoolean("hasConnected", hasConnected);
            view.goSingleVideoPlayActivity(bundle);
        }
    }

    /**
     * @param cameraInfo
     * @方法描述： 刷新列表，判断设别是否存在列表中
     */
    private boolean IsExists(CameraInfo cameraInfo) {
        // Matches by SN against the adapter's own rows; on a match it copies the given status onto
        // that row as a side effect, so a true result also means the row was updated.
        List<CameraInfo> datas = searchResultAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (cameraInfo.getSnNum().equals(datas.get(i).getSnNum())) {
                datas.get(i).setAddStatus(cameraInfo.getAddStatus());//包含if本次不新增数据，只刷新数据
                return true;
            }
        }
        return false;
    }


    /**
     * Built in a field initializer with no Looper argument, so it is bound to the looper of the
     * thread that creates the presenter, and every list change made here runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the view is closed are dropped.
            if (view.isViewClose()) return false;
            switch (msg.what) {
                case HANDLER_MSG_ADD://发现摄像头
                    // Being offline only shows a toast; the message is still processed.
                    if (!NetUtil.isConnected(context)) {
                        view.showToast(context.getString(R.string.toast_network_error));
                    }
                    SearchInfo searchInfo = (SearchInfo) msg.obj;
                    // Cameras already passed in through qrCameras are skipped, so they are not
                    // checked or listed twice.
                    if (isExistSearchInfoSn(searchInfo))
                        return false;
                    // The return value is not used, because the method fills cameraStatusInfos,
                    // which the status check below reads.
                    searchInfo2CameraList(searchInfo);
                    FenrofenUser.getInstance().checkDeviceStatus(cameraStatusInfos, deviceTypeID, 0, new IDeviceStatusCallback() {
                        @Override
                        public void onSuccess(ArrayList<CameraInfo> cameraInfoArrayList) {
                            view.stopProgressDialog();
                            if (view.isViewClose()) return;
                            view.onRefreshComplete();
                            for (int i = 0; i < cameraInfoArrayList.size(); i++) {
                                CameraInfo cameraInfo = cameraInfoArrayList.get(i);
                                // A returned camera with no hasMap entry under its SN is skipped
                                // entirely.
                                SearchInfo info = hasMap.get(cameraInfo.getSnNum());
                                if (info != null) {
                                    // UUID and name come from the scan result, and tp does too
                                    // when the server returned an empty one.
                                    cameraInfo.setDeviceUUID(hasMap.get(cameraInfo.getSnNum()).getUuid());
                                    if (TextUtils.isEmpty(cameraInfo.getTp()))
                                        cameraInfo.setTp(info.getTp());
                                    cameraInfo.setDeviceName(info.getDeviceName());
                                    // New rows: status 3 leads to auto-bind or auto-add, status 1
                                    // goes to the top, and any other status is inserted at
                                    // getMyDeviceCount(), after the rows counted there.
                                    if (!IsExists(cameraInfo)) {
                                        if (cameraInfo.getAddStatus() == 3) {//未添加
                                            // With autobind "1" the camera is listed as added at
                                            // the top without a server call, once per SN, because
                                            // its SN is then recorded in snNums.
                                            if ("1".equals(info.getAutobind())) {
                                                if (snNums != null && !snNums.contains(info.getSn())) {
                                                    snNums.add(info.getSn());
                                                    cameraInfo.setAddStatus(1);//摄像机还未被自己添加,当作已添加加入列表
                                                    searchResultAdapter.addCameraData(0, cameraInfo);
                                                }
                                            } else {
                                                // Other unbound cameras are added to the account
                                                // automatically; the map entry lets the success
                                                // callback update this same object.
                                                autoAddDevice(cameraInfo);
                                                addHasMap.put(cameraInfo.getSnNum(), cameraInfo);
                                            }
                                        } else if (cameraInfo.getAddStatus() == 1) {
                                            searchResultAdapter.addCameraData(0, cameraInfo);//已添加加入列表
                                        } else {
                                            searchResultAdapter.addCameraData(
                                                    searchResultAdapter.getMyDeviceCount(), cameraInfo);//其它状态，加入列表
                                        }
                                    } else {
                                        // For an existing row, IsExists has already copied the
                                        // status, and this also sets it through the adapter by SN.
                                        searchResultAdapter.setStatusBySn(cameraInfo.getSnNum(), cameraInfo.getAddStatus());//刷新那条数据的状态
                                        searchResultAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            searchResultAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int errorCode, String error) {
                            view.stopProgressDialog();
                            if (view.isViewClose()) return;
                        }
                    });
                    break;
                case HANDLER_MSG_FINISH:
                    // The end of the scan stops the search utility and clears bSearch, so a later
                    // share acceptance may call goBackHome.
                    mangerCameraScan.stopDevieceSearch();
                    bSearch = false;
                    if (deviceTypeID == 4) return false;
                    break;
            }
            return false;
        }
    });

    /**
     * Adds a camera found during search without user action. Success marks it added and lists it
     * at the top, or updates its row if already listed; failure marks it 6 and inserts it at
     * getMyDeviceCount() if not listed. Both paths log a statistics record.
     */
    public void autoAddDevice(final CameraInfo cameraInfos) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        // Same add request as addDevice, but without a loading view or success toast.
        FenrofenUser.getInstance().addDevice(cameraInfos, deviceTypeID, 1, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String sn, String deviceID) {
                if (view.isViewClose()) return;
                if (!TextUtils.isEmpty(sn)) {
                    // The reply SN selects the object stored in addHasMap; a reply with an empty
                    // or unknown SN changes no row but is still logged.
                    CameraInfo cameraInfo = addHasMap.get(sn);
                    if (cameraInfo != null) {
                        cameraInfo.setAddStatus(1);
                        cameraInfo.setDeviceID(deviceID);
                        if (!IsExists(cameraInfos)) {
                            searchResultAdapter.addCameraData(0, cameraInfo);
                            searchResultAdapter.notifyDataSetChanged();
                        } else {
                            searchResultAdapter.setStatus(sn, 1, deviceID);
                            searchResultAdapter.notifyDataSetChanged();
                        }
                    }
                }
                Map<String, String> params = new HashMap<>();
                TimeZone tzone = TimeZone.getDefault();
                int rawOffset = tzone.getRawOffset();
                String region = tzone.getID();
                // The offset is split into whole hours and minutes in integer math, and the
                // minutes lose their sign and any zero padding: +19800000 ms gives 19800 s, hour
                // 5, minute 330 % 60 = 30, so "UTC5:30"; -12600000 ms gives hour -3 and minute
                // abs(-30) = 30, so "UTC-3:30"; +8 h gives "UTC8:0".
                int hour = (rawOffset / (1000)) / 3600;
                int minute = Math.abs((rawOffset / (1000)) / 60 % 60);
                // A fixed locale keeps the digits in ASCII whatever the device language is.
                String timezone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);
                params.put("timeZone", timezone);
                params.put("region", region);
                params.put("sn", sn);
                // The logged url is the SDK's API server joined with the add endpoint path.
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(resultCode));
                if (cameraInfos != null)
                    params.put("capability", cameraInfos.getCapability());
                StatInterface.getInstance().addData(params, "020803");
            }

            @Override
            public void onError(int resultCode, String msg) {
                if (view.isViewClose()) return;
                // 6 is the status this presenter writes after a failed add; dealDevice treats 6
                // like 3 and retries through addDevice.
                int status = 6;
                if (cameraInfos != null) {
                    // The toast text is derived from the result code by CommonUtils.
                    view.showToast(CommonUtils.getRequestDesc(context, resultCode));//添加设备失败。
                    cameraInfos.setAddStatus(status);
                    if (!IsExists(cameraInfos)) {
                        searchResultAdapter.addCameraData(searchResultAdapter.getMyDeviceCount(), cameraInfos);
                        searchResultAdapter.notifyDataSetChanged();
                    } else {
                        searchResultAdapter.setStatusBySn(cameraInfos.getSnNum(), status);
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }

                Map<String, String> params = new HashMap<>();
                TimeZone tzone = TimeZone.getDefault();
                int rawOffset = tzone.getRawOffset();
                String region = tzone.getID();
                // Same hour and minute split as in onSuccess.
                int hour = (rawOffset / (1000)) / 3600;
                int minute = Math.abs((rawOffset / (1000)) / 60 % 60);
                String timezone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);
                params.put("timeZone", timezone);
                params.put("region", region);
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(resultCode));
                if (cameraInfos != null) {
                    // Here the SN comes from the camera object, since the error callback carries
                    // none.
                    params.put("sn", cameraInfos.getSnNum());
                    params.put("capability", cameraInfos.getCapability());
                }
                StatInterface.getInstance().addData(params, "020803");
            }
        });
    }

    @Override
    public void dealDevice(final CameraInfo cameraInfo) {
        // Every action needs the network; when offline it only shows a toast.
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        // Statuses 3 and 6 both lead to a user-started add, so a failed add can be retried from
        // the same row; status 2 accepts a share, and any other status does nothing.
        if (cameraInfo.getAddStatus() == 3
                || cameraInfo.getAddStatus() == 6) {//添加
            addDevice(cameraInfo);
        } else if (cameraInfo.getAddStatus() == 2) {//分享的设备
            FenrofenUser.getInstance().dealSharePassive(this, cameraInfo, new IResultCallback() {
                @Override
                public void onSuccess() {
                    view.stopProgressDialog();
                    if (view.isViewClose()) return;
                    view.showToast(context.getString(R.string.toast_friend_wait_deal));
                    // When the accepted share was the only row and the scan has finished,
                    // goBackHome is called.
                    if (searchResultAdapter.getDataCount() == 1 && !bSearch) {
                        goBackHome();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    view.stopProgressDialog();
                    if (view.isViewClose()) return;
                    view.showToast(CommonUtils.getRequestDesc(context, errorCode));//设备处理失败
                }
            });
        }
    }

    /**
     * User-started add: the loading view is shown right after the request is sent, and both
     * callbacks stop the progress dialog before checking whether the view is closed.
     */
    private void addDevice(final CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().addDevice(cameraInfo, deviceTypeID, 1, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String sn, String deviceId) {
                view.stopProgressDialog();
                if (view.isViewClose()) return;
                view.showToast(context.getString(R.string.add_device_success));//添加设备成功。
                // The status is set from the SN in the reply, not from the tapped object.
                searchResultAdapter.setStatusBySn(sn, 1);
                searchResultAdapter.notifyDataSetChanged();
                Map<String, String> params = new HashMap<>();
                TimeZone tzone = TimeZone.getDefault();
                int rawOffset = tzone.getRawOffset();
                String region = tzone.getID();
                int hour = (rawOffset / (1000)) / 3600;
                int minute = Math.abs((rawOffset / (1000)) / 60 % 60);
                String timezone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);
                params.put("timeZone", timezone);
                params.put("region", region);
                params.put("sn", sn);
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(resultCode));
                if (cameraInfo != null)
                    params.put("capability", cameraInfo.getCapability());
                StatInterface.getInstance().addData(params, "020803");
            }

            @Override
            public void onError(int resultCode, String error) {
                view.stopProgressDialog();
                if (view.isViewClose()) return;
                view.showToast(CommonUtils.getRequestDesc(context, resultCode));//添加设备失败。
                // Status 6 makes the row retryable through dealDevice.
                searchResultAdapter.setStatusBySn(cameraInfo.getSnNum(), 6);
                Map<String, String> params = new HashMap<>();
                TimeZone tzone = TimeZone.getDefault();
                int rawOffset = tzone.getRawOffset();
                String region = tzone.getID();
                int hour = (rawOffset / (1000)) / 3600;
                int minute = Math.abs((rawOffset / (1000)) / 60 % 60);
                String timezone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);
                params.put("timeZone", timezone);
                params.put("region", region);
                params.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                params.put("resultCode", String.valueOf(resultCode));
                params.put("sn", cameraInfo.getSnNum());
                params.put("capability", cameraInfo.getCapability());
                StatInterface.getInstance().addData(params, "020803");
            }
        });
        view.showLoading();
    }

    /**
     * SNs read from the bundle under auto_bind_sn_nums; the handler appends to it when listing
     * auto-bind cameras, and goBackHome checks the handed-in camera against it.
     */
    private ArrayList<String> snNums;

    @Override
    public void finish() {
        // Requires startSearchDevice to have run, since the scan utility is created there.
        mangerCameraScan.finish();
    }

    private boolean IsExistsCamera(CameraInfo cameraInfo, ArrayList<CameraInfo> cameraLists) {
        // Matches on SN only; other fields may differ.
        for (int i = 0; i < cameraLists.size(); i++) {
            if (cameraInfo.getSnNum().equals(cameraLists.get(i).getSnNum())) {
                return true;
            }
        }
        return false;
    }

    private boolean isExistSearchInfoSn(SearchInfo searchInfoinfo) {
        // Compares the scan SN with the SN of each camera handed in at the start.
        for (CameraInfo info : qrCameras) {
            if (searchInfoinfo.getSn().equals(info.getSnNum())) {
                return true;
            }
        }
        return false;
    }

    private List<CameraInfo> searchInfo2CameraList(SearchInfo s) {
        CameraInfo cmr = new CameraInfo();
        // A non-empty license ID fills the SN slot; otherwise the scan SN is used, so a licenseId
        // of "" falls back to getSn().
        if (s.getLicenseId() != null && s.getLicenseId().length() > 0) {
            cmr.setSnNum(s.getLicenseId());
        } else {
            cmr.setSnNum(s.getSn());
        }
        cmr.setTp(s.getTp());
        cmr.setDeviceName(s.getDeviceName());
        cmr.setDeviceUUID(s.getUuid());
        cmr.setCapability(s.getCapability());
        // Clearing first keeps exactly one camera per status check.
        cameraStatusInfos.clear();
        cameraStatusInfos.add(cmr);
        return cameraStatusInfos;
    }

    @Override
    public void renameDeviceNickname(CameraInfo cameraInfo, String deviceName) {
        // Offline only dismisses the loading view; the rename request is still sent.
        if (!NetUtil.isConnected(context))  //网络不可用
            view.dismissLoading();
        FenrofenUser.getInstance().renameDeviceNickname(cameraInfo.getDeviceID(), deviceTypeID, deviceName, 7, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (view.isViewClose()) return;
                view.stopProgressDialog();
                // The new name is written into the given object before the adapter is told to
                // update that row.
                cameraInfo.setDeviceName(deviceName);
                searchResultAdapter.changeDeviceName(cameraInfo);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view.isViewClose()) return;
                view.stopProgressDialog();
                //修改失败
                view.showToast(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }
}

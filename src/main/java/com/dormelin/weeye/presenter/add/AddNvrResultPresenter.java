/*
 * Presenter for the NVR scan-result screen: it gathers NVR devices either from search results
 * passed in the bundle (addNVRInfo) or from a live Wi-Fi scan (searchDevice), checks each one's
 * status through the SDK, and feeds the merged list to the adapter. Every found device is first
 * stored in hasMap by serial number and then posted as a message to searchHandler, so status
 * checks run one device at a time on the handler's looper. The status callback reattaches uuid and
 * tp from hasMap, then either appends the device to nvrInfoList or updates the add status of the
 * entry with the same UUID. Tapping a row routes by add status to an add request or a share
 * request, and both finish by updating that row by serial. initData must run first, since it sets
 * the context and creates the adapter.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.callback.IRequestDeviceShareCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.CameraSearchListener;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddNvrResultPresenter implements AddNvrResultContract.Presenter {
    private final AddNvrResultContract.View view;

    private ScanningNVRResultAdapter adapter;
    /**
     * Message codes for searchHandler: ADD carries one SearchInfo to check, FINISH stops the
     * scanner.
     */
    private final int HANDLER_MSG_ADD = 100;
    private final int HANDLER_MSG_FINISH = 101;
    /**
     * Reused request list for checkNvrStatus; searchInfo2NVRList clears and refills it with a
     * single device for every ADD message.
     */
    private List<NVRInfo> nvrStatusInfos;
    /**
     * Rows shown in the adapter, seeded from the bundle and grown by status callbacks; kept free
     * of duplicate device UUIDs through IsExists.
     */
    ArrayList<NVRInfo> nvrInfoList = new ArrayList<>();
    /**
     * Search results keyed by serial, filled before each ADD message is posted so the status
     * callback can recover uuid and tp for the serial it gets back; a later result with the same
     * serial replaces the earlier one.
     */
    private HashMap<String, SearchInfo> hasMap = new HashMap<>();
    private ArrayList<SearchInfo> searchInfos;
    private MangerCameraScanUtils mangerCameraScanUtils;
    private String pwd = "";
    /**
     * True while a live scan runs; the add and share callbacks only leave the screen once it is
     * false.
     */
    private boolean bSearch;
    private Context context;
    private String sid;
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_ADD:
                    // Offline only triggers a warning; the status check below is still sent.
                    if (!NetUtil.isConnected(context))
                        view.showToast(context.getString(R.string.toast_network_error));
                    SearchInfo data = (SearchInfo) msg.obj;
                    if (nvrStatusInfos == null)
                        nvrStatusInfos = new ArrayList<>();
                    searchInfo2NVRList(data);
                    // The request list holds just this one device, so each callback reports on a
                    // single device.
                    FenrofenUser.getInstance().checkNvrStatus(nvrStatusInfos, 0, new INVRStatusCallback() {
                        @Override
                        public void onSuccess(ArrayList<NVRInfo> arrayList) {
                            view.onRefreshComplete();
                            for (int i = 0; i < arrayList.size(); i++) {
                                NVRInfo item = arrayList.get(i);
                                // Returned items whose serial is not in hasMap are dropped.
                                if (hasMap.get(item.getSnNum()) != null) {
                                    String uuid = hasMap.get(item.getSnNum()).getUuid();
                                    String tp = hasMap.get(item.getSnNum()).getTp();
                                    item.setDeviceUUID(uuid);
                                    item.setTp(tp);
                                    // IsExists also copies the new add status onto a matching
                                    // stored entry, so a repeated result refreshes the existing
                                    // row instead of adding a second one.
                                    if (!IsExists(item))
                                        nvrInfoList.add(item);
                                }
                            }
                            // The whole list is resubmitted, which also picks up the in-place
                            // status updates.
                            adapter.setNewData(nvrInfoList);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            view.showToast(CommonUtils.getRequestDesc(context, code));
                        }
                    });
                    break;
                case HANDLER_MSG_FINISH:
                    mangerCameraScanUtils.stopDevieceSearch();
                    bSearch = false;
                    break;

            }
            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });


    @Inject
    public AddNvrResultPresenter(AddNvrResultContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // Devices passed in are shown at once, while the search results are only kept until
        // addNVRInfo replays them.
        if (bundle.containsKey("nvrList")) {
            ArrayList<NVRInfo> list = (ArrayList<NVRInfo>) bundle.getSerializable("nvrList");
            if (nvrInfoList != null)
                nvrInfoList.addAll((list));
        }
        if (bundle.containsKey("searchInfos")) {
            searchInfos = (ArrayList<SearchInfo>) bundle.getSerializable("searchInfos");
        }
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ScanningNVRResultAdapter(context, new ScanningNVRResultAdapter.OnImgViewAddCameraClick() {
            @Override
            public void onItemClick(NVRInfo nvrInfo) {
                dealDevice(nvrInfo);
            }
        });
        // Rows are only set when there is something to show; otherwise the list fills in later
        // from the status callbacks.
        if (nvrInfoList != null && nvrInfoList.size() > 0)
            adapter.setNewData(nvrInfoList);
    }

    @Override
    public ScanningNVRResultAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void addNVRInfo() {
        // Replays the bundled search results through the same hasMap-then-handler path a live scan
        // uses.
        if (searchInfos != null) {
            for (SearchInfo info : searchInfos) {
                hasMap.put(info.getSn(), info);
                Message message = Message.obtain();
                message.what = HANDLER_MSG_ADD;
                message.obj = info;
                searchHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void searchDevice() {
        // Without a Wi-Fi connection the screen closes, because the scan needs the current SSID.
        WifiInfo wifiInfo = NetUtil.getConnectWifiInfo(context);
        if (wifiInfo == null) {
            view.showToast(context.getString(R.string.alert_push_location));
            view.finish();
            return;
        }
        sid = wifiInfo.getSSID();
        // strip the surrounding quotes of the SSID
        sid = sid.substring(1, sid.length() - 1);
        // The listener only records results and posts messages, so all list and adapter work
        // happens in searchHandler.
        mangerCameraScanUtils = new MangerCameraScanUtils(sid, pwd, 1, new CameraSearchListener() {
            @Override
            public void onCameraSearchDetected(SearchInfo obj) {
                hasMap.put(obj.getSn(), obj);
                Message message = Message.obtain();
                message.what = HANDLER_MSG_ADD;
                message.obj = obj;
                searchHandler.sendMessage(message);
            }

            @Override
            public void onCameraSearchFinished() {
                Message message = Message.obtain();
                message.what = HANDLER_MSG_FINISH;
                searchHandler.sendMessage(message);
            }

            @Override
            public void onRefreshProgress(int progress) {

            }
        }, false);
        mangerCameraScanUtils.startSearchDevice(false, -1, 26);
        // Cleared again when the FINISH message is handled.
        bSearch = true;
    }

    /**
     * Linear search by device UUID; on a match it copies nvrInfo's add status onto the stored
     * entry and returns true, otherwise false.
     */
    private boolean IsExists(NVRInfo nvrInfo) {
        for (int i = 0; i < nvrInfoList.size(); i++) {
            if (nvrInfo.getDeviceUUID().equals(nvrInfoList.get(i).getDeviceUUID())) {
                nvrInfoList.get(i).setAddStatus(nvrInfo.getAddStatus());
                return true;
            }
        }
        return false;
    }

    @Override
    public void dealDevice(NVRInfo nvrInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        // Status 3 goes to addNVRDevice and status 2 sends a share request; any other status does
        // nothing.
        if (nvrInfo.getAddStatus() == 3)
        {
            addNVRDevice(nvrInfo);
        } else if (nvrInfo.getAddStatus() == 2)
        {
            FenrofenUser.getInstance().requestDeviceShare(nvrInfo, 2, new IRequestDeviceShareCallback() {
                @Override
                public void onSuccess(String sn) {
                    view.stopProgressDialog();
                    view.showToast(context.getString(R.string.toast_friend_wait_deal));
                    // The row is marked with status 5 by serial; the screen closes only when the
                    // list has one row and no scan is running.
                    adapter.setStatusBySn(sn, 5);
                    if (adapter.getItemCount() == 1 && !bSearch) {
                        view.goBackHome();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    view.stopProgressDialog();
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                }
            });
            // Loading is shown after the request is issued, and either callback hides it again
            // with stopProgressDialog.
            view.showLoading();
        }
    }

    /**
     * Repeats the connectivity check so that callers who reach this method directly get it as
     * well.
     */
    public void addNVRDevice(NVRInfo nvrInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().addNvrDevice(nvrInfo, 1, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int errorCode, String sn, String deviceUUID) {
                view.stopProgressDialog();
                view.showToast(context.getString(R.string.add_device_success));
                // On success the row with this serial is set to status 1, with the same
                // single-row, no-scan rule for leaving the screen.
                adapter.setStatusBySn(sn, 1);
                if (adapter.getItemCount() == 1 && !bSearch) {
                    view.goBackHome();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                view.stopProgressDialog();
                view.showToast(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
        view.showLoading();
    }

    /**
     * Builds an NVRInfo from the search result and makes it the only entry of nvrStatusInfos,
     * which the handler creates before calling this.
     */
    private List<NVRInfo> searchInfo2NVRList(SearchInfo searchInfo) {
        NVRInfo nvrInfo = new NVRInfo();
        nvrInfo.setSnNum(searchInfo.getSn());
        nvrInfo.setTp(searchInfo.getTp());
        nvrInfo.setDeviceName(searchInfo.getDeviceName());
        nvrInfo.setDeviceUUID(searchInfo.getUuid());

        nvrStatusInfos.clear();
        nvrStatusInfos.add(nvrInfo);
        return nvrStatusInfos;
    }

    @Override
    public void finish() {
        // Also stops the scanner, so it relies on searchDevice having created
        // mangerCameraScanUtils.
        nvrInfoList.clear();
        mangerCameraScanUtils.finish();
    }
}

/*
 * Loads the user's devices from the Fenrofen SDK into one shared list that backs two adapters, and
 * removes devices from both the server and local storage. postDeviceListData fetches the device
 * groups and records whether any bell exists; bindDeviceData then rebuilds the list, publishes the
 * non-friend cameras to DeviceMangerUtils and asks the view to refresh. postDeleteDevice checks
 * connectivity first. On server success it removes the entry, saves the remaining order and clears
 * the per-serial settings. The constructor runs initData, so the list and adapters exist before
 * any request.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.adapter.CameraSquareAdapter;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * <p>描述：摄像头主界面presenter</p>
 */
public class CameraSquarePresenter implements CameraSquareContract.Presenter {

    private final String TAG = "=====CameraSquarePresenter";

    private CameraSquareContract.View view;
    private Context context;
    /**
     * A single list kept for the presenter's lifetime: it is cleared and refilled rather than
     * replaced, and getDeviceList hands out this same instance.
     */
    private ArrayList<BaseDeviceInfo> deviceList;
    private CameraSquareAdapter adapter;
    private CameraSquareDragAdapter cameraSquareDragAdapter;
    /**
     * These two preference handles are created lazily by the first successful delete and reused
     * after that.
     */
    private SharedPreferences mSoundPreferences;
    private SharedPreferences mVideoPreferences;
    /**
     * Cleared after the first successful fetch, so the wifi notification to GlobalPhoneReceiver is
     * sent once per presenter.
     */
    private boolean isFirstGetDeviceList = true;
    /**
     * Starts true, is recomputed for every fetched list, and is set false when a delete empties
     * the list.
     */
    private boolean haveDevice = true;

    @Inject
    public CameraSquarePresenter(CameraSquareContract.View view) {
        this.view = view;
        context = this.view.getViewContext();
        // Runs with a null bundle; initData here uses neither argument and only builds the list
        // and adapters.
        initData(context, null);
    }

    public CameraSquareAdapter getAdapter() {
        return adapter;
    }

    public CameraSquareDragAdapter getDragAdapter() {
        return cameraSquareDragAdapter;
    }

    @Override
    public void postDeleteDevice(final BaseDeviceInfo info) {
        // When offline, a toast and failure code 0 go to the view and no request is sent.
        if (!NetUtil.isConnected(context)) {
            CommonUtils.showToast(context.getString(R.string.toast_network_error));
            view.showRemoveDeviceFailed(0);
            return;
        }

        FenrofenUser.getInstance().removeDevice(info.getDeviceID(), info.getDevTypeID(), this, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Matches by serial number and removes only the first match; the break leaves the
                // loop at once, because continuing a for-each after remove would throw
                // ConcurrentModificationException.
                for (BaseDeviceInfo info1 : deviceList) {
                    if (info1.getSnNum().equals(info.getSnNum())) {
                        deviceList.remove(info1);
                        break;
                    }
                }
                if (deviceList.size() <= 0)
                    haveDevice = false;

                // Local cleanup runs only after the server confirms, so a failed request leaves
                // the list and preferences untouched.
                Preference.getPreference().removeDeviceBySn(info.getSnNum());
                CommonUtils.saveDeviceListOrder(deviceList);
                view.refreshDeviceList();

                // Both preference files are keyed by serial number, so removing the key drops this
                // device's entry from each.
                if (mSoundPreferences == null)
                    mSoundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                mSoundPreferences.edit().remove(info.getSnNum()).apply();

                if (mVideoPreferences == null)
                    mVideoPreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
                mVideoPreferences.edit().remove(info.getSnNum()).apply();

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                view.showRemoveDeviceFailed(errorCode);
            }
        });
    }

    @Override
    public void postDeviceListData() {
        Logger.i(TAG, "拉取设备列表...");
        FenrofenUser.getInstance().getDevList(this, new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice devices) {
                Logger.i(TAG, "拉取成功");
                // The door flag depends only on the bell and voice-bell groups; cameras, NVRs and
                // the other groups don't count.
                if (devices.getBells().size() > 0 || devices.getVoiceBells().size() > 0) {
                    PreferenceUtils.getInstance().init(context).setDoorIsExist(true);
                } else {
                    PreferenceUtils.getInstance().init(context).setDoorIsExist(false);
                }
                bindDeviceData(devices);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.i(TAG, "拉取失败" + errorMessage);
                view.showPostDeviceFailed(errorCode);
            }
        });
    }

    private void bindDeviceData(FenrofenDevice devices) {
        // Computed from the fetched groups; for example, an account with only an NVR still yields
        // true.
        haveDevice = haveDevice(devices);
        deviceList.clear();
        // Groups are appended in a fixed order (IPCs, bells, voice bells, fourth-generation, snap
        // cameras, flight cameras, NVRs), and this sequence is what CommonUtils.getDeviceListOrder
        // receives.
        deviceList.addAll(devices.getIpcs());
        deviceList.addAll(devices.getBells());
        deviceList.addAll(devices.getVoiceBells());
        deviceList.addAll(devices.getFourthGenerations());
        deviceList.addAll(devices.getSnapCameras());
        deviceList.addAll(devices.getFlightCameras());
        deviceList.addAll(devices.getNvrs());

        CommonUtils.getDeviceListOrder(deviceList);
        // Only devices not shared as a friend are handed to DeviceMangerUtils.
        DeviceMangerUtils.getInstance().setList(getMyCameras(deviceList));

        if (isFirstGetDeviceList) {
            GlobalPhoneReceiver.getInstance().setTriggerType("2");
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(context));
            isFirstGetDeviceList = false;
        }

        view.refreshDeviceList();
    }

    private ArrayList<CameraInfo> getMyCameras(ArrayList<BaseDeviceInfo> deviceList) {
        ArrayList<CameraInfo> cameraInfos = new ArrayList<>();
        for (BaseDeviceInfo deviceInfo : deviceList) {
            // The cast requires every entry to be a CameraInfo; any other BaseDeviceInfo subtype
            // would throw ClassCastException.
            CameraInfo info = (CameraInfo) deviceInfo;
            if (!info.isAsFriend())
                cameraInfos.add(info);
        }
        return cameraInfos;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        //设置数据适配器
        deviceList = new ArrayList<>();
        adapter = new CameraSquareAdapter(view);
        cameraSquareDragAdapter = new CameraSquareDragAdapter(view);
    }

    public ArrayList<BaseDeviceInfo> getDeviceList() {
        // Passes the list through CommonUtils.getDeviceListOrder on every call and returns the
        // live list, so a caller's changes alter the presenter's data.
        CommonUtils.getDeviceListOrder(deviceList);
        return deviceList;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    private boolean haveDevice(FenrofenDevice devices) {
        return devices.getIpcs().size() > 0 ||
                devices.getBells().size() > 0 ||
                devices.getFlightCameras().size() > 0 ||
                devices.getFourthGenerations().size() > 0 ||
                devices.getNvrs().size() > 0 ||
                devices.getVoiceBells().size() > 0 ||
                devices.getSnapCameras().size() > 0;
    }

}

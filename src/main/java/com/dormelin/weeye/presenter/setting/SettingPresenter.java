/*
 * Base presenter for device setting screens, holding the state that its subclasses share. initData
 * reads the camera, settings and iot property objects from the bundle. It then works out the
 * device type, the low-power flag and the iothub flag from the camera's version fields. It also
 * binds the shared CameraPlayer from CommonUtils to this camera. Subclasses issue their commands
 * through cameraPlayer and choose the iothub or player path with isIothub(). errorCode starts at
 * -1 and is set by subclasses when a request fails.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.util.CommonUtils;

public class SettingPresenter implements BasePresenter {
    public String TAG = getClass().getSimpleName();
    public Context context;
    CameraInfo cameraInfo;
    SettingInfo settingInfo;
    IotPropertyInfo iotPropertyInfo;
    CameraPlayer cameraPlayer;
    private UserInfo userInfo;
    private boolean isIothub;
    private boolean isLowPowerDevice;
    private int deviceTypeId;

    /**
     * Stays -1 until a failure callback stores the SDK's error code through setErrorCode; a later
     * success does not reset it.
     */
    private int errorCode = -1;

    @Override
    public void initData(Context context, Bundle extras) {
        this.context = context;
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
            settingInfo = (SettingInfo) extras.getSerializable("settingInfo");
            iotPropertyInfo = (IotPropertyInfo) extras.getSerializable("iotPropertyInfo");
            // These defaults are only filled in when extras is non-null; with a null bundle,
            // settingInfo and iotPropertyInfo keep whatever they held before, which is null on a
            // fresh instance.
            if (settingInfo == null) {
                settingInfo = new SettingInfo();
            }
            if (iotPropertyInfo == null) {
                iotPropertyInfo = new IotPropertyInfo();
            }
        }
        if (cameraInfo != null) {
            deviceTypeId = cameraInfo.getDevTypeID();
            // From version 6 on, the pwm field decides low power; older cameras go by type id. For
            // example, ver 5 with devTypeID 4 is low power, and ver 7 with pwm 0 is not.
            if (cameraInfo.getVer() >= 6) {
                isLowPowerDevice = cameraInfo.getPwm() > 0;
            } else {
                isLowPowerDevice = deviceTypeId == 4 || deviceTypeId == 5;
            }
            // Protocol below 4 is never iothub. From version 15 on, the spp bit decides, and older
            // cameras on protocol 4 or later count as iothub exactly when they are not low power.
            if (cameraInfo.getProtocolVersion() >= 4) {
                if (cameraInfo.getVer() >= 15) {
                    // iothub unless the lowest spp bit is set
                    int spp = cameraInfo.getSpp();
                    // Only bit 0 of spp matters, and -1 is accepted outright even though its low
                    // bit is set. For example, spp 6 (binary 110) gives iothub and spp 7 does not.
                    isIothub = (spp == -1 || (1 != (1 & spp))) ? true : false;
                } else {
                    isIothub = !isLowPowerDevice;
                }
            } else {
                isIothub = false;
            }
        }
        // The player is fetched on every initData and bound to this camera, so later commands and
        // connects address it; a null cameraInfo is passed through as is.
        cameraPlayer = CommonUtils.getSdkUtil();
        cameraPlayer.setCameraInfo(cameraInfo);
        userInfo = FenrofenUser.getInstance().getUserInfo();
        Logger.i("tag", "--->isIot:" + isIothub);
    }


    public void getDeviceInfo() {

    }

    public void connectDevice() {

    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public CameraPlayer getCameraPlayer() {
        return cameraPlayer;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public IotPropertyInfo getIotPropertyInfo() {
        return iotPropertyInfo;
    }

    public void setIotPropertyInfo(IotPropertyInfo iotPropertyInfo) {
        this.iotPropertyInfo = iotPropertyInfo;
    }

    public boolean isIothub() {
        return isIothub;
    }

    public void setIothub(boolean iothub) {
        isIothub = iothub;
    }

    public boolean isLowPowerDevice() {
        return isLowPowerDevice;
    }

    public void setLowPowerDevice(boolean lowPowerDevice) {
        isLowPowerDevice = lowPowerDevice;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

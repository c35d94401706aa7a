package com.dormelin.weeye.util;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

/**
 * The user's own cameras (not shared ones) from the last device-list load, for the geofence.
 */
public class DeviceMangerUtils {

    private static final DeviceMangerUtils instance = new DeviceMangerUtils();
    private ArrayList<CameraInfo> list = new ArrayList<>();

    private DeviceMangerUtils() {
    }

    public static DeviceMangerUtils getInstance() {
        return instance;
    }

    public synchronized ArrayList<CameraInfo> getList() {
        return list;
    }

    public synchronized void setList(ArrayList<CameraInfo> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * Replaces the kept copy of a camera whose settings changed.
     */
    public synchronized void changeCameraInfo(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CameraInfo info = list.get(i);
            if (info.getSnNum() != null && info.getSnNum().equals(cameraInfo.getSnNum())) {
                list.set(i, cameraInfo);
                return;
            }
        }
    }
}

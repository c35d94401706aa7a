package com.fenrofen.sdk.bean;

/**
 * An NVR from the device list. It extends CameraInfo because the device square treats every
 * entry of the list as a CameraInfo.
 */
public class NVRInfo extends CameraInfo {
    private int nvrFlag;
    private String nvrVersionID;

    public NVRInfo() {
        // An NVR has no sleep mode; the list's geofence check reads it from every entry.
        setSleep("off");
    }

    public void setNvrFlag(int nvrFlag) {
        this.nvrFlag = nvrFlag;
    }

    public void setNvrVersionID(String nvrVersionID) {
        this.nvrVersionID = nvrVersionID;
        setDeviceVersionID(nvrVersionID);
    }

    /** The NVR's type icon, which the device square shows as the device icon. */
    public void setNvrTypeName(String nvrTypeName) {
        setDeviceIcon(nvrTypeName);
    }

    public void setNvrTypeNameGray(String nvrTypeNameGray) {
        setDeviceIconGray(nvrTypeNameGray);
    }
}

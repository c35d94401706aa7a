/*
 * Adds a settable int status, with no getter, to the fields BaseDeviceInfo supplies.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

public class NvrDeviceStatusInfo extends BaseDeviceInfo {
    private int nvrStatus;

    public void setNvrStatus(int nvrStatus) {
        this.nvrStatus = nvrStatus;
    }
}

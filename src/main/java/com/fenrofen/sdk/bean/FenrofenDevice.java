/*
 * Holds device lists split by kind: six lists of CameraInfo and one list of NVRInfo. Each setter
 * stores the list reference it is given, and each getter returns that same reference. A caller
 * that changes a returned list therefore changes the one held here. A list that was never set is
 * null rather than empty, so callers must check for null before iterating. Nothing here merges the
 * lists or checks for a device appearing in more than one.
 */
package com.fenrofen.sdk.bean;

import java.util.ArrayList;

public class FenrofenDevice {
    private ArrayList<CameraInfo> ipcs;
    private ArrayList<CameraInfo> bells;
    private ArrayList<CameraInfo> voiceBells;
    private ArrayList<CameraInfo> fourthGenerations;
    private ArrayList<CameraInfo> snapCameras;
    private ArrayList<CameraInfo> flightCameras;
    private ArrayList<NVRInfo> nvrs;

    public ArrayList<CameraInfo> getIpcs() {
        return ipcs;
    }

    public void setIpcs(ArrayList<CameraInfo> ipcs) {
        this.ipcs = ipcs;
    }

    public ArrayList<CameraInfo> getBells() {
        return bells;
    }

    public void setBells(ArrayList<CameraInfo> bells) {
        this.bells = bells;
    }

    public ArrayList<CameraInfo> getVoiceBells() {
        return voiceBells;
    }

    public void setVoiceBells(ArrayList<CameraInfo> voiceBells) {
        this.voiceBells = voiceBells;
    }

    public ArrayList<CameraInfo> getFourthGenerations() {
        return fourthGenerations;
    }

    public void setFourthGenerations(ArrayList<CameraInfo> fourthGenerations) {
        this.fourthGenerations = fourthGenerations;
    }

    public ArrayList<CameraInfo> getSnapCameras() {
        return snapCameras;
    }

    public void setSnapCameras(ArrayList<CameraInfo> snapCameras) {
        this.snapCameras = snapCameras;
    }

    public ArrayList<CameraInfo> getFlightCameras() {
        return flightCameras;
    }

    public void setFlightCameras(ArrayList<CameraInfo> flightCameras) {
        this.flightCameras = flightCameras;
    }

    public ArrayList<NVRInfo> getNvrs() {
        return nvrs;
    }

    public void setNvrs(ArrayList<NVRInfo> nvrs) {
        this.nvrs = nvrs;
    }
}

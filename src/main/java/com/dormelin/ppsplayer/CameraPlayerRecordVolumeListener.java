package com.dormelin.ppsplayer;

public interface CameraPlayerRecordVolumeListener {

    /**
     * Microphone level while talking, 0..100.
     */
    void onCameraPlayerRecordvolume(int volume);

    /**
     * The microphone could not be opened.
     */
    void error(String error);
}

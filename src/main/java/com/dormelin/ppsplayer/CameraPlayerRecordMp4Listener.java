package com.dormelin.ppsplayer;

public interface CameraPlayerRecordMp4Listener {

    /**
     * A recording ended by itself: non-zero when the file was kept, 0 when it failed.
     */
    void RecordMp4Interrupt(int status);
}

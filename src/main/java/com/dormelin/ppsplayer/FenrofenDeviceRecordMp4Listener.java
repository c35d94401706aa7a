/*
 * Single callback that receives an integer status when recording is interrupted.
 */
package com.dormelin.ppsplayer;

public interface FenrofenDeviceRecordMp4Listener {

    void RecordMp4Interrupt(int status);

}

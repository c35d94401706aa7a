/*
 * Callback contract that the control buttons use to hand user actions to the player screen.
 * Start/stop pairs let toggles such as recording and intercom report both edges. The
 * boolean-taking methods receive the new state chosen by a toggle, and startTwoWayIntercom returns
 * a boolean to its caller.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

public interface PlayControlImp {

    void onCloseSirenClick();

    void sendPirAlarmData(boolean isPirAlarm);

    void showHumitureView();

    void sendChimeReminderData(boolean isChimeReminder);

    void showAlarmEventList();

    void showCalendarView();

    boolean startTwoWayIntercom();

    void stopTwoWayIntercom();

    void startOneWayIntercom();

    void stopOneWayIntercom();

    void startRecordVideo();

    void stopRecordVideo();

    void startScreenshot();

    void startSiren();

    void startLightSchedule();

    void showLightBrightnessView();

    void showPtzControlView();

    void startMusicPlay();

    void setFlightSwitch(boolean isConnect);

    void setMotionAlarm(boolean isOn);
}

/*
 * Builds the row of control buttons for a device and helps callers find and enable them. A device
 * type ID picks a fixed list of feature tags, and getControlView turns each tag into a button,
 * skipping those the CameraInfo capability fields rule out. Type 3 gets the baby-monitor style.
 * Order in each array is the order of buttons in the returned list. activationCommonView and
 * getFeaturesViewByTag then match buttons by the tag string each one passes to its superclass.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来展示不同设备的控件
 */
public class PlayControlViewUtil {

    /**
     * These strings must equal the case labels in getControlView; a string with no matching case
     * is skipped without error.
     */
    private static final String[] cameraLiveFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PtzControlView"};
    private static final String[] cameraPlaybackFeatures = new String[]{"CalendarOpenView", "ScreenshotView", "RecordVideoView", "AlarmView"};
    /**
     * Not used to build buttons; activationCommonView matches these strings against each button's
     * feature tag to decide which buttons to activate.
     */
    private static final String[] commonFeatures = new String[]{"ScreenshotView", "IntercomView", "RecordVideoView", "PtzControlView", "AlarmView", "BellIntercomView", "HumitureView", "LightScheduleView", "LightBrightnessView", "MusicPlayView"};
    private static final String[] bellFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PirAlarmView", "PtzControlView"};
    private static final String[] batteryFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PirAlarmView", "PtzControlView"};
    private static final String[] babyFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "HumitureView", "MotionAlarmView", "PirAlarmView", "PtzControlView", "MusicPlayView"};
    private static final String[] lightFeatures = new String[]{"ScreenshotView", "IntercomView", "BellIntercomView", "RecordVideoView", "MotionAlarmView", "PirAlarmView", "LightSwitchView", "SirenView", "LightScheduleView", "LightBrightnessView"};

    /**
     * Type IDs with no case leave features null, so the result is null rather than an empty list,
     * and callers must check for it; e.g. types 2 and 7 share the camera list.
     */
    public static List<BasePlayControlView> getPlayLiveControlView(Context context, CameraInfo contact, PlayControlImp playControlImp) {
        String[] features = null;
        switch (contact.getDevTypeID()) {
            case 2:
            case 7:
                features = cameraLiveFeatures;
                break;
            case 4:
                features = bellFeatures;
                break;
            case 5:
                features = batteryFeatures;
                break;
            case 3:
                features = babyFeatures;
                break;
            case 8:
                features = lightFeatures;
                break;
        }

        return getControlView(context, contact, features, playControlImp);
    }

    /**
     * Every device type gets cameraPlaybackFeatures, and all four of its tags are added
     * unconditionally, so the result always holds four buttons: calendar, screenshot, record and
     * alarm events.
     */
    public static List<BasePlayControlView> getPlaybackControlView(Context context, CameraInfo contact, PlayControlImp playControlImp) {
        String[] features;
        if (contact.getDevTypeID() == 2) {
            features = cameraPlaybackFeatures;
        } else {
            features = cameraPlaybackFeatures;

        }
        return getControlView(context, contact, features, playControlImp);
    }

    /**
     * 获取view
     */
    private static List<BasePlayControlView> getControlView(Context context, CameraInfo contact, String[] features, PlayControlImp playControlImp) {
        // The list is created before the check, but a null features array still returns null, not
        // the empty list.
        List<BasePlayControlView> list = new ArrayList<>();
        if (features == null) {
            return null;
        }

        // Type ID 3 is the only one that switches to BABY_MONITOR; every button built below shares
        // this style.
        BasePlayControlView.ViewStyle viewStyle = BasePlayControlView.ViewStyle.NORMAL;
        if (contact.getDevTypeID() == 3) {
            viewStyle = BasePlayControlView.ViewStyle.BABY_MONITOR;
        }
        for (String feature : features) {
            switch (feature) {
                case "ScreenshotView":// 截图
                    list.add(new ScreenshotView(context, viewStyle, playControlImp));
                    break;
                case "IntercomView":// 对讲
                    // Most live lists contain both IntercomView and BellIntercomView, but getVtk
                    // cannot be both 3 and 4, so at most one intercom button is added.
                    if (contact.getVtk() == 3) {
                        list.add(new IntercomView(context, viewStyle, playControlImp));
                    }
                    break;
                case "RecordVideoView":// 录屏
                    list.add(new RecordVideoView(context, viewStyle, playControlImp));
                    break;
                case "HumitureView":// 温湿度
                    list.add(new HumitureView(context, viewStyle, playControlImp));
                    break;
                case "MotionAlarmView":// 移动侦测（摄像头模式）
                    // Devices with isAsFriend true never get this toggle, and md must be exactly
                    // 1.
                    if (!contact.isAsFriend() && contact.getMd() == 1) {
                        list.add(new MotionAlarmView(context, viewStyle, playControlImp));
                    }
                    break;
                case "PtzControlView":// 云台控制(摄像头)
                    // A ptz value of -1 or 0 hides the button; any other value, even one below -1,
                    // adds it.
                    if (contact.getPtz() != -1 && contact.getPtz() != 0) {
                        list.add(new PtzControlView(context, viewStyle, playControlImp));
                    }
                    break;
                case "CalendarOpenView":// 日历
                    list.add(new CalendarOpenView(context, viewStyle, playControlImp));
                    break;
                case "AlarmView":// 警报事件列表
                    list.add(new AlarmEventView(context, viewStyle, playControlImp));
                    break;
                case "PirAlarmView":// PIR 警报
                    // Only a positive pir value adds the button; e.g. 2 adds it, while 0 or -1 do
                    // not.
                    if (!contact.isAsFriend() && contact.getPir() > 0) {
                        list.add(new PirAlarmView(context, viewStyle, playControlImp));
                    }
                    break;
                case "BellIntercomView":// 对讲
                    if (contact.getVtk() == 4) {
                        list.add(new BellIntercomView(context, viewStyle, playControlImp));
                    }
                    break;
                case "LightScheduleView":// 灯光布控
                    if (!contact.isAsFriend()) {
                        list.add(new LightScheduleView(context, viewStyle, playControlImp));
                    }
                    break;
                case "LightBrightnessView":// 灯光亮度调节
                    // Besides not being shared, the device needs a positive ltl value.
                    if (!contact.isAsFriend() && contact.getLtl() > 0) {
                        list.add(new LightBrightnessView(context, viewStyle, playControlImp));
                    }
                    break;
                case "LightSwitchView":// 灯光开关
                    if (!contact.isAsFriend()) {
                        list.add(new LightSwitchView(context, viewStyle, playControlImp));
                    }
                    break;
                case "MusicPlayView":// 音乐播放
                    if (!contact.isAsFriend()) {
                        list.add(new MusicPlayView(context, viewStyle, playControlImp));
                    }
                    break;
                case "SirenView":// 报警
                    if (!contact.isAsFriend()) {
                        // SirenView is the only button here that takes an explicit layout
                        // resource.
                        list.add(new SirenView(context, viewStyle, playControlImp, R.layout.layout_siren_item));
                    }
                    break;
                case "charmView":// 铃声提醒
                    // An rng value of 0 or -1 hides the chime button, as do devices with
                    // isAsFriend true.
                    if (!contact.isAsFriend() && contact.getRng() != 0 && contact.getRng() != -1) {
                        list.add(new ChimeReminderView(context, viewStyle, playControlImp));
                    }
                    break;
            }
        }

        return list;
    }


    /**
     * 激活通用的View
     */
    public static void activationCommonView(List<BasePlayControlView> list, CameraInfo cameraInfo) {
        // Both paths in getButtonFeatures return commonFeatures, so this never returns early for
        // an unknown type; it returns only on a null list.
        String[] features = getButtonFeatures(cameraInfo);
        if (features == null || list == null) {
            return;
        }
        // The outer loop walks the tags and the inner loop walks the buttons, activating every
        // button whose tag matches; e.g. 10 tags and 6 buttons make 60 comparisons.
        for (String feature : features) {
            for (BasePlayControlView playControlView : list) {
                // equals is called on the button's tag, so a button with a null tag would throw
                // NullPointerException.
                if (playControlView.getFeaturesTag().equals(feature)) {
                    playControlView.activationView();
                }
            }
        }
    }

    /**
     * The switch gives commonFeatures on both paths, so the result never depends on the device
     * type.
     */
    private static String[] getButtonFeatures(CameraInfo contact) {
        String[] features = null;
        switch (contact.getDevTypeID()) {
            case 2:
                features = commonFeatures;
                break;
            default:
                features = commonFeatures;
                break;
        }
        return features;
    }

    /**
     * Returns the first button whose tag matches, or null when the list is null or nothing
     * matches; e.g. "OpenDoor" finds OpenDoorView, but "OpenDoorView" does not.
     */
    public static BasePlayControlView getFeaturesViewByTag(List<BasePlayControlView> list, String tag) {
        if (list == null) {
            return null;
        }
        for (BasePlayControlView playControlView : list) {
            if (playControlView.getFeaturesTag().equals(tag)) {
                return playControlView;
            }
        }

        return null;
    }

}

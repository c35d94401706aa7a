/*
 * Provides the shared base for the play control buttons. Each subclass passes one of the tag
 * constants and a style. The constructor inflates a layout that holds a text view with id
 * tv_play_control, keeps that view in tvPlayControl and starts it disabled. Subclasses then set
 * its label and icon and route clicks to the PlayControlImp callback, and activationView later
 * enables the view.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

//更新不同类别的 View 的base类
public abstract class BasePlayControlView extends RelativeLayout {

    /**
     * These are plain strings returned by getFeaturesTag, so two controls built with the same
     * constant share a tag.
     */
    public static final String ALARM_EVENT = "AlarmView";//告警列表
    public static final String BELL_INTERCOM = "BellIntercomView";//双向对讲
    public static final String CALENDAR = "CalendarOpenView";//日历
    public static final String CHIME_REMINDER = "charmView";//门铃
    public static final String HUMITURE = "HumitureView";//温湿度
    public static final String INTERCOM = "IntercomView";//对讲
    public static final String LIGHT_BRIGHTNESS = "LightBrightnessView";//小夜灯亮度调节
    public static final String LIGHT_SCHEDULE = "LightScheduleView";//小夜灯分时调节
    public static final String LIGHT_SWITCH = "LightSwitchView";//小夜灯开关
    public static final String MOTION_ALARM = "MotionAlarmView";//移动侦测
    public static final String MUSIC_PLAY = "MusicPlayView";//背景音乐
    public static final String OPEN_DOOR = "OpenDoor";//开门
    public static final String PIR_ALARM = "PirAlarmView";//pir
    public static final String PTZ_CONTROL = "PtzControlView";//转动
    public static final String RECORD_VIDEO = "RecordVideoView";//录像
    public static final String SCREEN_SHOT = "ScreenshotView";//截屏
    public static final String SIREN_VIEW = "SirenView";//报警器



    /**
     * Picks the inflated layout and, in subclasses, the icons and colors. Only NORMAL is tested
     * explicitly, so any other value gets the baby monitor look.
     */
    public enum ViewStyle {
        NORMAL,
        BABY_MONITOR;
    }
    public TextView tvPlayControl;

    private ViewStyle viewStyleType;
    private PlayControlImp playControlImp;

    private String featuresTag;

    /**
     * Both item_play_control and item_play_baby_control must contain tv_play_control. Otherwise
     * findViewById returns null and the setEnabled call throws.
     */
    public BasePlayControlView(Context context, String featuresTag, ViewStyle viewStyleType, PlayControlImp playControlImp) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyleType;
        if (viewStyleType == ViewStyle.NORMAL) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_play_control, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.item_play_baby_control, this);
        }
        tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setEnabled(false);
        this.playControlImp = playControlImp;
    }

    /**
     * The caller's layout must also contain tv_play_control. Here the style is only stored and
     * does not choose the layout.
     */
    public BasePlayControlView(Context context, String featuresTag, BasePlayControlView.ViewStyle viewStyleType, PlayControlImp playControlImp, int layout) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyleType;
        LayoutInflater.from(getContext()).inflate(layout, this);
        tvPlayControl = findViewById(R.id.tv_play_control);
        tvPlayControl.setEnabled(false);
        this.playControlImp = playControlImp;
    }

    public ViewStyle getViewStyleType() {
        return viewStyleType;
    }

    public PlayControlImp getPlayControlImp() {
        return playControlImp;
    }

    public String getFeaturesTag() {
        return featuresTag;
    }

    /**
     * Subclasses that keep extra state override this so that enabling also redraws their icon.
     */
    public void activationView() {
        tvPlayControl.setEnabled(true);
    }

}

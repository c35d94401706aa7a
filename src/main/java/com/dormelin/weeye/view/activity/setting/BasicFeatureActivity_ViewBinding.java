/*
 * Binds the views of the basic-feature settings screen into a BasicFeatureActivity and later
 * releases them, following the ButterKnife binding pattern. The constructor looks up each required
 * view by id in the source view and stores it in the activity's fields. For eleven row layouts it
 * also installs a DebouncingOnClickListener that forwards the click to the activity's
 * onViewClicked, and keeps a private reference to each of those views. unbind reverses this: it
 * nulls the activity's fields, detaches the listeners from the kept views and then lets the base
 * binding release its own views. Binding happens once in the constructor, and unbind may run only
 * once after it.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class BasicFeatureActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set by the constructor and cleared by unbind, which treats null here
     * as proof that unbind already ran.
     */
    private BasicFeatureActivity target;
    /**
     * Each view7f field keeps one clickable row so unbind can remove its click listener; they are
     * assigned in the constructor in the same order unbind clears them.
     */
    private View view7f090231;
    private View view7f09027f;
    private View view7f090282;
    private View view7f090242;
    private View view7f090259;
    private View view7f090257;
    private View view7f090296;
    private View view7f090266;
    private View view7f090223;
    private View view7f090252;
    private View view7f090253;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below throw.
     */
    @UiThread
    public BasicFeatureActivity_ViewBinding(BasicFeatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasicFeatureActivity_ViewBinding(final BasicFeatureActivity target, View source) {
        // The base binding runs first, so the views it handles are bound before this class's own
        // fields.
        super(target, source);

        this.target = target;

        // Shared temporary for rows that need both a field and a click listener: the view is found
        // untyped, then cast, so the same instance is stored in the field and kept for unbind.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error message.
        target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
        target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
        target.switchRotate = Utils.findRequiredViewAsType(source, R.id.switch_rotate, "field 'switchRotate'", SwitchButton.class);
        target.switchHumanTrack = Utils.findRequiredViewAsType(source, R.id.switch_human_track, "field 'switchHumanTrack'", SwitchButton.class);
        target.switchHumanFrame = Utils.findRequiredViewAsType(source, R.id.switch_human_frame, "field 'switchHumanFrame'", SwitchButton.class);
        target.layoutRotate = Utils.findRequiredViewAsType(source, R.id.layout_rotate, "field 'layoutRotate'", RelativeLayout.class);
        // The description names both the field and onViewClicked, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.layout_day_night, "field 'layoutDayNight' and method 'onViewClicked'");
        target.layoutDayNight = Utils.castView(view, R.id.layout_day_night, "field 'layoutDayNight'", RelativeLayout.class);
        view7f090231 = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps
        // reach onViewClicked once; the clicked view is passed on so the activity can tell the
        // rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onViewClicked'");
        target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
        view7f09027f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // layoutHumanTrack and layoutHumanFrame are bound without a listener, so taps on them
        // never reach onViewClicked.
        target.layoutHumanTrack = Utils.findRequiredViewAsType(source, R.id.layout_human_track, "field 'layoutHumanTrack'", RelativeLayout.class);
        target.layoutHumanFrame = Utils.findRequiredViewAsType(source, R.id.layout_human_frame, "field 'layoutHumanFrame'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume' and method 'onViewClicked'");
        target.layoutSpeakerVolume = Utils.castView(view, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume'", RelativeLayout.class);
        view7f090282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_host_message, "field 'layoutHostMessage' and method 'onViewClicked'");
        target.layoutHostMessage = Utils.castView(view, R.id.layout_host_message, "field 'layoutHostMessage'", RelativeLayout.class);
        view7f090242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onViewClicked'");
        target.layoutMessageSetting = Utils.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
        view7f090259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The mechanical bell switch is only bound, while the row that contains it forwards its
        // clicks.
        target.switchMechanicalBell = Utils.findRequiredViewAsType(source, R.id.switch_mechanical_bell, "field 'switchMechanicalBell'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell' and method 'onViewClicked'");
        target.layoutMechanicalBell = Utils.castView(view, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell'", RelativeLayout.class);
        view7f090257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wireless_bell, "field 'layoutWirelessBell' and method 'onViewClicked'");
        target.layoutWirelessBell = Utils.castView(view, R.id.layout_wireless_bell, "field 'layoutWirelessBell'", RelativeLayout.class);
        view7f090296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // layoutRadioSignal gets no click listener and no kept view7f field.
        target.layoutRadioSignal = Utils.findRequiredViewAsType(source, R.id.layout_radio_signal, "field 'layoutRadioSignal'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_power_manager, "field 'layoutPowerManager' and method 'onViewClicked'");
        target.layoutPowerManager = Utils.castView(view, R.id.layout_power_manager, "field 'layoutPowerManager'", RelativeLayout.class);
        view7f090266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_battery_lock, "field 'layoutBatteryLock' and method 'onViewClicked'");
        target.layoutBatteryLock = Utils.castView(view, R.id.layout_battery_lock, "field 'layoutBatteryLock'", RelativeLayout.class);
        view7f090223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_motion, "field 'layoutLightMotion' and method 'onViewClicked'");
        target.layoutLightMotion = Utils.castView(view, R.id.layout_light_motion, "field 'layoutLightMotion'", RelativeLayout.class);
        view7f090252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_schedule, "field 'layoutLightSchedule' and method 'onViewClicked'");
        target.layoutLightSchedule = Utils.castView(view, R.id.layout_light_schedule, "field 'layoutLightSchedule'", RelativeLayout.class);
        view7f090253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // dayNightValue is the one TextView field; if its lookup fails, the exception comes after
        // every listener above has already been attached.
        target.dayNightValue = Utils.findRequiredViewAsType(source, R.id.day_night_value, "field 'dayNightValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a second unbind fails
        // fast with the exception below instead of clearing everything twice.
        BasicFeatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields lets the views be collected even if the activity
        // object outlives its layout; any use of them after unbind sees null.
        target.switchLed = null;
        target.layoutLed = null;
        target.switchRotate = null;
        target.switchHumanTrack = null;
        target.switchHumanFrame = null;
        target.layoutRotate = null;
        target.layoutDayNight = null;
        target.layoutSleep = null;
        target.layoutHumanTrack = null;
        target.layoutHumanFrame = null;
        target.layoutSpeakerVolume = null;
        target.layoutHostMessage = null;
        target.layoutMessageSetting = null;
        target.switchMechanicalBell = null;
        target.layoutMechanicalBell = null;
        target.layoutWirelessBell = null;
        target.layoutRadioSignal = null;
        target.layoutPowerManager = null;
        target.layoutBatteryLock = null;
        target.layoutLightMotion = null;
        target.layoutLightSchedule = null;
        target.dayNightValue = null;

        // Each listener is removed before its reference is dropped, because the listener holds
        // target and would otherwise keep the activity reachable from the view.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f09027f.setOnClickListener(null);
        view7f09027f = null;
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f090242.setOnClickListener(null);
        view7f090242 = null;
        view7f090259.setOnClickListener(null);
        view7f090259 = null;
        view7f090257.setOnClickListener(null);
        view7f090257 = null;
        view7f090296.setOnClickListener(null);
        view7f090296 = null;
        view7f090266.setOnClickListener(null);
        view7f090266 = null;
        view7f090223.setOnClickListener(null);
        view7f090223 = null;
        view7f090252.setOnClickListener(null);
        view7f090252 = null;
        view7f090253.setOnClickListener(null);
        view7f090253 = null;

        // The base unbind runs last, the reverse of the constructor, where super ran first.
        super.unbind();
    }
}

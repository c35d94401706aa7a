/*
 * Builds the basic device settings screen by hiding rows the camera cannot support, then shows
 * each toggle's current value from the presenter's cached data. That data comes from one of two
 * sources chosen by presenter.isIothub(): IotPropertyInfo or SettingInfo. The two sources use
 * different numeric encodings for some toggles. A toggle change goes to the presenter, which
 * reports back through a matching show… callback that either confirms the change or puts the
 * switch back to the cached value. Sub-screens are opened with numbered request codes, and their
 * results update the presenter's cached data. finish() hands that data back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.di.components.setting.DaggerBasicFeatureComponent;
import com.dormelin.weeye.di.modules.setting.BasicFeatureModule;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.setting.BasicFeatureContract;
import com.dormelin.weeye.presenter.setting.BasicFeaturePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

/**
 * 基本功能设置页面
 */
public class BasicFeatureActivity extends BaseActivity implements BasicFeatureContract.View {

    /**
     * Filled by the Dagger component in onCreate, so it must not be used before the inject call.
     * Every cached device object this screen reads or writes is held by the presenter, not by the
     * activity.
     */
    @Inject
    BasicFeaturePresenter presenter;

    @BindView(R.id.layout_led)
    RelativeLayout layoutLed; //指示灯

    @BindView(R.id.switch_led)
    SwitchButton switchLed;

    @BindView(R.id.layout_rotate)
    RelativeLayout layoutRotate; //旋转

    @BindView(R.id.switch_rotate)
    SwitchButton switchRotate;

    @BindView(R.id.layout_day_night)
    RelativeLayout layoutDayNight; //白天/夜晚

    @BindView(R.id.day_night_value)
    TextView dayNightValue;

    @BindView(R.id.layout_human_track)
    RelativeLayout layoutHumanTrack; //人体追踪

    @BindView(R.id.switch_human_track)
    SwitchButton switchHumanTrack;

    @BindView(R.id.layout_human_frame)
    RelativeLayout layoutHumanFrame; //人体框

    @BindView(R.id.switch_human_frame)
    SwitchButton switchHumanFrame;


    @BindView(R.id.layout_mechanical_bell)
    RelativeLayout layoutMechanicalBell; //微动响铃

    @BindView(R.id.switch_mechanical_bell)
    SwitchButton switchMechanicalBell;

    @BindView(R.id.layout_speaker_volume)
    RelativeLayout layoutSpeakerVolume; //扬声器音量

    @BindView(R.id.layout_message_setting)
    RelativeLayout layoutMessageSetting; //门铃留言

    @BindView(R.id.layout_wireless_bell)
    RelativeLayout layoutWirelessBell; // 无线门铃设置

    @BindView(R.id.layout_radio_signal)
    RelativeLayout layoutRadioSignal; // 无线电信号

    @BindView(R.id.layout_power_manager)
    RelativeLayout layoutPowerManager; //电池功耗

    @BindView(R.id.layout_battery_lock)
    RelativeLayout layoutBatteryLock; //远程开关锁

    @BindView(R.id.layout_sleep)
    RelativeLayout layoutSleep; //休眠

    @BindView(R.id.layout_host_message)
    RelativeLayout layoutHostMessage; // 主机留言

    @BindView(R.id.layout_light_schedule)
    RelativeLayout layoutLightSchedule; //灯光计划
    @BindView(R.id.layout_light_motion)
    RelativeLayout layoutLightMotion; //灯光移动侦测

    /**
     * Labels from the day_night_mode array, indexed directly by the device's dayNightMode value.
     * For example, mode 0 shows the first label. It is set in initView, so onActivityResult relies
     * on initView having run first.
     */
    private String[] name;

    /**
     * The order matters here. Views are bound before anything touches them, and the presenter is
     * injected before initData uses it. initData must load the intent extras before initView reads
     * the cached camera and settings data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_feature);
        ButterKnife.bind(this);
        // Passing this into BasicFeatureModule makes the activity the contract View that the
        // presenter calls back.
        DaggerBasicFeatureComponent.builder().basicFeatureModule(new BasicFeatureModule(this)).build().inject(this);

        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the launching intent's extras to the presenter, which supplies getCameraInfo,
        // getSettingInfo and, for iothub devices, getIotPropertyInfo from then on.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();

        title.setText(R.string.device_setting_base);

        //根据不同的设备型号隐藏不支持的功能区
        showItemByCapability();
        //是否显示区域标题
        isGroupVisible();

        //夜间模式名称数组
        name = getResources().getStringArray(R.array.day_night_mode);

        // The switches are set from cached data before any listener is attached further down, so
        // this first fill sends no change requests. In the iothub branch, rotate counts as on when
        // its value is 1.
        if (presenter.isIothub()) {
            //指示灯
            setSwitch(switchLed, presenter.getIotPropertyInfo().getLedEnable() == 1);
            //旋转
            setSwitch(switchRotate, presenter.getIotPropertyInfo().getRotateEnable() == 1); //`0: disable, 1: enable
            //人体追踪
            setSwitch(switchHumanTrack, presenter.getIotPropertyInfo().getHumanTrackEnable() == 1); //`0: disable, 1: enable
            //人体框
            setSwitch(switchHumanFrame, presenter.getIotPropertyInfo().getHumanFrameEnable() == 1); //`0: disable, 1: enable
            //微动响铃
            setSwitch(switchMechanicalBell, presenter.getIotPropertyInfo().getMechanicalChimeEnable() == 2); //`2: enable
            //白天/夜间
            dayNightValue.setText(name[presenter.getIotPropertyInfo().getDayNightMode()]);
        } else {
            // In the SettingInfo branch, rotate counts as on only at 3, not 1. The mechanical
            // chime counts as on only at 2 in both branches.
            setSwitch(switchLed, presenter.getSettingInfo().getLedEnable() == 1);
            //旋转
            setSwitch(switchRotate, presenter.getSettingInfo().getRotateEnable() == 3); //`0: disable, 3: enable
            //人体追踪
            setSwitch(switchHumanTrack, presenter.getSettingInfo().getHumanTrackEnable() == 1); //`0: disable, 1: enable
            //人体框
            setSwitch(switchHumanFrame, presenter.getSettingInfo().getHumanFrameEnable() == 1); //`0: disable, 1: enable
            //微动响铃
            setSwitch(switchMechanicalBell, presenter.getSettingInfo().getMechanicalChimeEnable() == 2); //`2: enable
            //白天/夜间
            dayNightValue.setText(name[presenter.getSettingInfo().getDayNightMode()]);
        }

        //指示灯开关监听
        switchLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change is sent only while the switch reports itself enabled. The loading indicator
            // stays up until the matching show… callback dismisses it.
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchLedIot(isChecked?1:0);
                } else {
                    presenter.switchLed(isChecked?1:0);
                }

            }
        });
        //旋转开关监听
        switchRotate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchRotateIot(isChecked?1:0);
                } else {
                    // This keeps the same encoding used for reading: SettingInfo devices get 3 for
                    // on, iothub devices get 1, and both get 0 for off.
                    presenter.switchRotate(isChecked?3:0);
                }
            }
        });
        //人体追踪开关监听
        switchHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchHumanTrackIot(isChecked?1:0);
                } else {
                    presenter.switchHumanTrack(isChecked?1:0);
                }
            }
        });
        //人体框开关监听
        switchHumanFrame.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.switchHumanFrameIot(isChecked?1:0);
                } else {
                    presenter.switchHumanFrame(isChecked?1:0);
                }
            }
        });
        //微动响铃开关监听
        switchMechanicalBell.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                // Turning the chime on sends nothing yet; it waits for the dialog. Turning it off
                // sends 1, not 0, because the screen treats 2 as on and any other value as off.
                if (isChecked) {
                    //开关打开时显示弹框提示
                    showMechanicalChimeDialog();
                } else {
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.setMechanicalChimeEnableIot(1);
                    } else {
                        presenter.setMechanicalChimeEnable(1);
                    }
                }
            }
        });

        // The answer comes back through showDeviceData, which dismisses the loading indicator
        // started here.
        if (!presenter.isIothub()) {//非iothub设备才需要请求设备数据
            showLoading();
            presenter.getDeviceData();
        }
    }

    /**
     * 根据不同的设备型号隐藏不支持的功能区
     */
    private void showItemByCapability() {
        // Each row is hidden by default only when the capability checks below say so. Newer
        // firmware (ver at or above a threshold) is judged by its own capability field, and older
        // firmware falls back to devTypeID. Rows not touched keep their layout visibility.
        CameraInfo cameraInfo = presenter.getCameraInfo();

        //指示灯 led<=0隐藏
        if (cameraInfo.getLed() <= 0) {
            layoutLed.setVisibility(View.GONE);
        }
        //旋转
        if (cameraInfo.getVer() >= 6) {
            // From ver 6 on, rotate is shown only when flp is exactly 1. Below ver 6 it is hidden
            // for devTypeID 4 or 6.
            if (cameraInfo.getFlp() != 1) {
                layoutRotate.setVisibility(View.GONE);
            }
        } else if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6) {
            layoutRotate.setVisibility(View.GONE);
        }
        // tp标识为0402的设备不显示旋转
        String tp = cameraInfo.getTp();
        // This looks at the four characters just before the last two. For example, tp "AB040201"
        // gives substring(2, 6) = "0402", so rotate is hidden. Strings shorter than six characters
        // are skipped.
        if (tp != null && tp.length() >= 6 && "0402".equals(tp.substring(tp.length() - 6, tp.length() - 2))) {
            layoutRotate.setVisibility(View.GONE);
        }
        //白天/夜间
        if (cameraInfo.getDnm() <= 0) {
            layoutDayNight.setVisibility(View.GONE);
        }
        //人体追踪
        if (cameraInfo.getPtr() <= 0) {
            layoutHumanTrack.setVisibility(View.GONE);
        }
        //人体框
        int pdt = cameraInfo.getPdt();
        // This needs ver 12 or above and bit value 2 set in pdt. -1 is excluded because it has
        // every bit set. For example, pdt 3 shows the row and pdt 1 hides it.
        if (cameraInfo.getVer() >= 12 && (-1 != pdt) && 2 == (pdt & 2)) {
            layoutHumanFrame.setVisibility(View.VISIBLE);
        } else {
            layoutHumanFrame.setVisibility(View.GONE);
        }
        // From ver 8, rng is read as bit flags: 1 for the wired chime, 2 for the wireless chime,
        // 128 for radio signal. For example, rng 130 shows the wireless and radio rows and hides
        // the wired one. rng -1 hides all three.
        if (cameraInfo.getVer() >= 8) {
            int rng = cameraInfo.getRng();
            if ((-1 != rng) && (1 == (rng & 1))) { /* 有线门铃 */
                layoutMechanicalBell.setVisibility(View.VISIBLE);
            } else {
                layoutMechanicalBell.setVisibility(View.GONE);
            }
            if ((-1 != rng) && (2 == (rng & 2))) { /* 无线门铃 */
                layoutWirelessBell.setVisibility(View.VISIBLE);
            } else {
                layoutWirelessBell.setVisibility(View.GONE);
            }
            /* 无线电信号 */
            if ((-1 != rng) && (128 == (rng & 128))) {
                layoutRadioSignal.setVisibility(View.VISIBLE);
            } else {
                layoutRadioSignal.setVisibility(View.GONE);
            }
        } else {
            // For firmware below ver 8, the wireless bell row stays only for devTypeID 4 or 6, and
            // the mechanical bell and radio rows are always hidden.
            if (!(cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6)) {
                layoutWirelessBell.setVisibility(View.GONE);
            }
            layoutRadioSignal.setVisibility(View.GONE);
            layoutMechanicalBell.setVisibility(View.GONE);
        }

        // Host message follows the hms field from ver 6. Below that it is kept only for devTypeID
        // 4. The power manager check below uses the same split, keeping devTypeID 4 and 5.
        if (cameraInfo.getVer() >= 6) {
            if (cameraInfo.getHms() <= 0) {
                layoutHostMessage.setVisibility(View.GONE);
            }
        } else if (cameraInfo.getDevTypeID() != 4) {
            //主机留言
            layoutHostMessage.setVisibility(View.GONE);
        }
        if (cameraInfo.getVer() >= 6) {
            if (cameraInfo.getPwm() <= 0) {
                layoutPowerManager.setVisibility(View.GONE);
            }
        } else if (cameraInfo.getDevTypeID() != 4 && cameraInfo.getDevTypeID() != 5) {
            layoutPowerManager.setVisibility(View.GONE);
        }
        //远程开关锁
        if (cameraInfo.getBtl() <= 0) {
            layoutBatteryLock.setVisibility(View.GONE);
        }

        // Sleep is the one row set both ways on every path. From ver 9 it follows slp; older
        // firmware shows it unless the presenter reports a low-power device.
        if (cameraInfo.getVer() >= 9) {
            if (cameraInfo.getSlp() > 0) {
                layoutSleep.setVisibility(View.VISIBLE);
            } else {
                layoutSleep.setVisibility(View.GONE);
            }
        } else {
            if (presenter.isLowPowerDevice()) {
                layoutSleep.setVisibility(View.GONE);
            } else {
                layoutSleep.setVisibility(View.VISIBLE);
            }
        }
        //扬声器音量设置
        if (!(cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5)) {
            // Only devTypeID 4 or 5 keep the speaker volume row. The ver 18 check below can only
            // hide it further, when ovc is not 1; it never shows it again.
            layoutSpeakerVolume.setVisibility(View.GONE);
        }
        if (cameraInfo.getVer() >= 18) {
            if (cameraInfo.getOvc() != 1){
                layoutSpeakerVolume.setVisibility(View.GONE);
            }
        }

        //门铃留言
        if (cameraInfo.getDevTypeID() != 6) {
            layoutMessageSetting.setVisibility(View.GONE);
        }
        //灯光计划
        if (cameraInfo.getFlt() <= 0) {
            // A single flt capability controls both light rows, so they are always shown or hidden
            // together.
            layoutLightMotion.setVisibility(View.GONE);
            layoutLightSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * Each section is hidden first and shown again only if some non-TextView child is VISIBLE.
     * TextView children are the section titles and are ignored. This must run after
     * showItemByCapability, since it reads the visibility that method sets. Each child's own flag
     * is read, so hiding the group first does not change the result.
     */
    private void isGroupVisible() {
        // Each of the three groups gets the same scan. Group3 combines the two tests into one
        // condition, but the result is the same.
        LinearLayout group1 = findViewById(R.id.group1);
        LinearLayout group2 = findViewById(R.id.group2);
        LinearLayout group3 = findViewById(R.id.group3);
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);
        for (int i = 0; i < group1.getChildCount(); i++) {
            if (!(group1.getChildAt(i) instanceof TextView)) {
                if (group1.getChildAt(i).getVisibility() == View.VISIBLE) {
                    group1.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        for (int j = 0; j < group2.getChildCount(); j++) {
            if (!(group2.getChildAt(j) instanceof TextView)) {
                if (group2.getChildAt(j).getVisibility() == View.VISIBLE) {
                    group2.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        for (int k = 0; k < group3.getChildCount(); k++) {
            if (!(group3.getChildAt(k) instanceof TextView) && group3.getChildAt(k).getVisibility() == View.VISIBLE) {
                group3.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    /**
     * This is the answer to getDeviceData, which only SettingInfo devices request. Only the LED,
     * rotate and chime switches are refreshed here; human track, human frame and day/night keep
     * the values set in initView.
     */
    @Override
    public void showDeviceData(boolean success) {
        dismissLoading();
        if (success) {
            // Uses the same encodings as initView (rotate on at 3, chime on at 2), so a refreshed
            // switch matches its first display.
            setSwitch(switchLed, presenter.getSettingInfo().getLedEnable() == 1);
            setSwitch(switchRotate, presenter.getSettingInfo().getRotateEnable() == 3);
            setSwitch(switchMechanicalBell, presenter.getSettingInfo().getMechanicalChimeEnable() == 2);
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * On failure, the switch goes back to whatever the presenter still holds, so the view again
     * matches the cached value.
     */
    @Override
    public void showSwitchLed(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            // Iothub failures show a message based on the presenter's error code; SettingInfo
            // failures show a generic failure toast.
            if (presenter.isIothub()) {
                setSwitch(switchLed, presenter.getIotPropertyInfo().getLedEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchLed, presenter.getSettingInfo().getLedEnable() == 1);
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    @Override
    public void showSwitchRotate(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchRotate, presenter.getIotPropertyInfo().getRotateEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchRotate, presenter.getSettingInfo().getRotateEnable() == 3);
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    /**
     * Unlike the other toggles, both device kinds get the same generic failure toast here, not an
     * error-code message.
     */
    @Override
    public void showSetMechanicalChimeEnable(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchMechanicalBell, presenter.getIotPropertyInfo().getMechanicalChimeEnable() == 2);
            } else {
                setSwitch(switchMechanicalBell, presenter.getSettingInfo().getMechanicalChimeEnable() == 2);
            }
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanTrack(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchHumanTrack, presenter.getIotPropertyInfo().getHumanTrackEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchHumanTrack, presenter.getSettingInfo().getHumanTrackEnable() == 1);
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    @Override
    public void showSwitchHumanFrame(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchHumanFrame, presenter.getIotPropertyInfo().getHumanFrameEnable() == 1);
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                setSwitch(switchHumanFrame, presenter.getSettingInfo().getHumanFrameEnable() == 1);
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data changes anything. Each returned object replaces the
        // presenter's copy only when present in the bundle, so a sub-screen can return just the
        // part it changed.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            //设置完成后返回时回调
            CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            if (cameraInfo != null) {
                presenter.setCameraInfo(cameraInfo);
            }
            SettingInfo settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
            if (settingInfo != null) {
                presenter.setSettingInfo(settingInfo);
            }

            // The day/night label is refreshed for every request code, not just 54, because any
            // sub-screen may return updated settings.
            if (presenter.isIothub()) {
                IotPropertyInfo iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
                if (iotPropertyInfo != null) {
                    presenter.setIotPropertyInfo(iotPropertyInfo);
                }
                //白天/夜间
                dayNightValue.setText(name[presenter.getIotPropertyInfo().getDayNightMode()]);
            } else {
                //白天/夜间
                dayNightValue.setText(name[presenter.getSettingInfo().getDayNightMode()]);
            }

            // Codes 33 and 54 need nothing beyond the shared updates above. Codes 45 to 49 and 56
            // match no case and also get only those updates.
            switch (requestCode) {
                case 33:
                    //免打扰
                    break;
                case 54://夜晚/白天
                    // The day/night label has already been refreshed from the returned settings
                    // above.
                    SettingItemInfo itemInfo = (SettingItemInfo) bundle.getSerializable("settingDayNightInfo");

                    break;
                case 61:
                case 62://灯光计划
                    LightScheduleInfo lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
                    // The light schedule and light motion screens (61, 62) share one
                    // LightScheduleInfo. Whichever of them returns last sets the value the
                    // presenter keeps.
                    presenter.setLightScheduleInfo(lightScheduleInfo);
                    break;
            }
        }
    }

    /**
     * Bound by numeric resource ids; the switch below dispatches on R.id constants, and a click
     * whose id matches no case does nothing.
     */
    @OnClick({2131296817, 2131296895, 2131296898, 2131296834, 2131296857, 2131296855, 2131296918, 2131296870,
            2131296803, 2131296850, 2131296851})
    public void onViewClicked(View view) {
        // Every sub-screen gets the presenter's current camera and settings objects, and iothub
        // devices also get their property object. The same keys are read back in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        switch (view.getId()) {
            case R.id.layout_sleep://免打扰
                start2ActivityForResult(SleepModeActivity.class, bundle, 33);
                break;
            case R.id.layout_host_message: // 主机留言

                // The host message screen opens only after audio recording permission is granted.
                // The callback uses the bundle built above, so it carries the data as it was at
                // click time.
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        start2ActivityForResult(LeaveMessageActivity.class, bundle, 45);
                    }

                    @Override
                    public void permissionDenied() {
                        showToast(R.string.toast_need_permission);
                    }
                }, "android.permission.RECORD_AUDIO");

                break;
            case R.id.layout_battery_lock:
                start2ActivityForResult(BatteryLockActivity.class, bundle, 49);
                break;
            case R.id.layout_day_night:
                start2ActivityForResult(DayNightActivity.class, bundle, 54);
                break;
            case R.id.layout_power_manager:
                start2ActivityForResult(PowerManageActivity.class, bundle, 47);
                break;
            case R.id.layout_wireless_bell:// 无线门铃设置
                start2ActivityForResult(WirelessChimeSettingActivity.class, bundle, 48);
                break;
            case R.id.layout_speaker_volume://扬声器
                start2ActivityForResult(BellVolumeActivity.class, bundle, 46);
                break;
            case R.id.layout_message_setting://门铃留言
                start2ActivityForResult(MessageSettingActivity.class, bundle, 56);
                break;
            case R.id.layout_light_schedule:
                // Only the two light screens receive lightScheduleInfo, which comes back through
                // codes 61 and 62.
                bundle.putSerializable("lightScheduleInfo",presenter.getLightScheduleInfo());
                start2ActivityForResult(LightScheduleActivity.class, bundle, 61);
                break;
            case R.id.layout_light_motion:
                bundle.putSerializable("lightScheduleInfo",presenter.getLightScheduleInfo());
                start2ActivityForResult(LightPirActivity.class, bundle, 62);
                break;
        }
    }


    /**
     * 微动响铃 说明弹框
     */
    private void showMechanicalChimeDialog() {

        // The toggle is already checked when this dialog appears. The first callback undoes that
        // without sending anything; the second sends 2, the value read as on.
        CommonUtils.showCharmDialog(this, getString(R.string.device_setting_mechanical_install_title), getString(R.string.device_setting_mechanical_install_desc), getString(R.string.alert_know),
                (dialog, which) -> {
                    //取消
                    dialog.dismiss();
                    // This puts the switch back off, since the user declined and nothing was sent
                    // to the device.
                    setSwitch(switchMechanicalBell, false);
                },
                (dialog, which) -> {
                    //确认
                    dialog.dismiss();
                    // The result comes back through showSetMechanicalChimeEnable, which dismisses
                    // the loading indicator or restores the switch on failure.
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.setMechanicalChimeEnableIot(2);
                    } else {
                        presenter.setMechanicalChimeEnable(2);
                    }
                });
    }

    @Override
    public void finish() {
        // Runs on every close, including back, and returns the presenter's latest data so the
        // calling screen sees changes made here and in sub-screens.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        // Unlike the sub-screen bundles, this one always includes lightScheduleInfo, whether or
        // not a light screen was opened.
        bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        // -1 is the value of Activity.RESULT_OK, so the caller always receives an OK result with
        // this bundle.
        setResult(-1, intent);
        super.finish();
    }
}

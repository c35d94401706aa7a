/*
 * Draws the schedule switch and the from and to times from the presenter's LightScheduleInfo. Each
 * change becomes a full copied LightScheduleInfo that is sent through presenter.setSchedule.
 * showSetSchedule redraws from the presenter's info, so the screen reflects whatever the presenter
 * kept after the request. One TimeSetPop serves both time rows; it is built in initView from the
 * presenter's hour and minute lists, and its listener is replaced each time it opens.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerLightScheduleComponent;
import com.dormelin.weeye.di.modules.setting.LightScheduleModule;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.presenter.setting.LightScheduleContract;
import com.dormelin.weeye.presenter.setting.LightSchedulePresenter;
import com.dormelin.weeye.view.pop.TimeSetPop;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Floodlight schedule: on/off and the "HH:mm" times it lights from and to. Every exit returns
 * lightScheduleInfo with cameraInfo and settingInfo.
 */
public class LightScheduleActivity extends SettingResultActivity<LightSchedulePresenter> implements LightScheduleContract.View {
    @BindView(R.id.switch_schedule)
    SwitchButton switchSchedule;
    @BindView(R.id.layout_time)
    View layoutTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Created in initView, so the time rows depend on initView having run.
     */
    private TimeSetPop timeSetPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_schedule);
        DaggerLightScheduleComponent.builder().lightScheduleModule(new LightScheduleModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // As on the PIR screen, a missing LightScheduleInfo is replaced by a fresh one before the
        // presenter sees the extras.
        if (bundle != null && bundle.getSerializable("lightScheduleInfo") == null) {
            bundle.putSerializable("lightScheduleInfo", new LightScheduleInfo());
        }
        presenter.initData(this, bundle);
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_light_schedule);
        showSchedule();
        switchSchedule.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                LightScheduleInfo info = copySchedule();
                // Only the enable flag differs from the current schedule.
                info.setEnable(isChecked ? 1 : 0);
                showLoading();
                presenter.setSchedule(info);
            }
        });
        timeSetPop = new TimeSetPop(this);
        // Minutes come as one list per hour, picked by the hour index.
        timeSetPop.setPicker(presenter.getHourList(), presenter.getMinList(), true);
    }

    private void showSchedule() {
        LightScheduleInfo info = presenter.getLightScheduleInfo();
        setSwitch(switchSchedule, info.getEnable() == 1);
        // The time rows show only while the schedule is on.
        layoutTime.setVisibility(info.getEnable() == 1 ? View.VISIBLE : View.GONE);
        tvStartTime.setText(timeOf(info.getFrom()));
        tvEndTime.setText(timeOf(info.getTo()));
    }

    private static String timeOf(String time) {
        // A null or empty time reads as "00:00".
        return TextUtils.isEmpty(time) ? "00:00" : time;
    }

    /**
     * A new request carries a copy, so the shown schedule changes only when the device took it.
     */
    private LightScheduleInfo copySchedule() {
        LightScheduleInfo current = presenter.getLightScheduleInfo();
        LightScheduleInfo info = new LightScheduleInfo();
        info.setEnable(current.getEnable());
        info.setFrom(timeOf(current.getFrom()));
        info.setTo(timeOf(current.getTo()));
        // The PIR fields are carried along unchanged, so a schedule request keeps them.
        info.setPirEnable(current.getPirEnable());
        info.setPirDuration(current.getPirDuration());
        return info;
    }

    @OnClick({R.id.layout_start_time, R.id.layout_end_time})
    public void onViewClicked(View view) {
        // A tap while the picker is open is ignored, which keeps its listener from being replaced
        // during a choice.
        if (timeSetPop.isShowing()) {
            return;
        }
        boolean isStart = view.getId() == R.id.layout_start_time;
        // "07:30" splits into "07" and "30". A stored value without a colon gives one part and
        // skips the preselection below.
        String[] time = timeOf(isStart ? presenter.getLightScheduleInfo().getFrom() : presenter.getLightScheduleInfo().getTo()).split(":");
        // Replaced on every open, so isStart and the time refer to the row just tapped.
        timeSetPop.setOnoptionsSelectListener((hour, minute) -> {
            LightScheduleInfo info = copySchedule();
            // Both parts are read from the lists by the picked indexes, and the minute list is the
            // one for the picked hour.
            String value = presenter.getHourList().get(hour) + ":" + presenter.getMinList().get(hour).get(minute);
            if (isStart) {
                info.setFrom(value);
            } else {
                info.setTo(value);
            }
            showLoading();
            presenter.setSchedule(info);
        });
        timeSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (time.length == 2) {
            // parseInt turns "07" into 7.
            timeSetPop.setSelectOptions(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
    }

    @Override
    public void showSetSchedule(boolean success) {
        dismissLoading();
        // Redrawn from the presenter's info in both cases, so the switch and times show whatever
        // the presenter now holds.
        showSchedule();
        showToast(success ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    void putResult(Bundle bundle) {
        // Same order as on the PIR screen: the latest info first, then the base class's extras.
        bundle.putSerializable("lightScheduleInfo", presenter.getLightScheduleInfo());
        super.putResult(bundle);
    }
}

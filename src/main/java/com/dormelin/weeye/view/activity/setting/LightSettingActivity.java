/*
 * Shows a summary of the floodlight schedule and the motion-triggered light, and opens the detail
 * screen for either one. The three setting objects come from the launch extras, are forwarded to
 * the chosen child screen, and are replaced by whatever that screen returns. The summary is
 * redrawn after each return. After initData, lightScheduleInfo is never null, and
 * showLightSchedule relies on that.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.ActivityType;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Floodlight settings opened from live view's light schedule button: the schedule and the
 * light-on-motion screens. Every exit returns the latest lightScheduleInfo and cameraInfo.
 */
public class LightSettingActivity extends BaseActivity {
    @BindView(R.id.tv_schedule_value)
    TextView tvScheduleValue;
    @BindView(R.id.tv_motion_value)
    TextView tvMotionValue;

    private CameraInfo cameraInfo;
    private SettingInfo settingInfo;
    private LightScheduleInfo lightScheduleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_setting);
        // initData must run first because initView reads lightScheduleInfo through
        // showLightSchedule.
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            settingInfo = (SettingInfo) bundle.getSerializable("settingInfo");
            lightScheduleInfo = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        }
        // Without extras, or without that key, an empty LightScheduleInfo keeps showLightSchedule
        // and the outgoing bundles from working on null.
        if (lightScheduleInfo == null) {
            lightScheduleInfo = new LightScheduleInfo();
        }
    }

    @Override
    public void initView() {
        title.setText(R.string.device_setting_light);
        showLightSchedule();
    }

    private void showLightSchedule() {
        // The schedule shows as on only with enable 1 and a non-empty start time. With enable 1,
        // from "20:00" and to "06:00" the row shows "20:00-06:00". With enable 1 and an empty from
        // it shows off.
        if (lightScheduleInfo.getEnable() == 1 && !TextUtils.isEmpty(lightScheduleInfo.getFrom())) {
            tvScheduleValue.setText(lightScheduleInfo.getFrom() + "-" + lightScheduleInfo.getTo());
        } else {
            tvScheduleValue.setText(R.string.com_off);
        }
        if (lightScheduleInfo.getPirEnable() == 1) {
            // The value is the duration plus "s", so a pirDuration of 30 shows "30s".
            tvMotionValue.setText(lightScheduleInfo.getPirDuration() + "s");
        } else {
            tvMotionValue.setText(R.string.com_off);
        }
    }

    @OnClick({R.id.layout_light_schedule, R.id.layout_light_motion})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        // settingInfo is left out when null. cameraInfo and lightScheduleInfo are always put, even
        // if cameraInfo is null.
        if (settingInfo != null) {
            bundle.putSerializable("settingInfo", settingInfo);
        }
        bundle.putSerializable("lightScheduleInfo", lightScheduleInfo);
        // Any view other than the schedule row opens the motion screen.
        if (view.getId() == R.id.layout_light_schedule) {
            start2ActivityForResult(LightScheduleActivity.class, bundle, ActivityType.ACTIVITY_LIGHT_SCHEDULE);
        } else {
            start2ActivityForResult(LightPirActivity.class, bundle, ActivityType.ACTIVITY_LIGHT_MOTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without extras, leaves the current state and the summary
        // unchanged.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        LightScheduleInfo info = (LightScheduleInfo) bundle.getSerializable("lightScheduleInfo");
        // Each object is replaced only when the child returned it, so a child that omits one keeps
        // the old value here.
        if (info != null) {
            lightScheduleInfo = info;
        }
        SettingInfo info2 = (SettingInfo) bundle.getSerializable("settingInfo");
        if (info2 != null) {
            settingInfo = info2;
        }
        showLightSchedule();
    }

    @Override
    public void finish() {
        // Overriding finish means back press and every other close hand back the result, always
        // with RESULT_OK.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        bundle.putSerializable("lightScheduleInfo", lightScheduleInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

/*
 * Lets the user set the speaker volume with a seek bar. The starting value comes from the
 * presenter's IoT property info when isIothub is true, otherwise from its setting info. The label
 * follows the bar while dragging, and the value is sent only when the drag ends. showSetBellVolume
 * receives the result and, on failure, moves the bar back to the volume the presenter holds.
 * finish returns the presenter's camera and setting info, plus IoT info when present, to the
 * caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerBellVolumeComponent;
import com.dormelin.weeye.di.modules.setting.BellVolumeModule;
import com.dormelin.weeye.presenter.setting.BellVolumeContract;
import com.dormelin.weeye.presenter.setting.BellVolumePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class BellVolumeActivity extends BaseActivity implements BellVolumeContract.View {
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;
    @BindView(R.id.tv_volume)
    TextView tv_volume;

    @Inject
    BellVolumePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_volume);
        DaggerBellVolumeComponent.builder().bellVolumeModule(new BellVolumeModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_speaker_volume));
        int speakVolume;
        if (presenter.isIothub()) {
            speakVolume = presenter.getIotPropertyInfo().getSpeakVolume();
        } else {
            speakVolume = presenter.getSettingInfo().getSpeakVolume();
        }
        tv_volume.setText(String.valueOf(speakVolume));
        // The listener is attached only after this call, so setting the progress here does not
        // update the label, which is why the label is set explicitly above.
        sb_volume.setProgress(speakVolume);
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including programmatic ones, so the reset after a failed
                // save also updates the label.
                tv_volume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Loading is shown for each released drag, and only showSetBellVolume dismisses
                // it, so every request needs an answer for the indicator to clear.
                showLoading();
                if (presenter.isIothub()) {
                    presenter.setBellVolumeIot(seekBar.getProgress());
                } else {
                    presenter.setBellVolume(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void showSetBellVolume(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            if (presenter.isIothub()) {
                // On failure the bar returns to the volume the presenter holds; for example,
                // dragging from 5 to 8 while the presenter still holds 5 moves the bar back to 5,
                // and onProgressChanged resets the label to match.
                sb_volume.setProgress(presenter.getIotPropertyInfo().getSpeakVolume());
            } else {
                sb_volume.setProgress(presenter.getSettingInfo().getSpeakVolume());
            }
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // Any path that calls finish returns RESULT_OK with the presenter's current data; the keys
        // are the names under which the caller reads each object back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}

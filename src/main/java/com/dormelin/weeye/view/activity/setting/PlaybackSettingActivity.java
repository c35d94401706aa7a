/*
 * onCreate sets the layout, lets Dagger fill presenter, and then hands the extras to the presenter
 * before any view is built, because initView reads the presenter's setting item at once. The
 * screen first draws the cached state, then shows loading and asks the presenter for fresh data.
 * Each presenter reply (get, toggle, clip length) dismisses loading and redraws from
 * getSettingItemInfo through showEventRecording. The toggle and the list rows send changes only
 * through the presenter and wait for the matching show callback.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerPlaybackSettingComponent;
import com.dormelin.weeye.di.modules.setting.PlaybackSettingModule;
import com.dormelin.weeye.presenter.setting.PlaybackSettingContract;
import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * Event recording on the SD card: on/off and how long each event clip runs, read from the device
 * on open. Every exit returns cameraInfo, settingInfo and settingItemInfo.
 */
public class PlaybackSettingActivity extends SettingResultActivity<PlaybackSettingPresenter> implements PlaybackSettingContract.View {
    @BindView(R.id.switch_event_record)
    SwitchButton switchEventRecord;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ItemSelectAdapter itemSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_setting);
        // Injection has to come before initData and initView; until then presenter is null.
        DaggerPlaybackSettingComponent.builder().playbackSettingModule(new PlaybackSettingModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Missing extras become an empty Bundle, so the presenter never receives null from here.
        presenter.initData(this, bundle == null ? new Bundle() : bundle);
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_event_record);
        // The adapter holds the same setting item object that showEventRecording passes to
        // setItem; its rows come from getSettingItemInfoList.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, i) -> {
            showLoading();
            // The tapped row's item is sent as the new clip length; loading stays up until
            // showSetEventRecordingTime.
            presenter.setEventRecordingTime(itemSelectAdapter.getItem(i));
        });
        switchEventRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change is sent only while the button is enabled, so toggles made while it is
            // disabled start no request.
            if (buttonView.isEnabled()) {
                showLoading();
                // The presenter receives 1 for on and 0 for off.
                presenter.switchEventRecording(isChecked ? 1 : 0);
            }
        });
        showEventRecording();
        showLoading();
        presenter.getEventRecordingData();
    }

    private void showEventRecording() {
        // Only an enable value of 1 counts as on; any other value turns the switch off and hides
        // the duration list.
        boolean enable = presenter.getSettingItemInfo().getEnable() == 1;
        setSwitch(switchEventRecord, enable);
        recyclerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        itemSelectAdapter.setItem(presenter.getSettingItemInfo());
        itemSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetEventRecordingData(boolean success) {
        dismissLoading();
        showEventRecording();
        // The last known state is still redrawn on failure, and only then is the toast shown.
        if (!success) {
            showToast(R.string.device_get_data_failed);
        }
    }

    @Override
    public void showSwitchEventRecording(boolean success) {
        dismissLoading();
        showEventRecording();
        showToast(success ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showSetEventRecordingTime(boolean success) {
        // Setting the clip length reports exactly like the toggle: redraw plus a success or
        // failure toast.
        showSwitchEventRecording(success);
    }

    @Override
    void putResult(Bundle bundle) {
        // This override replaces the base putResult, so iotPropertyInfo is not added for this
        // screen even on IoT devices.
        bundle.putSerializable("settingItemInfo", presenter.getSettingItemInfo());
    }
}

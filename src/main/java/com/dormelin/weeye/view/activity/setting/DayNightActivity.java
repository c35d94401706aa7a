/*
 * Shows a camera's day/night mode choices as a single-select list, sends the tapped choice through
 * the injected presenter, and returns the presenter's updated device info when the screen closes.
 * onCreate injects the presenter, loads it from the intent extras, then builds the list. A tap
 * shows loading, and the presenter answers through showSetDayNightMode, which refreshes the
 * selection or shows an error. IoT devices and other devices follow separate request and error
 * paths, chosen by presenter.isIothub().
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDayNightComponent;
import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.presenter.setting.DayNightContract;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class DayNightActivity extends BaseActivity implements DayNightContract.View {
    @Inject
    DayNightPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Time of the last accepted tap. Starting at 0 lets the first tap through, and ignored taps
     * don't update it, so for taps at t, t+300 and t+600 ms only the first and third send a
     * request.
     */
    private long millis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night);
        // Injection has to come before initData, because presenter stays null until then and
        // initData calls into it.
        DaggerDayNightComponent.builder().dayNightModule(new DayNightModule(this)).build().inject(this);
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
        title.setText(getString(R.string.device_setting_day_night_mode));
        // The adapter starts with the presenter's current mode as its selected item; setNewData
        // then fills the list of choices.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (System.currentTimeMillis() - millis < 500) //重复点击间隔500ms
                return;
            millis = System.currentTimeMillis();
            showLoading();
            // IoT devices are set by list position, other devices by the item.
            if (presenter.isIothub()) {
                presenter.setDayNightModeIot(position);
            } else {
                presenter.setDayNightMode(adapter.getItem(position));
            }
        });
    }

    @Override
    public void showSetDayNightMode(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged(); //刷新适配器
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                showErrorToast(presenter, presenter.getErrorCode());
            } else {
                showToast(R.string.toast_setting_fail);
            }
        }
    }

    @Override
    public void finish() {
        // Overriding finish returns cameraInfo, settingInfo and, for IoT devices only,
        // iotPropertyInfo with RESULT_OK on every close, so the caller gets the values the
        // presenter holds at that moment.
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

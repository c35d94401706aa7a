/*
 * Shows the device alarm-message list and lets the user refresh it, delete an entry and open its
 * details. In onCreate a local broadcast receiver is registered, Dagger injects the presenter,
 * presenter.initData(this) starts loading, and initView sets the title and wires pull-to-refresh
 * and swipe-to-delete. The presenter answers through the view callbacks: setAdapter, loadSuccess,
 * showEmpty, showError and the two delete results. The list is reloaded from four places:
 * onRestart, the refresh broadcast, a pull on the swipe layout and a successful delete.
 */
package com.dormelin.weeye.view.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerAlarmMessageComponent;
import com.dormelin.weeye.di.modules.device.AlarmMessageModule;
import com.dormelin.weeye.presenter.setting.AlarmMessageContract;
import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;
import com.dormelin.weeye.view.widget.SwipeLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class AlarmMessageActivity extends BaseActivity implements AlarmMessageContract.View {
    @BindView(R.id.rv_alarm)
    RecyclerView rvAlarm;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.layout_load_failed)
    FrameLayout layoutLoadFailed;
    /**
     * Set only in registRefreshAlarmMessage, so it stays null if registration never ran, which is
     * what the unregister guard checks for.
     */
    private LocalBroadcastManager mBroadcastManager;

    @Inject
    AlarmMessagePresenter presenter;
    /**
     * Shared buffer for the delete request: it is cleared and refilled with the single swiped
     * device ID each time the dialog is shown, so a confirmed delete sends exactly one ID.
     */
    ArrayList<Long> deviceIDList = new ArrayList<>();

    /**
     * Added to the RecyclerView in initSwipeBehavior; its menu-click callback receives the swiped
     * row view, whose tag carries the message item.
     */
    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before setContentView and injection and is paired with the unregister
        // call in onDestroy.
        registRefreshAlarmMessage();
        setContentView(R.layout.activity_message_alarm);
        // Injection must come before presenter.initData; until inject runs, the presenter field is
        // null.
        DaggerAlarmMessageComponent.builder().alarmMessageModule(new AlarmMessageModule(
                this)).build().inject(this);
        presenter.initData(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns from the stopped state, for example after the
        // detail screen started in onItemClick is closed.
        presenter.getAlarmMessageList();
    }

    /**
     * Any local broadcast with the action "refresh_alarm_message_list" makes refreshRedDot reload
     * the list through the presenter.
     */
    public void registRefreshAlarmMessage(){
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_alarm_message_list");
        mBroadcastManager.registerReceiver(refreshRedDot, intentFilter);
    }

    public void unRegistRefreshRefreshAlarmMessage(){
        if (mBroadcastManager!=null){
            mBroadcastManager.unregisterReceiver(refreshRedDot);
        }

    }


    private BroadcastReceiver refreshRedDot = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.getAlarmMessageList();
        }
    };



    @Override
    public void initView() {
        setTitle(getString(R.string.msg_alarm_messages));
        initRefreshListener();
        initSwipeBehavior();
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // During a user pull the layout is already refreshing, so the guard in showLoading
            // makes this a no-op; the call matters only if the spinner was stopped.
            showLoading();
            presenter.getAlarmMessageList();
        });
    }

    private void initSwipeBehavior() {
        rvAlarm.addOnItemTouchListener(onSwipeItemTouchListener);
        onSwipeItemTouchListener.setOnMenuClickListener(view -> {
            // The cast expects each swiped row's tag to be a DeviceMessageStatusInfo; a tag of
            // another type would throw ClassCastException here.
            DeviceMessageStatusInfo deviceMessageStatusInfo = (DeviceMessageStatusInfo) view.getTag();
            showDeleteAlarmMsgDialog(deviceMessageStatusInfo.getDeviceID());
        });
    }
    private void showDeleteAlarmMsgDialog(Long deviceID) {
        deviceIDList.clear();
        deviceIDList.add(deviceID);
        // A 50 ms vibration gives touch feedback before the confirmation dialog opens.
        CommonUtils.vibrateStart(this , 50L);
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.alert_delete),
                getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Calls BaseActivity's showLoading, not this class's override, so the swipe
                    // spinner is not started for a delete.
                    super.showLoading();
                    presenter.deleteAlarmMessage(deviceIDList);
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),
                true);
    }

    /**
     * Hides the failure panel and shows the list; the data itself arrives through the adapter
     * passed to setAdapter.
     */
    @Override
    public void loadSuccess() {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.GONE);
        rvAlarm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAlarm.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.toast_null_alert));
    }

    /**
     * Uses the same failure panel as showEmpty, but shows the presenter's error text instead of
     * the fixed "no alerts" string.
     */
    @Override
    public void showError(String error) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAlarm.setVisibility(View.GONE);
        tvErrorText.setText(error);
    }

    @Override
    public void setAdapter(AlarmMessageAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAlarm.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.shape_divider_vertical));
        rvAlarm.addItemDecoration(dividerItemDecoration);
        rvAlarm.setAdapter(adapter);
    }

    @Override
    public void deleteAlarmMessageFail() {
        // Like the loading call in the dialog, this uses BaseActivity's dismissLoading, not the
        // spinner override.
        super.dismissLoading();
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    @Override
    public void deleteAlarmMessageSuccess() {
        super.dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        // A successful delete triggers a fresh fetch, so the removed entry disappears once the
        // presenter reports back.
        presenter.getAlarmMessageList();
    }

    @Override
    public void onItemClick(DeviceMessageStatusInfo deviceMessageStatusInfo) {
        Bundle bundle = new Bundle();
        // The whole item is passed as a Serializable under "msgInfo", and the detail screen is
        // started with request code 7.
        bundle.putSerializable("msgInfo", deviceMessageStatusInfo);
        Intent intent = new Intent(this, MessageDeviceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }

    @Override
    public void showLoading() {
        // Both loading methods check the current state first, so repeated calls leave the spinner
        // as it is.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, so later broadcasts no longer reach this
        // destroyed activity.
        unRegistRefreshRefreshAlarmMessage();
    }
}

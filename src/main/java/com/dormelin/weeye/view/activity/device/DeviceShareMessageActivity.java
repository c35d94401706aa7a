/*
 * Shows the list of device-share messages and lets the user accept, reject or delete each one,
 * with DeviceAcceptPresenter doing the data work. onCreate injects the presenter, initialises it
 * with the intent extras, then sets up pull-to-refresh and the swipe menu. The presenter calls
 * back into setAdapter, loadSuccess, showEmpty, showError and the deal/delete result methods. Each
 * successful accept, reject or delete reloads the list through getShareAcceptList. The
 * SwipeRefreshLayout spinner serves as this activity's own loading indicator.
 */
package com.dormelin.weeye.view.activity.device;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareMessageComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;
import com.dormelin.weeye.view.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceShareMessageActivity extends BaseActivity implements DeviceAcceptContract.View {

    @BindView(R.id.rv_accept)
    RecyclerView rvAccept;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @BindView(R.id.layout_load_failed)
    FrameLayout layoutLoadFailed;

    @Inject
    DeviceAcceptPresenter presenter;

    /**
     * Holds the IDs handed to deleteShareMessage. It is cleared and refilled with one ID each time
     * the delete dialog opens, so each request deletes a single message.
     */
    List<String> msgIDList = new ArrayList<>();

    /**
     * One listener instance is registered on the RecyclerView and is also given the menu-click
     * callback in initSwipeBehavior.
     */
    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_message);
        // Injection must finish before the next lines use presenter. The module receives this
        // activity as the contract's view.
        DaggerDeviceShareMessageComponent.builder()
                .deviceShareMessageModule(new DeviceShareMessageModule(this))
                .build()
                .inject(this);
        // With no extras the presenter is initialised from the context alone; otherwise it also
        // gets the bundle.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            presenter.initData(this);
        } else {
            presenter.initData(this, extras);
        }
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));
        initRefreshListener();
        initSwipeBehavior();
    }

    private void initSwipeBehavior() {
        rvAccept.addOnItemTouchListener(onSwipeItemTouchListener);
        // The menu view's tag must hold the ShareAcceptInfo of its row. Any other tag type throws
        // ClassCastException, and a null tag throws NullPointerException.
        onSwipeItemTouchListener.setOnMenuClickListener(view -> showDeleteContactDialog(((ShareAcceptInfo) view.getTag()).getMsgID()));
    }

    /**
     * 接受/拒绝 分享
     */
    private void showAcceptShareDialog(String shareName, String deviceName, String msgId, String state) {
        int colorMain = getResources().getColor(R.color.color_main);
        // Drops alpha and formats RGB as lowercase hex. For example, colorMain 0xFF3366CC gives
        // "#3366cc" for the font tag that highlights the device name.
        String color = String.format("#%02x%02x%02x", Color.red(colorMain), Color.green(colorMain), Color.blue(colorMain));
        Spanned txt;
        // State "3" selects the msg_share_request_him text. Every other state uses
        // msg_share_request_you, and onItemClick only passes "2" or "3".
        if ("3".equals(state)) {
            txt = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_him), shareName, "<font color=" + color + ">" + deviceName + "</font>"));
        } else
            txt = Html.fromHtml(String.format(getResources().getString(R.string.msg_share_request_you), shareName, "<font color=" + color + ">" + deviceName + "</font>"));
        // Accept sends "1" and reject sends "0" for msgId. The result arrives in
        // dealShareMessageSuccess or dealShareMessageFail. super.showLoading calls BaseActivity's
        // version, not the spinner override below.
        CommonUtils.showDlg(DeviceShareMessageActivity.this, getString(R.string.alert_tips), txt, getString(R.string.com_accept), (dialog, which) -> {
            dialog.dismiss();
            super.showLoading();
            presenter.dealShareMessage(msgId, "1");
        }, getString(R.string.com_reject), (dialog, which) -> {
            dialog.dismiss();
            super.showLoading();
            presenter.dealShareMessage(msgId, "0");
        }, true);
    }

    /**
     * 删除消息
     */
    private void showDeleteContactDialog(String msgId) {
        msgIDList.clear();
        msgIDList.add(msgId);
        CommonUtils.vibrateStart(DeviceShareMessageActivity.this, 50);
        CommonUtils.showDlg(DeviceShareMessageActivity.this, getString(R.string.alert_tips), getString(R.string.alert_delete), getString(R.string.com_ok), (dialog, which) -> {
            dialog.dismiss();
            super.showLoading();
            presenter.deleteShareMessage(msgIDList);
        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Each call adds another divider decoration, so calling it more than once stacks dividers.
     */
    @Override
    public void setAdapter(DeviceAcceptAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAccept.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DeviceShareMessageActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(DeviceShareMessageActivity.this, R.drawable.shape_divider_vertical));
        rvAccept.addItemDecoration(dividerItemDecoration);
        rvAccept.setAdapter(adapter);
    }

    /**
     * 下拉刷新分享消息列表监听
     */
    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // When the user pulls, the layout is already refreshing, so showLoading's guard skips
        // setRefreshing and only the reload runs.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showLoading();
            presenter.getShareAcceptList();
        });
    }

    /**
     * showResult adds the com_message_deal toast after a reload. Whether a given reload sets it is
     * up to the presenter.
     */
    @Override
    public void loadSuccess(boolean showResult) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.GONE);
        rvAccept.setVisibility(View.VISIBLE);
        if (showResult)
            ToastUtils.getInstance().showToast(getString(R.string.com_message_deal));
    }

    /**
     * Reuses the load-failed layout to show the empty-list text instead of the list.
     */
    @Override
    public void showEmpty(boolean showResult) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAccept.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.toast_null_share_message));
        if (showResult)
            ToastUtils.getInstance().showToast(getString(R.string.com_message_deal));
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAccept.setVisibility(View.GONE);
        tvErrorText.setText(msg);
    }

    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void deleteShareMessageFail() {
        // super.dismissLoading closes BaseActivity's indicator; the refresh spinner is left to its
        // own dismissLoading.
        super.dismissLoading();
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    @Override
    public void deleteShareMessageSuccess() {
        super.dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        // Reloads so the deleted row disappears; on failure the list is left as it is.
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageSuccess(String msgId) {
        super.dismissLoading();
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageFail(String msgId) {
        super.dismissLoading();
        showToast(getString(R.string.toast_fail));
    }

    @Override
    public void onItemClick(ShareAcceptInfo info) {
        String shareName = info.getShareName();
        String deviceName = info.getDeviceName();
        String msgID = info.getMsgID();
        String state = info.getState();
        // Only states "2" and "3" open the accept/reject dialog; taps on rows in any other state
        // do nothing.
        if ("2".equals(state) || "3".equals(state)) {
            showAcceptShareDialog(shareName, deviceName, msgID, state);
        }
    }

    @Override
    public void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}

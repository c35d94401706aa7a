/*
 * Shows share messages received for devices in a pull-to-refresh list and lets the user accept,
 * reject or delete them. After injection in onViewCreated, the presenter is handed the activity.
 * It then fills the list through setAdapter and reports the outcome through loadSuccess, showEmpty
 * or showError, which switch between the list and an error panel. Tapping an item or its swipe
 * menu opens a dialog whose buttons call the presenter, and the success callbacks reload the list
 * with getShareAcceptList. The refresh spinner covers list loads, while the host activity's
 * loading covers accept, reject and delete requests, each dismissed in its matching callback.
 */
package com.dormelin.weeye.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceAcceptComponent;
import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule;
import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;
import com.dormelin.weeye.view.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceAcceptFragment extends BaseFragment implements DeviceAcceptContract.View {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_accept)
    RecyclerView rvAccept;
    @BindView(R.id.layout_load_failed)
    FrameLayout layoutLoadFailed;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @Inject
    DeviceAcceptPresenter presenter;
    /**
     * Holds the IDs passed to deleteShareMessage. showDeleteContactDialog clears it and adds one
     * ID, so each delete request carries exactly the message whose dialog was opened last.
     */
    List<String> msgIDList = new ArrayList<>();

    /**
     * A single listener instance; initSwipeBehavior adds it to the RecyclerView and sets its menu
     * click callback.
     */
    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_accept, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before presenter.initData and before initView, whose listeners call
        // the presenter. The module receives this fragment as the contract view.
        DaggerDeviceAcceptComponent.builder()
                .deviceAcceptModule(new DeviceAcceptModule(this))
                .build()
                .inject(this);
        presenter.initData(this.getActivity());
        initView();
    }

    private void initView() {
        initRefreshListener();
        initSwipeBehavior();
    }

    private void initSwipeBehavior() {
        rvAccept.addOnItemTouchListener(onSwipeItemTouchListener);
        // The menu view's tag is cast to ShareAcceptInfo, so each swipe menu must carry its item
        // as the tag; any other tag type throws ClassCastException here.
        onSwipeItemTouchListener.setOnMenuClickListener((View v) -> {
            ShareAcceptInfo shareAcceptInfo = (ShareAcceptInfo) v.getTag();
            String msgID = shareAcceptInfo.getMsgID();
            showDeleteContactDialog(msgID);
        });
    }

    /**
     * Builds an HTML message with the device name shown in the main theme color and offers accept
     * or reject. Both buttons dismiss the dialog, show the activity's loading and send the message
     * ID with "1" for accept or "0" for reject.
     */
    private void showAcceptShareDialog(String ShareName, String devID, String msgID, String state) {
        int mainColor = getResources().getColor(R.color.color_main);
        // Only the red, green and blue parts are used, so alpha is dropped: a main color of
        // 0xFF1E88E5 yields "#1e88e5", usable in a font color attribute.
        String colorHexString = String.format("#%02x%02x%02x", Color.red(mainColor),
                Color.green(mainColor), Color.blue(mainColor));
        Spanned text;
        // State "3" selects msg_share_request_him. Any other state reaching here, which from
        // onItemClick can only be "2", selects msg_share_request_you. Both format strings take the
        // share name first and the colored device name second.
        if ("3".equals(state)) {
            String tmp = String.format(getResources().getString(R.string.msg_share_request_him),
                    ShareName, "<font color=" + colorHexString + ">" + devID + "</font>");
            text = Html.fromHtml(tmp);
        } else {
            String tmp = String.format(getResources().getString(R.string.msg_share_request_you),
                    ShareName, "<font color=" + colorHexString + ">" + devID + "</font>");
            text = Html.fromHtml(tmp);
        }
        CommonUtils.showDlg(getContext(), getString(R.string.alert_tips), text
                , getString(R.string.com_accept), (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    ((BaseActivity) getActivity()).showLoading();
                    presenter.dealShareMessage(msgID, "1");
                }, getString(R.string.com_reject), (dialog, which) -> {
                    dialog.dismiss();
                    ((BaseActivity) getActivity()).showLoading();
                    presenter.dealShareMessage(msgID, "0");
                }, true);

    }

    private void showDeleteContactDialog(String msgID) {
        msgIDList.clear();
        msgIDList.add(msgID);
        // A 50 ms vibration precedes the confirmation. Cancel only dismisses the dialog, so no
        // request is sent.
        CommonUtils.vibrateStart(getActivity(), 50L);
        CommonUtils.showDlg(getContext(), getString(R.string.alert_tips), getString(R.string.alert_delete)
                , getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    ((BaseActivity) getActivity()).showLoading();
                    presenter.deleteShareMessage(msgIDList);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Called through the contract with the adapter to display. It attaches a vertical linear
     * layout manager and the custom divider drawable before setting the adapter.
     */
    @Override
    public void setAdapter(DeviceAcceptAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvAccept.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_vertical));
        rvAccept.addItemDecoration(dividerItemDecoration);
        rvAccept.setAdapter(adapter);
    }


    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // On a pull-down the layout is already refreshing, so showLoading changes nothing and the
        // list is requested. The outcome callbacks stop the spinner through dismissLoading.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showLoading();
            presenter.getShareAcceptList();
        });
    }

    @Override
    public void loadSuccess(boolean hasData) {
        dismissLoading();
        // Swaps the error panel out for the list.
        layoutLoadFailed.setVisibility(View.GONE);
        rvAccept.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty(boolean hasData) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAccept.setVisibility(View.GONE);
        // An empty result reuses the error panel with a fixed text, while showError shows the
        // message it is given.
        tvErrorText.setText(getString(R.string.toast_null_share_message));
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvAccept.setVisibility(View.GONE);
        tvErrorText.setText(message);
    }

    @Override
    public void deleteShareMessageFail() {
        ((BaseActivity) getActivity()).dismissLoading();
        // The toast text is the delete string followed by the fail string. The list is not
        // reloaded, so the entry stays.
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    @Override
    public void deleteShareMessageSuccess() {
        ((BaseActivity) getActivity()).dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        // Reloads the list so the deleted message drops out.
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageSuccess(String msgId) {
        ((BaseActivity) getActivity()).dismissLoading();
        // Reloads after an accept or reject so the item reflects its new state. On failure, only a
        // toast is shown and the list is left as it was.
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageFail(String msgId) {
        ((BaseActivity) getActivity()).dismissLoading();
        showToast(getString(R.string.toast_fail));
    }

    @Override
    public void onItemClick(ShareAcceptInfo shareAcceptInfo) {
        String ShareName = shareAcceptInfo.getShareName();
        String devID = shareAcceptInfo.getDeviceName();
        String msgID = shareAcceptInfo.getMsgID();
        String state = shareAcceptInfo.getState();
        // Only states "2" and "3" open the dialog. Taps on items in any other state, including a
        // null state, do nothing.
        if ("2".equals(state) || "3".equals(state)) {
            showAcceptShareDialog(ShareName, devID, msgID, state);
        }
    }

    @Override
    public void showLoading() {
        // The guard sets the spinner only when it is not already running. dismissLoading mirrors
        // this for the load callbacks.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

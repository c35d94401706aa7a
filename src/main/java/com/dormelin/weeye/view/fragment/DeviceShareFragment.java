/*
 * Lists devices the user can share in a pull-to-refresh view and opens a sharing screen for a
 * chosen device. After Dagger injection in onViewCreated, the presenter gets the activity and
 * reports back through setAdapter, loadSuccess, showEmpty and showError, which switch between the
 * list and an error panel. The list is requested again in onResume and on each pull-down, so
 * coming back from a launched share screen refreshes it. Both navigation methods and the
 * visibility hint record statistics events through StatInterface.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.presenter.setting.DeviceShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.setting.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.DeviceShareTypeActivity;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DeviceShareFragment extends BaseFragment implements DeviceShareContract.View {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.layout_load_failed)
    FrameLayout layoutLoadFailed;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @Inject
    DeviceSharePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before initData and before onResume's list request, which follows
        // onViewCreated on first display.
        DaggerDeviceShareComponent.builder()
                .deviceShareModule(new DeviceShareModule(this))
                .build()
                .inject(this);
        presenter.initData(this.getActivity());
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list loads without a pull gesture. It
        // also reloads after returning from DeviceShareTypeActivity or DeviceSettingShareActivity.
        // showLoading is not called here, so the spinner is not shown for this load.
        presenter.getShareDeviceList();
    }

    private void initView() {
        initRefreshListener();
    }

    /**
     * Called through the contract with the adapter to display. It sets a vertical linear layout
     * manager and the custom divider drawable before attaching the adapter.
     */
    @Override
    public void setAdapter(DeviceShareAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvShare.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_vertical));
        rvShare.addItemDecoration(dividerItemDecoration);
        rvShare.setAdapter(adapter);
    }


    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // On a pull-down the layout is already refreshing, so showLoading changes nothing. Each
        // outcome callback stops the spinner through dismissLoading.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showLoading();
            presenter.getShareDeviceList();
        });
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.GONE);
        rvShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        // An empty result reuses the error panel with the device_null text, while showError shows
        // the message it is given.
        tvErrorText.setText(getString(R.string.device_null));
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        tvErrorText.setText(message);
    }

    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Passes the numeric ID and name to DeviceShareTypeActivity as the "deviceID" and "deviceName"
     * extras. It then records event "050402" with the ID as a decimal string under "deviceid", so
     * 1024 becomes "1024".
     */
    @Override
    public void goDeviceShareTypeActivity(long deviceID, String deviceName) {
        Intent intent = new Intent(getContext(), DeviceShareTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("deviceID", deviceID);
        bundle.putString("deviceName", deviceName);
        intent.putExtras(bundle);
        startActivity(intent);
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("deviceid", deviceID + "");
        StatInterface.getInstance().addData(stringObjectMap, "050402");
    }

    /**
     * Wraps the ID, converted to a string, and the name in a new CameraInfo. This is passed as the
     * serializable "cameraInfo" extra to DeviceSettingShareActivity, and the same event code is
     * recorded with the same "deviceid" value.
     */
    @Override
    public void goDeviceShareTypeActivity(ShareDeviceInfo shareDeviceInfo) {
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setDeviceID(shareDeviceInfo.getDeviceID() + "");
        cameraInfo.setDeviceName(shareDeviceInfo.getDeviceName());
        Intent intent = new Intent(getContext(), DeviceSettingShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("deviceid", cameraInfo.getDeviceID());
        StatInterface.getInstance().addData(stringObjectMap, "050402");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records event "050401" with no data each time the fragment is reported visible. Becoming
        // hidden records nothing.
        if (isVisibleToUser){
            StatInterface.getInstance().addData(null, "050401");
        }
    }
}

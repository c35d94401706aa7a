/*
 * Lists the devices found after pairing and lets the user rename them or leave the add flow.
 * onCreate injects the presenter and gives it the intent extras. It then binds the presenter's
 * adapter to the pull-to-refresh list and has the presenter add the device info and start a
 * search. Pulling down ends the running search and starts another, and the presenter ends the
 * refresh animation through onRefreshComplete. The button, the toolbar back and the system back
 * all go through goBackHome, which returns the adapter's devices with RESULT_OK.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerSearchDeviceComponent;
import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.presenter.add.SearchDeviceContract;
import com.dormelin.weeye.presenter.add.SearchDevicePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Results after the device joined: devices found are added or offered for sharing, can be
 * renamed, and "back home" closes the add flow.
 */
public class SearchDeviceActivity extends BaseActivity implements SearchDeviceContract.View {

    @BindView(R.id.ptr_recycler_view)
    PullToRefreshRecyclerView ptrRecyclerView;
    @Inject
    SearchDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        DaggerSearchDeviceComponent.builder()
                .searchDeviceModule(new SearchDeviceModule(this))
                .build().inject(this);
        // No saved state is read here. The extras always come from the launching intent.
        presenter.initData(this, getIntent().getExtras());
        initView();
        presenter.addDeviceInfo();
        presenter.startSearchDevice();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        // Only pulling from the start is enabled, so onPullUpToRefresh has nothing to do.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // The adapter belongs to the presenter. The list shows whatever data the presenter puts
        // into it.
        ptrRecyclerView.getRefreshableView().setAdapter(presenter.getAdapter());
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A new search replaces the running one.
                presenter.finish();
                presenter.startSearchDevice();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
    }

    @OnClick(R.id.tv_back_home)
    public void goBackHome() {
        Intent data = new Intent();
        // back_home is always 1. The device list is copied into a new ArrayList, so the extra
        // holds the list as it stood at this moment.
        data.putExtra("back_home", 1);
        data.putExtra("cameraInfos", new ArrayList<>(presenter.getAdapter().getData()));
        // The result is set before finish so it reaches the caller when the screen closes.
        setResult(RESULT_OK, data);
        presenter.goBackHome();
        finish();
    }

    @Override
    public void onBackClick(View v) {
        goBackHome();
    }

    /**
     * super is not called, so system back closes the screen only through goBackHome and always
     * with its result.
     */
    @Override
    public void onBackPressed() {
        goBackHome();
    }

    @Override
    protected void onDestroy() {
        // This is the same call a pull refresh uses to end the running search. Here it runs before
        // super.onDestroy.
        presenter.finish();
        super.onDestroy();
    }

    @Override
    public void editDevice(CameraInfo cameraInfo) {
        CommonUtils.showInputDlg(this, getString(R.string.user_change_nickname), cameraInfo.getDeviceName(),
                getString(R.string.com_ok), (dialog, which) -> {
                    // An empty name shows a toast and leaves the dialog open for another try.
                    // Otherwise the dialog closes and loading is shown before the rename goes to
                    // the presenter.
                    String name = ((CustomInputDialog) dialog).getMessage();
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_nickname);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    presenter.renameDeviceNickname(cameraInfo, name);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void goSingleVideoPlayActivity(Bundle bundle) {
        start2Activity(SingleVideoPlayActivity.class, bundle);
    }

    @Override
    public void onRefreshComplete() {
        ptrRecyclerView.onRefreshComplete();
    }
}

/*
 * Screen that shows cameras found during a device search and lets the user retry, add a device by
 * AP mode, open help or go home. Almost all logic sits in an injected presenter. The activity
 * forwards search-listener callbacks, HTTP callbacks, adapter item actions and clicks to it, and
 * the presenter fills the list through the adapter and pull-to-refresh view handed over in
 * initView. Setup order matters: the presenter must be injected before initData reads from it, and
 * initData must run before initView. The search state toggles the progress bar, footer animation
 * and retry text together.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.ResponseData;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.CameraSearchListener;
import com.dormelin.weeye.di.components.add.DaggerSearchCameraResultComponent;
import com.dormelin.weeye.di.modules.add.SearchCameraResultModule;
import com.dormelin.weeye.entity.SearchInfo;
import com.dormelin.weeye.presenter.add.SearchCameraResultContract;
import com.dormelin.weeye.presenter.add.SearchCameraResultPresenter;
import com.dormelin.weeye.recyclerview.animation.FadeInDownAnimator;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.MangerCameraScanUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ScanningResultAdapter;
import com.dormelin.weeye.view.widget.RoundProgressBar;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchCameraResultActivity extends BaseActivity implements SearchCameraResultContract.View, HttpRequestCallback
        , CameraSearchListener, ScanningResultAdapter.DealImpl {

    public static final String KEY_WIFI_MODE = "wifiMode";
    private View mBottomView;
    /**
     * True while a search is running; it is set only through setSearchView.
     */
    public boolean mBSearch;

    @BindView(R.id.search_progress)
    public RoundProgressBar mProgressBar;
    /**
     * 刷新列表
     */
    @BindView(R.id.rv_device_list)
    public PullToRefreshRecyclerView mPullToRefreshListView;

    private ScanningResultAdapter scanningResultAdapter;
    /**
     * Taken from the presenter in initData and cleared in finish.
     */
    private ArrayList<CameraInfo> mCameraInfoList;
    private MangerCameraScanUtils mMangerCameraScan;
    private int mDeviceTypeID;

    @Inject
    SearchCameraResultPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_camera);

        // Injection must come before initData, which calls the presenter right away.
        DaggerSearchCameraResultComponent.builder()
                .searchCameraResultModule(new SearchCameraResultModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // The presenter is handed this activity first. The list, device type and scan helper are
        // then cached here for use in onActivityResult and finish.
        presenter.getDataBundle(this);
        mCameraInfoList = presenter.getCameraInfoList();
        mDeviceTypeID = presenter.getDeviceTypeID();
        mMangerCameraScan = presenter.getMangerCameraScan();
        presenter.initTimeZone();
    }

    /**
     * true shows the progress bar and animated footer and hides the retry text; false does the
     * reverse. mBottomView must already exist, so calling this before addFooterView would throw a
     * NullPointerException.
     */
    public void setSearchView(boolean bSearch) {
        this.mBSearch = bSearch;
        if (mBSearch) {
            rightText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_device));
        // Progress starts at zero before any search update arrives.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        rightText.setText(R.string.add_try_again);


        scanningResultAdapter = new ScanningResultAdapter(this, this);

        // addFooterView must come before initSimpleDraweeView and setSearchView, since both use
        // mBottomView.
        addHeadView();
        addFooterView();
        initPullToRefreshView();
        initSimpleDraweeView();
        // The presenter receives the adapter and list view only after both are fully configured;
        // then the screen enters the searching state.
        presenter.setNewData(scanningResultAdapter,mPullToRefreshListView);
        // 搜索中
        setSearchView(true);
    }

    private void initSimpleDraweeView() {
        SimpleDraweeView simpleDraweeView = mBottomView.findViewById(R.id.bg_loading);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624004"))//设置uri
                .build();
        simpleDraweeView.setController(draweeController);
    }

    public void addHeadView() {
        ImageView imageView = new ImageView(this);
        scanningResultAdapter.addHeaderView(imageView);
        imageView.setVisibility(View.GONE);
    }

    private void addFooterView() {
        // Inflated without a parent; the adapter attaches it as the list footer, and it holds the
        // loading animation.
        mBottomView = LayoutInflater.from(this).inflate(R.layout.layout_add_bottom, null);
        scanningResultAdapter.addFooterView(mBottomView);
    }

    private void initPullToRefreshView() {
        mPullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // Only pulling from the top is allowed, so onPullUpToRefresh is left empty.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        mPullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshListView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mPullToRefreshListView.getRefreshableView().setItemAnimator(new FadeInDownAnimator());
        // Rows fade in and out over 500 ms each.
        mPullToRefreshListView.getRefreshableView().getItemAnimator().setAddDuration(500);
        mPullToRefreshListView.getRefreshableView().getItemAnimator().setRemoveDuration(500);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, request 14 closes this screen. On success, request 36 updates the help text
        // unless the device type is 4, asks the presenter to refresh and passes it the returned
        // data.
        if (requestCode == 14 && resultCode == RESULT_OK){
            if (resultCode == RESULT_OK){
                finish();
            }
        }else if (requestCode == 36) {
            if (resultCode == RESULT_OK) {
                if (mDeviceTypeID != 4)
                    ((TextView) findViewById(R.id.ap_desc)).setText(getString(R.string.camera_search_after_scan_des));
                presenter.onRefreshClick();
                presenter.addCameraData(data);
            }
        }
    }

    public void onBackClick() {
        presenter.onBackClick();
    }

    @OnClick(R.id.pps_back_home)
    public void goBackHome(){
        presenter.goBackHome();
    }

    @Override
    public void callback(ResponseData responseData, int resultCode) {
        // HTTP responses and their result codes go straight to the presenter.
        presenter.callback(responseData,resultCode);
    }


    @OnClick(R.id.tv_right_text)
    public void onRefreshClick() {
        presenter.onRefreshClick();
    }

    @Override
    public void dealDevice(CameraInfo device) {
        presenter.dealDevice(device);
    }

    @OnClick(R.id.ap_add_btn)
    public void onApClick(){
        presenter.onApClick();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup runs after super.finish, so the list and scan helper are torn down on every path
        // that finishes this screen, including the request-14 case.
        mCameraInfoList.clear();
        mMangerCameraScan.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCameraSearchDetected(final SearchInfo searchInfo) {
        presenter.onCameraSearchDetected(searchInfo);
    }

    @Override
    public void onCameraSearchFinished() {
        presenter.onCameraSearchFinished();

    }

    @Override
    public void onRefreshProgress(int progress) {
        presenter.onRefreshProgress(progress);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key is consumed on key up and passed to the presenter, so the default back
            // handling in onKeyUp does not run; other keys fall through.
            case KeyEvent.KEYCODE_BACK:
                onBackClick();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }

    }

    @OnClick(R.id.ap_desc)
    public void onHelpClick() {
        startActivity(new Intent(this,DeviceStatusHelpActivity.class));
    }

}
